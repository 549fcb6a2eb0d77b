/*
 * Close-button listener that dismisses the match activity's download dialog if one exists and is
 * on screen.
 */
package app.contest.ui;

import android.app.Dialog;
import android.view.View;

import in.telnetec.fantasy.Match.MatchActivity;

public final class MatchDialogCloseListener implements View.OnClickListener {
    public final MatchActivity activity;

    public MatchDialogCloseListener(MatchActivity matchActivity) {
        this.activity = matchActivity;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.activity.downloadDialog;
        // Checking isShowing skips dialogs that were never shown or are already closed.
        if (dialog != null && dialog.isShowing()) {
            this.activity.downloadDialog.dismiss();
        }
    }
}
