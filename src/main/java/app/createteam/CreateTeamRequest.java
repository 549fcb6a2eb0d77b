/*
 * Volley POST request that sends a JSON body with the match key and a fixed platform value, and
 * sends the stored login token as the authorization header. Responses and errors go to the
 * listeners passed in. The activity supplies matchKey and the application used for preferences.
 */
package app.createteam;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;
import com.android.volley.Request;
import com.android.volley.Response;
import app.prefs.PrefsHelper;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreateTeamRequest extends JsonObjectRequest {
    public final CreateTeamActivity activity;

    public CreateTeamRequest(CreateTeamActivity createTeamActivity, String url, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        // The body argument is null because getBody builds the payload at send time from the
        // activity's current matchKey.
        super(Request.Method.POST, url, null, responseListener, errorListener);
        this.activity = createTeamActivity;
    }

    @Override
    public final byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        // Each put sits in its own try, so a failure on one key still leaves the other key in the
        // body.
        try {
            jSONObject.put("mkey", this.activity.matchKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            int placeholderCode = CreateTeamActivity.zeroValue;
            this.activity.getApp();
            jSONObject.put("platform", "8");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> hashMap = new HashMap<>();
        int placeholderCode = CreateTeamActivity.zeroValue;
        // An absent token gives an empty header value rather than a missing header.
        hashMap.put("authorization", PrefsHelper.getStringPref(this.activity.getApp(), "loginPrefs", "token", ""));
        return hashMap;
    }
}
