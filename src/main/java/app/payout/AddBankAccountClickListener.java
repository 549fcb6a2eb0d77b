/*
 * Checks the bank-account form on click and builds the add-account request. The two account-number
 * entries must match exactly after trimming, and all four fields must be non-empty; otherwise a
 * toast explains the problem and nothing is built. When both checks pass, it sets status 3 on the
 * activity and attaches BankAccountResponseListener and BankAccountErrorListener as callbacks.
 */
package app.payout;

import android.view.View;
import android.widget.Toast;

import in.telnetec.fantasy.Payout.AddBankAccountActivity;

import app.prefs.DeepLinkManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

public final class AddBankAccountClickListener implements View.OnClickListener {
    public final AddBankAccountActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.statusMessage.setVisibility(View.GONE);
        String trim = String.valueOf(this.activity.accountNameField.getText()).trim();
        String trim2 = String.valueOf(this.activity.accountNumberField.getText()).trim();
        String trim3 = String.valueOf(this.activity.reenterAccountNumberField.getText()).trim();
        String trim4 = String.valueOf(this.activity.ifscField.getText()).trim();
        // The match is checked before emptiness, so two empty numbers pass this step and then
        // reach the all-details toast.
        if (!trim2.equals(trim3)) {
            try {
                Toast.makeText(this.activity, "The account numbers doesn't match", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!trim.equals("") && !trim2.equals("") && !trim3.equals("") && !trim4.equals("")) {
            this.activity.updateStatus(3, "");
            // Arguments go in the order number, name, IFSC, which differs from the order the
            // fields are read above.
            Request addBankAccountRequest = new AddBankAccountRequest(this.activity, new BankAccountResponseListener(this.activity), new BankAccountErrorListener(this.activity), trim2, trim, trim4);
            // 30 second timeout and one retry. A backoff multiplier of 1 keeps the timeout at 30
            // seconds for the retry.
            addBankAccountRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            DeepLinkManager.getInstance(this.activity).removeCachedRequest(addBankAccountRequest);
        } else {
            try {
                Toast.makeText(this.activity, "Please Enter all the details", Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public AddBankAccountClickListener(final AddBankAccountActivity addBankAccountActivity) {
        this.activity = addBankAccountActivity;
    }
}
