/*
 * Handles the backend reply to the order-creation request. It clears paymentInProgress, then
 * checks that both cf_order_id and payment_session_id are non-empty. If they are, it passes this
 * listener's orderId and the session id to AddMoneyActivity.startCashfreeCheckout; otherwise it
 * stops the loading animation and shows a retry toast.
 */
package app.payment.addmoney;

import android.widget.Toast;

import com.android.volley.Response;

import in.telnetec.fantasy.Payment.AddMoneyActivity;
import in.telnetec.fantasy.StaticHelper;

import org.json.JSONObject;

public final class OrderResponseListener implements Response.Listener<JSONObject> {
    public OrderResponseListener(AddMoneyActivity aMA, String id) {
        activity = aMA;
        orderId = id;
    }

    public final AddMoneyActivity activity;
    public final String orderId;

    @Override
    public final void onResponse(JSONObject obj) {
        activity.paymentInProgress = false;
        try {
            String status = obj != null && obj.has("status") ? obj.getString("status") : "";
            // cf_order_id is only checked for presence; checkout receives the orderId held by this
            // listener, not the server's id.
            String cashFreeOrderId = obj.has("cf_order_id") ? obj.getString("cf_order_id") : "";
            String token = "";
            token = obj.has("payment_session_id") ? obj.getString("payment_session_id") : "";
            // Either value missing counts as a failure; a reply with a session id but an empty
            // cf_order_id still shows the toast.
            if (StaticHelper.isNullOrEmpty(cashFreeOrderId) || StaticHelper.isNullOrEmpty(token)) {
                activity.stopLoadingAnimation();
                Toast.makeText(activity, "Some error occurred. Please try again!",
                        Toast.LENGTH_SHORT).show();
            } else {
                AddMoneyActivity.startCashfreeCheckout(activity, orderId, token);
            }
        } catch (Exception e) {
            activity.stopLoadingAnimation();
            // The toast has its own guard, so a failure while showing it does not stop the
            // original exception from being printed.
            try {
                Toast.makeText(activity, "Some error occurred. Please try again!",
                        Toast.LENGTH_SHORT).show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            e.printStackTrace();
        }
    }
}
