/*
 * Click handler that reads and trims the name and email. It shows an error when either one fails.
 * Otherwise it clears the sheet's pending value, starts the verify animation and sends the sign-up
 * with the device's Android ID.
 */
package loginsignup;

import android.provider.Settings;
import android.util.Patterns;
import android.view.View;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

/**
 * The sign-up step's second button: signs up with name and email but without a referral code.
 */
public final class SkipClickListener implements View.OnClickListener {
    public final LoginSignupBottomSheet sheet;

    public SkipClickListener(LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        String name = String.valueOf(sheet.nameField.getText()).trim();
        String email = String.valueOf(sheet.emailField.getText()).trim();
        if (name.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            sheet.showErrorMessage("Please enter your name and a valid email");
            return;
        }
        sheet.pendingValue = "";
        sheet.verifyAnimation.setVisibility(View.VISIBLE);
        sheet.verifyAnimation.playAnimation();
        // Read from the secure settings at click time and passed on as given.
        String androidId = Settings.Secure.getString(sheet.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        LoginSignupBottomSheet.sendSignUp(sheet, name, androidId, email);
    }
}
