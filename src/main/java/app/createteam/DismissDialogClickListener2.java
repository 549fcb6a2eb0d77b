/*
 * On click, dismisses the activity's timesUpDialog only when it exists and is showing; unlike the
 * finishing listener, the activity stays open.
 */
package app.createteam;

import android.view.View;

import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;

public final class DismissDialogClickListener2 implements View.OnClickListener {
    public final CreateTeamActivity activity;

    public DismissDialogClickListener2(CreateTeamActivity createTeamActivity) {
        this.activity = createTeamActivity;
    }

    @Override
    public final void onClick(View view) {
        // Both checks turn a repeat click or a missing dialog into a no-op.
        if (this.activity.timesUpDialog != null && this.activity.timesUpDialog.isShowing()) {
            this.activity.timesUpDialog.dismiss();
        }
    }
}
