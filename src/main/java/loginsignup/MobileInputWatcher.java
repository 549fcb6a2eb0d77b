/*
 * Text watcher that passes the mobile field's whole new text to the sheet's updateSubmitState on
 * every change; the before and after hooks do nothing.
 */
package loginsignup;

import android.text.Editable;
import android.text.TextWatcher;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

/**
 * Re-checks the sheet's mobile number on every edit (Get OTP needs 10 digits and the age box).
 */
public final class MobileInputWatcher implements TextWatcher {
    public final LoginSignupBottomSheet sheet;

    public MobileInputWatcher(LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged receives the full text after the edit, so typing the tenth digit of
        // 9876543210 passes all ten digits.
        sheet.updateSubmitState(String.valueOf(s));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
