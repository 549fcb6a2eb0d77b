/*
 * Validates the wallet form on submit. When the field has text, it shows status 3 and queues a
 * LinkWalletRequest, whose outcome goes to AddWalletStatusListener or AddWalletErrorListener. The
 * field text is stored in the activity's pendingRef before the request is built.
 */
package app.payout;

import android.view.View;
import android.widget.Toast;

import app.prefs.DeepLinkManager;
import in.telnetec.fantasy.Payout.AddWalletActivity;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;

public final class AddWalletClickListener implements View.OnClickListener {
    public final AddWalletActivity activity;

    public AddWalletClickListener(final AddWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.statusMessage.setVisibility(View.GONE);
        activity.pendingRef = String.valueOf(activity.amountEditText.getText());
        // Only an exactly empty field is rejected; nothing here checks that the text is a number.
        if (activity.pendingRef.equals("")) {
            try {
                Toast.makeText(activity, "Please Enter all the details", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.applyStatus(3);
            final Request walletVerificationRequest = new LinkWalletRequest(activity, new AddWalletStatusListener(activity), new AddWalletErrorListener(activity));
            // 30 second initial timeout and a single retry, the same policy as the UPI request.
            walletVerificationRequest.setRetryPolicy((new DefaultRetryPolicy(30000, 1, 1f)));
            DeepLinkManager.getInstance(activity).addToRequestQueue(walletVerificationRequest);
        }

    }
}
