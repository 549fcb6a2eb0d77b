package app.home;

import com.google.android.play.core.install.InstallState;

import in.telnetec.fantasy.Home.HomeActivity;

import java.util.Objects;

/**
 * Reacts to install state changes reported for an in-app update.
 */
public final class InstallStateListener implements he.a_2 {
    public final HomeActivity activity;

    public InstallStateListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The two checks are independent ifs, not an if/else. On state 4, the listener is passed to
     * appUpdateManager.a only when both the listener and the manager are set.
     */
    @Override
    public final void a(final Object o) {
        final HomeActivity activity = this.activity;
        final InstallState installState = (InstallState) o;
        final int defaultInt = HomeActivity.DEFAULT_INT;
        Objects.requireNonNull(activity);
        if (installState.c() == 11) {
            activity.showUpdateSnackbar();
        }
        if (installState.c() == 4) {
            final InstallStateListener updateListener = activity.updateListener;
            if (updateListener != null) {
                final yd.b_2 appUpdateManager = activity.appUpdateManager;
                if (appUpdateManager != null) {
                    appUpdateManager.a(updateListener);
                }
            }
        }
    }
}
