/*
 * Focus listener that styles the sheet's nameField box, calling setBoxFocused when the listened
 * view gains focus and setBoxNormal when it loses it.
 */
package app.loginsignup;

import android.view.View;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

public final class InputFocusListener implements View.OnFocusChangeListener {

    public final LoginSignupBottomSheet sheet;

    public InputFocusListener(final LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            sheet.setBoxFocused(sheet.nameField);
        } else {
            sheet.setBoxNormal(sheet.nameField);
        }
    }
}
