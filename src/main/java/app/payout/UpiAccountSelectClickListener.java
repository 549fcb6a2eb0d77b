package app.payout;

import android.view.View;

import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;

/**
 * Toggles the UPI payout option and keeps it exclusive of bank. A tap flips UPI, always clears
 * bank and repaints both. The withdraw button is enabled only when UPI ends up selected, so a
 * second tap leaves neither option selected.
 */
public final class UpiAccountSelectClickListener implements View.OnClickListener {
    public final WithdrawMoneyActivity activity;

    public UpiAccountSelectClickListener(final WithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        activity.upiOption.setSelected(!activity.upiOption.isSelected());
        activity.bankOption.setSelected(false);

        activity.setOptionBackground(activity.upiOption, activity.upiOption.isSelected());
        activity.setOptionBackground(activity.bankOption, false);

        WithdrawMoneyActivity.updateWithdrawButtonState(activity, activity.upiOption.isSelected());
    }
}
