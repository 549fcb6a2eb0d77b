/*
 * Handles a successful join-contest response. It clears isSubmitted and logs a success event to
 * the app's analytics helper and AppsFlyer with match and contest details. Depending on where the
 * join started, it also logs a Firebase event. Finally it publishes the response array to
 * arrayResult. All logging sits in one try block, so an exception there skips the remaining
 * logging but never the publish step.
 */
package fantasy.network;

import android.os.Bundle;

import com.android.volley.Response;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.allteams.repository.JoinContestRepository;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;

public final class JoinContestSuccessListener implements Response.Listener {
    public final JoinContestRepository repository;
    public final String fcbId;
    public final String mfkey;
    public final String matchName;
    public final String matchTime;
    public final String contestCategory;
    /**
     * A value of 1 or 2 selects one of two Firebase events; any other value logs no Firebase
     * event.
     */
    public final int fromContestSuggestion;

    @Override
    public final void onResponse(Object response) {
        // The cast relies on the request delivering a JSON array, as JsonArrayRequest does.
        JSONArray res = (JSONArray)response;
        this.repository.isSubmitted = false;

        try {
            HashMap<String, Object> fcbParams = new HashMap<>();
            // A non-numeric fcbId or matchTime throws here and skips all logging in this block,
            // including the Firebase events.
            fcbParams.put("Fcb_id", Integer.parseInt(fcbId));
            fcbParams.put("mfkey", mfkey);
            fcbParams.put("Match Name", matchName);
            fcbParams.put("Match Time", new Date(Long.parseLong(matchTime)));
            fcbParams.put("contest category", contestCategory);

            StaticHelper.logEvent("Joined Contest Successfully", fcbParams);
            AppsFlyerLib.getInstance().logEvent(repository.context, "Joined Contest Successfully", fcbParams);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(repository.context);
            // Both Firebase events carry an empty Bundle, so only the event name tells them apart.
            if (fromContestSuggestion == 1) {
                Bundle bundle = new Bundle();
                mFirebaseAnalytics.logEvent("CS_Join_Contest_Successfully_Click", bundle);
            }

            if (fromContestSuggestion == 2) {
                Bundle bundle = new Bundle();
                mFirebaseAnalytics.logEvent("CS_Join_Manual_Successfully_Click", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so observers receive the response even if logging failed.
        repository.arrayResult.setValue(res);
    }

    public JoinContestSuccessListener(
            JoinContestRepository repository,
            String fcbId,
            String mfkey,
            String matchName,
            String matchTime,
            String contestCategory,
            int fromContestSuggestion
    ) {
        this.repository = repository;
        this.fcbId = fcbId;
        this.mfkey = mfkey;
        this.matchName = matchName;
        this.matchTime = matchTime;
        this.contestCategory = contestCategory;
        this.fromContestSuggestion = fromContestSuggestion;
    }
}
