package app.payout;

import in.telnetec.fantasy.Payout.AddBankAccountActivity;

import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Maps the add-bank-account status in the response to a status update on the activity.
 */
public final class BankAccountResponseListener implements Response.Listener {
    public final AddBankAccountActivity activity;

    @Override
    public final void onResponse(Object obj) {
        AddBankAccountActivity addBankAccountActivity = this.activity;
        JSONObject jSONObject = (JSONObject) obj;
        try {
            String str = "";
            // A missing status becomes "" and takes the final branch.
            String string = jSONObject.has("status") ? jSONObject.getString("status") : str;
            if (jSONObject.has("message")) {
                str = jSONObject.getString("message");
            }
            // ACCEPTED and SUCCESS are treated the same.
            if (string.equals("ACCEPTED") || string.equals("SUCCESS")) {
                addBankAccountActivity.updateStatus(5, "");
            } else if (string.equals("PENDING")) {
                addBankAccountActivity.updateStatus(1, "Oops! Something went wrong.");
            } else {
                // With no "message", the text is just ". Try again.".
                addBankAccountActivity.updateStatus(2, str + ". Try again.");
            }
        } catch (Exception e) {
            // Parse failures show the generic message.
            addBankAccountActivity.updateStatus(4, "Something went wrong.");
            e.printStackTrace();
        }
    }

    public BankAccountResponseListener(final AddBankAccountActivity addBankAccountActivity) {
        this.activity = addBankAccountActivity;
    }
}
