/*
 * Handles a transfer reply: it clears isTransferring and isPolling, then passes the JSON, together
 * with the activity's current transferId, to the static handleTransferResponse.
 */
package app.payout;

import android.widget.Toast;

import in.telnetec.fantasy.Payout.WithdrawRequestActivity;

import com.android.volley.Response;

import org.json.JSONObject;

public final class WithdrawSuccessListener implements Response.Listener {
    public final WithdrawRequestActivity activity;

    @Override
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        try {
            this.activity.isTransferring = false;
            this.activity.isPolling = false;
            // transferId is read when the reply arrives, so the handler gets whatever value the
            // activity holds then. Any exception from the handler shows a toast, finishes the
            // activity and logs the trace.
            WithdrawRequestActivity.handleTransferResponse(this.activity, this.activity.transferId, jSONObject);
        } catch (Exception e) {
            try {
                Toast.makeText(this.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            int i = WithdrawRequestActivity.DEFAULT_MODE;
            this.activity.finish();
            e.printStackTrace();
        }
    }

    public WithdrawSuccessListener(WithdrawRequestActivity withdrawRequestActivity) {
        this.activity = withdrawRequestActivity;
    }
}
