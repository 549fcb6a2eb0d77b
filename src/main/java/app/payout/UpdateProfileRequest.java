/*
 * POST request that sends the trimmed user name and email, plus the stored user id, to the URL the
 * caller passes. The body is built when Volley asks for it, reading the id and token from the
 * loginPrefs preferences through the activity's application. Only the authorization header is set
 * here; the JSON content type comes from getBodyContentType.
 */
package app.payout;

import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PrefsHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public final class UpdateProfileRequest extends JsonObjectRequest {
    public final WithdrawMoneyActivity activity;
    public final String email;
    public final String userName;

    public UpdateProfileRequest(WithdrawMoneyActivity withdrawMoneyActivity, String str, Response.Listener responseListener, Response.ErrorListener errorListener, String str2, String str3) {
        // Method 1 selects POST. The null JSON body is replaced by getBody.
        super(1, str, null, responseListener, errorListener);
        this.activity = withdrawMoneyActivity;
        this.userName = str2;
        this.email = str3;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            // Name and email must be non-null. trim on null throws a NullPointerException, which
            // the JSONException catch does not handle.
            jSONObject.put("user_name", this.userName.trim());
            jSONObject.put("email", this.email.trim());
            jSONObject.put("user_id", PrefsHelper.getStringPref(this.activity.getMyApplication(), "loginPrefs", "uuid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A separate try means the platform field is still added if the first block failed.
        try {
            Objects.requireNonNull(this.activity.getMyApplication());
            jSONObject.put("platform", "8");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("authorization", PrefsHelper.getStringPref(this.activity.getMyApplication(), "loginPrefs", "token", ""));
        return headers;
    }
}
