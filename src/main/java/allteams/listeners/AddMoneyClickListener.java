/*
 * Opens the add-money screen when tapped, asking it to top up the gap between the entry fee and
 * the wallet balance that were captured when the listener was built. The screen is started through
 * the activity's result launcher, so the activity receives the outcome. An add_money_open
 * analytics event is logged, and the contest joining dialog is closed if one exists.
 */
package allteams.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.telnetec.fantasy.Payment.AddMoneyActivity;
import in.telnetec.fantasy.allteams.AllTeamsActivity;

public final class AddMoneyClickListener implements View.OnClickListener {
    public final AllTeamsActivity activity;
    public final int entryFee;
    public final float walletBalance;
    public AddMoneyClickListener(final AllTeamsActivity activity, final int entryFee,
                                 final float walletBalance) {
        this.activity = activity;
        this.entryFee = entryFee;
        this.walletBalance = walletBalance;
    }

    @Override
    public final void onClick(final View v) {
        // add money click event
        Intent intent = new Intent(activity, AddMoneyActivity.class);
        // The shortfall is rounded up to whole rupees, so a fee of 49 and a wallet of 20.5 give
        // 28.5, which becomes 29.
        intent.putExtra("amount", (int) Math.ceil(entryFee - walletBalance));
        intent.putExtra("fromContestSuggestion", activity.contestSuggestion);
        activity.switchResultLauncher.launch(intent);
        Bundle params = new Bundle();
        params.putString("value", "Create Team");
        activity.getFirebaseAnalytics().logEvent("add_money_open", params);
        // The dialog is only dismissed when one has been created, so this listener also works when
        // no joining dialog was shown.
        if(activity.contestJoiningDialog != null){
            activity.contestJoiningDialog.dismiss();
        }
    }
}
