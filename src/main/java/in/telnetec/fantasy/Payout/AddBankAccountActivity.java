/*
 * Lets the user enter and verify a bank account for a withdrawal; the screen is driven by integer
 * status codes passed to updateStatus. AddBankAccountClickListener handles the submit card. The
 * intent supplies the account details and amount, and login preferences supply the uuid.
 * updateStatus moves the screen between busy (0, 3, 6), blocked with a five-minute BankErrorTimer
 * (1), editable error (2, 4, 7) and verified (5); the verified state rebinds the card to open
 * WithdrawRequestActivity in ALT_MODE. onStop drops the timer and onResume rebuilds it from the
 * stored end time, so the countdown carries on across the activity being stopped.
 */
package in.telnetec.fantasy.Payout;

import app.payout.AddBankAccountClickListener;
import app.payout.BankErrorTimer;
import app.payout.UserAccountDetails;
import app.prefs.PrefsHelper;
import views.AnalyticsLogger;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;

public class AddBankAccountActivity extends AppCompatActivity {
    /** Read by its listeners before each status update; it holds no state. */
    public static final int initialMode = 0;

    /**
     * Inputs that setFieldsEnabled turns on or off together, along with the submit card.
     */
    public EditText accountNumberField, reenterAccountNumberField, ifscField, accountNameField;
    public CardView submitButton;
    public ProgressBar progressBar;
    public TextView buttonText, statusMessage;
    public View verifiedBadge;
    /**
     * Read from the userAccountDetails extra (null if the extra is missing) and passed unchanged
     * to WithdrawRequestActivity after verification.
     */
    public UserAccountDetails accountDetails;
    /**
     * Empty string when loginPrefs holds no uuid.
     */
    public String uuid = "";
    /**
     * Withdrawal amount from the intent, 0 when the extra is absent; it is forwarded to the
     * withdraw screen.
     */
    public float amount = 0;
    public MyApplication app;
    /**
     * Countdown for the blocked state. It is null when none is running, and onResume checks this
     * to decide whether to rebuild one.
     */
    public BankErrorTimer errorTimer;
    /**
     * Wall-clock end of the block in milliseconds, where 0 means no pending countdown. It is kept
     * apart from errorTimer so the remaining time can be recomputed after onStop discards the
     * timer.
     */
    private long errorTimerEnd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (app == null) app = (MyApplication) getApplication();
        app.applyTheme(this, getWindow());
        setContentView(R.layout.activity_add_bank_account);

        accountNumberField = (EditText) findViewById(R.id.activity_add_bank_account_enter_acc_no_edittext);
        reenterAccountNumberField = (EditText) findViewById(R.id.activity_add_bank_account_reenter_acc_no_edittext);
        ifscField = (EditText) findViewById(R.id.activity_add_bank_account_enter_ifsc);
        accountNameField = (EditText) findViewById(R.id.activity_add_bank_account_enter_acc_name);
        submitButton = (CardView) findViewById(R.id.activity_add_bank_account_button);
        progressBar = findViewById(R.id.progressbar);
        buttonText = findViewById(R.id.button_text);
        statusMessage = findViewById(R.id.add_bank_account_status_message);
        verifiedBadge = findViewById(R.id.add_bank_verified_badge);


