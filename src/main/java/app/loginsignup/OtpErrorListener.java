package app.loginsignup;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

/**
 * The sheet's OTP could not be sent: the button and loader are restored, a device ban shows the
 * banned dialog and anything else its message; the sheet goes back to the mobile step.
 */
public final class OtpErrorListener implements Response.ErrorListener {
    public final LoginSignupBottomSheet sheet;

    public OtpErrorListener(LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        sheet.loginRequested = false;
        try {
            sheet.context.getTheme().resolveAttribute(R.attr.ce_cta, sheet.themeValue, true);
            sheet.actionText.setTextColor(sheet.enabledTextColor);
            sheet.actionCard.setCardBackgroundColor(sheet.themeValue.data);
            sheet.actionCard.setEnabled(true);
            sheet.loadingView.setVisibility(View.GONE);
            sheet.actionText.setVisibility(View.VISIBLE);
            sheet.loadingView.cancelAnimation();
            String errorCode = StaticHelper.getErrorCode(error);
            if (errorCode.equals("DEV") || errorCode.equals("DEV001")) {
                LoginSignupBottomSheet.showBannedDialog(sheet);
            } else {
                StaticHelper.showErrorDialog(sheet.context, sheet.activity, StaticHelper.getErrorMessage(error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sheet.showScreen(1, true);
    }
}
