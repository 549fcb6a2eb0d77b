/*
 * Runnable whose only action is to call checkDisburseStatus on the held activity, so a status
 * check can be posted or delayed as a task.
 */
package app.payout;

import in.telnetec.fantasy.Payout.AddWalletActivity;

public final class AddWalletRefreshTask implements Runnable {
    public final AddWalletActivity activity;

    @Override
    public final void run() {
        this.activity.checkDisburseStatus();
    }

    public AddWalletRefreshTask(AddWalletActivity addWalletActivity) {
        this.activity = addWalletActivity;
    }
}
