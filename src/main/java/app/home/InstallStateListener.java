/*
 * Watches install progress of an in-app update for HomeActivity: once the update is downloaded
 * (status 11) it asks the activity for its update snackbar, and once installed (status 4) it
 * unregisters the activity's stored listener from the update manager.
 */
package app.home;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;

import in.telnetec.fantasy.Home.HomeActivity;

import java.util.Objects;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final HomeActivity activity;

    public InstallStateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(final InstallState o) {
        final HomeActivity activity = this.activity;
        final InstallState installState = (InstallState) o;
        Objects.requireNonNull(activity);
        if (installState.installStatus() == 11) {
            activity.showUpdateSnackbar();
        }
        // Both null checks guard the unregister, which removes the listener kept in
        // activity.updateListener rather than necessarily this instance.
        if (installState.installStatus() == 4) {
            final InstallStateListener updateListener = activity.updateListener;
            if (updateListener != null) {
                final AppUpdateManager appUpdateManager = activity.appUpdateManager;
                if (appUpdateManager != null) {
                    appUpdateManager.unregisterListener(updateListener);
                }
            }
        }
    }
}
