/*
 * Listener for replies to the submit request that WithdrawResponseHandler builds. A "SUCCESS"
 * status, in any case, goes on to createWithdrawal. Any other status shows a "Something went
 * wrong!" toast and finishes the activity.
 */
package app.payout;

import android.widget.Toast;

import in.telnetec.fantasy.Payout.WithdrawRequestActivity;

import com.android.volley.Response;

import org.json.JSONObject;

public final class WithdrawStatusHandler implements Response.Listener {
    public final WithdrawRequestActivity activity;

    @Override
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        try {
            // A missing "status" key makes getString throw, so that case ends in the catch block
            // with the same toast and finish, plus a logged stack trace.
            if (jSONObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                int i = WithdrawRequestActivity.DEFAULT_MODE;
                this.activity.createWithdrawal();
                return;
            }
            try {
                // The return above means this toast-and-finish path runs only for a status that is
                // present but not a success.
                Toast.makeText(this.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            int i2 = WithdrawRequestActivity.DEFAULT_MODE;
            this.activity.finish();
        } catch (Exception e2) {
            try {
                Toast.makeText(this.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            int i3 = WithdrawRequestActivity.DEFAULT_MODE;
            this.activity.finish();
            e2.printStackTrace();
        }
    }

    public WithdrawStatusHandler(WithdrawRequestActivity withdrawRequestActivity) {
        this.activity = withdrawRequestActivity;
    }
}
