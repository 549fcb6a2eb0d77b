/*
 * Volley POST request that sends the logged-in user's stored uuid and the device's Android ID as a
 * JSON body, using the stored login token as the authorization header. The super constructor gets
 * method code 1 (Volley's POST) and a null request object, so the body comes only from the getBody
 * override. Volley calls getBody to build the body, and each call reads the preferences again.
 */
package app.profile;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;

import android.provider.Settings;

import in.telnetec.fantasy.Profile.MyProfileActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PrefsHelper;

public final class DeviceInfoRequest extends JsonObjectRequest {
    public final MyProfileActivity activity;

    // JSON request body
    @Override
    public final byte[] getBody() {
        // If a put throws, the trace is printed and the keys added so far are still sent; a
        // missing preference becomes an empty string.
        JSONObject jSONObject = new JSONObject();
        try {
            MyProfileActivity myProfileActivity = activity;
            int defaultSource = MyProfileActivity.defaultSource;
            jSONObject.put("user_id", PrefsHelper.getStringPref(myProfileActivity.getAppContext(), "loginPrefs", "uuid", ""));
            // Reads Settings.Secure ANDROID_ID through the activity's content resolver.
            jSONObject.put("device", Settings.Secure.getString(activity.getContentResolver(), "android_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes with no argument uses the platform default charset, which on Android is UTF-8
        // and matches the declared content type.
        return jSONObject.toString().getBytes();
    }

    // request headers
    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> hashMap = new HashMap<>();
        MyProfileActivity myProfileActivity = activity;
        int defaultSource = MyProfileActivity.defaultSource;
        // The token is sent as stored, with no scheme prefix; if no token is stored, the header
        // value is empty.
        hashMap.put("authorization", PrefsHelper.getStringPref(myProfileActivity.getAppContext(), "loginPrefs", "token", ""));
        return hashMap;
    }

    // body content type
    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    public DeviceInfoRequest(final MyProfileActivity activity, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(1, url, null, responseListener, errorListener);
        this.activity = activity;
    }
}
