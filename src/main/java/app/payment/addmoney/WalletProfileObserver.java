/*
 * Observes the profile response and copies it into the wallet screen. The three balances and their
 * sum go to the balance views, and the KYC and Aadhaar states, address, email and phone go to the
 * activity's fields. The cast, the first-object lookup and every later step share one try block.
 * So a response that is not a non-empty JSON array, or any failure midway, is only printed, and
 * the remaining fields keep their old values.
 */
package app.payment.addmoney;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import in.telnetec.fantasy.Payment.YourWalletActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the wallet screen from the profile answer (first object of the array): winnings
 * ("balance"), deposit and bonus balances and their total, the KYC state while KYC is not done,
 * and the KYC, Aadhaar and contact values that the screen's buttons read later. Missing keys leave
 * the earlier value.
 */
public final class WalletProfileObserver implements Observer<Object> {
    public final YourWalletActivity activity;

    public WalletProfileObserver(Activity activity) {
        this.activity = (YourWalletActivity) activity;
    }

    @Override
    public final void onChanged(Object obj) {
        try {
            JSONObject profile = ((JSONArray) obj).getJSONObject(0);
            // Missing balances read as 0, not as the earlier value. For example, balance 100.5,
            // deposit 50 and bonus 10 show a total formatted from the float 160.5.
            float winnings = (float) profile.optDouble("balance", 0.0);
            float deposit = (float) profile.optDouble("deposit", 0.0);
            float bonus = (float) profile.optDouble("bonus", 0.0);
            // Each view is checked for null, so a missing view skips only its own line.
            if (activity.withdrawalBalanceTxt != null) {
                activity.withdrawalBalanceTxt.setText("\u20b9" + StaticHelper.formatAmount("" + winnings));
            }
            if (activity.depositBalanceTxt != null) {
                activity.depositBalanceTxt.setText("\u20b9" + StaticHelper.formatAmount("" + deposit));
            }
            if (activity.bonusBalanceTxt != null) {
                activity.bonusBalanceTxt.setText("\u20b9" + StaticHelper.formatAmount("" + bonus));
            }
            if (activity.walletBalanceTxt != null) {
                activity.walletBalanceTxt.setText("\u20b9" + StaticHelper.formatAmount("" + (winnings + deposit + bonus)));
            }
            // The fallback keeps the previous state when the key is absent. The check below needs
            // a non-null state, because a null one throws into the catch and skips the contact
            // fields.
            activity.kycStatus = profile.optString("kyc_done", activity.kycStatus);
            activity.aadharStatus = profile.optString("aadhar_done", activity.aadharStatus);
            // Until KYC is done the KYC state shows, worded as the profile's wallet card words it.
            if (!activity.kycStatus.equals("1")) {
                boolean pending = activity.kycStatus.equals("3");
                boolean failed = activity.kycStatus.equals("2");
                // Any state other than "1" shows the panel: "3" reads as under process, "2" as
                // failed, and anything else as not started.
                activity.findViewById(R.id.activity_your_wallet_kyc_state_layout).setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.activity_your_wallet_kyc_state_header)).setText(pending ? "KYC Verification under process" : failed ? "Oops! KYC Verification failed" : "Complete Your KYC");
                ((TextView) activity.findViewById(R.id.activity_your_wallet_kyc_state_text)).setText("KYC process completion is necessary for you to add/withdraw winnings.");
                ((TextView) activity.findViewById(R.id.activity_your_wallet_kyc_state_button)).setText(pending ? "Check Status >" : failed ? "Try Again >" : "Complete Now >");
            }
            activity.address = profile.optString("address", activity.address);
            activity.userEmail = profile.optString("email", activity.userEmail);
            activity.userPhone = profile.optString("phone", activity.userPhone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
