package app.loginsignup2;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

import app.prefs.PrefsHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class NotificationTokenListener implements OnCompleteListener<String> {
    public final LoginSignupActivity activity;

    public NotificationTokenListener(LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<String> task) {
        // The token goes into previousMobile only when it differs from the saved
        // registration_token, so an unchanged token is not copied there for SignupRequest to send.
        if (task.isSuccessful()) {
            try {
                String registrationToken = (String) task.getResult();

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
