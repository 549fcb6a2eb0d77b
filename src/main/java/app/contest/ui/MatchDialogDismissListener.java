/*
 * Listener that dismisses the match activity's current download dialog on click, with a null and
 * visibility check so extra clicks are harmless.
 */
package app.contest.ui;

import android.app.Dialog;
import android.view.View;

import in.telnetec.fantasy.Match.MatchActivity;

public final class MatchDialogDismissListener implements View.OnClickListener {
    public final MatchActivity activity;

    public MatchDialogDismissListener(MatchActivity matchActivity) {
        this.activity = matchActivity;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.activity.downloadDialog;
        if (dialog != null && dialog.isShowing()) {
            this.activity.downloadDialog.dismiss();
        }
    }
}
