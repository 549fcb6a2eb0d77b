/*
 * Observes the deposit-coupon list and rebuilds depositCoupons from the JSON array. When an
 * entry's couponId equals the activity's couponId, it marks the coupon sheet as opened, raises the
 * amount to that coupon's minimum, selects and applies the coupon and stops scanning.
 * onCouponsLoaded runs after the loop whether or not a match was found.
 */
package app.payment.addmoney;

import androidx.lifecycle.Observer;

import app.profile.Coupon;

import in.telnetec.fantasy.Payment.AddMoneyActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CouponListLoadListener implements Observer {
    public final AddMoneyActivity activity;

    public CouponListLoadListener(AddMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        JSONArray response = (JSONArray) obj;
        AddMoneyActivity activity1 = activity;
        activity1.depositCoupons = new ArrayList<>();
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject couponObj = response.getJSONObject(i);
                Coupon coupon = new Coupon(couponObj);
                // The matched coupon is not added to the list, and the break leaves later entries
                // unread; with ids [3,7,9] and couponId 7 the list holds only coupon 3.
                if (coupon.couponId == activity1.couponId) {
                    activity1.couponSheetOpened = true;
                    // The amount is never lowered: a minimum of 500.0 turns 200 into 500, while
                    // 800 stays 800; the int cast truncates, so a minimum of 499.5 gives 499.
                    activity1.amount = (int) Math.max(coupon.minEligibleValue, activity1.amount);
                    activity1.amountInput.setText("" + activity1.amount);
                    activity1.amountInput.setSelection(activity1.amountInput.getText().length());
                    activity1.selectedCoupon = coupon;
                    activity1.applyCoupon();
                    break;
                } else {
                    activity1.depositCoupons.add(coupon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity1.onCouponsLoaded();
    }
}
