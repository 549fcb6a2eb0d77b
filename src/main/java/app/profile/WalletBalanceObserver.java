/*
 * Reads the first element of a wallet JSON array into MyProfileActivity. It sets the withdrawal
 * and deposit balances, the PAN, KYC and Aadhar status strings, the request date, the "down" value
 * as depositMode, and a bulleted Aadhar failure message built from the "r" list. It then adds the
 * two balances into walletBalance with two decimals, refreshes the header and the Aadhar status,
 * and tracks the total and the bonus. walletLoaded is set to true before parsing starts, so it
 * stays true even if parsing then throws.
 */
package app.profile;

import androidx.lifecycle.Observer;

import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.StaticHelper;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WalletBalanceObserver implements Observer {
    public final MyProfileActivity activity;

    @Override
    public final void onChanged(Object object) {
        JSONArray jSONArray = (JSONArray) object;
        MyProfileActivity myProfileActivity = activity;
        myProfileActivity.walletLoaded = true;
        try {
            // balance and deposit have no fallback: an empty array or a missing key throws here,
            // and the outer catch skips everything below, including the header refresh.
            myProfileActivity.withdrawalBalance = ((JSONObject) jSONArray.get(0)).getString("balance");
            myProfileActivity.depositBalance = ((JSONObject) jSONArray.get(0)).getString("deposit");
            // These overwrite the same status fields that ProfileDataObserver sets, so the
            // observer that fires last decides their values.
            myProfileActivity.panStatus = ((JSONObject) jSONArray.get(0)).has("submitted") ? ((JSONObject) jSONArray.get(0)).getString("submitted") : "";
            myProfileActivity.kycStatus = ((JSONObject) jSONArray.get(0)).has("kyc_done") ? ((JSONObject) jSONArray.get(0)).getString("kyc_done") : "";
            myProfileActivity.aadharStatus = ((JSONObject) jSONArray.get(0)).has("aadhar_done") ? ((JSONObject) jSONArray.get(0)).getString("aadhar_done") : "";
            if (((JSONObject) jSONArray.get(0)).has("address")) {
                ((JSONObject) jSONArray.get(0)).getString("address");
            }
            myProfileActivity.panSubmittedAt = ((JSONObject) jSONArray.get(0)).has("request_date") ? ((JSONObject) jSONArray.get(0)).getString("request_date") : "";
            String string = ((JSONObject) jSONArray.get(0)).has("bonus") ? ((JSONObject) jSONArray.get(0)).getString("bonus") : "";
            // down is read as a double and narrowed to float; if it is missing, depositMode
            // becomes 0.
            myProfileActivity.depositMode = (float) (((JSONObject) jSONArray.get(0)).has("down") ? ((JSONObject) jSONArray.get(0)).getDouble("down") : 0.0);
            JSONArray jSONArray2 = ((JSONObject) jSONArray.get(0)).has("r") ? ((JSONObject) jSONArray.get(0)).getJSONArray("r") : new JSONArray();
            myProfileActivity.aadharFailureMessage = "";
            // Example: r = ["Name mismatch", "DOB mismatch"] gives " • Name mismatch\n • DOB
            // mismatch" followed by the retry line; an empty r leaves only two newlines and the
            // retry line.
            for (int i = 0; i < jSONArray2.length(); i++) {
                if (i == 0) {
                    myProfileActivity.aadharFailureMessage = myProfileActivity.aadharFailureMessage + " \u2022 ";
                } else {
                    myProfileActivity.aadharFailureMessage = myProfileActivity.aadharFailureMessage + "\n \u2022 ";
                }
                myProfileActivity.aadharFailureMessage = myProfileActivity.aadharFailureMessage + ((String) jSONArray2.get(i));
            }
            myProfileActivity.aadharFailureMessage = myProfileActivity.aadharFailureMessage + "\n\nPlease try again with correct details.";
            float f = 0.0f;
            float bonus = 0.0f;
            // the bonus is only read when a balance is present
            if (!myProfileActivity.withdrawalBalance.equals("") && !myProfileActivity.withdrawalBalance.equals("null")) {
                // One try block holds both parses. If the balance fails to parse, the bonus is
                // never read; if the bonus fails, for example "" when the key is missing, f
                // already holds the balance and the bonus stays 0.
                try {
                    f += Float.parseFloat(myProfileActivity.withdrawalBalance);
                    bonus = Float.parseFloat(string);
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                }
            }
            // The literal string "null" is skipped as if it were empty. Example: balance "12.5"
            // and deposit "7.25" give f = 19.75.
            if (!myProfileActivity.depositBalance.equals("") && !myProfileActivity.depositBalance.equals("null")) {
                try {
                    f += Float.parseFloat(myProfileActivity.depositBalance);
                } catch (NumberFormatException numberFormatException3) {
                    numberFormatException3.printStackTrace();
                }
            }
            // Locale.ENGLISH keeps the dot as the decimal separator, so 19.75 is formatted as
            // "19.75".
            myProfileActivity.walletBalance = String.format(Locale.ENGLISH, "%.2f", Float.valueOf(f));
            if (myProfileActivity.headerView != null) {
                myProfileActivity.setupHeader();
            }
            myProfileActivity.showAadharStatus();
            try {
                HashMap hashMap = new HashMap();
                hashMap.put("Amount", Float.valueOf(f));
                hashMap.put("Bonus", Float.valueOf(bonus));
                StaticHelper.trackEvent("Wallet Balance", hashMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WalletBalanceObserver(final MyProfileActivity activity) {
        this.activity = activity;
    }
}
