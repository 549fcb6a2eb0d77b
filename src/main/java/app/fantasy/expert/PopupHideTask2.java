/*
 * Swipe handler that closes a popup layout on an upward swipe, with the same steps as the dismiss
 * click listener: fade out, cancel the queued hide task and reset joinedTeamsCount.
 */
package app.fantasy.expert;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import app.fantasy.SwipeGestureHandler;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

public final class PopupHideTask2 extends SwipeGestureHandler {
    public final ChooseContestActivity activity;
    public final RelativeLayout popupLayout;
    public final Handler popupHandler;
    public final Runnable hideTask;

    /**
     * The context goes to SwipeGestureHandler, and the activity, layout, handler and task are kept
     * for onSwipeUp.
     */
    public PopupHideTask2(final ChooseContestActivity activity, Context context, final RelativeLayout popupLayout, final Handler popupHandler, final Runnable hideTask) {
        super(context);
        this.activity = activity;
        this.popupLayout = popupLayout;
        this.popupHandler = popupHandler;
        this.hideTask = hideTask;
    }

    @Override
    public final void onSwipeUp() {
        ChooseContestActivity.fadeOutView(activity, popupLayout);
        // Cancelling the queued task stops it from firing on a popup that is already fading out.
        popupHandler.removeCallbacks(hideTask);
        activity.getApp().joinedTeamsCount = 0;
    }
}
