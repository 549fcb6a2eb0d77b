/*
 * Click handler that opens WebViewActivity from the transaction detail screen and passes the
 * integer extra "openWhat" with the value 2; no other data is sent.
 */
package app.payout;

import android.content.Intent;
import android.view.View;

import in.telnetec.fantasy.Payout.TransactionDetailActivity;
import in.telnetec.fantasy.WebViewActivity;

public final class OpenWebViewListener implements View.OnClickListener {
    public final TransactionDetailActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, WebViewActivity.class).putExtra("openWhat", 2));
    }

    public OpenWebViewListener(TransactionDetailActivity transactionDetailActivity) {
        this.activity = transactionDetailActivity;
    }
}
