/*
 * Dismisses the popup when it is tapped. It fades the layout out, removes the pending hide task
 * from its handler, and resets the app's joinedTeamsCount to zero.
 */
package app.fantasy.expert;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

public final class PopupHideOnClick implements android.view.View.OnClickListener {

    public PopupHideOnClick(ChooseContestActivity activity, RelativeLayout popupLayout, Handler popupHandler, Runnable hideTask) {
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
    public final void onClick(View p1) {
        ChooseContestActivity.fadeOutView(this.activity, this.popupLayout);
        // Without this removal, the delayed task would still run later and repeat the fade and
        // counter reset.
        this.popupHandler.removeCallbacks(this.hideTask);
        this.activity.getApp().joinedTeamsCount = 0;
    }
}
