/*
 * Volley error callback for the Easebuzz order request: it clears altPaymentInProgress and stops
 * the loading animation first, then passes the error to StaticHelper.handleVolleyError and shows
 * its message.
 */
package app.payment.addmoney;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.Payment.AddMoneyActivity;
import in.telnetec.fantasy.StaticHelper;

public final class EasebuzzErrorListener implements Response.ErrorListener {
    public EasebuzzErrorListener(AddMoneyActivity aMA) {
        activity = aMA;
    }

    public final AddMoneyActivity activity;

    @Override
    public final void onErrorResponse(VolleyError obj) {
        VolleyError error = obj;
        activity.altPaymentInProgress = false;
        activity.stopLoadingAnimation();
        StaticHelper.handleVolleyError(error, activity);
        // showError is wrapped on its own, so a failure while showing the message is only printed,
        // and the flag and animation are already reset.
        try {
            StaticHelper.showError(activity, activity, StaticHelper.getVolleyErrorMessage(error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
