/*
 * Lifecycle Observer for ChooseCaptianActivity that takes a wallet JSONArray and parses balance,
 * deposit, bonus and, when present, kyc_done from its first element.
 */
package app.createteam;

import in.telnetec.fantasy.CreateTeam.ChooseCaptianActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WalletBalanceHandler implements androidx.lifecycle.Observer {
    public final ChooseCaptianActivity activity;

    public WalletBalanceHandler(ChooseCaptianActivity chooseCaptianActivity) {
        this.activity = chooseCaptianActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        JSONArray jSONArray = (JSONArray) obj;
        // An empty array is ignored, and only index 0 is read, so extra elements have no effect.
        if (jSONArray.length() > 0) {
            try {
                // The values are only read to check the response; none of them is kept.
                JSONObject jSONObject = jSONArray.getJSONObject(0);
                Float.parseFloat(jSONObject.getString("balance"));
                Float.parseFloat(jSONObject.getString("deposit"));
                Float.parseFloat(jSONObject.getString("bonus"));
                if (jSONObject.has("kyc_done")) {
                    jSONObject.getString("kyc_done");
                }
            } catch (Exception e) {
                // A missing key or a value that Float cannot parse stops the remaining reads, and
                // only the stack trace is printed.
                e.printStackTrace();
            }
        }
    }
}
