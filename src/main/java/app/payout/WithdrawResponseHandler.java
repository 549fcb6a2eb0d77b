/*
 * One class that serves as two reply listeners, chosen by mode. Mode 0 handles a status-check
 * reply: a "SUCCESS" status calls createWithdrawal, and any other status builds a
 * WithdrawSubmitRequest to the activity's fallbackUrl, wired to WithdrawStatusHandler and
 * WithdrawFailureHandler. Every other mode handles a transfer reply and calls startTransferDelayed
 * with 2000 or 5000, depending on the status. In either mode, an error clears isStatusRequested,
 * finishes the activity and shows the message.
 */
package app.payout;

import android.widget.Toast;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Payout.WithdrawRequestActivity;
import in.telnetec.fantasy.StaticHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

import app.prefs.DeepLinkManager;

import java.util.Objects;

import org.json.JSONObject;

public final class WithdrawResponseHandler implements Response.Listener, Response.ErrorListener {
    /**
     * 0 selects the status-check branch; every other value selects the transfer-reply branch.
     */
    public final int mode;
    public final WithdrawRequestActivity activity;

    @Override
    public final void onResponse(Object obj) {
        switch (this.mode) {
            case 0:
                WithdrawRequestActivity withdrawRequestActivity = this.activity;
                JSONObject jSONObject = (JSONObject) obj;
                int i = WithdrawRequestActivity.DEFAULT_MODE;
                Objects.requireNonNull(withdrawRequestActivity);
                try {
                    // Cleared before parsing, so the flag is reset even when the reply is
                    // malformed.
                    withdrawRequestActivity.isStatusRequested = false;
                    // getString throws when "status" is absent, which sends that case to the catch
                    // block. Matching ignores case, so "success" also counts.
                    if (jSONObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                        withdrawRequestActivity.createWithdrawal();
                        return;
                    }
                    WithdrawSubmitRequest withdrawSubmitRequest = new WithdrawSubmitRequest(withdrawRequestActivity, withdrawRequestActivity.fallbackUrl, new WithdrawStatusHandler(withdrawRequestActivity), new WithdrawFailureHandler(withdrawRequestActivity));
                    // 30000 ms timeout, one retry and a multiplier of 1. Volley adds timeout times
                    // multiplier before retrying, so the retry waits 60000 ms.
                    withdrawSubmitRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                    DeepLinkManager.getInstance(withdrawRequestActivity).removeCachedRequest(withdrawSubmitRequest);
                    return;
                } catch (Exception e) {
                    // A parse or build failure shows a toast and finishes the activity; a failure
                    // to show the toast is logged and does not stop finish.
                    try {
                        Toast.makeText(withdrawRequestActivity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    withdrawRequestActivity.finish();
                    e.printStackTrace();
                    return;
                }
            default:
                WithdrawRequestActivity withdrawRequestActivity2 = this.activity;
                JSONObject jSONObject2 = (JSONObject) obj;
                int i2 = WithdrawRequestActivity.DEFAULT_MODE;
                Objects.requireNonNull(withdrawRequestActivity2);
                try {
                    // Cleared before the reply is read, so a parse failure still leaves
                    // isRequesting false.
                    withdrawRequestActivity2.isRequesting = false;
                    // Unlike mode 0, a missing status is read as empty text and takes the 5000
                    // branch instead of failing.
                    String lowerCase = jSONObject2.has("status") ? jSONObject2.getString("status") : "";
                    // Success, error or failed, in any case, call startTransferDelayed(2000);
                    // every other value, including empty, uses 5000. For example, "FAILED" gives
                    // 2000 and "PENDING" gives 5000.
                    if (lowerCase.equalsIgnoreCase("success") || lowerCase.equalsIgnoreCase("error") || lowerCase.equalsIgnoreCase("failed")) {
                        withdrawRequestActivity2.startTransferDelayed(2000);
                        return;
                    } else {
                        withdrawRequestActivity2.startTransferDelayed(5000);
                        return;
                    }
                } catch (Exception e3) {
                    try {
                        Toast.makeText(withdrawRequestActivity2, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    withdrawRequestActivity2.finish();
                    e3.printStackTrace();
                    return;
                }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        WithdrawRequestActivity withdrawRequestActivity = this.activity;
        // This path runs for both modes and resets only isStatusRequested, not isRequesting.
        withdrawRequestActivity.isStatusRequested = false;
        StaticHelper.handleVolleyError(volleyError, withdrawRequestActivity);
        WithdrawRequestActivity withdrawRequestActivity2 = this.activity;
        // The activity is finished before the message is shown; a failure to show it is only
        // logged.
        withdrawRequestActivity2.finish();
        try {
            StaticHelper.showErrorMessage(withdrawRequestActivity2, withdrawRequestActivity2, StaticHelper.getVolleyErrorMessage(volleyError));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WithdrawResponseHandler(WithdrawRequestActivity withdrawRequestActivity, int i) {
        this.mode = i;
        this.activity = withdrawRequestActivity;
    }
}
