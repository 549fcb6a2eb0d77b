/*
 * Lifecycle Observer for ChooseCaptianActivity that runs after a team is saved. It subscribes to
 * the match's team-created push topic, stores when that subscription should lapse, records the
 * returned teamId, logs analytics, caches the team id list and the team JSON in team preferences,
 * and then chooses the next screen. The route depends on saveSource, the onBoard login preference,
 * rtcAfterCreateTeam, rtatAfterCreateTeam and fromExpertTeam. Most steps sit in their own try
 * blocks, so a failure in one does not stop the next.
 */
package app.createteam;

import android.view.View;

import android.content.Intent;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessaging;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.ChooseContest.ChooseExpertTeamActivity;
import in.telnetec.fantasy.CreateTeam.ChooseCaptianActivity;
import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.allteams.AllTeamsActivity;
import app.prefs.PrefsHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

public final class TeamCreatedHandler implements androidx.lifecycle.Observer {
    public final ChooseCaptianActivity activity;

    public TeamCreatedHandler(ChooseCaptianActivity chooseCaptianActivity) {
        this.activity = chooseCaptianActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        // saveSource is read once here and picks the branch at the end: value 1 goes straight to
        // ChooseContestActivity, and value 2 skips the rtatAfterCreateTeam branch.
        int saveSource = this.activity.saveSource;
        // The topic is matchKey plus "_team_created", for example "m1_team_created" for key "m1".
        FirebaseMessaging.getInstance().subscribeToTopic(this.activity.matchKey + "_team_created");
        try {
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            Calendar instance = Calendar.getInstance();
            // matchTime is read as an Asia/Kolkata wall time, because the quoted 'Z' in the
            // pattern is a literal character, not a zone.
            instance.setTime(simpleDateFormat.parse(this.activity.matchTime));
            Calendar.getInstance().setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            // Six days after the match time for fantasy type "3", one day otherwise.
            long timeInMillis = instance.getTimeInMillis() + (this.activity.fantasyTeamId.equals("3") ? 518400000L : 86400000L);
            // Stored as a string of epoch milliseconds under "<matchKey>_unsubscribeTime" in the
            // notifications preferences; for example, a match at 1,000,000 ms with type "1" stores
            // "87400000".
            PrefsHelper.putStringPref(this.activity, "notifications", this.activity.matchKey + "_unsubscribeTime", String.valueOf(timeInMillis));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // A response without teamId leaves the activity's previous teamId in place, and every
            // later step uses activity.teamId.
            this.activity.teamId = jSONObject.getString("teamId");
        } catch (Exception ignored) {
        }
        // The analytics event is sent only when notificationTitle is non-null and non-empty; its
        // name depends on fromEditTeam.
        if (!(this.activity.notificationTitle == null || this.activity.notificationTitle.equals(""))) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("match_key", this.activity.matchKey);
                bundle.putString("title", this.activity.notificationTitle);
                bundle.putString("title", this.activity.notificationTitle);
                bundle.putString("value", "Match Key = " + this.activity.matchKey + ", Title = " + this.activity.notificationTitle);
                this.activity.getApp().logAnalyticsEvent(this.activity.fromEditTeam ? "team_edit_from_notification" : "team_create_from_notification", bundle);
            } catch (Exception exception2) {
                exception2.printStackTrace();
            }
        }
        if (!this.activity.fromEditTeam) {
            try {
                // teams_created_after_review goes up by one for each new team, for example from 4
                // to 5; edits do not count.
                int teamsCreated = PrefsHelper.getIntPref(this.activity.getApp(), "extras", "teams_created_after_review", 0);
                PrefsHelper.putIntPref(this.activity.getApp(), "extras", "teams_created_after_review", teamsCreated + 1);
                HashMap hashMap = new HashMap<>();
                hashMap.put("mfkey", this.activity.matchKey);
                hashMap.put("Match Name", this.activity.getApp().getTeamName(this.activity.team1Key) + " vs " + this.activity.getApp().getTeamName(this.activity.team2Key));
                // Unlike the subscription time, this parse uses the default zone; a parse failure
                // skips both log calls, but the counter is already updated.
                hashMap.put("Match Time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(this.activity.matchTime));
                hashMap.put("tid", this.activity.teamId);
                StaticHelper.logEvent("Team Created Successfully", hashMap);
                AppsFlyerLib.getInstance().logEvent(this.activity, "Team Created Successfully", hashMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Edits leave the id list unchanged, so it gains an id only when a new team is created.
        if (!this.activity.fromEditTeam) {
            String newTeamId = this.activity.teamId;
            try {
                // Appends the new id to a slash-separated list kept under the match key: "/t1"
                // plus t2 gives "/t1/t2", and the first team yields "/t1" because the default is
                // empty.
                String teamIds = this.activity.getApp().getTeamPrefs().getString(this.activity.matchKey, "") + "/" + newTeamId;
                this.activity.getApp().getTeamPrefs().edit().remove(this.activity.matchKey).apply();
                this.activity.getApp().getTeamPrefs().edit().putString(this.activity.matchKey, teamIds).apply();
            } catch (Exception ignored) {
            }
        }
        String savedTeamId = this.activity.teamId;
        try {
            // The team JSON from buildTeamJson is stored under teamId for both new and edited
            // teams, replacing any earlier copy; a null or invalid result throws into the empty
            // catch and nothing is stored.
            String teamJson = new JSONObject("" + this.activity.buildTeamJson()).toString();
            this.activity.getApp().getTeamPrefs().edit().remove(savedTeamId).apply();
            this.activity.getApp().getTeamPrefs().edit().putString(savedTeamId, teamJson).apply();
        } catch (Exception ignored) {
        }
        // For saveSource 1, opens ChooseContestActivity with the new teamId and the team-created
        // popup flag, then finishes this screen.
        if (saveSource == 1) {
            // FLAG_ACTIVITY_SINGLE_TOP with FLAG_ACTIVITY_CLEAR_TOP: an existing instance is
            // reused.
            this.activity.startActivity(new Intent(this.activity, ChooseContestActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("mf", this.activity.matchKey).putExtra("t1f", this.activity.team1Key).putExtra("t2f", this.activity.team2Key).putExtra("teamId", this.activity.teamId).putExtra("status", "0").putExtra("ftid", this.activity.fantasyTeamId).putExtra("seriesType", this.activity.seriesType).putExtra("ocUrl", this.activity.ocUrl).putExtra("showTeamCreatedPopup", true).putExtra("fromContestSuggestion", this.activity.fromContestSuggestion));
            this.activity.finish();
        } else {
            // During onboarding the flag is reset to "0", so this path runs once; Home is opened
            // and ChooseContestActivity is started on top of it.
            if (PrefsHelper.getStringPref(this.activity.app, "loginPrefs", "onBoard", "").equals("1")) {
                PrefsHelper.putStringPref(this.activity.getApp(), "loginPrefs", "onBoard", "0");
                this.activity.startActivity(new Intent(this.activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                this.activity.startActivity(new Intent(this.activity, ChooseContestActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("mf", this.activity.matchKey).putExtra("t1f", this.activity.team1Key).putExtra("t2f", this.activity.team2Key).putExtra("teamId", this.activity.teamId).putExtra("status", "0").putExtra("ftid", this.activity.fantasyTeamId).putExtra("seriesType", this.activity.seriesType).putExtra("ocUrl", this.activity.ocUrl).putExtra("showTeamCreatedPopup", true).putExtra("fromContestSuggestion", this.activity.fromContestSuggestion));
                this.activity.finish();
            } else if (!this.activity.rtcAfterCreateTeam && saveSource != 2) {
                if (this.activity.rtatAfterCreateTeam) {
                    // ChooseContestActivity starts first and AllTeamsActivity on top of it,
                    // carrying the contest, discount, bonus, wallet and team-switch extras; only
                    // the second intent sets showTeamCreatedPopup.
                    this.activity.startActivity(new Intent(this.activity, ChooseContestActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("mf", this.activity.matchKey).putExtra("t1f", this.activity.team1Key).putExtra("t2f", this.activity.team2Key).putExtra("teamId", this.activity.teamId).putExtra("ocUrl", this.activity.ocUrl).putExtra("status", "0").putExtra("ftid", this.activity.fantasyTeamId).putExtra("seriesType", this.activity.seriesType).putExtra("fromContestSuggestion", this.activity.fromContestSuggestion));
                    this.activity.startActivity(new Intent(this.activity, AllTeamsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("mf", this.activity.matchKey).putExtra("ftid", this.activity.fantasyTeamId).putExtra("allTeamsOpenedFrom", this.activity.allTeamsOpenedFrom).putExtra("notificationTitle", this.activity.notificationTitle).putExtra("seriesType", this.activity.seriesType).putExtra("fcb_id", this.activity.fcbId).putExtra("t1f", this.activity.team1Key).putExtra("t2f", this.activity.team2Key).putExtra("contest_id", this.activity.contestId).putExtra("is_discounted", this.activity.hasDiscount).putExtra("is_bonus_applied", this.activity.bonusApplied).putExtra("catId", this.activity.categoryId).putExtra("entryFee", this.activity.entryFee).putExtra("discountedEntry", "" + this.activity.discountedEntry).putExtra("bonusMax", "" + this.activity.bonusMax).putExtra("bonusBalance", this.activity.bonusBalance).putExtra("walletBal", this.activity.walletBalance).putExtra("maxTeams", this.activity.maxTeams).putExtra("tidToSwitch", this.activity.tidToSwitch).putExtra("showTeamCreatedPopup", true));
                } else {
                    this.activity.startActivity(new Intent(this.activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            } else if (this.activity.fromExpertTeam) {
                this.activity.startActivity(new Intent(this.activity, ChooseExpertTeamActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("mf", this.activity.matchKey).putExtra("t1f", this.activity.team1Key).putExtra("t2f", this.activity.team2Key).putExtra("ftid", this.activity.fantasyTeamId).putExtra("teamId", this.activity.teamId).putExtra("status", "0").putExtra("seriesType", this.activity.seriesType).putExtra("ocUrl", this.activity.ocUrl).putExtra("showTeamCreatedPopup", true));
            } else {
                this.activity.startActivity(new Intent(this.activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                this.activity.startActivity(new Intent(this.activity, ChooseContestActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("mf", this.activity.matchKey).putExtra("t1f", this.activity.team1Key).putExtra("t2f", this.activity.team2Key).putExtra("teamId", this.activity.teamId).putExtra("status", "0").putExtra("ftid", this.activity.fantasyTeamId).putExtra("seriesType", this.activity.seriesType).putExtra("ocUrl", this.activity.ocUrl).putExtra("fromContestSuggestion", this.activity.fromContestSuggestion).putExtra("showTeamCreatedPopup", true));
            }
            // Runs for every path except saveSource 1; of these paths, only the onboarding branch
            // finishes this activity.
            this.activity.findViewById(R.id.choose_captain_cont_btn_lottie).setVisibility(View.GONE);
        }
    }
}
