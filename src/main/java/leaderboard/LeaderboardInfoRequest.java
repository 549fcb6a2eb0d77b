/*
 * Builds the POST request that fetches a contest's leaderboard as a JSON array. The body is a JSON
 * object holding the stored user id, the given mfKey, a fixed platform value and the contest id.
 * The headers carry the stored login token. Volley calls getBody and getHeaders when it sends the
 * request, so stored preferences are read at send time, not at construction.
 */
package leaderboard;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.Response;

import app.prefs.PrefsHelper;

import app.util.TextBuilder;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.contests.playerteamsrepository.GetLeaderboardInfoJoinedContestRepository;


import java.util.HashMap;
import java.util.Map;


import org.json.JSONException;
import org.json.JSONObject;

public final class LeaderboardInfoRequest extends JsonArrayRequest {
    public final GetLeaderboardInfoJoinedContestRepository repository;
    public final String mfKey;
    public final String contestId;

    public LeaderboardInfoRequest(GetLeaderboardInfoJoinedContestRepository repository, String url, Response.Listener listener, Response.ErrorListener errorListener, String mfKey, String contestId) {
        // Method 1 is POST in Volley; the body argument is null because getBody supplies the body
        // instead.
        super(1, url, null, listener, errorListener);
        this.repository = repository;
        this.mfKey = mfKey;
        this.contestId = contestId;
    }

    @Override 
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override 
    public final byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            // The user id falls back to an empty string when no uuid is stored.
            jSONObject.put("user_id", PrefsHelper.getStringPref(this.repository.context, "loginPrefs", "uuid", ""));
            jSONObject.put("mfkey", this.mfKey);
            this.repository.application.getClass();
            jSONObject.put("platform", "8");
            jSONObject.put("contest_id", this.contestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    @Override 
    public final Map<String, String> getHeaders() throws AuthFailureError {
        HashMap headers = TextBuilder.hashMapOf("Content-Type", "application/json; charset=UTF-8");
        // The stored token is sent as the authorization value, or an empty string if none is
        // stored.
        headers.put("authorization", PrefsHelper.getStringPref(this.repository.context, "loginPrefs", "token", ""));
        return headers;
    }
}
