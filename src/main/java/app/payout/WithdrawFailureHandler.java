package app.payout;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Payout.WithdrawRequestActivity;
import in.telnetec.fantasy.StaticHelper;

import j2.l_2;

/**
 * Error side of the fallback request built in WithdrawResponseHandler. Any error closes the
 * screen.
 */
public final class WithdrawFailureHandler implements l_2.a_2 {
    public final WithdrawRequestActivity activity;

    @Override
    public final void e(VolleyError volleyError) {
        StaticHelper.handleVolleyError(volleyError, this.activity);
        WithdrawRequestActivity withdrawRequestActivity = this.activity;
        int i = WithdrawRequestActivity.DEFAULT_MODE;
        withdrawRequestActivity.finish();
        try {
            // The message is shown after finish; the try keeps a failure here from escaping the
            // callback.
            String message = StaticHelper.getVolleyErrorMessage(volleyError);
            WithdrawRequestActivity withdrawRequestActivity2 = this.activity;
            StaticHelper.showErrorMessage(withdrawRequestActivity2, withdrawRequestActivity2, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WithdrawFailureHandler(WithdrawRequestActivity withdrawRequestActivity) {
        this.activity = withdrawRequestActivity;
    }
}
