/*
 * Parses the account-details JSON reply into a new UserAccountDetails on the withdraw activity and
 * copies the TDS amount and rate onto both the activity and that object. It then sets flags on the
 * activity: whether a name or email must be asked for, and whether a UPI ID or bank account is on
 * file. It logs one analytics event for each of the last two flags and finally asks the activity
 * to refresh its payment options. All results go into activity fields, which the activity reads
 * after this callback. An exception anywhere in parsing shows a short error toast instead of
 * refreshing.
 */
package app.payout;

import android.widget.Toast;

import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;
import in.telnetec.fantasy.StaticHelper;

import java.util.HashMap;

import org.json.JSONObject;

import com.android.volley.Response;

public final class AccountDetailsListener implements Response.Listener {
    public final WithdrawMoneyActivity activity;

    @Override
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        try {
            // A new object replaces any earlier one on every reply, so a key missing from this
            // JSON becomes empty rather than keeping a value from an earlier load.
            this.activity.accountData = new UserAccountDetails();
            // str is the empty fallback for every missing string key. It is also reused for
            // balance below, which works because nothing reassigns it before then.
            String str = "";
            this.activity.accountData.id = jSONObject.has("id") ? jSONObject.getString("id") : str;
            this.activity.accountData.uuid = jSONObject.has("uuid") ? jSONObject.getString("uuid") : str;
            this.activity.accountData.walletNo = jSONObject.has("wallet_no") ? jSONObject.getString("wallet_no") : str;
            this.activity.accountData.accountNo = jSONObject.has("account_no") ? jSONObject.getString("account_no") : str;
            this.activity.accountData.ifsc = jSONObject.has("ifsc") ? jSONObject.getString("ifsc") : str;
            this.activity.accountData.beneficiaryName = jSONObject.has("beneficiary_name") ? jSONObject.getString("beneficiary_name") : str;
            this.activity.accountData.vpa = jSONObject.has("vpa") ? jSONObject.getString("vpa") : str;
            this.activity.accountData.panNo = jSONObject.has("pan_no") ? jSONObject.getString("pan_no") : str;
            this.activity.accountData.aadharNo = jSONObject.has("aadhar_no") ? jSONObject.getString("aadhar_no") : str;
            this.activity.accountData.bankVerified = jSONObject.has("bank_verified") ? jSONObject.getString("bank_verified") : str;
            this.activity.accountData.vpaVerified = jSONObject.has("vpa_verified") ? jSONObject.getString("vpa_verified") : str;
            this.activity.accountData.kycDone = jSONObject.has("kyc_done") ? jSONObject.getString("kyc_done") : str;
            UserAccountDetails userAccountDetails = this.activity.accountData;
            if (jSONObject.has("balance")) {
                str = jSONObject.getString("balance");
            }
            userAccountDetails.balance = str;
            // Default rate, used when the reply has no per key.
            double rate = 0.30000001192092896d;
            // A missing tds key gives -1.0, not 0.
            this.activity.tdsAmount = (float) (jSONObject.has("tds") ? jSONObject.getDouble("tds") : -1.0d);
            if (jSONObject.has("per")) {
                rate = jSONObject.getDouble("per");
            }
            this.activity.tdsRate = (float) rate;
            UserAccountDetails userAccountDetails2 = this.activity.accountData;
            // Both figures are mirrored into accountData so the details object holds the same TDS
            // values as the activity fields.
            userAccountDetails2.tdsAmount = this.activity.tdsAmount;
            userAccountDetails2.tdsRate = this.activity.tdsRate;
            if (jSONObject.has("min")) {
                jSONObject.getInt("min");
            }
            String email = jSONObject.has("email") ? jSONObject.getString("email") : "";
            String defName = jSONObject.has("def_name") ? jSONObject.getString("def_name") : "0";
            // A name is required only when def_name is exactly the string 1. A missing key
            // defaults to 0, so no name is required.
            this.activity.nameRequired = defName.equals("1");
            this.activity.emailRequired = email.equals("");
            // The text null counts as no UPI ID, the same as empty. These flags are only set to
            // true here, never cleared.
            if (!this.activity.accountData.vpa.equals("") && !this.activity.accountData.vpa.equals("null")) {
                this.activity.hasUpiAccount = true;
            }
            if (!this.activity.accountData.accountNo.equals("") && !this.activity.accountData.accountNo.equals("null")) {
                this.activity.hasBankAccount = true;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("status", Boolean.valueOf(this.activity.hasBankAccount));
            StaticHelper.logEvent("Link Bank Account", hashMap);
            HashMap hashMap2 = new HashMap();
            hashMap2.put("status", Boolean.valueOf(this.activity.hasUpiAccount));
            StaticHelper.logEvent("Added UPI ID", hashMap2);
            // Called last so the payment options see the finished details and flags.
            this.activity.refreshPaymentOptions();
        } catch (Exception e) {
            try {
                // The inner try stops a toast failure from skipping the stack trace printed after
                // it.
                Toast.makeText(this.activity, "Some error occurred. Please try again!", Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    public AccountDetailsListener(final WithdrawMoneyActivity withdrawMoneyActivity) {
        this.activity = withdrawMoneyActivity;
    }
}
