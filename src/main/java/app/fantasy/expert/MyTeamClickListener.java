/*
 * Click handler for the My Teams button. It sends a My Team Clicked event with no properties, logs
 * my_teams_click through AnalyticsLogger, then asks the activity to open all teams with the
 * allTeamTap source and empty or false options.
 */
package app.fantasy.expert;

import android.view.View;

import analytics.AnalyticsLogger;
import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.StaticHelper;

import java.util.HashMap;

public final class MyTeamClickListener implements View.OnClickListener {
    public final ChooseContestActivity activity;

    public MyTeamClickListener(final ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        StaticHelper.trackEvent("My Team Clicked", eventProperties);

        AnalyticsLogger.logEvent(activity.getAnalytics(), "my_teams_click");
        activity.openAllTeams("allTeamTap", "", "", "", false, false);
    }
}
