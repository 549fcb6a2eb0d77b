/*
 * A dialog click listener that sends the user to the app's store listing and then finishes the
 * given activity, whichever button was pressed.
 */
package home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The forced-update dialog's button: opens the app's store page (the web page when no store app
 * is installed) and closes the activity, since an outdated app may not go on.
 */
public final class UpdateClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public UpdateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String pkg = activity.getPackageName();
        try {
            // The market: scheme needs a store app; without one, startActivity throws
            // ActivityNotFoundException and the https page is tried instead. If that start also
            // throws, the exception escapes and finish is skipped.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
        activity.finish();
    }
}
