/*
 * Volley error callback for the order-creation request: it clears paymentInProgress and stops the
 * loading animation, then passes the error to StaticHelper.handleVolleyError and shows its message
 * through showError.
 */
package app.payment.addmoney;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.Payment.AddMoneyActivity;
import in.telnetec.fantasy.StaticHelper;

public final class OrderErrorListener implements Response.ErrorListener {
    public OrderErrorListener(AddMoneyActivity aMA) {
        activity = aMA;
    }

    public final AddMoneyActivity activity;

    @Override
    public final void onErrorResponse(VolleyError obj) {
        VolleyError error = obj;
        activity.paymentInProgress = false;
        activity.stopLoadingAnimation();
        StaticHelper.handleVolleyError(error, activity);
        // Showing the message is guarded separately, so a failure there is only printed, after the
        // flag and animation are already reset.
        try {
            StaticHelper.showError(activity, activity, StaticHelper.getVolleyErrorMessage(error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
