/*
 * LiveData observer for the user's saved teams in the current match. It rebuilds the match's map
 * from team id to tag on the application object, then sets up the My Teams and Create Team buttons
 * from the team count. It may also schedule a delayed onboarding hint, records the count on the
 * activity and in an analytics event, and starts the RefreshTicker.
 */
package app.fantasy.expert;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import app.fantasy.RefreshTicker;
import app.prefs.PrefsHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MyTeamsLoadListener implements androidx.lifecycle.Observer {
    public final ChooseContestActivity activity;

    public MyTeamsLoadListener(final ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        JSONArray jSONArray = (JSONArray) object;
        activity.isFantasyReady = true;
        int numTeams = 0;
        String firstTeamId = "";
        // With an empty array the tag map is left untouched, the count stays 0, and join mode
        // keeps whatever value it already had.
        if (jSONArray.length() > 0) {
            // An existing map is cleared in place, so the same HashMap instance stays registered
            // for the match.
            if (activity.getApp().selectedPlayerTags.containsKey(activity.matchKey)) {
                activity.getApp().selectedPlayerTags.get(activity.matchKey).clear();
            } else {
                activity.getApp().selectedPlayerTags.put(activity.matchKey, new HashMap<>());
            }
            numTeams = jSONArray.length();
            activity.isJoinContestMode = true;
            for (int i = 0; i < jSONArray.length(); i++) {
                try {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    String teamId = jSONObject.has("team_id") ? jSONObject.getString("team_id") : "";
                    if (i == 0) {
                        firstTeamId = teamId;
                    }
                    if (jSONObject.has("captain")) {
                        jSONObject.getString("captain");
                    }
                    if (jSONObject.has("vice_captain")) {
                        jSONObject.getString("vice_captain");
                    }
                    if (jSONObject.has("c_team")) {
                        jSONObject.getString("c_team");
                    }
                    if (jSONObject.has("vc_team")) {
                        jSONObject.getString("vc_team");
                    }
                    if (jSONObject.has("wk")) {
                        jSONObject.getInt("wk");
                    }
                    if (jSONObject.has("bat")) {
                        jSONObject.getInt("bat");
                    }
                    if (jSONObject.has("ar")) {
                        jSONObject.getInt("ar");
                    }
                    if (jSONObject.has("bowl")) {
                        jSONObject.getInt("bowl");
                    }
                    HashMap<String, String> map = activity.getApp().selectedPlayerTags.get(activity.matchKey);
                    // Tags follow array order: with three teams the ids map to "T1", "T2", "T3";
                    // teams lacking "team_id" share one fallback key, so a later one replaces an
                    // earlier one.
                    String playerTag = "T" + (i + 1);
                    map.put(teamId, playerTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ChooseContestActivity activity = this.activity;
        if (activity.isJoinContestMode) {
            // The hint is scheduled only when the "mto" preference holds something and
            // "mto_drawable" is not "seen"; the runnable runs 4000 ms later on the main looper and
            // is kept in pauseRunnable.
            if (!PrefsHelper.getStringPref(activity, "mto", "mto", "").equals("") && !PrefsHelper.getStringPref(activity, "mto", "mto_drawable", "").equals("seen")) {
                activity.uiHandler = new Handler(activity.getMainLooper());
                ChooseContestActivity activity2 = activity;
                activity.pauseRunnable = new MyTeamsOnboardingRunnable(activity2);
                activity.uiHandler.postDelayed(activity.pauseRunnable, 4000);
            }
            activity.findViewById(R.id.activity_my_teams_button_lay).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.activity_my_teams_button)).setText("My Teams (" + numTeams + ")");
            // Width 0 with weight 1 and height -1 (MATCH_PARENT) gives the create button its
            // weighted share of the row; both branches set the same params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
            params.weight = 1.0f;
            activity.findViewById(R.id.activity_create_team_button).setLayoutParams(params);
        } else {
            activity.findViewById(R.id.activity_my_teams_button_lay).setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
            params.weight = 1.0f;
            activity.findViewById(R.id.activity_create_team_button).setLayoutParams(params);
        }
        activity.findViewById(R.id.activity_teams_button_lay).setVisibility(View.VISIBLE);
        // At or above the app's team limit the create button is hidden; below it, the click
        // listener receives the current count.
        if (numTeams >= activity.getApp().getMaxTeamsLimit()) {
            activity.findViewById(R.id.activity_create_team_button).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.activity_create_team_button).setOnClickListener(new CreateTeamClickListener(activity, numTeams));
        }
        activity.findViewById(R.id.activity_my_teams_button_lay).setOnClickListener(new MyTeamClickListener(activity));
        // contestTapMode holds the team count, and only when exactly one team exists is its id
        // saved in contestCategoryKey.
        activity.contestTapMode = numTeams;
        if (numTeams == 1) {
            activity.contestCategoryKey = firstTeamId;
        }
        try {
            HashMap hashMap = new HashMap();
            hashMap.put("mfkey", activity.matchKey);
            hashMap.put("numTeams", Integer.valueOf(numTeams));
            StaticHelper.logEvent("Num Teams Created", hashMap);
        } catch (Exception e) {
        }
        RefreshTicker.getInstance().start();
    }
}
