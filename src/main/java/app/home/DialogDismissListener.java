/*
 * Closes the fragment's bottomSheetDialog on any click; the dialog must already exist, or the
 * click throws.
 */
package app.home;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final UpcomingMatchesFragment fragment;

    public DialogDismissListener(final UpcomingMatchesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.bottomSheetDialog.dismiss();
    }
}
