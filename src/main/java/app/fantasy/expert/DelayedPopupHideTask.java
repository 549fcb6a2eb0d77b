/*
 * Runs when its posted delay expires: it drops any still-pending postings of itself from the
 * handler, fades the popup layout out, and resets the app's joinedTeamsCount to zero.
 */
package app.fantasy.expert;

import android.os.Handler;
import android.widget.RelativeLayout;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

public final class DelayedPopupHideTask implements java.lang.Runnable {

    public DelayedPopupHideTask(ChooseContestActivity activity, Handler popupHandler, RelativeLayout popupLayout) {
        this.activity = activity;
        this.popupHandler = popupHandler;
        this.popupLayout = popupLayout;
    }

    public final ChooseContestActivity activity;
    public final Handler popupHandler;
    public final RelativeLayout popupLayout;

    @Override
    public final void run() {
        // Removing its own queued callbacks first means a duplicate posting cannot fade the popup
        // and reset the counter again later.
        this.popupHandler.removeCallbacks(this);
        ChooseContestActivity.fadeOutView(this.activity, this.popupLayout);
        this.activity.getApp().joinedTeamsCount = 0;
    }
}
