/*
 * Lifecycle Observer for ChooseCaptianActivity that handles a failed team save: it reports the
 * VolleyError, shows its message, stops the loading animation and restores the continue button.
 * For a new team, not an edit, it also logs a failure event with the match key, team names and
 * match time to the shared logger and to AppsFlyer.
 */
package app.createteam;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;

import in.telnetec.fantasy.CreateTeam.ChooseCaptianActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public final class TeamCreateFailedHandler implements androidx.lifecycle.Observer {
    public final ChooseCaptianActivity activity;

    public TeamCreateFailedHandler(ChooseCaptianActivity chooseCaptianActivity) {
        this.activity = chooseCaptianActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        VolleyError volleyError = (VolleyError) obj;
        StaticHelper.handleVolleyError(volleyError, this.activity);
        try {
            String message = StaticHelper.getErrorMessage(volleyError);
            StaticHelper.showError(this.activity, this.activity, message);
            ((LottieAnimationView) this.activity.findViewById(R.id.loading_lottie_view)).cancelAnimation();
            this.activity.findViewById(R.id.choose_captain_cont_btn_lottie).setVisibility(View.GONE);
            this.activity.findViewById(R.id.choose_captain_cont_btn).setVisibility(View.VISIBLE);
            if (!this.activity.fromEditTeam) {
                HashMap hashMap = new HashMap<>();
                hashMap.put("mfkey", this.activity.matchKey);
                hashMap.put("Match Name", this.activity.getApp().getTeamName(this.activity.team1Key) + " vs " + this.activity.getApp().getTeamName(this.activity.team2Key));
                // The time is parsed in the device's default zone; a parse failure throws into the
                // catch and skips both log calls.
                hashMap.put("Match Time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(this.activity.matchTime));
                StaticHelper.logEvent("Team Created Failed", hashMap);
                AppsFlyerLib.getInstance().logEvent(this.activity, "Team Created Failed", hashMap);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
