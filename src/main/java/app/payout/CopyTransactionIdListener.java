/*
 * Click handler that puts the stored transaction id on the system clipboard as plain text labelled
 * "tid", then shows a short "Copied" toast.
 */
package app.payout;

import android.content.Context;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import in.telnetec.fantasy.Payout.TransactionDetailActivity;

public final class CopyTransactionIdListener implements View.OnClickListener {
    /**
     * Fixed at construction, so the copy uses this value and not whatever the screen shows later.
     */
    public final String tid;
    public final TransactionDetailActivity activity;

    @Override
    public final void onClick(View view) {
        ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("tid", this.tid));
        try {
            // The toast has its own try, so a failure to show it is only logged; the clipboard
            // write has already happened.
            Toast.makeText(this.activity, "Copied", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CopyTransactionIdListener(TransactionDetailActivity transactionDetailActivity, String str) {
        this.activity = transactionDetailActivity;
        this.tid = str;
    }
}
