/*
 * Dismisses the contest details sheet when the clicked view's id matches the sheet's close button
 * and the sheet is still showing. The action value given at construction picks a switch branch,
 * and every branch runs the same id and isShowing check.
 */
package app.contest;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import in.telnetec.fantasy.R;

final class DialogDismissClickListener implements View.OnClickListener {
    private final MyContestDetailsSheet dialog;
    private final int action;

    @UiThread
    @Override
    public void onClick(final View view) {
        switch (action) {
            case 0 -> {
                // The close button is looked up on each click, so it must exist in the sheet's
                // layout, or getId is called on null. The isShowing check makes a click on an
                // already dismissed sheet do nothing.
                if (view.getId() == dialog.findViewById(R.id.dialog_my_contest_details_close_button).getId()
                        && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            case 1 -> {
                if (view.getId() == dialog.findViewById(R.id.dialog_my_contest_details_close_button).getId()
                        && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            default -> {
                if (view.getId() == dialog.findViewById(R.id.dialog_my_contest_details_close_button).getId()
                        && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * The sheet must not be null, because every click dereferences it.
     */
    DialogDismissClickListener(
            @NonNull final MyContestDetailsSheet dialog,
            final int action
    ) {
        this.action = action;
        this.dialog = dialog;
    }
}
