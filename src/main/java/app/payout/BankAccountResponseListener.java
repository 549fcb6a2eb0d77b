/*
 * Maps the status field of the add-bank-account reply to an activity status. ACCEPTED or SUCCESS
 * gives 5, PENDING gives 1 with a fixed message, and anything else gives 2 with the server's
 * message.
 */
package app.payout;

import in.telnetec.fantasy.Payout.AddBankAccountActivity;

import org.json.JSONObject;

import com.android.volley.Response;

public final class BankAccountResponseListener implements Response.Listener {
    public final AddBankAccountActivity activity;

    @Override
    public final void onResponse(Object obj) {
        JSONObject response = (JSONObject) obj;
        try {
            String message = "";
            // A missing status is empty, so it falls to the last branch.
            String status = response.has("status") ? response.getString("status") : message;
            if (response.has("message")) {
                message = response.getString("message");
            }
            if (status.equals("ACCEPTED") || status.equals("SUCCESS")) {
                this.activity.updateStatus(5, "");
            } else if (status.equals("PENDING")) {
                this.activity.updateStatus(1, "Oops! Something went wrong.");
            } else {
                // With no message key, the text is just ". Try again."
                this.activity.updateStatus(2, message + ". Try again.");
            }
        } catch (Exception e) {
            // A parse failure uses the same status 4 text as BankAccountErrorListener.
            this.activity.updateStatus(4, "Something went wrong.");
            e.printStackTrace();
        }
    }

    public BankAccountResponseListener(final AddBankAccountActivity addBankAccountActivity) {
        this.activity = addBankAccountActivity;
    }
}
