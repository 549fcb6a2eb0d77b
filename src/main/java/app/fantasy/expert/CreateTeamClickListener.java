/*
 * Click handler for the create-team button. It first opens the team-creation screen with the
 * current match's keys and settings, then records analytics. A create_team_click bundle event goes
 * through the activity's analytics object only when count is 0, and a Create Team Clicked event
 * with the match name and time is attempted on every click through StaticHelper.
 */
package app.fantasy.expert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.prefs.PrefsHelper;
import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;
import in.telnetec.fantasy.StaticHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class CreateTeamClickListener implements View.OnClickListener {
    public final ChooseContestActivity activity;
    /**
     * Only compared against 0 in onClick, where it decides whether the create_team_click event is
     * logged.
     */
    public final int count;

    public CreateTeamClickListener(final ChooseContestActivity activity, final int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public final void onClick(View v) {
        // FLAG_ACTIVITY_SINGLE_TOP reuses a CreateTeamActivity already at the top of the stack
        // instead of starting a second one; rtcAfterCreateTeam is always passed as true.
        activity.startActivity(new Intent(activity, CreateTeamActivity.class).putExtra("mf", activity.matchKey).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("t1f", activity.team1Key).putExtra("t2f", activity.team2Key)
                .putExtra("mf", activity.matchKey).putExtra("rtcAfterCreateTeam", true).putExtra("notification_title", activity.notificationTitle)
                .putExtra("ftid", activity.fantasyTournamentId).putExtra("ocUrl", activity.openContestUrl).putExtra("seriesType", activity.seriesType));
        if (count == 0) {

            Bundle bundle = new Bundle();

            // Falls back to "0" when no onBoard value is stored.
            String is_new_user = PrefsHelper.getStringPref(activity.getApp(), "loginPrefs", "onBoard", "0");

            bundle.putString("position", "CreateTeamButton");
            // A null or empty matchStatusText is reported as Before Toss, and any other text as
            // After Toss.
            bundle.putString("time", activity.matchStatusText == null || activity.matchStatusText.isEmpty() ? "Before Toss" : "After Toss");

            bundle.putString("is_new_user", is_new_user);
            bundle.putString("match_key", activity.matchKey);

            activity.getAnalytics().logEvent("create_team_click", bundle);
        }
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("mfkey", activity.matchKey);
            eventProperties.put("Match Name", activity.getApp().getTeamName(activity.team1Key) + " vs " + activity.getApp().getTeamName(activity.team2Key));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // matchTime must hold epoch milliseconds as a decimal string. A null or non-numeric
            // value throws here and the catch skips the Create Team Clicked event, but the screen
            // has already been started by then.
            eventProperties.put("Match Time", new Date(Long.parseLong(activity.matchTime)));
            StaticHelper.trackEvent("Create Team Clicked", eventProperties);
        } catch (Exception e) {
            Log.d("xxExceptionCreateTeam", e + " .. ");
            e.printStackTrace();
        }
    }
}
