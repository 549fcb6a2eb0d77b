/*
 * Click handler that closes the activity's gstBottomSheet dialog when one is set; otherwise the
 * click does nothing.
 */
package app.payout;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import in.telnetec.fantasy.Payout.TransactionDetailActivity;

public final class DismissDialogListener implements View.OnClickListener {
    public final TransactionDetailActivity activity;

    @Override
    public final void onClick(View view) {
        AppCompatDialog dialog = this.activity.gstBottomSheet;
        // The null check makes a click harmless while gstBottomSheet is unassigned.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public DismissDialogListener(TransactionDetailActivity transactionDetailActivity) {
        this.activity = transactionDetailActivity;
    }
}
