/*
 * Posted on the screen's handler, this runnable fades the popup out when its delay ends.
 */
package allteams.listeners;

import android.widget.RelativeLayout;

import in.telnetec.fantasy.allteams.AllTeamsActivity;

/**
 * The timed hide of the team-created popup: removes itself from the handler and fades the popup
 * out.
 */
public final class PopupHideRunnable implements Runnable {
    public final AllTeamsActivity activity;
    public final RelativeLayout popup;

    public PopupHideRunnable(AllTeamsActivity activity, RelativeLayout popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void run() {
        // Drops any other queued posts of this same runnable, so one run ends every pending hide.
        activity.handler.removeCallbacks(this);
        activity.fadeOutView(popup);
    }
}
