package app.loginsignup2;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signup POST: user name and email are always sent as empty strings, alongside device, referrer
 * and device token.
 */
public final class SignupRequest extends JsonObjectRequest {

    public final String userName;
    public final String email;
    public final String device;
    public final LoginSignupActivity activity;

    public SignupRequest(LoginSignupActivity activity, String url, Response.Listener<JSONObject> responseListener,
                  Response.ErrorListener errorListener, String device) {
        super(1, url, null, responseListener, errorListener);
        this.activity = activity;
        this.userName = "";
        this.email = "";
        this.device = device;
    }

    @Override
    public byte[] getBody() {
        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("user_name", userName);
            requestBody.put("platform", "8");
            requestBody.put("email", email);
            requestBody.put("device", device);
            // org.json drops the key when refBy is null rather than sending a null value.
            requestBody.put("ref_by", activity.referralCode);
            requestBody.put("token", "" + activity.deviceHash);

            // previousMobile holds the notification token set by NotificationTokenListener; it is
            // sent as noti_token only when non-empty.
            if (!activity.previousMobile.equals("")) {
                requestBody.put("noti_token", "" + activity.previousMobile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return requestBody.toString().getBytes();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = TextBuilder.createHeaders("Content-Type", "application/json; charset=UTF-8");
        // A missing login token is sent as an empty authorization value.
        headers.put("authorization", PrefsHelper.getStringPref(activity.getApp(), "loginPrefs", "token", ""));

        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
