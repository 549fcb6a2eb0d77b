/*
 * Profile-screen click handler that opens the support chat page in a Custom Tab built with default
 * settings.
 */
package app.profile;

import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import in.telnetec.fantasy.Profile.MyProfileActivity;

/**
 * Help and support: opens the support chat page in a custom tab, as the other help buttons do.
 */
public final class HelpClickListener implements View.OnClickListener {
    public final MyProfileActivity activity;

    public HelpClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse("https://support.example/home/chat-widgets"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
