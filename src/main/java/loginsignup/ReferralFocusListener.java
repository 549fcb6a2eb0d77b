/*
 * Focus listener that gives the referral field the sheet's focused box style while it has focus
 * and the normal style once focus leaves.
 */
package loginsignup;

import android.view.View;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

/**
 * The sheet's referral field gets the focused border while it has focus, the normal one after.
 */
public final class ReferralFocusListener implements View.OnFocusChangeListener {
    public final LoginSignupBottomSheet sheet;

    public ReferralFocusListener(LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Styles the sheet's referral field directly rather than v, so the style always lands on
        // that field.
        if (hasFocus) {
            sheet.setBoxFocused(sheet.referralField);
        } else {
            sheet.setBoxNormal(sheet.referralField);
        }
    }
}
