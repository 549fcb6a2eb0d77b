/*
 * Handles the backend reply to the Easebuzz order request. It clears altPaymentInProgress, then
 * reads "data" as the access key and starts the payment kit's PWECouponsActivity with it. When the
 * key is empty or reading the reply fails, it stops the loading animation and shows a retry toast
 * instead. The kit's result returns to the activity under request code 100.
 */
package app.payment.addmoney;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.easebuzz.payment.kit.PWECouponsActivity;

import in.telnetec.fantasy.Payment.AddMoneyActivity;
import in.telnetec.fantasy.StaticHelper;

import org.json.JSONObject;

public final class EasebuzzResponseListener implements Response.Listener<JSONObject> {
    public EasebuzzResponseListener(AddMoneyActivity aMA) {
        activity = aMA;
    }

    public final AddMoneyActivity activity;

    @Override
    public final void onResponse(JSONObject obj) {
        activity.altPaymentInProgress = false;
        try {
            String status = "";
            if (obj != null && obj.has("status")) {
                status = obj.getString("status");
            }
            String data = "";
            if (obj.has("data")) {
                data = obj.getString("data");
            }

            // isNullOrEmpty covers both a missing "data" key, which leaves data as "", and an
            // empty value from the server.
            if (StaticHelper.isNullOrEmpty(data)) {
                activity.stopLoadingAnimation();
                Toast.makeText(activity, "Some error occurred. Please try again!",
                        Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(activity, PWECouponsActivity.class);
                // REORDER_TO_FRONT brings an existing instance of the kit activity forward instead
                // of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("access_key", data);
                intent.putExtra("pay_mode", "production");
                // onActivityResult must match request code 100 to receive the payment outcome.
                activity.startActivityForResult(intent, 100);
            }
        } catch (Exception e) {
            activity.stopLoadingAnimation();
            // The toast is guarded on its own, so a failure while showing it still lets the
            // original exception be printed.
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
