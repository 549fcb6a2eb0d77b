/*
 * On click, dismisses the activity's saveExitDialog, reading the field at click time; when the
 * field is null the click does nothing.
 */
package app.createteam;

import android.view.View;

import in.telnetec.fantasy.CreateTeam.ChooseCaptianActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final ChooseCaptianActivity activity;

    public DismissDialogClickListener(final ChooseCaptianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.saveExitDialog != null) {
            activity.saveExitDialog.dismiss();
        }
    }
}
