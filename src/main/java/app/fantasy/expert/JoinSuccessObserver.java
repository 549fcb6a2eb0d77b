/*
 * Handles a successful contest join. It logs analytics, marks the join button as joined and
 * disables it, schedules a refresh, and reloads the profile. When a notification title is set, a
 * separate event ties the join to the match key and that title. A non-empty lock value in the
 * response opens the free-contest sheet.
 */
package app.fantasy.expert;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.R;

import org.json.JSONObject;

public final class JoinSuccessObserver implements Observer {

    public JoinSuccessObserver(ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object response2) {
        JSONObject response = (JSONObject) response2;
        View view = this.activity.contestDetailsView;
        // Its own try keeps a failure in notification logging from blocking the button update
        // below.
        try {
            if (this.activity.notificationTitle != null && !this.activity.notificationTitle.equals("")) {
                Bundle bundle = new Bundle();
                bundle.putString("match_key", this.activity.matchKey);
                bundle.putString("title", this.activity.notificationTitle);
                bundle.putString("title", this.activity.notificationTitle);
                bundle.putString("value", "Match Key = " + this.activity.matchKey + ", Title = " + this.activity.notificationTitle);
                this.activity.getApp().logEvent("contest_join_from_notification", bundle);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            view.findViewById(R.id.loading_lottie_view).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.join_contest_txt)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.join_contest_txt)).setText("Joined Successfully!");
            this.activity.getTheme().resolveAttribute(R.attr.ce_highlight_ac6, this.activity.typedValue, true);
            view.findViewById(R.id.join_contest_btn_lay).setBackgroundColor(this.activity.typedValue.data);
            // Clicks are turned off once the join succeeds.
            view.findViewById(R.id.join_contest_btn_lay).setClickable(false);
            ChooseContestActivity.scheduleRefresh(this.activity, true);
            Bundle bundle = new Bundle();
            bundle.putString("position", "Contest Inside");
            bundle.putString("value", this.activity.categoryName);
            bundle.putString("type", this.activity.fillType);
            // Event key: the category name with spaces replaced by underscores
            String[] parts = this.activity.categoryName.split(" ");
            String name = parts[0];
            for (int i = 1; i < parts.length; i++) name += "_" + parts[i];
            bundle.putString(name,this.activity.maxEntrySpots+"");
            this.activity.getAnalytics().logEvent("contest_join", bundle);
            String freeContestText = "";
            if (response.has("lock")) freeContestText = response.getString("lock");
            if (!freeContestText.equals("")) {
                this.activity.showFreeContestSheet(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside both try blocks, so the profile reloads even if the UI or analytics steps
        // failed.
        this.activity.getProfileRepository().loadScreenProfile(0);
    }

    public final ChooseContestActivity activity;
}
