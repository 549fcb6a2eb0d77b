/*
 * Toggles the bank payout option and keeps it exclusive of UPI. A tap flips bank, always clears
 * UPI and repaints both. The withdraw button is enabled only when bank ends up selected, so a
 * second tap leaves neither option selected.
 */
package app.payout;

import android.view.View;

import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;

public final class BankAccountSelectClickListener implements View.OnClickListener {
    public final WithdrawMoneyActivity activity;

    public BankAccountSelectClickListener(final WithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        activity.bankOption.setSelected(!activity.bankOption.isSelected());
        activity.upiOption.setSelected(false);

        activity.setOptionBackground(activity.bankOption, activity.bankOption.isSelected());
        activity.setOptionBackground(activity.upiOption, false);

        WithdrawMoneyActivity.updateWithdrawButtonState(activity, activity.bankOption.isSelected());
    }
}
