/*
 * Click listener that records a "Wallet Clicked" event with no attributes through the WebEngage
 * SDK, then opens YourWalletActivity from HomeActivity.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.webengage.sdk.android.WebEngage;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.Payment.YourWalletActivity;

import java.util.HashMap;

public final class WalletClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public void onClick(final View v) {
        WebEngage.get().analytics().track("Wallet Clicked", new HashMap<String, Object>());
        activity.startActivity(new Intent(activity, YourWalletActivity.class));
    }

    public WalletClickListener(final HomeActivity activity) {
        this.activity = activity;
    }
}
