/*
 * Click listener that opens the wallet screen from the match activity. It then logs a wallet_open
 * analytics event whose value parameter is User Profile.
 */
package app.contest.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.Payment.YourWalletActivity;

public final class WalletClickListener implements View.OnClickListener {
    public final MatchActivity activity;

    public WalletClickListener(MatchActivity matchActivity) {
        this.activity = matchActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, YourWalletActivity.class));
        Bundle bundle = new Bundle();
        bundle.putString("value", "User Profile");
        String team1FantasyId = MatchActivity.team1FantasyId;
        this.activity.getAnalytics().logEvent("wallet_open", bundle);
    }
}
