package app.loginsignup2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.StaticHelper;

/**
 * Clears the in-progress flag first so a retry is possible whatever the error, then routes: device
 * codes to the banned dialog, REF001/REF002 to the referral error, anything else to a generic
 * dialog.
 */
public final class LoginErrorListener implements Response.ErrorListener {
    public final LoginSignupActivity activity;

    public LoginErrorListener(final LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.otpRequestInProgress = false;

        String errorCode = StaticHelper.getErrorCode(error);

        if (errorCode.equals("DEV") || errorCode.equals("DEV001")) {
            LoginSignupActivity.showBannedDialog(activity);
            return;
        }

        if (errorCode.equals("REF001") || errorCode.equals("REF002")) {
            LoginSignupActivity.showReferralError(activity);
            return;
        }

        StaticHelper.showErrorDialog(activity, activity, errorCode);
    }
}
