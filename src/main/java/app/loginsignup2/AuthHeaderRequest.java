package app.loginsignup2;

import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;

import java.util.Map;

/**
 * POST whose only extra header is the stored login token as authorization; a missing token is sent
 * as an empty value.
 */
public final class AuthHeaderRequest extends JsonObjectRequest {

    public final LoginSignupActivity activity;

    public AuthHeaderRequest(LoginSignupActivity activity, String url,
                      Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        super(1, url, null, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = TextBuilder.createHeaders("Content-Type", "application/json; charset=UTF-8");

        headers.put("authorization", PrefsHelper.getStringPref(activity.getApp(), "loginPrefs",
                "token", ""));

        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
