package app.loginsignup;

import android.provider.Settings;
import android.util.Patterns;
import android.view.View;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

import java.security.NoSuchAlgorithmException;

/**
 * The login sheet's main button: on the mobile step it sends the OTP (number of 10 digits and the
 * age box ticked), on the OTP step it verifies the six digits, on the sign-up step it sends name,
 * email and the referral code.
 */
public final class SendOtpClickListener implements View.OnClickListener {
    public final LoginSignupBottomSheet sheet;

    public SendOtpClickListener(LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        String mobile = String.valueOf(sheet.mobileInput.getText());
        if (sheet.currentScreen == 1) {
            if (mobile.length() != 10 || !sheet.mobileEnabled) {
                return;
            }
            startLoading();
            try {
                LoginSignupBottomSheet.verifyMobile(sheet, mobile);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        } else if (sheet.currentScreen == 2) {
            sheet.verifyOtp(mobile, sheet.getOtpCode());
        } else {
            String name = String.valueOf(sheet.nameField.getText()).trim();
            String email = String.valueOf(sheet.emailField.getText()).trim();
            if (name.isEmpty()) {
                sheet.showErrorMessage("Please enter your name");
                return;
            }
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                sheet.showErrorMessage("Not a valid email address. eg: abc@xyz.com");
                return;
            }
            sheet.pendingValue = String.valueOf(sheet.referralField.getText()).trim();
            startLoading();
            String androidId = Settings.Secure.getString(sheet.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            LoginSignupBottomSheet.sendSignUp(sheet, name, androidId, email);
        }
    }

    private void startLoading() {
        sheet.actionCard.setEnabled(false);
        sheet.actionText.setVisibility(View.GONE);
        sheet.loadingView.setVisibility(View.VISIBLE);
        sheet.loadingView.playAnimation();
    }
}
