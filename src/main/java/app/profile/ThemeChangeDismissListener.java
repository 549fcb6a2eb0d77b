/*
 * Applies a theme choice when the theme dialog closes. If the chosen themeIndex differs from the
 * app's current theme mode, it saves the index under currentTheme in the themes preferences. It
 * then restarts the app's task at the home screen and reopens the profile screen on top, so every
 * screen is rebuilt with the new theme. If the index is unchanged, closing the dialog does
 * nothing.
 */
package app.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Profile.MyProfileActivity;

public final class ThemeChangeDismissListener implements DialogInterface.OnDismissListener {

    public final MyProfileActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (activity.getApp().getThemeMode() != this.activity.themeIndex) {
            MyApplication app = this.activity.getApp();
            SharedPreferences preferences = app.themePreferences;
            // The preferences object is created once and cached on the application, so later calls
            // reuse it.
            if (preferences == null) {
                preferences = app.getSharedPreferences("themes", 0);
                app.themePreferences = preferences;
            }
            // apply writes to disk asynchronously but updates the in-memory value at once, so the
            // restarted screens already read the new theme.
            preferences.edit().putInt("currentTheme", this.activity.themeIndex).apply();
            // Restart from the home screen so the new theme is applied everywhere
            this.activity.startActivity(new Intent(this.activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            // Started after the home screen so the profile screen lands on top of the new task;
            // the current instance is finished because it still carries the old theme.
            this.activity.startActivity(new Intent(this.activity, MyProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            this.activity.finish();
        }
    }

    public ThemeChangeDismissListener(MyProfileActivity myProfileActivity) {
        this.activity = myProfileActivity;
    }
}
