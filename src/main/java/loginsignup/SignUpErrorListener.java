/*
 * Volley error handler for the sheet's sign-up request. It first restores the action button to its
 * enabled look and state and swaps the loading animation back for the label. It then routes on the
 * server's error code: device codes open the banned dialog, referral codes show an inline message,
 * and every other code goes to the shared error dialog.
 */
package loginsignup;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

/**
 * The sheet's sign-up was refused: the button is usable again; a device ban shows the banned
 * dialog, a bad referral code (REF001/REF002) the sheet's error message, anything else a dialog.
 */
public final class SignUpErrorListener implements Response.ErrorListener {
    public final LoginSignupBottomSheet sheet;

    public SignUpErrorListener(LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Cleared first so another sign-up can be sent after any failure.
        sheet.signUpRequested = false;
        // Writes the theme's colour into themeValue, whose data the card background then uses, so
        // this must run before the colour is set.
        sheet.context.getTheme().resolveAttribute(R.attr.ce_cta, sheet.themeValue, true);
        sheet.actionText.setTextColor(sheet.enabledTextColor);
        sheet.actionCard.setCardBackgroundColor(sheet.themeValue.data);
        sheet.actionCard.setEnabled(true);
        sheet.loadingView.setVisibility(View.GONE);
        sheet.actionText.setVisibility(View.VISIBLE);
        sheet.loadingView.cancelAnimation();
        // Each branch compares the code with equals and needs an exact match, so "REF003" falls
        // through to the error dialog.
        String errorCode = StaticHelper.getErrorCode(error);
        if (errorCode.equals("DEV") || errorCode.equals("DEV001")) {
            LoginSignupBottomSheet.showBannedDialog(sheet);
        } else if (errorCode.equals("REF001") || errorCode.equals("REF002")) {
            sheet.showErrorMessage("Not a valid referral code");
        } else {
            StaticHelper.showErrorDialog(sheet.context, sheet.activity, errorCode);
        }
    }
}
