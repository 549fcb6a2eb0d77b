/*
 * Robolectric tests of the withdrawal screens run directly against the backend, without the login
 * screen. The seed user's uuid is put in loginPrefs so the screens act as that user. Each test
 * edits the seed user's JSON to set up a case, drives WithdrawMoneyActivity and the linking and
 * transfer screens it leads to, and then checks the screens together with the same live user
 * object. settle advances the main looper's clock by half a second each time, so delayed callbacks
 * fire.
 */
package in.telnetec.fantasy.Payout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.payout.BankAccountResponseListener;

import backend.Backend;

import in.telnetec.fantasy.R;

import java.net.URI;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * J15 withdraw: from WithdrawMoneyActivity (as the wallet and the profile open it) the seed user,
 * KYC done, links a UPI id and withdraws winnings; then the amount and TDS rules, the refusals and
 * a failed transfer, and the checks on linking a bank account, a wallet and the address.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawMoneyActivityTest {
    private Backend backend;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        // Tests change this object and read it back afterwards, since it is the backend's own user
        // state, not a copy.
        user = Backend.state().user;
        // Writing the uuid in place of a login is enough for the screens to send this user's
        // requests.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginPrefs", 0).edit()
                .putString("uuid", user.getString("uuid")).apply();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(50);
        // idleFor also moves the looper clock 500 ms forward, so callbacks posted with a delay run
        // as well as queued ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Intent next(Activity activity) throws InterruptedException {
        Intent next = null;
        // This waits up to 100 settles and takes the intent off the queue as it finds it.
        for (int i = 0; i < 100 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            settle();
        }
        // Failing here names the screen that opened nothing, rather than letting a null intent
        // fail later.
        assertNotNull(activity.getClass().getSimpleName() + " opened nothing", next);
        return next;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static WithdrawMoneyActivity withdrawScreen() throws InterruptedException {
        WithdrawMoneyActivity screen = Robolectric.buildActivity(WithdrawMoneyActivity.class).setup().get();
        // tdsAmount stays -1.0f until the screen has loaded the user's TDS figures, so amounts
        // typed before that would not be checked.
        for (int i = 0; i < 100 && screen.tdsAmount == -1.0f; i++) {
            settle();
        }
        return screen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private double winnings() throws Exception {
        // This reads the live wallet without a lock, unlike the WalletSession tests.
        return user.getJSONObject("wallet").getDouble("winnings");
    }

    /** The transfer screen for a linked account, from the confirmation sheet of the withdraw screen. */
    private static WithdrawRequestActivity confirm(WithdrawMoneyActivity screen, String amount) throws InterruptedException {
        screen.amountEditText.setText(amount);
        screen.withdrawButton.performClick();
        // The confirmation sheet's closeBtn is the control that goes on to the transfer screen, as
        // next(screen) then shows.
        screen.dialogHolder.closeBtn.performClick();
        return open(WithdrawRequestActivity.class, next(screen));
    }

    @Test
    public void aUpiWithdrawalDebitsTheWinningsAndEndsOnTheDetail() throws Exception {
        WithdrawMoneyActivity screen = withdrawScreen();
        // The seed winnings of 575.5 are the balance that can be withdrawn.
        assertEquals("₹575.5", text(screen, R.id.activity_withdraw_winnings_winning_balance1));
        screen.amountEditText.setText("200");
        // A gross 200 pays out 188 net.
        assertEquals("Withdraw ₹188", screen.withdrawButtonText.getText().toString());
        screen.upiOption.performClick();
        screen.withdrawButton.performClick();

        AddUPIActivity upi = open(AddUPIActivity.class, next(screen));
        upi.upiIdField.setText("player@okbank");
        upi.userNameField.setText("Test Player");
        // The first submit links the UPI id. The button text changes to Withdraw once the backend
        // accepts it, and the second submit then goes on to the transfer.
        upi.submitButton.performClick();
        for (int i = 0; i < 100 && !upi.buttonText.getText().toString().equals("Withdraw"); i++) {
            settle();
        }
        upi.submitButton.performClick();
        WithdrawRequestActivity request = open(WithdrawRequestActivity.class, next(upi));
        TransactionDetailActivity detail = open(TransactionDetailActivity.class, next(request));

        assertEquals("Successful", text(detail, R.id.activity_receipt_status));
        assertEquals("₹200", text(detail, R.id.activity_receipt_amount));
        assertEquals("+ ₹188", text(detail, R.id.detail3_val));
        // 575.5 − 200 = 375.5: the gross amount leaves the winnings.
        assertEquals(375.5, winnings(), 0.001);
        JSONObject row = user.getJSONArray("transactions").getJSONObject(0);
        // Row 0 is the transaction just added. Its change_value records the 188 net with two
        // decimals.
        assertEquals(2, row.getInt("transaction_type"));
        assertEquals("188.00", row.getString("change_value"));
        assertEquals("player@okbank", user.getJSONObject("payout").getString("vpa"));
    }

    @Test
    public void theAmountMustBeWithinTheMinimumAndTheWinningsAndTdsIsCappedByWhatIsOwed() throws Exception {
        user.put("payout", new JSONObject().put("tds_due", 50));
        WithdrawMoneyActivity screen = withdrawScreen();
        screen.amountEditText.setText("50");
        // 50 is below the 100 minimum, so the button stays disabled.
        assertEquals("The minimum amount you can withdraw is ₹100", text(screen, R.id.activity_withdraw_winnings_error_message));
        assertFalse(screen.withdrawButton.isEnabled());
        screen.amountEditText.setText("600");
        // 600 is more than the 575.5 winnings.
        assertEquals("You can’t withdraw an amount greater than the winning balance", text(screen, R.id.activity_withdraw_winnings_error_message));
        assertFalse(screen.withdrawButton.isEnabled());
        // 30% of 100 is within the 50 owed; 30% of 300 is not, so 50 is kept back
        screen.amountEditText.setText("100");
        // 30% of 100 is 30, inside the 50 owed, which leaves 20 still owed and 70 to pay out.
        assertEquals("TDS: ₹30 | TDS Remaining: ₹20", text(screen, R.id.activity_withdraw_winnings_error_message));
        assertEquals("Withdraw ₹70", screen.withdrawButtonText.getText().toString());
        screen.amountEditText.setText("300");
        // 30% of 300 is 90, capped at the 50 owed, so nothing is left owed and the amount is
        // allowed.
        assertEquals("TDS: ₹50 | TDS Remaining: ₹0", text(screen, R.id.activity_withdraw_winnings_error_message));
        assertTrue(screen.withdrawButton.isEnabled());
    }

    @Test
    public void withoutKycTheWithdrawalIsRefusedAndATransferToAClosedAccountFails() throws Exception {
        user.put("payout", new JSONObject().put("vpa", "closed@okbank"));
        user.getJSONObject("kyc").put("kyc_done", "0");
        WithdrawMoneyActivity screen = withdrawScreen();
        // With a VPA already linked, confirming goes straight to the transfer screen.
        WithdrawRequestActivity request = confirm(screen, "150");
        // The transfer screen finishes itself once the backend refuses the request.
        for (int i = 0; i < 100 && !request.isFinishing(); i++) {
            settle();
        }
        assertEquals("Complete your KYC to withdraw", ShadowToast.getTextOfLatestToast());
        // The refused request leaves the winnings as seeded.
        assertEquals(575.5, winnings(), 0.001);

        user.getJSONObject("kyc").put("kyc_done", "1");
        // A fresh screen is opened so it reads the KYC state again.
        screen = withdrawScreen();
        request = confirm(screen, "150");
        TransactionDetailActivity detail = open(TransactionDetailActivity.class, next(request));
        assertEquals("Failed", text(detail, R.id.activity_receipt_status));
        assertEquals("₹150", text(detail, R.id.activity_receipt_amount));
        // The failure reason from the transfer to closed@okbank shows on the detail screen, and
        // the winnings stay untouched.
        assertEquals("beneficiary account is closed", detail.pendingFailedSubHeading.getText().toString());
        assertEquals(575.5, winnings(), 0.001);
        assertEquals("FAILED", user.getJSONArray("transactions").getJSONObject(0).getString("status"));
    }

    @Test
    public void aMissingNameIsAskedForAndSavedBeforeTheWithdrawalGoesOn() throws Exception {
        // An empty name makes the withdraw screen ask for one before it opens the UPI screen.
        user.put("name", "");
        WithdrawMoneyActivity screen = withdrawScreen();
        screen.amountEditText.setText("200");
        screen.upiOption.performClick();
        screen.withdrawButton.performClick();
        TextView name = screen.secondBottomSheet.findViewById(R.id.fullname_edittext);
        name.setText("Player 2");
        screen.secondBottomSheet.findViewById(R.id.edit_name_email_continue_button).performClick();
        // The digit in Player 2 is rejected, and nothing is saved.
        assertEquals("You can only use characters A-Za-z-' and space",
                ((TextView) screen.secondBottomSheet.findViewById(R.id.name_error_message)).getText().toString());
        name.setText("Test Player");
        screen.secondBottomSheet.findViewById(R.id.edit_name_email_continue_button).performClick();
        assertEquals(AddUPIActivity.class.getName(), next(screen).getComponent().getClassName());
        // The name is saved to the backend before the UPI screen opens.
        assertEquals("Test Player", user.getString("name"));
    }

    @Test
    public void bankWalletAndAddressAreCheckedBeforeTheyAreLinked() throws Exception {
        AddBankAccountActivity bank = open(AddBankAccountActivity.class, new Intent());
        bank.accountNumberField.setText("123456789012");
        bank.reenterAccountNumberField.setText("123456789012");
        bank.accountNameField.setText("Test Player");
        // HDFC1234 has eight characters, short of the eleven an IFSC has, and it is refused.
        bank.ifscField.setText("HDFC1234");
        bank.submitButton.performClick();
        // The status message is empty until the backend's verdict arrives, so its first text is
        // the answer.
        for (int i = 0; i < 100 && bank.statusMessage.getText().length() == 0; i++) {
            settle();
        }
        assertEquals("Invalid IFSC. Try again.", bank.statusMessage.getText().toString());
        // The refused account is not stored; a missing payout object counts as nothing stored.
        assertFalse(user.optJSONObject("payout") != null && user.getJSONObject("payout").has("account_no"));

        // the wallet row of the withdraw screen opens AddWalletActivity with the amount
        WithdrawMoneyActivity screen = withdrawScreen();
        screen.amountEditText.setText("100");
        screen.findViewById(R.id.activity_withdraw_winnings_wallet_option).performClick();
        AddWalletActivity wallet = open(AddWalletActivity.class, next(screen));
        // The field amountEditText takes the wallet number on this screen. 98765 fails
        // verification.
        wallet.amountEditText.setText("98765");
        wallet.actionButton.performClick();
        for (int i = 0; i < 100 && !wallet.statusMessage.getText().toString().equals("Can not verify, try another"); i++) {
            settle();
        }
        // The seed user's own number verifies, and the button turns to Withdraw.
        wallet.amountEditText.setText("9876500001");
        wallet.actionButton.performClick();
        settle();
        assertEquals("Withdraw", wallet.buttonText.getText().toString());
        wallet.actionButton.performClick();
        Intent transfer = next(wallet);
        // The withdrawal amount of 100 typed on the withdraw screen reaches the transfer as a
        // float extra.
        assertEquals(100f, transfer.getFloatExtra("amount", 0), 0.001);
        assertEquals("9876500001", user.getJSONObject("payout").getString("wallet_no"));

        AddAddressActivity address = open(AddAddressActivity.class, new Intent());
        address.pincodeField.setText("781001");
        settle();
        // 781001 falls in Assam, which the screen refuses.
        assertEquals("As per the government law fantasy game is not allowed in Assam", text(address, R.id.activity_basic_information_state_error));
        address.pincodeField.setText("411001");
        address.addressLine1Field.setText("12 Hill Road");
        settle();
        // 411001 fills the city from the pincode, and once the first address line is also set,
        // continue is enabled.
        assertEquals("Pune", address.cityField.getText().toString());
        assertTrue(address.continueButton.isEnabled());
        address.continueButton.performClick();
        assertEquals(WithdrawMoneyActivity.class.getName(), next(address).getComponent().getClassName());
        // Continuing saves the address under payout and returns to the withdraw screen.
        assertEquals("411001", user.getJSONObject("payout").getJSONObject("address").getString("pincode"));
    }

    @Test
    public void aPendingBankLinkUnlocksTheFormAfterFiveMinutesThoughTheUserLeftInBetween() throws Exception {
        // The controller is kept so the test can take the screen through pause, stop, restart and
        // resume.
        ActivityController<AddBankAccountActivity> controller =
                Robolectric.buildActivity(AddBankAccountActivity.class, new Intent()).setup();
        AddBankAccountActivity bank = controller.get();
        // the bank answers the link with PENDING: the form is locked for five minutes
        new BankAccountResponseListener(bank).onResponse(new JSONObject().put("status", "PENDING"));
        assertFalse(bank.submitButton.isEnabled());
        controller.pause().stop();
        // One minute passes while the screen is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        controller.restart().resume();
        // Five more minutes, six in all, pass the five-minute lock, so the unlock set at PENDING
        // still fires after the screen came back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(bank.accountNumberField.isEnabled());
        assertTrue(bank.submitButton.isEnabled());
    }
}
