package app.loginsignup2;

import app.prefs.SmsCodeListener;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

/**
 * Set as SmsBroadcastReceiver.smsListener once the SMS Retriever has started; names the login
 * screen that a retrieved code is typed into.
 */
public final class SmsRetrieverListener implements SmsCodeListener {
    public final LoginSignupActivity activity;

    public SmsRetrieverListener(LoginSignupActivity activity) {
        this.activity = activity;
    }
}
