package app.fantasy.expert;

import android.view.View;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

/**
 * Closes the all-spots-filled dialog.
 */
public final class DismissDialogClickListener implements View.OnClickListener {

    public final ChooseContestActivity activity;

    public DismissDialogClickListener(ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // There is no null check, so this listener is only valid while allSpotsFilledDialog is
        // set.
        activity.allSpotsFilledDialog.dismiss();
    }

}
