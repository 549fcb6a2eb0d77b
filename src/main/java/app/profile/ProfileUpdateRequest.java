/*
 * POST request that sends the uuid, email and phone saved in "loginPrefs" together with a platform
 * key, using the stored token as the authorization header. Unlike NameEmailUpdateRequest, it takes
 * no values from the caller: every field is read from preferences when Volley builds the body. The
 * body therefore holds whatever was last written there, for example the email that
 * ProfileDataObserver stores.
 */
package app.profile;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;

import in.telnetec.fantasy.Profile.MyProfileActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PrefsHelper;

public final class ProfileUpdateRequest extends JsonObjectRequest {
    public final MyProfileActivity activity;

    // JSON request body
    @Override
    public final byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            MyProfileActivity myProfileActivity = activity;
            int defaultSource = MyProfileActivity.defaultSource;
            // Each missing preference becomes an empty string, so all three keys are present
            // unless a put throws; the phone goes under the key "num".
            jSONObject.put("user_id", PrefsHelper.getStringPref(myProfileActivity.getAppContext(), "loginPrefs", "uuid", ""));
            jSONObject.put("email", PrefsHelper.getStringPref(activity.getAppContext(), "loginPrefs", "email", ""));
            jSONObject.put("num", PrefsHelper.getStringPref(activity.getAppContext(), "loginPrefs", "phone", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A separate try block, so the platform key is still added after a failure above.
        try {
            MyProfileActivity myProfileActivity = activity;
            int defaultSource = MyProfileActivity.defaultSource;
            myProfileActivity.getAppContext();
            jSONObject.put("platform", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The platform default charset on Android is UTF-8, matching the declared content type.
        return jSONObject.toString().getBytes();
    }

    // request headers
    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> hashMap = new HashMap<>();
        MyProfileActivity myProfileActivity = activity;
        int defaultSource = MyProfileActivity.defaultSource;
        // If no token is stored, the authorization value is empty.
        hashMap.put("authorization", PrefsHelper.getStringPref(myProfileActivity.getAppContext(), "loginPrefs", "token", ""));
        return hashMap;
    }

    // body content type
    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    public ProfileUpdateRequest(final MyProfileActivity activity, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Method code 1 is POST, and the null JSON object leaves the body to getBody.
        super(1, url, null, responseListener, errorListener);
        this.activity = activity;
    }
}
