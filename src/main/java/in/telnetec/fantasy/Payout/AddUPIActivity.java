/*
 * Lets the user enter a UPI ID and verify it before withdrawing; the screen is driven by integer
 * codes passed to updateStatus. AddUpiClickListener, given this activity, handles the first taps.
 * Account details and amount come from the intent, and the uuid comes from login preferences.
 * updateStatus switches between busy (3), error states that re-enable input (4, 6, 7), a dimmed
 * disabled state (1) and verified (5), where the card is rebound to open WithdrawRequestActivity
 * in DEFAULT_MODE. There is no countdown, and the lifecycle overrides only call through to the
 * superclass.
 */
package in.telnetec.fantasy.Payout;

import app.payout.AddUpiClickListener;
import app.payout.UserAccountDetails;
import app.prefs.PrefsHelper;

import android.content.Intent;
import android.graphics.Color;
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

public class AddUPIActivity extends AppCompatActivity {

    /**
     * Empty string when loginPrefs holds no uuid.
     */
    public String uuid = "";
    public EditText upiIdField, userNameField;
    public CardView submitButton;
    public ProgressBar progressBar;
    public TextView buttonText, statusMessage;
    public View verifiedBadge;
    /**
     * From the userAccountDetails extra (null if the extra is missing), passed unchanged to the
     * withdraw screen after verification.
     */
    public UserAccountDetails accountDetails;
    public MyApplication app;
    public String upiAddress = "";
    public String lastMessage = "";
    /**
     * Withdrawal amount from the intent, 0.0 when the extra is absent.
     */
    public float amount = 0.0f;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (app == null) app = (MyApplication) getApplication();
        app.applyTheme(this, getWindow());
        setContentView(R.layout.activity_add_u_p_i);

        upiIdField = (EditText) findViewById(R.id.activity_add_upi_edit_text);
        userNameField = (EditText) findViewById(R.id.activity_add_upi_user_name);
        submitButton = (CardView) findViewById(R.id.activity_add_upi_account_button);
        progressBar = findViewById(R.id.progressbar);
        buttonText = findViewById(R.id.button_text);
        statusMessage = findViewById(R.id.add_bank_account_status_message);
        verifiedBadge = findViewById(R.id.add_bank_verified_badge);
        TextView bankName = findViewById(R.id.upi_beneficiary_name);

        // Initial click handling, which case 5 of updateStatus later replaces.
        submitButton.setOnClickListener(new AddUpiClickListener(this));

        accountDetails = (UserAccountDetails) getIntent().getSerializableExtra("userAccountDetails");
        amount = getIntent().getFloatExtra("amount", 0.0f);
        uuid = PrefsHelper.getStringPref(this, "loginPrefs", "uuid", "");
    }

    public void onBackPressed(View v){
        onBackPressed();
    }

    /**
     * Codes 0 and 2 have no case here, so they leave the screen unchanged, as does any code
     * outside 1 to 7.
     */
    public final void updateStatus(int status, String message){
        switch (status){
            // Busy state uses a fixed colour instead of a theme attribute, so it does not change
            // with the theme. The spinner replaces the label and all input is disabled.
            case 3: {
                submitButton.setCardBackgroundColor(Color.parseColor("#1A2938"));
                progressBar.setVisibility(View.VISIBLE);
                buttonText.setText("");
                statusMessage.setText("");
                submitButton.setAlpha(1f);
                setFieldsEnabled(false);
                verifiedBadge.setVisibility(View.GONE);
                break;
            }
            // Shows the caller's message. Cases 4 and 6 ignore the message argument and show fixed
            // text instead.
            case 7: {
                TypedValue typedValue = new TypedValue();
                this.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                submitButton.setCardBackgroundColor(typedValue.data);
                progressBar.setVisibility(View.GONE);
                buttonText.setText("Try Again");
                statusMessage.setVisibility(View.VISIBLE);
                // The message is set only in this branch; case 5 clears it and cases 1, 4 and 6
                // overwrite it.
                statusMessage.setText(message);
                this.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
                statusMessage.setTextColor(typedValue.data);
                setFieldsEnabled(true);
                submitButton.setAlpha(1f);
                verifiedBadge.setVisibility(View.GONE);
                break;
            }
            // Verified state. The card is re-enabled after setFieldsEnabled(false) because that
            // call disables it too.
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
                // Replaces the verify listener, so later taps open the withdraw screen instead of
                // verifying again.
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AddUPIActivity.this, WithdrawRequestActivity.class);
                        intent.putExtra("userAccountDetails", accountDetails);
                        intent.putExtra("mode", WithdrawRequestActivity.DEFAULT_MODE);
                        intent.putExtra("amount", amount);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            }
            case 4: {
                TypedValue typedValue = new TypedValue();
                this.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                submitButton.setCardBackgroundColor(typedValue.data);
                progressBar.setVisibility(View.GONE);
                buttonText.setText("Verify & Link");
                statusMessage.setVisibility(View.VISIBLE);
                // Fixed text; the message argument is not used in this case.
                statusMessage.setText("Something went wrong.");
                this.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
                statusMessage.setTextColor(typedValue.data);
                setFieldsEnabled(true);
                submitButton.setAlpha(1f);
                verifiedBadge.setVisibility(View.GONE);
                break;
            }
            case 6: {
                TypedValue typedValue = new TypedValue();
                this.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                submitButton.setCardBackgroundColor(typedValue.data);
                progressBar.setVisibility(View.GONE);
                buttonText.setText("Verify & Link");
                statusMessage.setVisibility(View.VISIBLE);
                statusMessage.setText("Can not verify, try another");
                this.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
                statusMessage.setTextColor(typedValue.data);
                submitButton.setAlpha(1f);
                verifiedBadge.setVisibility(View.GONE);
                setFieldsEnabled(true);
                break;
            }
            // Dimmed, disabled state with fixed text and the primary text colour. Within this
            // class, only a later updateStatus call re-enables the input.
            case 1: {
                submitButton.setCardBackgroundColor(Color.parseColor("#1A2938"));
                progressBar.setVisibility(View.GONE);
                buttonText.setText("Verify & Link");
                statusMessage.setVisibility(View.VISIBLE);
                statusMessage.setText("Oops! Something went wrong.");

                TypedValue typedValue = new TypedValue();
                this.getTheme().resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
                statusMessage.setTextColor(typedValue.data);
                setFieldsEnabled(false);
                submitButton.setAlpha(0.5f);
                verifiedBadge.setVisibility(View.GONE);
                break;
            }
        }
    }


    /**
     * Toggles only the UPI field and the card; userNameField keeps whatever state it had.
     */
    public final void setFieldsEnabled(boolean b) {
        upiIdField.setEnabled(b);
        submitButton.setEnabled(b);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
