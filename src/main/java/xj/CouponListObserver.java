/*
 * Replaces the activity's couponList with Coupons parsed from the observed JSONArray, then calls
 * refreshOffers. Each element is parsed on its own, so a malformed entry is skipped with its stack
 * trace printed while the rest are kept. The list is a fresh instance on each update, not appended
 * to.
 */
package xj;

import androidx.lifecycle.Observer;

import app.profile.Coupon;

import in.telnetec.fantasy.Payment.allcoupons.AllCouponsActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public final class CouponListObserver implements Observer {
    public final AllCouponsActivity activity;

    public CouponListObserver(final AllCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        final JSONArray jsonArray = (JSONArray)o;
        final AllCouponsActivity couponsActivity = this.activity;
        couponsActivity.couponList = new ArrayList<>();
        for (int j = 0; j < jsonArray.length(); ++j) {
            try {
                couponsActivity.couponList.add(new Coupon(jsonArray.getJSONObject(j)));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        final AllCouponsActivity allCouponsActivity = this.activity;
        allCouponsActivity.refreshOffers();
    }
}
