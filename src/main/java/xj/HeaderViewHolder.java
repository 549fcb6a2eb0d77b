/*
 * Section header row. bind writes the item's title into header_text and ignores the selection,
 * amount and bonus arguments. The adapter creates it for view type 1, which TitleListItem reports.
 */
package xj;

import android.view.View;
import android.widget.TextView;

import app.fantasy.FantasyItem;
import app.util.TextBuilder;

import in.telnetec.fantasy.R;

public final class HeaderViewHolder extends BaseCouponViewHolder {
    public TextView headerText;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        this.headerText = itemView.findViewById(R.id.header_text);
    }

    @Override
    public final void bind(FantasyItem item, int selectedCouponId, float amountEntered, float bonusBalance, String bonusJson) {
        headerText.setText(TextBuilder.create("")
                .append(item.getTitle())
                .toString());
    }
}
