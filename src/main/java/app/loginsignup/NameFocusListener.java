/*
 * Focus listener that styles the sheet's referralField box, switching it to the focused look when
 * the listened view gains focus and back to normal when focus leaves.
 */
package app.loginsignup;

import android.view.View;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

public final class NameFocusListener implements View.OnFocusChangeListener {

    public final LoginSignupBottomSheet sheet;

    public NameFocusListener(final LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            sheet.setBoxFocused(sheet.referralField);
        } else {
            sheet.setBoxNormal(sheet.referralField);
        }
    }
}
