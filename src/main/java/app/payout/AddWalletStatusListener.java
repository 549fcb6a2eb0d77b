/*
 * Parses a reply string as JSON and maps its "status" field to an activity status code. ACCEPTED
 * or SUCCESS give 5, PENDING gives 1, and any other value, including a missing field, gives 6. A
 * reply that cannot be parsed gives 4.
 */
package app.payout;

import in.telnetec.fantasy.Payout.AddWalletActivity;

import com.android.volley.Response;

import org.json.JSONObject;

public final class AddWalletStatusListener implements Response.Listener {
    public final AddWalletActivity activity;

    @Override
    public final void onResponse(Object obj) {
        // The cast sits outside the try, so a non-String response is not caught here.
        String response = (String) obj;
        try {
            String status;
            JSONObject reply = new JSONObject(response);
            // A missing key becomes an empty string, which reaches the final else branch instead
            // of throwing.
            if (reply.has("status")) {
                status = reply.getString("status");
            } else {
                status = "";
            }
            // Matching is case-sensitive, so a lower-case "success" ends at status 6.
            if (status.equals("ACCEPTED") || status.equals("SUCCESS")) {
                this.activity.applyStatus(5);
            } else if (status.equals("PENDING")) {
                this.activity.applyStatus(1);
            } else {
                this.activity.applyStatus(6);
            }
        } catch (Exception e) {
            this.activity.applyStatus(4);
            e.printStackTrace();
        }
    }

    public AddWalletStatusListener(AddWalletActivity addWalletActivity) {
        this.activity = addWalletActivity;
    }
}
