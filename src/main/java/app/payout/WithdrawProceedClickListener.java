/*
 * Launches the withdraw request screen from the summary sheet, using the amount parsed when the
 * sheet was built. It reads the selected option and the verified-account flags from
 * WithdrawMoneyActivity to choose the mode extra and the analytics properties. It then sets
 * withdrawProceeded, so repeat taps on the same sheet do nothing until WithdrawClickListener
 * builds a new sheet.
 */
package app.payout;

import android.content.Intent;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnalyticsLogger;
import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;
import in.telnetec.fantasy.Payout.WithdrawRequestActivity;
import in.telnetec.fantasy.StaticHelper;

import java.util.HashMap;

public final class WithdrawProceedClickListener implements View.OnClickListener {
    public final WithdrawMoneyActivity activity;
    public final float amount;

    public WithdrawProceedClickListener(final WithdrawMoneyActivity activity, final float amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public final void onClick(View v) {
        // Zero or negative amounts and any second tap on the same sheet stop here.
        if (amount > 0 && !activity.withdrawProceeded) {
            Intent intent = new Intent(activity, WithdrawRequestActivity.class).putExtra("userAccountDetails", activity.accountData);
            HashMap<String, Object> analyticsObj = new HashMap<>();
            intent.putExtra("amount", amount);
            analyticsObj.put("Amount", amount);
            analyticsObj.put("Bank Verified", activity.hasBankAccount);
            analyticsObj.put("UPI verified", activity.hasUpiAccount);
            // UPI selected with a verified UPI account sends DEFAULT_MODE, and bank selected with
            // a verified bank account sends ALT_MODE. Otherwise neither the mode extra nor the
            // account type is added.
            if (activity.upiOption.isSelected() && amount > 0 && activity.hasUpiAccount) {
                intent.putExtra("mode", WithdrawRequestActivity.DEFAULT_MODE);
                analyticsObj.put("Account Type", "UPI");

            } else if (activity.bankOption.isSelected() && amount > 0 && activity.hasBankAccount) {
                intent.putExtra("mode", WithdrawRequestActivity.ALT_MODE);
                analyticsObj.put("Account Type", "Bank");
            }

            StaticHelper.trackEvent("Amount Withdraw Clicked", analyticsObj);

            // The screen's result returns through the activity's launcher.
            activity.activityResultLauncher.launch(intent);

            if (activity.firebaseAnalytics == null)
                activity.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            AnalyticsLogger.logEvent(activity.firebaseAnalytics, "Withdraw_Proceed_Click");
            // Set after launching, so the guard above blocks further taps while this sheet is
            // still around.
            activity.withdrawProceeded = true;
            activity.bottomSheet.dismiss();
        }
    }
}
