/*
 * Click handler that closes the withdraw activity's second bottom sheet; the sheet must exist
 * before the click.
 */
package app.payout;

import android.view.View;

import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final WithdrawMoneyActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.secondBottomSheet.dismiss();
    }

    public DismissDialogClickListener(final WithdrawMoneyActivity withdrawMoneyActivity) {
        this.activity = withdrawMoneyActivity;
    }
}
