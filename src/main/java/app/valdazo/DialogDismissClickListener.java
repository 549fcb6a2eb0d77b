/*
 * Click handler that dismisses MyContestsFragment's cancelledDialog, which must already be set
 * when the view is clicked.
 */
package app.valdazo;

import android.view.View;

import in.telnetec.fantasy.Match.fragments.MyContestsFragment;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final MyContestsFragment fragment;

    public DialogDismissClickListener(final MyContestsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        this.fragment.cancelledDialog.dismiss();
    }
}
