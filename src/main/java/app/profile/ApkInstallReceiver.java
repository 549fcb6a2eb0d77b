/*
 * Launches the system package installer for a downloaded APK when a broadcast arrives, then
 * unregisters itself so it handles only one broadcast. On Android N and later it hands the
 * installer a FileProvider content URI for the file at finalDestination with temporary read
 * permission, then closes the profile screen. On older versions it passes a plain file URI for
 * apkFile and leaves the screen open.
 */
package app.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import in.telnetec.fantasy.Profile.MyProfileActivity;

import java.io.File;

public final class ApkInstallReceiver extends BroadcastReceiver {
    public final MyProfileActivity activity;
    /**
     * Absolute path read only by the N+ branch; it must lie under a path the FileProvider
     * authority exposes, or getUriForFile throws IllegalArgumentException.
     */
    public final String finalDestination;
    public final File apkFile;

    public ApkInstallReceiver(MyProfileActivity activity, String finalDestination, File apkFile) {
        this.activity = activity;
        this.finalDestination = finalDestination;
        this.apkFile = apkFile;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent installIntent = new Intent("android.intent.action.VIEW");
            Uri apkUri = FileProvider.getUriForFile(activity.getApplicationContext(), "in.telnetec.fantasy.provider", new File(finalDestination));
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            installIntent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
            installIntent.setData(apkUri);
            activity.startActivity(installIntent);
            // Unregistering here makes the receiver one-shot; it must have been registered on this
            // same activity, or unregisterReceiver throws IllegalArgumentException.
            activity.unregisterReceiver(this);
            activity.finish();
            return;
        }
        Intent legacyInstallIntent = new Intent("android.intent.action.VIEW");
        legacyInstallIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        legacyInstallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Data and MIME type are set together because setData alone would clear the type; the
        // explicit package-archive type is what routes the intent to the installer.
        legacyInstallIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        activity.startActivity(legacyInstallIntent);
        // Unlike the N+ branch, the activity is not finished here.
        activity.unregisterReceiver(this);
    }
}
