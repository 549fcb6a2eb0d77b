/*
 * LiveData observer that rebuilds the activity's coupon list from a JSON array, one Coupon per
 * element, then refreshes the bonus card.
 */
package app.fantasy.expert;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

import app.profile.Coupon;

import java.util.ArrayList;

import org.json.JSONArray;

public final class ContestListLoadListener implements androidx.lifecycle.Observer {
    public final ChooseContestActivity activity;

    public ContestListLoadListener(final ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        JSONArray array = (JSONArray) obj;
        ChooseContestActivity activity = this.activity;
        // A fresh list replaces the old one, so coupons from an earlier response do not pile up.
        activity.couponList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                Coupon coupon = new Coupon(array.getJSONObject(i));
                activity.couponList.add(coupon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.updateBonusCard();
    }
}
