/*
 * Backs a spinner of plain strings and builds every view in code with no reuse. The collapsed view
 * shows the hint in place of the string at position 0 and otherwise shows the chosen string at a
 * fixed width of 290 pixels. The drop-down rows show every string, including index 0, centred, at
 * 230 pixels wide unless the hint is exactly "Account Type".
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import in.telnetec.fantasy.R;

public final class StringSpinnerAdapter extends BaseAdapter {

    public final Context context;
    public ArrayList<String> strings;
    public String hint;

    public StringSpinnerAdapter(Context context, ArrayList<String> strings, String hint) {
        this.strings = strings;
        this.context = context;
        this.hint = hint;
    }

    public int getCount() {
        return strings.size();
    }

    public Object getItem(int i) {
        return strings.get(i);
    }

    /**
     * The item id is simply the position.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public View getDropDownView(int position, View view, ViewGroup viewgroup) {
        LinearLayout parentLayoutDd = new LinearLayout(context);
        parentLayoutDd.setPadding(4, 10, 4, 10);
        parentLayoutDd.setGravity(Gravity.LEFT);
        TextView mSpinerLabel1 = new TextView(context);
        mSpinerLabel1.setPadding(5, 4, 5, 4);
        mSpinerLabel1.setTextSize((float) 13);


        // With hint "Account Type" the drop-down labels size to their content; any other hint
        // fixes them at 230 pixels. A null hint throws here.
        if (!hint.equals("Account Type")) {
            mSpinerLabel1.setWidth(230);
        }

        // Unlike getView, the drop-down shows the real string at index 0 instead of the hint.
        mSpinerLabel1.setText((CharSequence) strings.get(position));
        mSpinerLabel1.setGravity(Gravity.CENTER);
        mSpinerLabel1.setTextColor(context.getResources().getColor(R.color.pwe_text_color));
        parentLayoutDd.addView(mSpinerLabel1);

        return (View) parentLayoutDd;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setPadding(4, 0, 4, 0);
        parentLayout.setGravity(Gravity.LEFT);
        TextView mSpinerLabel = new TextView(context);
        mSpinerLabel.setPadding(4, 6, 0, 6);
        mSpinerLabel.setTextSize((float) 13);

        // Fixed at 290 pixels for every hint, unlike the drop-down width.
        mSpinerLabel.setWidth(290);


        // Position 0 shows only the hint, so it appears in the hint colour set below; other
        // positions show their string in the text colour.
        if (i == 0) {
            mSpinerLabel.setHint(this.hint);
        } else {
            mSpinerLabel.setText((CharSequence) strings.get(i));
        }

        mSpinerLabel.setHintTextColor(context.getResources().getColor(R.color.pwe_hint_color));
        mSpinerLabel.setTextColor(context.getResources().getColor(R.color.pwe_text_color));
        parentLayout.addView(mSpinerLabel);


        return parentLayout;
    }
}
