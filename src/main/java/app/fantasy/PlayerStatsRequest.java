/*
 * POST request for a match's player statistics. The body carries the activity's match format key
 * and a fixed platform value. The headers carry a JSON content type and the saved login token.
 */
package app.fantasy;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.PlayerStatsActivity;

import app.prefs.PrefsHelper;

import app.util.TextBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerStatsRequest extends JsonObjectRequest {
    public final PlayerStatsActivity activity;

    /**
     * The body is rebuilt from activity.matchFormat on every call. A JSONException only logs.
     * requireNonNull throws if getApp() is null, and that escapes, because only JSONException is
     * caught.
     */
    @Override
    public final byte[] getBody() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("mfkey", this.activity.matchFormat);
            Objects.requireNonNull(this.activity.getApp());
            jsonObject.put("platform", "8");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        return jsonObject.toString().getBytes();
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        HashMap headers = TextBuilder.newMap("Content-Type", "application/json; charset=UTF-8");
        PlayerStatsActivity activity = this.activity;

        // The token is read from loginPrefs. When none is saved, the header is sent with an empty
        // value.
        headers.put(("authorization"), PrefsHelper.getStringPref(activity.getApp(), "loginPrefs", "token", ""));
        return headers;

    }

    public PlayerStatsRequest(PlayerStatsActivity activity, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Method 1 is Volley's POST. The JSON argument is null because getBody supplies the body.
        super(1, url, null, responseListener, errorListener);
        this.activity = activity;
    }

}
