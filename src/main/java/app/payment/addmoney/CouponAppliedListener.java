/*
 * Observes a successful coupon application: hides and stops the loading animation, shows the
 * apply-coupon text again and closes the coupon sheet. It then builds a Coupon from the response
 * and calls updateCouponState, updateCouponView and updateSummary in that order.
 */
package app.payment.addmoney;

import android.view.View;

import androidx.lifecycle.Observer;

import app.profile.Coupon;

import in.telnetec.fantasy.Payment.AddMoneyActivity;

import org.json.JSONObject;

public final class CouponAppliedListener implements Observer {
    public final AddMoneyActivity activity;

    public CouponAppliedListener(AddMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        JSONObject response = (JSONObject) obj;
        activity.couponLoadingAnimation.setVisibility(View.GONE);
        activity.couponLoadingAnimation.cancelAnimation();
        activity.applyCouponTextView.setVisibility(View.VISIBLE);
        activity.applyCouponSheet.dismiss();
        AddMoneyActivity addMoneyActivity = activity;
        try {
            addMoneyActivity.selectedCoupon = new Coupon(response);
            // An empty field counts as 0; otherwise "₹" and commas are removed before parsing,
            // e.g. "₹1,000" becomes 1000.0.
            float amount = addMoneyActivity.amountInput.getText().toString().equals("") ? 0.0f : Float.parseFloat(String.valueOf(addMoneyActivity.amountInput.getText()).replace("₹", "").replace(",", ""));
            addMoneyActivity.updateCouponState(amount, 0);
            addMoneyActivity.updateCouponView();
            addMoneyActivity.updateSummary();
        } catch (Exception ignored) {
        }
    }
}
