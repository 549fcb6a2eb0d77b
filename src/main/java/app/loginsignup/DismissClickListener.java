/*
 * Click listener that calls showScreen(1, false) on the sheet and then dismisses the sheet's
 * bannedDialog, in that order.
 */
package app.loginsignup;

import android.view.View;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;

public final class DismissClickListener implements View.OnClickListener {

    public final LoginSignupBottomSheet sheet;

    public DismissClickListener(final LoginSignupBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.showScreen(1, false);
        sheet.bannedDialog.dismiss();
    }
}
