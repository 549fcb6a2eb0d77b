/*
 * Steps the login/signup screen back one level according to screenState. State 1 runs the
 * top-panel animation in mode 2, state 2 returns to screen 1, and any other state falls back to
 * the activity's default back handling.
 */
package app.loginsignup2;

import android.view.View;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final LoginSignupActivity activity;

    public ActionClickListener(LoginSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.screenState == 1) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                // Passes loginTopHeight as the last extent with mode 2, while
                // FocusBackgroundListener calls the same method with the two extents in the
                // opposite order and mode 1.
                LoginSignupActivity.animateLoginLayout(activity, activity.loginTopLayout, activity.bottomBtnTop, activity.loginTopHeight, 2);
            } else {
                LoginSignupActivity.animateBottomPanel(activity, activity.loginTopLayout, activity.loginTopHeight, 2);
            }
        } else if (activity.screenState == 2) {
            activity.switchScreen(1, true);
        } else {
            LoginSignupActivity.performSuperBackPressed(activity);
        }
    }
}
