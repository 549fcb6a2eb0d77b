/*
 * Routes a click on one row of the more-settings screen to its destination, chosen by the action
 * code fixed at construction. Most rows open a screen, and several open the same WebViewActivity,
 * which is told what to show by an integer openWhat extra. Code 0 goes back, and code 8 or any
 * unknown code opens the Play Store through the activity.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import in.telnetec.fantasy.Profile.ConnectWithUsActivity;
import in.telnetec.fantasy.Profile.MoreSettingsActivity;
import in.telnetec.fantasy.WebViewActivity;
import in.telnetec.fantasy.tdscertificate.TdsCertificateDownloadActivity;

public final class MoreSettingsClickListener implements View.OnClickListener {
    // Which row of the settings screen this listener is bound to
    public final int action;
    public final MoreSettingsActivity activity;

    @Override
    public final void onClick(View view) {
        // The openWhat values do not follow the action codes (action 2 sends 3, action 5 sends 1),
        // so a new row must pick its openWhat value explicitly rather than reuse its action code.
        switch (action) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                activity.startActivity(new Intent(activity, TdsCertificateDownloadActivity.class));
                return;
            case 2:
                activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("openWhat", 3));
                return;
            case 3:
                activity.startActivity(new Intent(activity, ConnectWithUsActivity.class));
                return;
            case 4:
                activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("openWhat", 2));
                return;
            case 5:
                activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("openWhat", 1));
                return;
            case 6:
                activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("openWhat", 6));
                return;
            case 7:
                activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("openWhat", 5));
                return;
            case 8:
                activity.openPlayStore();
                return;
            // Codes above 8, and negative ones, fall here and behave exactly like 8.
            default:
                activity.openPlayStore();
                return;
        }
    }

    public MoreSettingsClickListener(MoreSettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
