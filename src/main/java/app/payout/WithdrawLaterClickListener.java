/*
 * Handles "Withdraw later" on the summary sheet. It closes the sheet and logs a
 * Withdraw_Later_Click event, creating the activity's FirebaseAnalytics instance on first use.
 */
package app.payout;

import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnalyticsLogger;
import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;

public final class WithdrawLaterClickListener implements View.OnClickListener {
    public final WithdrawMoneyActivity activity;

    public WithdrawLaterClickListener(final WithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.bottomSheet.dismiss();
        if (activity.firebaseAnalytics == null)
            activity.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        AnalyticsLogger.logEvent(activity.firebaseAnalytics, "Withdraw_Later_Click");
    }
}
