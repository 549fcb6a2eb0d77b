/*
 * Close-button listener for the prize-distribution bottom sheet stored on a WinningsViewHolder. It
 * dismisses the sheet only when the sheet exists and is showing.
 */
package app.contest.ui;

import android.app.Dialog;
import android.view.View;

public final class PrizeDialogDismissListener implements View.OnClickListener {
    public final WinningsViewHolder holder;

    public PrizeDialogDismissListener(WinningsViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.holder.bottomSheet;
        if (dialog != null && dialog.isShowing()) {
            this.holder.bottomSheet.dismiss();
        }
    }
}
