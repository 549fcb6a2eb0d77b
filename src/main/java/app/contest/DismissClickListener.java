/*
 * Closes the owner sheet's teamSelectDialog when the view is clicked. It reads the field at click
 * time, so a null dialog makes the click do nothing.
 */
package app.contest;

import android.view.View;

import androidx.annotation.UiThread;

public final class DismissClickListener implements View.OnClickListener {
        private final MyContestDetailsSheet owner;

        DismissClickListener(final MyContestDetailsSheet owner) {
            this.owner = owner;
        }

        @UiThread
        @Override
        public void onClick(final View view) {
            if (owner.teamSelectDialog != null) {
                owner.teamSelectDialog.dismiss();
            }
        }
    }
