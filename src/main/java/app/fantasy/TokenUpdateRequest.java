/*
 * POST that sends the user id, a fixed platform value and the new notification token to the token
 * update endpoint, authorised with the saved login token. The reply goes to the listeners passed
 * to the constructor.
 */
package app.fantasy;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import app.prefs.PrefsHelper;

import in.telnetec.fantasy.MyFirebaseMessagingService;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenUpdateRequest extends com.android.volley.toolbox.JsonObjectRequest {
    public final MyFirebaseMessagingService service;
    public final String userId;
    public final String token;

    /**
     * The body is rebuilt on every call. requireNonNull throws if getApp() is null, and because
     * only JSONException is caught, that exception escapes the request.
     */
    @Override
    public final byte[] getBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            MyFirebaseMessagingService service = this.service;
            Objects.requireNonNull(service.getApp());
            jsonObject.put("platform", "8");
            jsonObject.put("token", token);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return jsonObject.toString().getBytes();
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> hashMap = new HashMap<>();
        // Only authorization is set here; the content type comes from getBodyContentType. With no
        // saved login token, the header value is empty.
        hashMap.put("authorization", PrefsHelper.getStringPref(service.getApplicationContext(), "loginPrefs", "token", ""));
        return hashMap;
    }

    public TokenUpdateRequest(MyFirebaseMessagingService service, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener, String userId, String token) {
        // Method 1 is Volley's POST. Passing null for the JSON argument leaves the body to
        // getBody.
        super(1, "https://api.example/user/updateUserNotificationToken", null, responseListener, errorListener);
        this.service = service;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
