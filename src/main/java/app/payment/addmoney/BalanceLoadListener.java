/*
 * Observes the wallet response, a JSON array whose first object holds balances and deposit
 * settings, and copies each value into public fields of AddMoneyActivity, using a default for each
 * optional key that is absent. It finishes by calling updateSummary so the screen reflects the new
 * values. A failure reading element 0 or a required string stops the update part way: fields
 * assigned before it keep their new values, and updateSummary is not called.
 */
package app.payment.addmoney;

import androidx.lifecycle.Observer;

import in.telnetec.fantasy.Payment.AddMoneyActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BalanceLoadListener implements Observer {
    public final AddMoneyActivity activity;

    public BalanceLoadListener(AddMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        JSONArray response = (JSONArray) obj;
        AddMoneyActivity activity1 = activity;
        try {
            // "balance", "deposit" and "bonus" are read with getString, so a missing key throws
            // here and skips everything below, including updateSummary.
            String winnings = ((JSONObject) response.get(0)).getString("balance");
            String deposit = ((JSONObject) response.get(0)).getString("deposit");
            String bonusBalance = ((JSONObject) response.get(0)).getString("bonus");

            if (((JSONObject) response.get(0)).has("is_any")) {
                activity1.depositCount = ((JSONObject) response.get(0)).getInt("is_any");
            } else {
                activity1.depositCount = 0;
            }

            if (((JSONObject) response.get(0)).has("gst")) {
                activity1.gstEnabled = ((JSONObject) response.get(0)).getInt("gst") == 1;
            } else {
                activity1.gstEnabled = false;
            }

            if (((JSONObject) response.get(0)).has("per")) {
                activity1.gstRate = (float) ((JSONObject) response.get(0)).getDouble("per");
            } else {
                activity1.gstRate = 0.0f;
            }

            if (((JSONObject) response.get(0)).has("disc")) {
                activity1.discountRate = (float) ((JSONObject) response.get(0)).getDouble("disc");
            } else {
                activity1.discountRate = 0.0f;
            }
            // defaultDiscountRate is copied from discountRate on every load, so both start equal,
            // and both are 0.0 when "disc" is absent.
            activity1.defaultDiscountRate = activity1.discountRate;

            if (((JSONObject) response.get(0)).has("min_disc")) {
                activity1.gstOfferMinAmount = ((JSONObject) response.get(0)).getInt("min_disc");
            } else {
                activity1.gstOfferMinAmount = 0;
            }

            // Parsing has its own catch, so a non-numeric balance does not stop the rest of the
            // update; if deposit is "abc", winningsBalance is set but depositBalance and
            // bonusBalance keep their previous values.
            try {
                activity1.winningsBalance = Float.parseFloat(winnings);
                activity1.depositBalance = Float.parseFloat(deposit);
                activity1.bonusBalance = Float.parseFloat(bonusBalance);
            } catch (Exception ignored) {
            }

            if (((JSONObject) response.get(0)).has("aadhar_done")) {
                activity1.aadharDone = ((JSONObject) response.get(0)).getString("aadhar_done");
            } else {
                activity1.aadharDone = "";
            }

            JSONArray reasons = null;
            if (((JSONObject) response.get(0)).has("r")) {
                reasons = ((JSONObject) response.get(0)).getJSONArray("r");
            } else {
                reasons = new JSONArray();
            }
            // failedReason is rebuilt from scratch on each load: the first reason gets a bullet,
            // later ones a newline and a bullet, then a retry sentence follows; ["A","B"] gives "
            // • A\n • B\n\nPlease try again with correct details.", and an absent "r" leaves only
            // the blank lines and the sentence.
            activity1.failedReason = "";
            for (int i = 0; i < reasons.length(); i++) {
                if (i == 0) {
                    activity1.failedReason += " • ";
                } else {
                    activity1.failedReason += "\n • ";
                }
                // The cast requires every reason to be a string; any other element throws to the
                // outer catch, skipping kycVerified, bonusJson and updateSummary.
                activity1.failedReason += (String) reasons.get(i);
            }
            activity1.failedReason += "\n\nPlease try again with correct details.";
            if (((JSONObject) response.get(0)).has("kyc_done")) {
                activity1.kycVerified = ((JSONObject) response.get(0)).getString("kyc_done");
            } else {
                activity1.kycVerified = "";
            }

            if (((JSONObject) response.get(0)).has("bonus_json")) {
                activity1.bonusJson = ((JSONObject) response.get(0)).getJSONObject("bonus_json");
            } else {
                // An absent key sets bonusJson to null instead of keeping the value from an
                // earlier load.
                activity1.bonusJson = null;
            }
            activity1.updateSummary();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
