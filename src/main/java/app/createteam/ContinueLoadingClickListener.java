/*
 * On click, saves the team through the activity's static saveTeam with source 1, then dismisses
 * saveExitDialog if one exists.
 */
package app.createteam;

import android.view.View;

import in.telnetec.fantasy.CreateTeam.ChooseCaptianActivity;

public final class ContinueLoadingClickListener implements View.OnClickListener {
    public final ChooseCaptianActivity activity;

    public ContinueLoadingClickListener(ChooseCaptianActivity chooseCaptianActivity) {
        this.activity = chooseCaptianActivity;
    }

    @Override
    public final void onClick(View view) {
        ChooseCaptianActivity.saveTeam(this.activity, 1);
        // The dialog may be null here, so dismiss is guarded.
        if (this.activity.saveExitDialog != null) {
            this.activity.saveExitDialog.dismiss();
        }
    }
}
