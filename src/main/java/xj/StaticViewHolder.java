/*
 * Holder for rows with fixed content, such as loading, separators and the not-available message;
 * binding leaves them unchanged.
 */
package xj;

import android.view.View;

import app.fantasy.FantasyItem;

public final class StaticViewHolder extends BaseCouponViewHolder {
    public StaticViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind(FantasyItem item, int selectedCouponId, float amountEntered, float bonusBalance, String bonusJson) {

    }
}
