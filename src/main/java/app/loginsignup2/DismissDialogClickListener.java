package app.loginsignup2;

import android.view.View;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

/**
 * Returns to screen 1 and closes the banned dialog, which must already exist when clicked.
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final LoginSignupActivity activity;

    public DismissDialogClickListener(LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchScreen(1, false);
        activity.bannedDialog.dismiss();
    }
}
