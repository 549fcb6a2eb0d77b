/*
 * Handles a failed request on the withdraw screen: it runs the shared Volley error handler, then
 * shows the error's message on the activity. A failure while showing the message is only logged.
 */
package app.payout;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;
import in.telnetec.fantasy.StaticHelper;

import com.android.volley.Response;

public final class WithdrawErrorListener implements Response.ErrorListener {
    public final WithdrawMoneyActivity activity;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Runs before the message, so the shared handling happens even if showing it throws.
        StaticHelper.handleVolleyError(volleyError, this.activity);
        try {
            StaticHelper.showError(this.activity, this.activity, StaticHelper.getErrorMessage(volleyError));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WithdrawErrorListener(final WithdrawMoneyActivity withdrawMoneyActivity) {
        this.activity = withdrawMoneyActivity;
    }
}
