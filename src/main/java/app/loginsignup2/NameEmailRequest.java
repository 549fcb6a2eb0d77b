package app.loginsignup2;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.LoginSignup.NameEmailActivity;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST (method 1) sending the chosen user name and email as JSON, authorised with the stored login
 * token.
 */
public final class NameEmailRequest extends JsonObjectRequest {

    public final String userName;
    public final String email;
    public final NameEmailActivity activity;

    public NameEmailRequest(NameEmailActivity activity, String url, Response.Listener<JSONObject> responseListener,
                     Response.ErrorListener errorListener, String userName, String email) {
        super(1, url, null, responseListener, errorListener);
        this.activity = activity;
        this.userName = userName;
        this.email = email;
    }

    @Override
    public byte[] getBody() {
        JSONObject data = new JSONObject();
        try {
            data.put("user_name", userName);
            // platform is sent as the string "8", as in the other requests.
            data.put("platform", "8");
            data.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes() uses the default charset, UTF-8 on Android, matching the declared content
        // type.
        return data.toString().getBytes();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = TextBuilder.createHeaders("Content-Type", "application/json; charset=UTF-8");

        // A missing token is sent as an empty authorization value, not left out.
        headers.put("authorization", PrefsHelper.getStringPref(activity.getApplicationContext(), "loginPrefs", "token", ""));

        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
