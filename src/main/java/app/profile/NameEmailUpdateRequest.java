/*
 * POST request that sends a trimmed user name and email plus a platform key, with the stored login
 * token as the authorization header. The name and email are fixed at construction and read when
 * Volley calls getBody. The request therefore sends exactly the strings passed in, whatever the UI
 * holds later.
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

public final class NameEmailUpdateRequest extends JsonObjectRequest {
    public final MyProfileActivity activity;
    public final String email;
    public final String name;

    // JSON request body
    @Override
    public final byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            // A null name or email makes trim throw a NullPointerException, which this
            // JSONException handler does not catch, so it leaves getBody.
            jSONObject.put("user_name", name.trim());
            jSONObject.put("email", email.trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A separate try block, so the platform key is still written if writing the name or email
        // failed.
        try {
            MyProfileActivity myProfileActivity = activity;
            int defaultSource = MyProfileActivity.defaultSource;
            myProfileActivity.getAppContext();
            jSONObject.put("platform", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The platform default charset on Android is UTF-8, matching getBodyContentType.
        return jSONObject.toString().getBytes();
    }

    // request headers
    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> hashMap = new HashMap<>();
        MyProfileActivity myProfileActivity = activity;
        int defaultSource = MyProfileActivity.defaultSource;
        hashMap.put("authorization", PrefsHelper.getStringPref(myProfileActivity.getAppContext(), "loginPrefs", "token", ""));
        return hashMap;
    }

    // body content type
    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    public NameEmailUpdateRequest(final MyProfileActivity activity, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String name, String email) {
        // Method code 1 is POST, and the null JSON object leaves the body entirely to getBody.
        super(1, url, null, responseListener, errorListener);
        this.activity = activity;
        this.name = name;
        this.email = email;
    }
}
