package in.telnetec.fantasy.Payout;

import app.payout.AddWalletClickListener;
import app.payout.AddWalletRefreshTask;
import app.payout.UserAccountDetails;
import app.payout.WalletErrorTimer;
import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import j2.d_2;

import java.util.HashMap;
import java.util.Map;

import k2.i_2;

import org.json.JSONObject;

public class AddWalletActivity extends AppCompatActivity {

    public static final int defaultIndex = 0;
    public MyApplication app;
    public EditText amountEditText;
    public CardView actionButton;
    public ProgressBar progressBar;
    public TextView buttonText;
    public TextView statusMessage;
    public TextView beneficiaryName;
    public View verifiedBadge;
    public String userUuid = "";
    public String orderId = "";
    public Handler handler;
    public String pendingRef = "";
    public float amount = 0.0f;
    public WalletErrorTimer errorTimer;
    public UserAccountDetails accountDetails;

    /**
     * Looks up the Application lazily and caches it on the activity, so getApplication() is cast
     * at most once.
     */
    public static MyApplication getMyApplication(AddWalletActivity activity) {
        if (activity.app == null) {
            activity.app = (MyApplication) activity.getApplication();
        }
        return activity.app;
    }

    public void checkDisburseStatus() {

        String url = "https://paytm.payouts.example/payout/disburseStatus/?orderId=" + orderId;
        i_2 request = new i_2(1, url, null,
                response -> {

                    try {

                        String status = "";
                        if (response.has("status")) {
                            status = response.getString("status");
                        }

                        // Only "SUCCESS" and "PENDING" are recognised. A missing status stays ""
                        // and, like any other value, shows the denied state.
                        if (status.equals("SUCCESS")) {
                            applyStatus(5);
                        } else if (status.equals("PENDING")) {
                            applyStatus(1);
                        } else {
                            applyStatus(2);
                        }

                        JSONObject result = null;
                        if (response.has("result") && response.get("result") instanceof JSONObject) {
                            result = response.getJSONObject("result");
                        }

                        if (result != null && result.has("beneficiaryName")) {
                            String beneficiary = result.getString("beneficiaryName");
                            // Skips an empty name and the literal text "null". The trailing ", "
                            // is added only when a name is shown.
                            if (!beneficiary.equalsIgnoreCase("") && !beneficiary.equalsIgnoreCase("null")) {
                                beneficiaryName.setText(beneficiary + ", ");
                            }
                        }

                    } catch (Exception e) {
                        applyStatus(4);
                        e.printStackTrace();
                    }

                }, error -> {
                    StaticHelper.handleVolleyError(error, this);
                    // Makes the button clickable again so the user can retry from the error state.
                    actionButton.setClickable(true);
                    applyStatus(4);
                    try {
                        String errorMessage = StaticHelper.getErrorMessage(error);
                        StaticHelper.showError(AddWalletActivity.this, AddWalletActivity.this, errorMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }) {
            @Override
            public Map<String, String> p() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json; charset=UTF-8");
                // Sends the stored login token, or an empty string if none is saved.
                params.put("authorization", PrefsHelper.getStringPref(getMyApplication(AddWalletActivity.this), "loginPrefs", "token", ""));
                return params;
            }

        };

        request.l = new d_2(30000, 1);
        DeepLinkManager.getInstance(AddWalletActivity.this).removeCachedRequest(request);

    }

    /**
     * Status codes: 0 and 6 schedule a refresh and show loading, 1 is pending, 2 is denied, 3 is
     * loading, 4 is error and 5 is active. Any other value changes nothing.
     */
    public void applyStatus(int status) {

        TypedValue mt = new TypedValue();
        switch (status) {
            case 0:
            case 6:
            {
                // schedules a status refresh, then falls through to the loading state
                handler = new Handler(Looper.getMainLooper());
                AddWalletRefreshTask walletRefreshTask = new AddWalletRefreshTask(this);
                handler.postDelayed(walletRefreshTask, 7000);
            }
            case 3: {   // loading
                actionButton.setCardBackgroundColor(Color.parseColor("#1A2938"));
                progressBar.setVisibility(View.VISIBLE);
                buttonText.setText("");
                statusMessage.setText("");
                actionButton.setAlpha(1f);
                setActionsEnabled(false);
                verifiedBadge.setVisibility(View.GONE);
            }
            break;
            case 1: {       // pending
                actionButton.setCardBackgroundColor(Color.parseColor("#1A2938"));
                progressBar.setVisibility(View.GONE);
                buttonText.setText("Verify & Link");
                statusMessage.setVisibility(View.VISIBLE);
                statusMessage.setText("Something went wrong.");
                getTheme().resolveAttribute(R.attr.ce_secondary_txt, mt, true);
                statusMessage.setTextColor(mt.data);
                setActionsEnabled(false);
                actionButton.setAlpha(.5f);
                verifiedBadge.setVisibility(View.GONE);

                findViewById(R.id.wallet_error_timer).setVisibility(View.VISIBLE);
                // The timer runs for 5 * 60 * 1000 = 300000 ms from now. Its duration is passed as
                // endTime minus a fresh reading of the clock.
                long endTime = System.currentTimeMillis() + 5 * 60 * 1000;

                // Cancels any earlier timer so that only one countdown drives the timer view.
                if (errorTimer != null) {
                    errorTimer.cancel();
                }
                errorTimer = new WalletErrorTimer(AddWalletActivity.this, endTime-System.currentTimeMillis(), endTime);
                errorTimer.start();
                break;
            }
            case 2: { // denied
                getTheme().resolveAttribute(R.attr.ce_cta, mt, true);
                actionButton.setCardBackgroundColor(mt.data);
                progressBar.setVisibility(View.GONE);
                buttonText.setText("Verify & Link");
                statusMessage.setVisibility(View.VISIBLE);
                statusMessage.setText("Can not verify, try another");
                getTheme().resolveAttribute(R.attr.ce_highlight_ac1, mt, true);
                statusMessage.setTextColor(mt.data);
                actionButton.setAlpha(1f);
                verifiedBadge.setVisibility(View.GONE);
                setActionsEnabled(true);
                break;
            }
            case 4: {   // error
                getTheme().resolveAttribute(R.attr.ce_cta, mt, true);
                actionButton.setCardBackgroundColor(mt.data);
                progressBar.setVisibility(View.GONE);
                buttonText.setText("Verify & Link");
                statusMessage.setVisibility(View.VISIBLE);
                statusMessage.setText("Something went wrong.");
                getTheme().resolveAttribute(R.attr.ce_highlight_ac1, mt, true);
                statusMessage.setTextColor(mt.data);
                setActionsEnabled(true);
                actionButton.setAlpha(1f);
                verifiedBadge.setVisibility(View.GONE);
                break;
            }
            case 5: {       // active
                getTheme().resolveAttribute(R.attr.ce_cta, mt, true);
                actionButton.setCardBackgroundColor(mt.data);
                progressBar.setVisibility(View.GONE);
                buttonText.setText("Withdraw");
                statusMessage.setText("");
                actionButton.setAlpha(1f);
                // Order matters here. Both controls are disabled first, then only the button is
                // re-enabled, so the amount field stays locked.
                setActionsEnabled(false);
                actionButton.setEnabled(true);
                verifiedBadge.setVisibility(View.VISIBLE);
                // Replaces the verify listener set in onCreate. From now on the button carries the
                // account details and amount forward and closes this screen.
                actionButton.setOnClickListener(v -> {
                    Intent intent = new Intent(AddWalletActivity.this, WithdrawRequestActivity.class).putExtra("userAccountDetails", accountDetails);
                    intent.putExtra("amount", amount);
                    startActivity(intent);
                    finish();
                });
            }
            break;
        }

    }

    public void setActionsEnabled(boolean isEnabled) {
        amountEditText.setEnabled(isEnabled);
        actionButton.setEnabled(isEnabled);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (app == null) {
            app = (MyApplication) getApplication();
        }
        app.applyTheme(this, getWindow());
        setContentView(R.layout.activity_add_wallet);

        amountEditText = findViewById(R.id.activity_add_wallet_edit_text);
        actionButton = findViewById(R.id.activity_add_wallet_account_button);
        progressBar = findViewById(R.id.progressbar);
        buttonText = findViewById(R.id.button_text);
        statusMessage = findViewById(R.id.add_wallet_account_status_message);
        verifiedBadge = findViewById(R.id.add_wallet_verified_badge);
        beneficiaryName = findViewById(R.id.wallet_beneficiary_name);

        actionButton.setOnClickListener(new AddWalletClickListener(this));

        accountDetails = (UserAccountDetails) getIntent().getSerializableExtra("userAccountDetails");
        // The amount defaults to 0.0 when the extra is absent. It is passed on unchanged to
        // WithdrawRequestActivity.
        amount = getIntent().getFloatExtra("amount", 0.0f);

        userUuid = PrefsHelper.getStringPref(this, "loginPrefs", "uuid", "");
    }

    @Override
    public void onPause() {
        // handler stays null until applyStatus(0) or applyStatus(6) has run. The catch absorbs the
        // NullPointerException from pausing before that.
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        // An empty orderId means there is nothing to poll, so no status request is made on resume.
        if (!orderId.equals("")) {
            checkDisburseStatus();
        }

        super.onResume();

    }

    @Override
    public void onStop() {
        // Cancels the countdown once the screen is no longer visible. Clearing the field stops a
        // later applyStatus(1) from cancelling it a second time.
        if (errorTimer != null) {
            errorTimer.cancel();
            errorTimer = null;
        }
        super.onStop();
    }

    /**
     * The View parameter lets a layout onClick attribute reach the normal back handling.
     */
    public void onBackPressed(View v) {
        onBackPressed();
    }
}
