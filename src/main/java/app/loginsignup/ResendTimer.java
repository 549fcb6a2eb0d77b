/*
 * Countdown that drives the sheet's resend link. Each tick stores the remaining whole seconds in
 * resendSeconds and shows them on the link in ce_secondary_txt; finishing restores the link to
 * "Resend" in text_cta_color.
 */
package app.loginsignup;

import android.util.TypedValue;

import analytics.AnalyticsLogger;
import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;
import in.telnetec.fantasy.R;
import app.prefs.CountDownTimer2;
import app.util.TextBuilder;

public final class ResendTimer extends CountDownTimer2 {

    public final LoginSignupBottomSheet sheet;

    /**
     * millisInFuture is the full countdown length passed to CountDownTimer2.
     */
    public ResendTimer(LoginSignupBottomSheet sheet, long millisInFuture) {
        super(millisInFuture);
        this.sheet = sheet;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms left gives 4 seconds.
        sheet.resendSeconds = (int) (millisUntilFinished / 1000);

        TypedValue outValue = new TypedValue();
        sheet.context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, outValue, true);
        // Resolved on every tick, so a new countdown returns the link to the secondary colour
        // after onFinish switched it to the call-to-action colour.
        sheet.resendLink.setTextColor(outValue.data);

        AnalyticsLogger.appendAndSet(TextBuilder.withPrefix("Resend OTP in "), sheet.resendSeconds, sheet.resendLink);
    }

    @Override
    public void onFinish() {
        // Cancels sheet.resendTimer, if set, before the link switches back to Resend.
        if (sheet.resendTimer != null) sheet.resendTimer.cancel();

        TypedValue outValue = new TypedValue();
        sheet.context.getTheme().resolveAttribute(R.attr.text_cta_color, outValue, true);
        sheet.resendLink.setTextColor(outValue.data);

        sheet.resendLink.setText("Resend");
    }
}
