/*
 * Handles the submit tap on the UPI form. It copies the UPI address and name fields into the
 * activity, and only when both are non-empty does it queue a verify-and-link request whose body is
 * built from those same activity fields. Success goes to a CallbackDispatcher and failure goes to
 * AddUpiErrorListener.
 */
package app.payout;

import android.view.View;
import android.widget.Toast;

import app.callbacks.CallbackDispatcher;
import app.prefs.DeepLinkManager;
import in.telnetec.fantasy.Payout.AddUPIActivity;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;

public final class AddUpiClickListener implements View.OnClickListener {
    public final AddUPIActivity activity;

    public AddUpiClickListener(final AddUPIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.statusMessage.setVisibility(View.GONE);
        // The name text is kept in lastMessage. AddUpiRequest.getBody reads both fields from the
        // activity, so they must be set before the request is queued.
        activity.upiAddress = String.valueOf(activity.upiIdField.getText());
        activity.lastMessage = String.valueOf(activity.userNameField.getText());
        if (!activity.upiAddress.equals("") && !activity.lastMessage.equals("")) {
            activity.updateStatus(3, "");
            Request paytmVerificationRequest;
            paytmVerificationRequest = new AddUpiRequest(activity, new CallbackDispatcher(activity, 21), new AddUpiErrorListener(activity));

            // 30 second initial timeout, one retry and a backoff multiplier of 1.
            paytmVerificationRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            DeepLinkManager.getInstance(activity).addToRequestQueue(paytmVerificationRequest);
        } else {
            try {
                // Only an exactly empty field is rejected; a field holding only spaces passes the
                // check above.
                Toast.makeText(activity, "Please Enter all the details", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
