/*
 * Click listener that closes a popup layout: it fades the layout out, cancels the pending hide
 * task and resets the app's joinedTeamsCount to 0.
 */
package app.fantasy.expert;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final ChooseContestActivity activity;
    public final RelativeLayout popupLayout;
    public final Handler popupHandler;
    public final Runnable hideTask;

    public PopupDismissClickListener(final ChooseContestActivity activity, final RelativeLayout popupLayout, final Handler popupHandler, final Runnable hideTask) {
        this.activity = activity;
        this.popupLayout = popupLayout;
        this.popupHandler = popupHandler;
        this.hideTask = hideTask;
    }

    @Override
    public final void onClick(View view) {
        ChooseContestActivity.fadeOutView(activity, popupLayout);
        // Removing the callback keeps the scheduled hide task from running on a popup that was
        // already dismissed by hand.
        popupHandler.removeCallbacks(hideTask);
        activity.getApp().joinedTeamsCount = 0;
    }
}