        // Initial click handling, which case 5 of updateStatus later replaces with the withdraw
        // handler.
        submitButton.setOnClickListener(new AddBankAccountClickListener(this));
        accountDetails = (UserAccountDetails) getIntent().getSerializableExtra("userAccountDetails");
        amount = getIntent().getFloatExtra("amount", 0.0f);
        uuid = PrefsHelper.getStringPref(this, "loginPrefs", "uuid", "");

    }

    /**
     * Takes a View so it has the signature of a click handler, and forwards to the standard back
     * handling.
     */
    public void onBackPressed(View v){
        onBackPressed();
    }

    /**
     * Codes outside 0 to 7 match no case and leave the screen unchanged.
     */
    public final void updateStatus(int status, String message){

        switch (status){
            // Busy state: the spinner replaces the label, and every input, including the card, is
            // disabled until another status arrives.
            case 0:
            case 3:
            case 6: {
                TypedValue typedValue = new TypedValue();
                this.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                submitButton.setCardBackgroundColor(typedValue.data);
                progressBar.setVisibility(View.VISIBLE);
                buttonText.setText("");
                statusMessage.setText("");
                submitButton.setAlpha(1f);
                setFieldsEnabled(false);
                verifiedBadge.setVisibility(View.GONE);
                break;
            }
            // Blocked state: the inputs stay disabled and the card is dimmed to half opacity while
            // a 300000 ms (five-minute) countdown runs.
            case 1: {
                TypedValue typedValue = new TypedValue();
                this.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                submitButton.setCardBackgroundColor(typedValue.data);
                progressBar.setVisibility(View.GONE);
                buttonText.setText("Verify & Link");
                statusMessage.setVisibility(View.VISIBLE);

                // typedValue is replaced by the object createStatusValue returns and then refilled
                // with ce_highlight_ac1 on the next line, so only the highlight colour reaches
                // setTextColor.
                typedValue = AnalyticsLogger.createStatusValue(statusMessage, message);

                this.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
                statusMessage.setTextColor(typedValue.data);
                setFieldsEnabled(false);
                submitButton.setAlpha(0.5f);
                verifiedBadge.setVisibility(View.GONE);
                findViewById(R.id.bank_error_timer).setVisibility(View.VISIBLE);
                // The end is stored as a wall-clock time so it can be resumed. Example: blocked at
                // time t and resumed at t+120000, the rebuilt timer gets 180000 ms.
                long end = System.currentTimeMillis() + 300000L;
                errorTimerEnd = end;
                // Cancelling the earlier timer keeps a repeated status 1 from running two
                // countdowns; the new block restarts the full five minutes.
                if (errorTimer != null) errorTimer.cancel();
                errorTimer = new BankErrorTimer(this,
                        end - System.currentTimeMillis(),
                        end);

                errorTimer.start();
                break;
            }
            // Verified state. The card is re-enabled after setFieldsEnabled(false) because that
            // call disables submitButton as well.
            case 5: {
                TypedValue typedValue = new TypedValue();
                this.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                submitButton.setCardBackgroundColor(typedValue.data);
                progressBar.setVisibility(View.GONE);
                buttonText.setText("Withdraw");
                statusMessage.setText("");
                submitButton.setAlpha(1f);
                setFieldsEnabled(false);
                submitButton.setEnabled(true);
                verifiedBadge.setVisibility(View.VISIBLE);
                // Replaces the verify listener, so later taps withdraw instead of verifying again.
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(AddBankAccountActivity.this, WithdrawRequestActivity.class);
                        intent.putExtra("userAccountDetails", accountDetails);
                        intent.putExtra("mode", WithdrawRequestActivity.ALT_MODE);
                        intent.putExtra("amount", amount);
                        startActivity(intent);
                        // Finishing removes this screen, so going back from the withdraw screen
                        // does not return here.
                        finish();
                    }
                });
                break;
            }
            // Editable error: shows the given message as it is and re-enables every input so the
            // details can be corrected.
            case 2: {
                TypedValue typedValue = new TypedValue();
                this.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                submitButton.setCardBackgroundColor(typedValue.data);
                progressBar.setVisibility(View.GONE);
                buttonText.setText("Verify & Link");
                statusMessage.setVisibility(View.VISIBLE);
                statusMessage.setText(message);
                this.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
                statusMessage.setTextColor(typedValue.data);
                submitButton.setAlpha(1f);
                verifiedBadge.setVisibility(View.GONE);
                setFieldsEnabled(true);
                break;
            }
            // Same as case 2, except the message is passed through createStatusValue instead of
            // being set directly.
            case 4: {
                TypedValue typedValue = new TypedValue();
                this.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                submitButton.setCardBackgroundColor(typedValue.data);
                progressBar.setVisibility(View.GONE);
                buttonText.setText("Verify & Link");
                statusMessage.setVisibility(View.VISIBLE);
                typedValue = AnalyticsLogger.createStatusValue(statusMessage, message);

                this.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
                statusMessage.setTextColor(typedValue.data);
                setFieldsEnabled(true);
                submitButton.setAlpha(1f);
                verifiedBadge.setVisibility(View.GONE);
                break;
            }
            // Like case 2, but the button is labelled Retry.
            case 7: {
                TypedValue typedValue = new TypedValue();
                this.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                submitButton.setCardBackgroundColor(typedValue.data);
                progressBar.setVisibility(View.GONE);
                buttonText.setText("Retry");
                statusMessage.setVisibility(View.VISIBLE);
                statusMessage.setText(message);
                this.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
                statusMessage.setTextColor(typedValue.data);
                setFieldsEnabled(true);
                submitButton.setAlpha(1f);
                verifiedBadge.setVisibility(View.GONE);
                break;
            }
        }
    }


    /**
     * Covers the four inputs and the submit card together. A caller that wants only the card
     * usable must enable it afterwards, as case 5 does.
     */
    public final void setFieldsEnabled(boolean b) {
        accountNumberField.setEnabled(b);
        reenterAccountNumberField.setEnabled(b);
        ifscField.setEnabled(b);
        accountNameField.setEnabled(b);
        submitButton.setEnabled(b);
    }

    @Override
    public final void onPause() {
        try {
            // Always throws; the exception is only logged before pausing.
            throw null;
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public final void onStop() {
        // Cancel the existing timer
        if (errorTimer != null) {
            errorTimer.cancel();
            // An end time already in the past is cleared to 0 so onResume does not start an empty
            // countdown; a future end is kept so the countdown can be resumed.
            if (errorTimerEnd <= System.currentTimeMillis()) errorTimerEnd = 0;
            // Nulling the timer tells onResume it must build a new one.
            errorTimer = null;
        }
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs only after onStop has dropped a timer whose end is still set. The first resume
        // after onCreate skips this, because errorTimerEnd starts at 0.
        if (errorTimer == null && errorTimerEnd != 0) {
            errorTimer = new BankErrorTimer(this,
                    Math.max(0L, errorTimerEnd - System.currentTimeMillis()),
                    errorTimerEnd);
            errorTimer.start();
        }
    }


}
