/*
 * Serves two buttons on HomeActivity, chosen by kind: 0 opens the login sheet, and any other value
 * finishes a pending Play Core app update.
 */
package app.home;

import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;
import in.telnetec.fantasy.Home.HomeActivity;

public final class HomeClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeActivity activity;
    public HomeClickListener(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        HomeActivity activity;
        switch (this.kind) {
            case 0:
                activity = this.activity;
                activity.showLoginSheet();
                return;
            // Without an appUpdateManager this branch does nothing.
            default:
                activity = this.activity;
                AppUpdateManager handler = activity.appUpdateManager;
                if (handler != null) {
                    this.activity.appUpdateManager.completeUpdate();
                    return;
                }
        }
    }
}
