/*
 * Turns an upward swipe on the popup into the same close that the popup's close button does.
 */
package allteams.listeners;

import android.content.Context;
import android.widget.RelativeLayout;

import app.fantasy.SwipeGestureHandler;

import in.telnetec.fantasy.allteams.AllTeamsActivity;

/**
 * Swiping the popup up fades it out and cancels the timed hide.
 */
public final class PopupTouchListener extends SwipeGestureHandler {
    public final AllTeamsActivity activity;
    public final RelativeLayout popup;
    public final PopupHideRunnable hideRunnable;

    public PopupTouchListener(AllTeamsActivity activity, Context context, RelativeLayout popup, PopupHideRunnable hideRunnable) {
        // SwipeGestureHandler is built with the context.
        super(context);
        this.activity = activity;
        this.popup = popup;
        this.hideRunnable = hideRunnable;
    }

    @Override
    public void onSwipeUp() {
        // Fade first, then cancel the queued hide so the popup is not faded a second time.
        activity.fadeOutView(popup);
        activity.handler.removeCallbacks(hideRunnable);
    }
}
