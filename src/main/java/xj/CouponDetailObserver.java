/*
 * Receives a single coupon as a JSONObject from observed data, builds a Coupon from it and hands
 * it to the activity's returnResult, passing true as the second argument.
 */
package xj;

import androidx.lifecycle.Observer;

import app.profile.Coupon;

import in.telnetec.fantasy.Payment.allcoupons.AllCouponsActivity;

import org.json.JSONObject;

public final class CouponDetailObserver implements Observer {
    public final AllCouponsActivity activity;

    public CouponDetailObserver(final AllCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        final Coupon fromJson = new Coupon((JSONObject) o);
        final AllCouponsActivity allCouponsActivity = this.activity;
        allCouponsActivity.returnResult(fromJson, true);
    }
}
