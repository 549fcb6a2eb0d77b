/*
 * Sends a contest-join request for one team by a Volley POST and reports the result through
 * LiveData: the reply through joinResult and a non-null failure through errorResult. Success and
 * failure are also logged as analytics events through StaticHelper and AppsFlyer, and a success
 * also goes to Firebase Analytics depending on how the join was started. The isLoading flag makes
 * a second join return early while one is pending, and either callback clears it.
 */
package in.telnetec.fantasy.allteams.repository;

import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.StaticHelper;

import com.android.volley.DefaultRetryPolicy;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinContestRepository {

    static {
        // Loaded in the static initializer so the native methods are bound before any instance
        // uses them.
        System.loadLibrary("native-lib");
    }

    // Returns the encoded endpoint URL
    public native String a();
    public native String b();

    public MyApplication app;

    /**
     * Receives the server reply object after every successful join.
     */
    public MutableLiveData<JSONObject> joinResult= new MutableLiveData<>();
    public MutableLiveData<JSONArray> arrayResult= new MutableLiveData<>();
    /**
     * Receives the Volley error of a failed join, never null.
     */
    public MutableLiveData<VolleyError> errorResult= new MutableLiveData<>();

    public Context context;
    public Activity activity;

    /**
     * isLoading is set when a join request is built and cleared in either callback.
     */
    public boolean isLoading = false, isSubmitted = false;

    public JoinContestRepository(MyApplication app, Context context, Activity activity) {
        this.app = app;
        this.context = context;
        this.activity = activity;
    }


    /**
     * join_contest_method picks the Firebase event on success: 1 and 2 each log their own event,
     * and any other value logs none.
     */
    public final void joinContest(String fcbId, String mfKey, String teamId, String contestId, boolean isDiscounted, boolean bonusApplied, String matchTime, String matchName, String contest_category, int join_contest_method){

        if(isLoading) return;
        isLoading = true;

        String UrlStr = new String(StaticHelper.decode(a()), Charset.forName("UTF-8")).replaceAll("\n","");
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(1, UrlStr, null,
                response -> {

                    isLoading = false;
                    try {
                        HashMap<String, Object> payload_event_joined = new HashMap<>();
                        // parseInt on fcbId and Long.parseLong on matchTime (read as epoch
                        // milliseconds for the Date) throw on non-numeric text; the catch then
                        // skips the remaining logging only.
                        payload_event_joined.put("Fcb_id", Integer.parseInt(fcbId));
                        payload_event_joined.put("mfkey", mfKey);
                        payload_event_joined.put("Match Name", matchName);
                        payload_event_joined.put("Match Time", new Date(Long.parseLong(matchTime)));
                        payload_event_joined.put("contest category", contest_category);
                        StaticHelper.logEvent("Joined Contest Successfully", payload_event_joined);
                        AppsFlyerLib.getInstance().logEvent(context, "Joined Contest Successfully", payload_event_joined);
                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        if (join_contest_method == 1) {
                            firebaseAnalytics.logEvent("CS_Join_Contest_Successfully_Click", new Bundle());
                        }
                        if (join_contest_method == 2) {
                            firebaseAnalytics.logEvent("CS_Join_Manual_Successfully_Click", new Bundle());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Outside the try, so the reply is published even when analytics logging
                    // failed.
                    joinResult.setValue(response);
                }
                , error -> {
            isLoading = false;
            // The failure payload carries no contest category, unlike the success payload.
            HashMap<String, Object> payload_event_joined2 = new HashMap<>();
            try {
                payload_event_joined2.put("Fcb_id", Integer.parseInt(fcbId));
                payload_event_joined2.put("mfkey", mfKey);
                payload_event_joined2.put("Match Name", matchName);
                payload_event_joined2.put("Match Time", new Date(Long.parseLong(matchTime)));
                StaticHelper.logEvent("Joined Contest Failed", payload_event_joined2);
                AppsFlyerLib.getInstance().logEvent(context, "Joined Contest Failed", payload_event_joined2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null error still logs the failure event but leaves errorResult unchanged.
            if (error == null) return;
            errorResult.setValue(error);
        }
        ){
            @Override
            public byte[] getBody() {
                JSONObject json = new JSONObject();
                try {
                    json.put("mfkey", mfKey);
                    json.put("fcb_id", fcbId);
                    json.put("user_id", PrefsHelper.getStringPref(app, "loginPrefs", "uuid", ""));
                    json.put("team_id", teamId);
                    json.put("contest_id", contestId);
                    // Both booleans are sent as 1 or 0.
                    json.put("bonus_applied", bonusApplied ? 1 : 0);
                    json.put("platform", "8");
                    json.put("is_discounted",isDiscounted?1:0);


                    // team_short is added only when the cached mapping for this match holds an
                    // entry for the team.
                    if(app.cachedMappings.get(mfKey).containsKey(teamId))
                        json.put("team_short",app.cachedMappings.get(mfKey).get(teamId));


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return json.toString().getBytes();
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only the authorization token is set here; the content type comes from
                // getBodyContentType.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("authorization", PrefsHelper.getStringPref(app, "loginPrefs", "token", ""));
                return headers;
            }
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // No response caching and zero retries, so the join is attempted once with a 30-second
        // timeout.
        request.setShouldCache(false);
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 0, 1f));
        // The built request is passed to DeepLinkManager's removeCachedRequest; no other call in
        // this method receives it.
        DeepLinkManager.getInstance(context).removeCachedRequest(request);
    }

}
