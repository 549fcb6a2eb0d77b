/*
 * Opens the support chat page by building a Custom Tabs view intent by hand and starting it from
 * the stored activity. If starting it throws, as when no app handles the page, a long toast asks
 * for a browser.
 */
package app.payout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens the support chat page as a Custom Tabs view intent; without an app to handle it, a toast
 * asks for a browser.
 */
public final class ChatWidgetClickListener implements View.OnClickListener {
    public final Activity activity;

    public ChatWidgetClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Bundle extras = new Bundle();
            // A session extra, even with a null binder, is what marks a view intent as a Custom
            // Tabs request. Without it, browsers treat the intent as a plain link.
            extras.putBinder(CustomTabsIntent.EXTRA_SESSION, null);
            intent.putExtras(extras);
            intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_INSTANT_APPS, true);
            intent.putExtra(CustomTabsIntent.EXTRA_SHARE_STATE, CustomTabsIntent.SHARE_STATE_DEFAULT);
            intent.setData(Uri.parse("https://support.example/home/chat-widgets"));
            this.activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this.activity, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
