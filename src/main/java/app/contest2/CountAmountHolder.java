/*
 * Holds one list row that shows a contest count and an amount, looking up both text views and
 * their enclosing layouts once when the holder is created so binding can reuse them.
 */
package app.contest2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class CountAmountHolder extends RecyclerView.ViewHolder{

    public TextView contestCountText;
    public TextView amountText;
    public View amountLayout;
    public View contestCountLayout;

    /**
     * An id missing from the inflated layout leaves its field null, because findViewById returns
     * null for an id it cannot find.
     */
    public CountAmountHolder(@NonNull View itemView) {
        super(itemView);
        contestCountText = itemView.findViewById(R.id.element_count_amount_contest_count_layout_count_txt);
        amountText = itemView.findViewById(R.id.element_count_amount_amount_layout_amount);
        amountLayout = itemView.findViewById(R.id.element_count_amount_amount_layout);
        contestCountLayout = itemView.findViewById(R.id.element_count_amount_contest_count_layout);
    }
}
