/*
 * Dialog button handler that logs the user out through the shared helper, passing the profile
 * activity and its application object.
 */
package app.profile;

import android.content.DialogInterface;

import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.StaticHelper;

/**
 * The log-out dialog's confirm button: logs the user out.
 */
public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final MyProfileActivity activity;

    public LogoutConfirmListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is not checked, so whichever dialog button this is attached to logs the
        // user out.
        StaticHelper.logOut(activity, activity.getApp());
    }
}
