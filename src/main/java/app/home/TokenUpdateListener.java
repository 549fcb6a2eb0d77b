/*
 * Success listener for the token update request: it saves the sent token under registration_token
 * only when msg matches exactly, and a response without msg throws inside the try and is only
 * printed, leaving the token unsaved for PushTokenCallback to resend.
 */
package app.home;

import in.telnetec.fantasy.Home.HomeActivity;

import app.prefs.PrefsHelper;

import org.json.JSONObject;

public final class TokenUpdateListener implements com.android.volley.Response.Listener {
    public final HomeActivity activity;
    public final String token;

    public TokenUpdateListener(HomeActivity homeActivity, String token) {
        this.activity = homeActivity;
        this.token = token;
    }

    @Override
    public final void onResponse(Object obj) {
        try {
            if (((JSONObject) obj).getString("msg").equals("User Data Successfully Updated")) {
                PrefsHelper.putStringPref(this.activity, "extras", "registration_token", this.token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
