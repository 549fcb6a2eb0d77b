/*
 * Rebuilds the activity's bonusCouponList from the observed JSONArray, skipping any element that
 * fails to parse, then calls refreshOffers. Because each update replaces the list, an empty array
 * leaves bonusCouponList empty rather than keeping earlier coupons.
 */
package xj;

import androidx.lifecycle.Observer;

import app.profile.Coupon;

import in.telnetec.fantasy.Payment.allcoupons.AllCouponsActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public final class OtherCouponListObserver implements Observer {
    public final AllCouponsActivity activity;

    public OtherCouponListObserver(final AllCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        final JSONArray jsonArray = (JSONArray)o;
        final AllCouponsActivity couponsActivity = this.activity;
        couponsActivity.bonusCouponList = new ArrayList<>();
        for (int j = 0; j < jsonArray.length(); ++j) {
            try {
                couponsActivity.bonusCouponList.add(new Coupon(jsonArray.getJSONObject(j)));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        final AllCouponsActivity allCouponsActivity = this.activity;
        allCouponsActivity.refreshOffers();
    }
}
