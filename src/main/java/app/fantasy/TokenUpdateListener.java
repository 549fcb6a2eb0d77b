/*
 * Handles the server reply to a notification token update and saves the token locally only when
 * the reply reports success.
 */
package app.fantasy;

import app.prefs.PrefsHelper;

import in.telnetec.fantasy.MyFirebaseMessagingService;

import com.android.volley.Response;

import org.json.JSONObject;

public final class TokenUpdateListener implements com.android.volley.Response.Listener {
    public final MyFirebaseMessagingService service;
    public final String token;

    @Override
    public final void onResponse(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;

        try {
            // Success means this exact, case-sensitive msg text. Any other text, or a missing msg
            // (caught and logged), leaves the stored registration_token unchanged.
            if ((jsonObject.getString("msg")).equals("User Data Successfully Updated")) {
                PrefsHelper.
                                putStringPref(service.getApplicationContext(), "extras", "registration_token", token);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public TokenUpdateListener(MyFirebaseMessagingService service, String token) {
        this.service = service;
        this.token = token;
    }
}
