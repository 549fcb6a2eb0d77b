/*
 * Clears the fragment's contestDetailsSheet reference when the dialog it is attached to is
 * dismissed, so the fragment does not keep a closed sheet.
 */
package app.valdazo;

import android.content.DialogInterface;

public final class DialogClearListener implements DialogInterface.OnDismissListener {
    public final MyTeamsFragment fragment;

    public DialogClearListener(final MyTeamsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        this.fragment.contestDetailsSheet = null;
    }
}
