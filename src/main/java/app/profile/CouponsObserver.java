/*
 * Rebuilds the activity's coupon list from a JSON array delivered through a LiveData observer,
 * then hides the header's coupon row and its separator. Any entry that fails to parse is skipped
 * after printing its stack trace, so the list can end up shorter than the array.
 */
package app.profile;

import android.view.View;

import androidx.lifecycle.Observer;

import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.R;

import java.util.ArrayList;

import org.json.JSONArray;

public final class CouponsObserver implements Observer {
    public final MyProfileActivity activity;

    @Override
    public final void onChanged(Object obj) {
        JSONArray jSONArray = (JSONArray) obj;
        MyProfileActivity myProfileActivity = activity;
        int defaultSource = MyProfileActivity.defaultSource;
        // A new list replaces the old one on every change, so coupons from an earlier emission
        // never carry over; an empty array leaves an empty list.
        myProfileActivity.coupons = new ArrayList<>();
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                myProfileActivity.coupons.add(new Coupon(jSONArray.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // headerView is used without a null check, so the header must already be inflated before
        // this observer receives data.
        myProfileActivity.headerView.findViewById(R.id.profile_top_coupon_separator).setVisibility(View.GONE);
        myProfileActivity.headerView.findViewById(R.id.profile_top_coupon).setVisibility(View.GONE);
    }

    public CouponsObserver(final MyProfileActivity activity) {
        this.activity = activity;
    }
}
