/*
 * Error listener that runs the shared Volley error handling, finishes WithdrawRequestActivity and
 * then tries to show the error message. Unlike the other two withdrawal error listeners in this
 * package, it leaves the activity's flags unchanged.
 */
package app.payout;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Payout.WithdrawRequestActivity;
import in.telnetec.fantasy.StaticHelper;

import com.android.volley.Response;

public final class WithdrawFailureHandler implements Response.ErrorListener {
    public final WithdrawRequestActivity activity;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        StaticHelper.handleVolleyError(volleyError, this.activity);
        int i = WithdrawRequestActivity.DEFAULT_MODE;
        this.activity.finish();
        try {
            String message = StaticHelper.getVolleyErrorMessage(volleyError);
            // A failure while showing the message after finish is caught and logged.
            StaticHelper.showErrorMessage(this.activity, this.activity, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WithdrawFailureHandler(WithdrawRequestActivity withdrawRequestActivity) {
        this.activity = withdrawRequestActivity;
    }
}
