/*
 * Error listener that clears the activity's isTransferring and isPolling flags, runs the shared
 * Volley error handling, finishes the activity and then tries to show the error message.
 */
package app.payout;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Payout.WithdrawRequestActivity;
import in.telnetec.fantasy.StaticHelper;

import com.android.volley.Response;

public final class WithdrawErrorListener2 implements Response.ErrorListener {
    public final WithdrawRequestActivity activity;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Both flags are reset before finish, so the activity is not left marked as transferring
        // or polling.
        this.activity.isTransferring = false;
        this.activity.isPolling = false;
        StaticHelper.handleVolleyError(volleyError, this.activity);
        this.activity.finish();
        try {
            String message = StaticHelper.getVolleyErrorMessage(volleyError);
            // The message is shown after finish; any exception here is only logged.
            StaticHelper.showErrorMessage(this.activity, this.activity, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WithdrawErrorListener2(WithdrawRequestActivity withdrawRequestActivity) {
        this.activity = withdrawRequestActivity;
    }
}
