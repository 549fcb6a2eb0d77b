/*
 * Text watcher for the activity's mobile field that hands the whole new text to validateMobile
 * after each change; the other hooks stay empty.
 */
package loginsignup;

import android.text.Editable;
import android.text.TextWatcher;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

/**
 * Re-checks the mobile number on every edit, which styles and enables the Get OTP button.
 */
public final class MobileTextWatcher implements TextWatcher {
    public final LoginSignupActivity activity;

    public MobileTextWatcher(LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including deletions and pastes, so a number that drops from 10 to 9
        // digits is checked again too.
        activity.validateMobile(String.valueOf(s));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
