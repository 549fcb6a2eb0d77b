package app.loginsignup;

import android.view.View;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

import java.security.NoSuchAlgorithmException;

/**
 * "Resend" on the sheet's OTP step: once the countdown is over, the OTP is sent again.
 */
public final class ResendOtpClickListener implements View.OnClickListener {
    public final LoginSignupBottomSheet sheet;

    public ResendOtpClickListener(LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        if (sheet.resendSeconds > 0 && sheet.resendTimer != null) {
            return;
        }
        sheet.otpResent = true;
        sheet.loginRequested = false;
        try {
            LoginSignupBottomSheet.verifyMobile(sheet, String.valueOf(sheet.mobileInput.getText()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
