package app.payout;

import android.widget.Toast;

import in.telnetec.fantasy.Payout.WithdrawRequestActivity;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Handles the transfer reply and passes it on with the activity's current transferId.
 */
public final class WithdrawSuccessListener implements Response.Listener {
    public final WithdrawRequestActivity activity;

    @Override
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        try {
            WithdrawRequestActivity withdrawRequestActivity = this.activity;
            // Both flags are cleared before the hand-off, so they stay cleared even if
            // handleTransferResponse throws.
            withdrawRequestActivity.isTransferring = false;
            withdrawRequestActivity.isPolling = false;
            WithdrawRequestActivity.handleTransferResponse(withdrawRequestActivity, withdrawRequestActivity.transferId, jSONObject);
        } catch (Exception e) {
            // Any exception from parsing or the hand-off shows a toast and closes the screen.
            try {
                Toast.makeText(this.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            WithdrawRequestActivity withdrawRequestActivity2 = this.activity;
            int i = WithdrawRequestActivity.DEFAULT_MODE;
            withdrawRequestActivity2.finish();
            e.printStackTrace();
        }
    }

    public WithdrawSuccessListener(WithdrawRequestActivity withdrawRequestActivity) {
        this.activity = withdrawRequestActivity;
    }
}
