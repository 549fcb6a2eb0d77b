/*
 * On click, dismisses the activity's timesUpDialog when it exists and is showing, then finishes
 * the activity in every case.
 */
package app.createteam;

import android.view.View;

import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;

public final class DismissDialogAndFinishClickListener implements View.OnClickListener {
    public final CreateTeamActivity activity;

    public DismissDialogAndFinishClickListener(CreateTeamActivity createTeamActivity) {
        this.activity = createTeamActivity;
    }

    @Override
    public final void onClick(View view) {
        // The null and isShowing checks let the click still finish the activity when no dialog is
        // up.
        if (this.activity.timesUpDialog != null && this.activity.timesUpDialog.isShowing()) {
            this.activity.timesUpDialog.dismiss();
        }
        this.activity.finish();
    }
}
