/*
 * Closes the popup on a button tap. It fades the popup out and drops its pending timed hide.
 */
package allteams.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import in.telnetec.fantasy.allteams.AllTeamsActivity;

/**
 * The popup's close button: fades it out and cancels the timed hide.
 */
public final class PopupCloseListener implements View.OnClickListener {
    public final AllTeamsActivity activity;
    public final RelativeLayout popup;
    public final PopupHideRunnable hideRunnable;

    public PopupCloseListener(AllTeamsActivity activity, RelativeLayout popup, PopupHideRunnable hideRunnable) {
        this.activity = activity;
        this.popup = popup;
        this.hideRunnable = hideRunnable;
    }

    @Override
    public void onClick(View v) {
        activity.fadeOutView(popup);
        // Removes the queued PopupHideRunnable so that it does not fade the popup again after this
        // close.
        activity.handler.removeCallbacks(hideRunnable);
    }
}
