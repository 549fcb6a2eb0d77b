package callbacks;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;

import org.json.JSONObject;

import in.telnetec.fantasy.Payout.TransactionDetailActivity;

/**
 * Shows the answer to a payout request: TransactionDetailActivity opens with the response (status,
 * and result with paytmOrderId, amount, orderId) under "response", for the given request code.
 */
public final class PayoutResponseListener implements Response.Listener<JSONObject> {
    public final Activity activity;
    public final String paymentMethod;
    public final String paymentAccount;
    public final int requestCode;

    public PayoutResponseListener(Activity activity, String paymentMethod, String paymentAccount, int requestCode) {
        this.activity = activity;
        this.paymentMethod = paymentMethod;
        this.paymentAccount = paymentAccount;
        this.requestCode = requestCode;
    }

    @Override
    public final void onResponse(JSONObject response) {
        Intent intent = new Intent(activity, TransactionDetailActivity.class).putExtra("response", response.toString());
        activity.startActivityForResult(intent, requestCode);
    }
}
