/*
 * On click, dismisses the activity's teamExistsDialog, reading the field at click time without a
 * null check, so it must be set before a click arrives.
 */
package app.createteam;

import android.view.View;

import in.telnetec.fantasy.CreateTeam.ChooseCaptianActivity;

public final class DismissSecondDialogClickListener implements View.OnClickListener{
    public final ChooseCaptianActivity activity;
    public DismissSecondDialogClickListener(final ChooseCaptianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.teamExistsDialog.dismiss();
    }
}
