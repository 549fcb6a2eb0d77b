package app.loginsignup2;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;

import java.util.Map;

/**
 * POST whose only extra header is the stored login token as authorization; a missing token is sent
 * as an empty value.
 */
public final class AuthHeaderRequest extends k2.i_2 {

    public final LoginSignupActivity activity;

    public AuthHeaderRequest(LoginSignupActivity activity, String url,
                      j2.l_2.b_2 responseListener, j2.l_2.a_2 errorListener) {
        super(1, url, null, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> p() throws AuthFailureError {
        Map<String, String> headers = TextBuilder.createHeaders("Content-Type", "application/json; charset=UTF-8");

        headers.put("authorization", PrefsHelper.getStringPref(activity.getApp(), "loginPrefs",
                "token", ""));

        return headers;
    }

    @Override
    public String m() {
        return "application/json; charset=utf-8";
    }
}
