/*
 * Dismisses the popup early on an upward swipe. It fades the layout out, removes the pending hide
 * task from the handler, and resets the app's joinedTeamsCount to zero.
 */
package app.fantasy.expert;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import app.fantasy.SwipeGestureHandler;
import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

public final class PopupDismissHandler extends SwipeGestureHandler {

    public PopupDismissHandler(ChooseContestActivity activity, Context context, RelativeLayout popupLayout, Handler popupHandler, Runnable hideTask) {
        super(context);
        this.activity = activity;
        this.popupLayout = popupLayout;
        this.popupHandler = popupHandler;
        this.hideTask = hideTask;
    }

    public final ChooseContestActivity activity;
    public final RelativeLayout popupLayout;
    public final Handler popupHandler;
    public final Runnable hideTask;

    @Override
    public final void onSwipeUp() {
        ChooseContestActivity.fadeOutView(this.activity, this.popupLayout);
        // Cancelling the scheduled task keeps it from fading the hidden layout and resetting the
        // counter a second time.
        this.popupHandler.removeCallbacks(this.hideTask);
        this.activity.getApp().joinedTeamsCount = 0;
    }
}
