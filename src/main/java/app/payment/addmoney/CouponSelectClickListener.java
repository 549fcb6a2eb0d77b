/*
 * Click handler for a listed coupon: fills the amount field with the coupon's minimum eligible
 * value, rounded up and formatted, stores the coupon as selectedCoupon, then calls
 * dismissCouponRemovedDialog.
 */
package app.payment.addmoney;

import android.view.View;

import app.profile.Coupon;

import in.telnetec.fantasy.Payment.AddMoneyActivity;
import in.telnetec.fantasy.StaticHelper;

public final class CouponSelectClickListener implements View.OnClickListener {
    public CouponSelectClickListener(AddMoneyActivity aMA, Coupon coup) {
        activity = aMA;
        coupon = coup;
    }

    public final AddMoneyActivity activity;
    public final Coupon coupon;

    @Override
    public final void onClick(View v) {
        // Rounding up keeps the entered amount at or above a fractional minimum, e.g. 99.5 becomes
        // 100.
        int amount = (int) Math.ceil(coupon.minEligibleValue);
        activity.amountInput.setText(StaticHelper.formatAmount("" + amount));
        activity.amountInput.setSelection(activity.amountInput.getText().length());
        activity.selectedCoupon = coupon;
        AddMoneyActivity.dismissCouponRemovedDialog(activity);
    }
}
