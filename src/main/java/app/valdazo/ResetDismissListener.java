package app.valdazo;

import android.content.DialogInterface;

public final class ResetDismissListener implements DialogInterface.OnDismissListener {
    public final MyTeamsFragment fragment;

    public ResetDismissListener(final MyTeamsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onDismiss(DialogInterface dialog) {
        // resetLeaderboard() must run before the field is cleared; reversed, the call would hit null.
        this.fragment.contestDetailsDialog.resetLeaderboard();
        this.fragment.contestDetailsDialog = null;
    }
}
