/*
 * Binds one rule row. bindRule recolors the rule's HTML to the theme's ce_primary_txt color and
 * renders it. It then styles the row by its position, rounding the top of the first row and the
 * bottom of the last.
 */
package app.contest;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class RuleViewHolder extends RecyclerView.ViewHolder {
        private TextView ruleText;
        private View separatorView, parentView;

        RuleViewHolder(@NonNull View itemView) {
            super(itemView);
            new TypedValue();
            ruleText = itemView.findViewById(R.id.elemet_contest_rule);
            separatorView = itemView.findViewById(R.id.separator);
            parentView = itemView.findViewById(R.id.parent);
        }
        void bindRule(final RuleInfo data, final Context context1) {
            TypedValue tv = new TypedValue();
            context1.getTheme().resolveAttribute(R.attr.ce_primary_txt, tv, true);
            // Masking with 0xFFFFFF drops the alpha byte, so the format always yields six hex
            // digits: 0xFF1A2B3C becomes #1A2B3C.
            String HexColor = String.format("#%06X", (0xFFFFFF & tv.data));
            // Only the exact uppercase text #CFD1D3 is replaced. replaceAll reads it as a regex,
            // in which # has no special meaning.
            String modifiedString = data.rule.replaceAll("#CFD1D3", HexColor);

            ruleText.setText(Html.fromHtml(modifiedString), TextView.BufferType.SPANNABLE);

            // The first check wins. With a single rule (position 0, totalCount 1), the row gets
            // only the top rounding, and its separator keeps whatever visibility the layout or an
            // earlier binding left.
            if (data.position == 0) {
                parentView.setBackground(context1.getResources().getDrawable(R.drawable.top_rounded_secondary_fg_5sdp, context1.getTheme()));
            } else if (data.position == data.totalCount - 1) {
                // The last row hides its separator; with 4 rules that is position 3.
                parentView.setBackground(context1.getResources().getDrawable(R.drawable.bottom_rounded_secondary_fg_5sdp, context1.getTheme()));
                separatorView.setVisibility(View.GONE);
            } else {
                // Middle rows reuse tv for the ce_primary_fg color and show the separator again,
                // undoing a GONE left by an earlier binding of this recycled holder.
                context1.getTheme().resolveAttribute(R.attr.ce_primary_fg, tv, true);
                parentView.setBackgroundColor(tv.data);
                separatorView.setVisibility(View.VISIBLE);
            }
        }
    }
