/*
 * Common row holder for the coupon list. The adapter casts every holder to this type and calls
 * bind, which does nothing by default.
 */
package xj;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.fantasy.FantasyItem;

public class BaseCouponViewHolder extends RecyclerView.ViewHolder {
    public BaseCouponViewHolder(View itemView) {
        super(itemView);

    }

    public void bind(FantasyItem item, int selectedCouponId, float amountEntered, float bonusBalance, String bonusJson) {

    }
}
