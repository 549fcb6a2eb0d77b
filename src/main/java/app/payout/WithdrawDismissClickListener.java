/*
 * Closes the withdraw summary sheet stored on WithdrawMoneyActivity; it relies on
 * WithdrawClickListener having created that sheet before attaching this listener.
 */
package app.payout;

import android.view.View;

import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;

public final class WithdrawDismissClickListener implements View.OnClickListener {
    public final WithdrawMoneyActivity activity;

    public WithdrawDismissClickListener(final WithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.bottomSheet.dismiss();
    }
}
