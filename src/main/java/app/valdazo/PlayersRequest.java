/*
 * Volley POST for a match's player roles. The JSON body and the authorization header are built
 * when Volley asks for them, from the fragment's current match key and the token saved in login
 * preferences.
 */
package app.valdazo;

import app.prefs.PrefsHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the roles of a started match's players (the "WK", "All", "Bat" and "Bowl" lists of the
 * fantasy team tab): POST {"mkey": the match key, "platform": "8"}, with the saved token.
 */
public final class PlayersRequest extends JsonObjectRequest {
    public final FantasyTeamFragment fragment;

    public PlayersRequest(FantasyTeamFragment fragment, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Method 1 is Volley's POST. The JSON request object passed is null because getBody
        // supplies the body.
        super(1, url, null, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public byte[] getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("mkey", fragment.mf);
            body.put("platform", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString().getBytes();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // With no saved token, the header is sent as an empty string.
        headers.put("authorization", PrefsHelper.getStringPref(fragment.getAppContext(), "loginPrefs", "token", ""));
        return headers;
    }
}
