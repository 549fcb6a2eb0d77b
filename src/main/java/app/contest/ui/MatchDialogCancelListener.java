/*
 * Cancel-button listener for the match activity's download dialog: it dismisses the dialog and
 * does nothing when the dialog is null or not showing.
 */
package app.contest.ui;

import android.app.Dialog;
import android.view.View;

import in.telnetec.fantasy.Match.MatchActivity;

public final class MatchDialogCancelListener implements View.OnClickListener {
    public final MatchActivity activity;

    public MatchDialogCancelListener(MatchActivity matchActivity) {
        this.activity = matchActivity;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.activity.downloadDialog;
        // The dialog is read from the activity at click time, so it closes whichever dialog the
        // activity currently holds.
        if (dialog != null && dialog.isShowing()) {
            this.activity.downloadDialog.dismiss();
        }
    }
}
