package app.loginsignup2;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

import app.prefs.PrefsHelper;
import app.prefs.TokenListener;
import uc.c_2;
import uc.g_2;

public final class NotificationTokenListener implements TokenListener, c_2 {
    public final LoginSignupActivity activity;

    public NotificationTokenListener(LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void k(g_2 task) {
        // The token goes into previousMobile only when it differs from the saved
        // registration_token, so an unchanged token is not copied there for SignupRequest to send.
        if (task.q()) {
            try {
                String registrationToken = (String) task.m();

                String pref_token = PrefsHelper.getStringPref(activity, "extras", "registration_token", "");
                if (pref_token.isEmpty() || !pref_token.equals(registrationToken)) {
                    activity.previousMobile = registrationToken;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
