/*
 * LiveData observer that rebuilds the activity's bonus list from a JSON array, one Coupon per
 * element, then refreshes the bonus card.
 */
package app.fantasy.expert;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

import app.profile.Coupon;

import java.util.ArrayList;

import org.json.JSONArray;

public final class TeamListLoadListener implements androidx.lifecycle.Observer {
    public final ChooseContestActivity activity;

    public TeamListLoadListener(final ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        JSONArray array = (JSONArray) obj;
        ChooseContestActivity activity = this.activity;
        // A fresh list replaces the old one, so entries from an earlier response do not pile up.
        activity.bonusList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                Coupon coupon = new Coupon(array.getJSONObject(i));
                activity.bonusList.add(coupon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.updateBonusCard();
    }
}
