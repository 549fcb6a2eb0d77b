/*
 * A Robolectric test that opens the wallet screen for the logged-in seed user and checks the
 * balances it reads from the backend and its KYC banner. It then clicks add money, history and
 * withdraw in turn, reading the intent each click starts. Without KYC, withdraw leads to the PAN
 * screen.
 */
package in.telnetec.fantasy.Payment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import backend.Backend;

import in.telnetec.fantasy.KYC.PanActivityKotlin;
import in.telnetec.fantasy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J14: the wallet shows the backend's balances and KYC state, and its controls open their screens. */
@RunWith(RobolectricTestRunner.class)
public class YourWalletActivityTest extends WalletSession {
    @Test
    public void theWalletShowsTheBackendBalancesAndOpensItsScreens() throws Exception {
        // a user who has not started KYC
        synchronized (Backend.state()) {
            // Without a kyc object the user has not started KYC, which the banner reports.
            Backend.state().user.remove("kyc");
        }
        // as Home's wallet strip opens it
        YourWalletActivity wallet = open(YourWalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), YourWalletActivity.class));
        // the seed wallet: deposit 250, winnings 575.50, bonus 40
        assertEquals("₹250", text(wallet, R.id.deposit_account_balance));
        assertEquals("₹575.5", text(wallet, R.id.withdrawal_account_balance));
        assertEquals("₹40", text(wallet, R.id.bonus_account_balance));
        // The total is 250 + 575.5 + 40 = 865.5.
        assertEquals("₹865.5", text(wallet, R.id.activity_your_wallet_balance));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.activity_your_wallet_kyc_state_layout).getVisibility());
        assertEquals("Complete Your KYC", text(wallet, R.id.activity_your_wallet_kyc_state_header));

        wallet.findViewById(R.id.activity_your_wallet_add_money_layout).performClick();
        Intent addMoney = started(wallet);
        assertEquals(AddMoneyActivity.class.getName(), addMoney.getComponent().getClassName());
        // The KYC state reaches add money as the string "0" in the isKycVerified extra.
        assertEquals("0", addMoney.getStringExtra("isKycVerified"));
        wallet.findViewById(R.id.activity_your_wallet_transaction_history_layout).performClick();
        assertEquals(TransactionHistoryActivity.class.getName(), started(wallet).getComponent().getClassName());
        // withdrawing needs KYC first
        wallet.findViewById(R.id.activity_your_wallet_withdraw_money_layout).performClick();
        assertEquals(PanActivityKotlin.class.getName(), started(wallet).getComponent().getClassName());
    }
}
