/*
 * Text watcher on the sheet's referral field. On each change, unless the sheet's current screen is
 * 1 or 2, it puts the standard prompt back in the message area.
 */
package loginsignup;

import android.text.Editable;
import android.text.TextWatcher;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

/**
 * An edit of the referral code takes back a shown referral error: the sign-up step's prompt
 * returns.
 */
public final class ReferralTextWatcher implements TextWatcher {
    public final LoginSignupBottomSheet sheet;

    public ReferralTextWatcher(LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Screens 1 and 2 keep whatever message they show. On any other screen, such as 3, every
        // keystroke resets the message, so an error from a rejected code disappears as soon as the
        // user edits.
        if (sheet.currentScreen != 1 && sheet.currentScreen != 2) {
            sheet.showInfoMessage("To continue please provide\nbelow information.");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
