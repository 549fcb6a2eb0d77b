/*
 * Closes the screen's all-spots-filled dialog when its close button is tapped.
 */
package allteams.listeners;

import android.view.View;

import in.telnetec.fantasy.allteams.AllTeamsActivity;

/**
 * Close button of the all-spots-filled sheet.
 */
public final class AllSpotsFilledCloseListener implements View.OnClickListener {
    public final AllTeamsActivity activity;

    public AllSpotsFilledCloseListener(AllTeamsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog may not exist yet; with none, the click does nothing.
        if (activity.spotsFilledDialog != null) {
            activity.spotsFilledDialog.dismiss();
        }
    }
}
