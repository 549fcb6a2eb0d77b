// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package com.easebuzz.payment.kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The kit's checkout screen, started with "access_key" and "pay_mode". This stand-in takes no
 * payment: it finishes at once with result "user_cancelled", unless a test has set the next
 * outcome with {@link #setNextResult} (e.g. "payment_successfull" or "payment_failed"): then the
 * result carries that and a payment_response with the fields the kit returns (txnid = the access
 * key's order, status, amount, ...), for the next checkout only.
 */
public class PWECouponsActivity extends Activity {
    private static String nextResult = "user_cancelled";
    private static JSONObject nextResponse = new JSONObject();

    /** For tests: the result and payment response the next checkout returns. */
    public static synchronized void setNextResult(String result, JSONObject paymentResponse) {
        nextResult = result;
        nextResponse = paymentResponse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result;
        JSONObject response;
        synchronized (PWECouponsActivity.class) {
            result = nextResult;
            response = nextResponse;
            nextResult = "user_cancelled";
            nextResponse = new JSONObject();
        }
        if (response.length() == 0) {
            try {
                response.put("status", "userCancelled").put("error_Message", "Transaction cancelled by user");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Intent data = new Intent().putExtra("result", result).putExtra("payment_response", response.toString());
        setResult("user_cancelled".equals(result) ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }
}
