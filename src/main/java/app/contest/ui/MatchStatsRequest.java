/*
 * Volley POST request for a finished match's stats, whose response is a JSON array. The body
 * carries the match id from MatchActivity.matchFantasyId, and the headers add the login token
 * saved under loginPrefs as the authorization value. Results and failures go to the listeners
 * given at construction.
 */
package app.contest.ui;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;
import in.telnetec.fantasy.Match.MatchActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MatchStatsRequest extends JsonArrayRequest {
    public final MatchActivity activity;

    public MatchStatsRequest(MatchActivity matchActivity, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Method 1 is Volley's POST; the null request object is ignored because getBody builds the
        // body.
        super(1, "https://api.fantasy-app.example/contest/contestManagerV2/getFinishedMatchStatsV2", null, responseListener, errorListener);
        this.activity = matchActivity;
    }

    @Override
    public final byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            // If the id cannot be added, an empty JSON object is sent.
            jSONObject.put("mfkey", MatchActivity.matchFantasyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android and matches the
        // declared content type.
        return jSONObject.toString().getBytes();
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        HashMap headers = TextBuilder.newHashMap("Content-Type", "application/json; charset=UTF-8");
        String team1FantasyId = MatchActivity.team1FantasyId;
        // A missing token is sent as an empty authorization value.
        headers.put("authorization", PrefsHelper.getStringPref(this.activity.getApp(), "loginPrefs", "token", ""));
        return headers;
    }
}
