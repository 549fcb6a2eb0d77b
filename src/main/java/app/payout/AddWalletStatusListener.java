package app.payout;

import in.telnetec.fantasy.Payout.AddWalletActivity;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Maps the wallet link reply to an applyStatus code. The reply arrives as a raw string and is
 * parsed here.
 */
public final class AddWalletStatusListener implements Response.Listener {
    public final AddWalletActivity activity;

    @Override
    public final void onResponse(Object obj) {
        String response = (String) obj;
        try {
            String status;
            JSONObject jSONObject = new JSONObject(response);
            // A missing status becomes "", which falls through to code 6 rather than failing.
            if (jSONObject.has("status")) {
                status = jSONObject.getString("status");
            } else {
                status = "";
            }
            // Exact, case-sensitive matches: "success" in lower case gets code 6, not 5.
            if (status.equals("ACCEPTED") || status.equals("SUCCESS")) {
                AddWalletActivity addWalletActivity = this.activity;
                addWalletActivity.applyStatus(5);
            } else if (status.equals("PENDING")) {
                AddWalletActivity addWalletActivity2 = this.activity;
                addWalletActivity2.applyStatus(1);
            } else {
                AddWalletActivity addWalletActivity3 = this.activity;
                addWalletActivity3.applyStatus(6);
            }
        } catch (Exception e) {
            // Unparsable JSON gets code 4, the same code AddWalletErrorListener applies on network
            // errors.
            AddWalletActivity addWalletActivity4 = this.activity;
            addWalletActivity4.applyStatus(4);
            e.printStackTrace();
        }
    }

    public AddWalletStatusListener(AddWalletActivity addWalletActivity) {
        this.activity = addWalletActivity;
    }
}
