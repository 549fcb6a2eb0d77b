/*
 * Volley POST that registers the user's notification token with the backend. The JSON body is
 * built at send time from the stored user id, the token and a fixed platform value. The response
 * and any error go to the listeners passed to the constructor.
 */
package app.home;

import com.android.volley.AuthFailureError;

import app.prefs.PrefsHelper;
import in.telnetec.fantasy.Home.HomeActivity;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's notification token as a JSON body. The auth token goes in the headers, built
 * by getParams, not in the body.
 */
public final class UpdateNotificationTokenRequest extends JsonObjectRequest {
    public final HomeActivity activity;
    public final String token;

    @Override
    public byte[] getBody() {
        final JSONObject body = new JSONObject();
        try {
            // A missing pref yields an empty user_id. The body reads prefs through the activity,
            // while the header reads them through the application.
            body.put("user_id", PrefsHelper.getStringPref(activity, "loginPrefs", "uuid", ""));
            body.put("token", token);
            body.put("platform", "8");
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android and so matches the
        // declared content type.
        return body.toString().getBytes();
    }

    public UpdateNotificationTokenRequest(final HomeActivity activity, final Response.Listener listener,
                                   final Response.ErrorListener errorListener, final String token) {
        // Method 1 is Volley's POST. A null JSON body is passed because getBody builds the body
        // itself.
        super(1, "https://backend.example/user/updateUserNotificationToken", null, listener, errorListener);
        this.activity = activity;
        this.token = token;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The params map is returned as-is, so authorization is the only header this request adds.
        return getParams();
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        final Map<String, String> params = new HashMap<>();

        // An empty string is sent when no token has been saved.
        params.put("authorization", PrefsHelper.getStringPref(activity.getApp(), "loginPrefs", "token", ""));

        return params;
    }
}
