/*
 * Builds the Volley request that fetches one user team: a POST whose JSON body carries the match
 * key, the team id and a platform value, with the stored login token as the authorization header.
 * Responses and errors go to the listeners passed in.
 */
package fantasy.userteam;

import app.prefs.PrefsHelper;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.Match.getuserteamrepository.GetUserTeamRepository;

import com.android.volley.Response;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST request for a user's team, sending the match key and team id as a JSON body.
 */
public final class UserTeamJsonRequest extends com.android.volley.toolbox.JsonObjectRequest {
    public final GetUserTeamRepository repository;
    public final String mfKey;
    public final String teamId;

    public UserTeamJsonRequest(
            GetUserTeamRepository repository, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String mfKey, String teamId) {
        // Method code 1 is Volley's POST; the request object is null because getBody builds the
        // body.
        super(1, url, null, responseListener, errorListener);
        this.repository = repository;
        this.mfKey = mfKey;
        this.teamId = teamId;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final byte[] getBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mfkey", mfKey);
            jsonObject.put("tid", teamId);
            // A null repository.app throws NullPointerException out of getBody, since only
            // JSONException is caught here.
            Objects.requireNonNull(repository.app);
            jsonObject.put("platform", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Encoded with the platform default charset.
        return jsonObject.toString().getBytes();
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> map = new HashMap<>();
        // With no stored token, the header value is the empty string.
        map.put("authorization", PrefsHelper.getStringPref(repository.app, "loginPrefs", "token", ""));
        return map;
    }
}
