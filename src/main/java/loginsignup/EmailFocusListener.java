/*
 * Focus listener that switches the email field between the sheet's focused and normal box styles
 * each time focus enters or leaves it.
 */
package loginsignup;

import android.view.View;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

/**
 * The sheet's email field gets the focused border while it has focus, the normal one after.
 */
public final class EmailFocusListener implements View.OnFocusChangeListener {
    public final LoginSignupBottomSheet sheet;

    public EmailFocusListener(LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Styles the sheet's field, not v, so the style always lands on the email field.
        if (hasFocus) {
            sheet.setBoxFocused(sheet.emailField);
        } else {
            sheet.setBoxNormal(sheet.emailField);
        }
    }
}
