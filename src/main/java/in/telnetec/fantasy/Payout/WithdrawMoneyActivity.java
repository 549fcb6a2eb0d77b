/*
 * Drives a screen for withdrawing winnings: onResume loads saved payout-verification state from
 * the "accountVerification" preferences, redraws the balance and the linked UPI and bank rows,
 * then sends an account-details request whose response goes to AccountDetailsListener. The amount
 * field is limited by AmountInputFilter and watched by AmountTextWatcher, and validateAmount turns
 * an amount into a TDS deduction, a payout label and the withdraw button's enabled state. Listener
 * classes from app.payout are handed this activity and share its public fields.
 * Pending-verification order ids and expiry times decide which payment option
 * refreshPaymentOptions reselects.
 */
package in.telnetec.fantasy.Payout;

import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

import fantasy.databinding.WithdrawalDetailsBinding;

import app.payout.WithdrawResultListener;
import app.payout.AccountDetailsListener;
import app.payout.WithdrawErrorListener;
import app.payout.WithdrawMoneyRequest;
import app.payout.UpdateProfileRequest;
import app.payout.AmountTextWatcher;
import app.payout.WithdrawClickListener;
import app.payout.ChatWidgetClickListener;
import app.payout.BankAccountSelectClickListener;
import app.payout.UpiAccountSelectClickListener;
import app.payout.UserAccountDetails;

/**
 * Every field is public because the listener and request classes constructed with `this` are given
 * the activity itself rather than a narrower interface.
 */
public class WithdrawMoneyActivity extends AppCompatActivity {

    public TextView winningBalanceText;

    public EditText amountEditText;
    public TextView withdrawButtonText;
    public CardView withdrawButton;
    public RelativeLayout upiOption;
    public RelativeLayout bankOption;
    public FirebaseAnalytics firebaseAnalytics;
    public BottomSheetDialog bottomSheet, secondBottomSheet;
    public WithdrawalDetailsBinding dialogHolder;

    public static final int UNSET_VALUE = 0;
    public MyApplication application;
    public String uuid = "";
    /**
     * Holds balance, vpa and accountNo for refreshPaymentOptions, receives the tds computed by
     * validateAmount, and is passed whole as an extra to AddWalletActivity.
     */
    public UserAccountDetails accountData = new UserAccountDetails();
    /**
     * refreshPaymentOptions sets these when an account is shown, and when no earlier selection
     * exists it uses them to pick the default option, UPI first.
     */
    public boolean hasBankAccount = false;
    public boolean hasUpiAccount = false;
    /** Set from the account details: the payout needs a name / an email the user has not given. */
    public boolean nameRequired = false;
    public boolean emailRequired = false;
    /** Set once proceed has launched the transfer screen, so a second tap does not. */
    public boolean withdrawProceeded = false;

    public TextView upiAccountDetail;
    public TextView bankAccountDetail;
    /**
     * Remaining TDS liability in rupees; -1 means it is not known yet, and both
     * updateWithdrawButtonState and validateAmount keep the button disabled while it is -1.
     */
    public float tdsAmount = -1.0f;
    /**
     * Fraction of the withdrawn amount taken as TDS before the cap in validateAmount is applied.
     */
    public float tdsRate = 0.3f;
    /**
     * validateAmount writes the truncated amount here and, despite the name, the truncated payout
     * after TDS into fractionalAmount.
     */
    public int wholeAmount = 0;
    public int fractionalAmount = 0;
    public boolean flagOne = false;
    public boolean flagTwo = false;
    public boolean flagThree = false;

    /**
     * Registered in a field initializer so it exists before the activity starts, which
     * registerForActivityResult requires; every screen launched through it reports back to
     * WithdrawResultListener.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new WithdrawResultListener(this));
    /**
     * A non-empty order id together with an expiry time, in epoch milliseconds, still in the
     * future marks that method as pending; a time of 0 means no expiry is stored.
     */
    public String bankPendingOrderId = "";
    public String upiPendingOrderId = "";
    public String walletPendingOrderId = "";
    public long bankPendingTime = 0;
    public long upiPendingTime = 0;
    public long walletPendingTime = 0;

    static {
        // Runs once when the class loads, before any instance can call the native methods a() and
        // b().
        System.loadLibrary("native-lib");
    }

    /* enables the withdraw button only for an amount of at least 100 within the winning balance and with known TDS */
    public static void updateWithdrawButtonState(WithdrawMoneyActivity activity, boolean checkAmount) {
        if (checkAmount) {
            // Strips the rupee sign and grouping commas before parsing, so "₹1,250" becomes
            // 1250.0; empty or unparseable text leaves amount at 0, which falls through to the
            // disabled state.
            String temp = String.valueOf(activity.amountEditText.getText()).replace("\u20b9", "").replace(",", "");
            float amount = 0;
            try {
                amount = Float.parseFloat(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (amount >= 100.0f) {
                String balance = activity.accountData.balance;
                // Example: balance "500", amount 250 and a known tdsAmount of 0 enable the button;
                // the same amount with tdsAmount -1 disables it.
                if (balance != null && !balance.isEmpty() && Float.parseFloat(activity.accountData.balance) >= amount && activity.tdsAmount != -1.0f) {
                    activity.withdrawButton.setEnabled(true);
                    TypedValue ce_cta = new TypedValue();
                    activity.getTheme().resolveAttribute(R.attr.ce_cta, ce_cta, true);
                    activity.withdrawButton.setCardBackgroundColor(ce_cta.data);
                    return;
                }
            }
            activity.withdrawButton.setEnabled(false);
            TypedValue ce_low_contrast_fg = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, ce_low_contrast_fg, true);
            activity.withdrawButton.setCardBackgroundColor(ce_low_contrast_fg.data);
        } else {
            activity.withdrawButton.setEnabled(false);
            TypedValue ce_low_contrast_fg = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, ce_low_contrast_fg, true);
            activity.withdrawButton.setCardBackgroundColor(ce_low_contrast_fg.data);
        }
    }

    public static void requestWithdraw(WithdrawMoneyActivity activity, String userName, String email) {
        // The string from b() is decoded as UTF-8 and all line breaks are stripped before it is
        // used as the address that saves the name and email the withdraw sheet asked for. Once
        // they are saved, the withdrawal carries on from the withdraw button.
        String payload = new String(StaticHelper.decode(activity.b()), Charset.forName("UTF-8")).replaceAll("\n", "");
        // On success both required flags are cleared, and performClick runs the withdraw button's
        // listener again so the user does not have to tap a second time.
        Request request = new UpdateProfileRequest(activity, payload, response -> {
            activity.nameRequired = false;
            activity.emailRequired = false;
            activity.withdrawButton.performClick();
        }, new WithdrawResultListener(activity), userName, email);
        // Volley retry policy: 30 second initial timeout, one retry, backoff multiplier 1.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
        DeepLinkManager.getInstance(activity).removeCachedRequest(request);
    }

    /**
     * Chooses one of five states: empty amount, below the minimum, above the balance, TDS unknown,
     * or valid. Only the valid state computes TDS and payout and enables the button; every other
     * state disables it and resets the label to "Withdraw".
     */
    public final void validateAmount(float amount) {
        if (amount < getMyApplication().getMinimumWithdrawAmount()) {
            TypedValue value = new TypedValue();
            // An empty or zero amount is not treated as an error: it hides the message, or shows
            // the total TDS liability in the secondary colour, whereas any other amount below the
            // minimum gets the highlight colour.
            if (amount == 0.0f && tdsAmount <= 0.0f) {
                findViewById(R.id.activity_withdraw_winnings_error_message).setVisibility(View.GONE);
            } else if (amount == 0.0f && tdsAmount > 0.0f) {
                findViewById(R.id.activity_withdraw_winnings_error_message).setVisibility(View.VISIBLE);
                getTheme().resolveAttribute(R.attr.ce_secondary_txt, value, true);
                ((TextView) findViewById(R.id.activity_withdraw_winnings_error_message)).setTextColor(value.data);
                ((TextView) findViewById(R.id.activity_withdraw_winnings_error_message)).setText("Total TDS liability is \u20b9" + tdsAmount);
            } else {
                findViewById(R.id.activity_withdraw_winnings_error_message).setVisibility(View.VISIBLE);
                getTheme().resolveAttribute(R.attr.ce_highlight_ac1, value, true);
                ((TextView) findViewById(R.id.activity_withdraw_winnings_error_message)).setTextColor(value.data);
                ((TextView) findViewById(R.id.activity_withdraw_winnings_error_message)).setText("The minimum amount you can withdraw is \u20b9" + getMyApplication().getMinimumWithdrawAmount());
            }
            withdrawButton.setEnabled(false);
            getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, value, true);
            withdrawButton.setCardBackgroundColor(value.data);
            withdrawButtonText.setText("Withdraw");
        } else {
            String balance = accountData.balance;
            // The balance check runs only when a balance string is present, so before account
            // details load any amount at or above the minimum skips straight to the TDS checks.
            if (balance != null && !balance.isEmpty() && Float.parseFloat(accountData.balance) < amount) {
                findViewById(R.id.activity_withdraw_winnings_error_message).setVisibility(View.VISIBLE);
                TypedValue value = new TypedValue();
                getTheme().resolveAttribute(R.attr.ce_highlight_ac1, value, true);
                ((TextView) findViewById(R.id.activity_withdraw_winnings_error_message)).setTextColor(value.data);
                ((TextView) findViewById(R.id.activity_withdraw_winnings_error_message)).setText("You can\u2019t withdraw an amount greater than the winning balance");
                withdrawButton.setEnabled(false);
                TypedValue ce_low_contrast_fg = new TypedValue();
                getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, ce_low_contrast_fg, true);
                withdrawButton.setCardBackgroundColor(ce_low_contrast_fg.data);
                withdrawButtonText.setText("Withdraw");
            } else if (tdsAmount == -1.0f) {
                findViewById(R.id.activity_withdraw_winnings_error_message).setVisibility(View.VISIBLE);
                TypedValue value = new TypedValue();
                getTheme().resolveAttribute(R.attr.ce_highlight_ac1, value, true);
                ((TextView) findViewById(R.id.activity_withdraw_winnings_error_message)).setTextColor(value.data);
                ((TextView) findViewById(R.id.activity_withdraw_winnings_error_message)).setText("TDS information not available. Try later");
                withdrawButton.setEnabled(false);
                TypedValue ce_low_contrast_fg = new TypedValue();
                getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, ce_low_contrast_fg, true);
                withdrawButton.setCardBackgroundColor(ce_low_contrast_fg.data);
                withdrawButtonText.setText("Withdraw");
            } else {
                TypedValue value = new TypedValue();
                /* TDS on this amount, capped at the remaining liability */
                int tds = Math.min(Math.round(tdsRate * amount), Math.round(tdsAmount));
                float tdsValue = tds;
                wholeAmount = (int) amount;
                // The int cast truncates, so 150.5 with a TDS of 45 shows "Withdraw ₹105".
                int payout = fractionalAmount = (int) (amount - tdsValue);
                withdrawButton.setEnabled(true);
                // With no liability left the TDS line is hidden entirely instead of showing zeros.
                if (tdsAmount == 0.0f) {
                    findViewById(R.id.activity_withdraw_winnings_error_message).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.activity_withdraw_winnings_error_message).setVisibility(View.VISIBLE);
                    getTheme().resolveAttribute(R.attr.ce_secondary_txt, value, true);
                    ((TextView) findViewById(R.id.activity_withdraw_winnings_error_message)).setTextColor(value.data);
                    ((TextView) findViewById(R.id.activity_withdraw_winnings_error_message)).setText("TDS: \u20b9" + tds + " | TDS Remaining: \u20b9" + (Math.round(tdsAmount) - tds));
                }
                getTheme().resolveAttribute(R.attr.ce_cta, value, true);
                withdrawButton.setCardBackgroundColor(value.data);
                // The same TypedValue is reused, so it is filled with the CTA colour for the card
                // and then refilled with the secondary text colour for the message.
                getTheme().resolveAttribute(R.attr.ce_secondary_txt, value, true);
                ((TextView) findViewById(R.id.activity_withdraw_winnings_error_message)).setTextColor(value.data);
                withdrawButtonText.setText("Withdraw \u20b9" + payout);
                // Stored on accountData so later screens that receive the account details get the
                // TDS for this amount.
                accountData.tds = tdsValue;
                if (upiOption.isSelected() || bankOption.isSelected()) {
                    withdrawButton.setEnabled(true);
                    getTheme().resolveAttribute(R.attr.ce_cta, value, true);
                    withdrawButton.setCardBackgroundColor(value.data);
                    getTheme().resolveAttribute(R.attr.ce_secondary_txt, value, true);
                    ((TextView) findViewById(R.id.activity_withdraw_winnings_error_message)).setTextColor(value.data);
                }
            }
        }
    }

    /**
     * Casts and caches the Application on first use; later calls return the cached instance.
     */
    public final MyApplication getMyApplication() {
        if (application == null) {
            application = (MyApplication) getApplication();
        }
        return application;
    }

    /**
     * A selected option gets a rounded outline at alpha 153 (60%) and a fill at alpha 30 (about
     * 12%), both taken from the theme's text_cta_color; an unselected option gets a fully
     * transparent fill and no outline.
     */
    public final void setOptionBackground(RelativeLayout rel, boolean withBorder) {
        if (withBorder) {
            GradientDrawable shape = new GradientDrawable();

            TypedValue ce_cta = new TypedValue();
            getTheme().resolveAttribute(R.attr.text_cta_color, ce_cta, true);
            int colorBorder = androidx.core.graphics.ColorUtils.setAlphaComponent((int) ce_cta.data, 153);
            shape.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), colorBorder);

            int colorBack = androidx.core.graphics.ColorUtils.setAlphaComponent((int) ce_cta.data, 30);
            shape.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
            shape.setColor(colorBack);
            rel.setBackground(shape);
        } else {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor("#00000000"));
            rel.setBackground(shape);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so whatever it applies to the activity and window is in
        // place when the layout inflates.
        getMyApplication().applyTheme(WithdrawMoneyActivity.this, getWindow());
        setContentView(R.layout.activity_withdraw_money);

        // Empty when no login value is stored.
        uuid = PrefsHelper.getStringPref(this, "loginPrefs", "uuid", "");
        PrefsHelper.getStringPref(this, "loginPrefs", "phone", "");

        winningBalanceText = findViewById(R.id.activity_withdraw_winnings_winning_balance1);

        amountEditText = findViewById(R.id.activity_withdraw_winnings_amount_edit_text);
        withdrawButtonText = findViewById(R.id.activity_withdraw_btn_txt);

        withdrawButton = findViewById(R.id.activity_withdraw_winnings_button);
        // The button starts disabled and grey until validateAmount accepts an amount.
        withdrawButton.setEnabled(false);
        TypedValue ce_low_contrast_fg = new TypedValue();
        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, ce_low_contrast_fg, true);
        withdrawButton.setCardBackgroundColor(ce_low_contrast_fg.data);
        amountEditText.setFilters(new InputFilter[]{new AmountInputFilter()});

        amountEditText.addTextChangedListener(new AmountTextWatcher(this));

        upiOption = findViewById(R.id.activity_withdraw_winnings_upi_option);
        bankOption = findViewById(R.id.activity_withdraw_winnings_bank_option);
        upiAccountDetail = findViewById(R.id.upi_account_detail);
        bankAccountDetail = findViewById(R.id.bank_account_detail);
        findViewById(R.id.unlink_loading_layout);
        withdrawButton = findViewById(R.id.activity_withdraw_winnings_button);
        // Listeners are attached after all the views they may touch have been looked up.
        withdrawButton.setOnClickListener(new WithdrawClickListener(this));
        View support = findViewById(R.id.withdraw_support);
        support.setOnClickListener(new ChatWidgetClickListener(this));

        bankOption.setClickable(true);
        upiOption.setClickable(true);
        // Both options start unselected here; refreshPaymentOptions chooses the default once
        // account details are known.
        bankOption.setSelected(false);
        setOptionBackground(bankOption, false);
        upiOption.setSelected(false);
        setOptionBackground(upiOption, false);

        bankOption.setOnClickListener(new BankAccountSelectClickListener(this));
        upiOption.setOnClickListener(new UpiAccountSelectClickListener(this));
        // The wallet row opens AddWalletActivity with the account details and a valid amount, as
        // the withdraw button opens the UPI and bank screens; its link state is walletPending*.
        findViewById(R.id.activity_withdraw_winnings_wallet_option).setOnClickListener(v -> {
            // Opens the wallet screen only while validateAmount has left the button enabled, and
            // passes the field text parsed as a float.
            if (withdrawButton.isEnabled()) {
                activityResultLauncher.launch(new Intent(this, AddWalletActivity.class).putExtra("userAccountDetails", accountData)
                        .putExtra("amount", Float.parseFloat(String.valueOf(amountEditText.getText()))));
            }
        });
    }

    @Override
    public final void onResume() {
        // Missing order ids default to empty, so nothing counts as pending on a first visit.
        bankPendingOrderId = PrefsHelper.getStringPref(getMyApplication(), "accountVerification", "bankPendingOrderId", "");
        upiPendingOrderId = PrefsHelper.getStringPref(getMyApplication(), "accountVerification", "upiPendingOrderId", "");
        walletPendingOrderId = PrefsHelper.getStringPref(getMyApplication(), "accountVerification", "walletPendingOrderId", "");

        bankPendingTime = PrefsHelper.getLongPref(getMyApplication(), "accountVerification", "bankPendingTime");
        upiPendingTime = PrefsHelper.getLongPref(getMyApplication(), "accountVerification", "upiPendingTime");
        walletPendingTime = PrefsHelper.getLongPref(getMyApplication(), "accountVerification", "walletPendingTime");

        if (hasBankAccountPending() && bankPendingTime == 0) {
            bankPendingTime = System.currentTimeMillis() + 5 * 60 * 1000;
            PrefsHelper.getPreferences(getMyApplication(), "accountVerification").edit().putLong("bankPendingTime", bankPendingTime).apply();
        }

        if (hasUpiPending() && upiPendingTime == 0) {
            upiPendingTime = System.currentTimeMillis() + 5 * 60 * 1000;
            PrefsHelper.getPreferences(getMyApplication(), "accountVerification").edit().putLong("upiPendingTime", upiPendingTime).apply();
        }

        if (walletPendingOrderId != null && !walletPendingOrderId.equals("") && walletPendingTime - System.currentTimeMillis() > 0 && walletPendingTime == 0) {
            walletPendingTime = System.currentTimeMillis() + 5 * 60 * 1000;
            PrefsHelper.getPreferences(getMyApplication(), "accountVerification").edit().putLong("walletPendingTime", walletPendingTime).apply();
        }

        // Clears and persists any expiry that has passed; a stored 0 also passes this test and is
        // written back unchanged. Example: an expiry of now + 2 minutes is kept, and one that is 1
        // minute old is reset to 0.
        if (upiPendingTime - System.currentTimeMillis() < 0) {
            upiPendingTime = 0;
            PrefsHelper.getPreferences(getMyApplication(), "accountVerification").edit().putLong("upiPendingTime", upiPendingTime).apply();
        }
        if (bankPendingTime - System.currentTimeMillis() < 0) {
            bankPendingTime = 0;
            PrefsHelper.getPreferences(getMyApplication(), "accountVerification").edit().putLong("bankPendingTime", bankPendingTime).apply();
        }
        if (walletPendingTime - System.currentTimeMillis() < 0) {
            walletPendingTime = 0;
            PrefsHelper.getPreferences(getMyApplication(), "accountVerification").edit().putLong("walletPendingTime", walletPendingTime).apply();
        }

        // Redraws from whatever accountData holds now, the empty initial object on the first
        // resume, before the account-details request is sent.
        refreshPaymentOptions();

        // The native string is decoded as UTF-8 with line breaks removed, the same way
        // requestWithdraw handles b().
        String payload = new String(StaticHelper.decode(a()), Charset.forName("UTF-8")).replaceAll("\n", "");
        Request request = new WithdrawMoneyRequest(this, payload, new AccountDetailsListener(this), new WithdrawErrorListener(this));

        request.setRetryPolicy(new DefaultRetryPolicy(
                30 * 1000,
                1, 1f));
        DeepLinkManager.getInstance(this).removeCachedRequest(request);

        super.onResume();
    }

    /**
     * Remembers the current selection, resets both options and the button, refills the balance and
     * account rows from accountData, revalidates the typed amount, and then restores or picks a
     * selection.
     */
    public final void refreshPaymentOptions() {
        // Selection codes are 1 for UPI and 2 for bank; if both were selected, bank wins because
        // it is checked second.
        int previousSelected = -1;
        int upiPos = 1;
        int bankPos = 2;
        if (upiOption.isSelected()) {
            previousSelected = upiPos;
        }
        if (bankOption.isSelected()) {
            previousSelected = bankPos;
        }
        winningBalanceText.setText("");

        upiOption.setSelected(false);
        setOptionBackground(upiOption, false);
        bankOption.setSelected(false);
        setOptionBackground(bankOption, false);

        withdrawButton.setEnabled(false);
        TypedValue ce_low_contrast_fg = new TypedValue();
        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, ce_low_contrast_fg, true);
        withdrawButton.setCardBackgroundColor(ce_low_contrast_fg.data);

        upiAccountDetail.setVisibility(View.GONE);
        bankAccountDetail.setVisibility(View.GONE);
        winningBalanceText.setText("\u20b9" + StaticHelper.formatAmount(accountData.balance));

        // The literal text "null" is treated the same as an empty value, meaning no linked
        // account.
        if (!accountData.vpa.equals("") && !accountData.vpa.equals("null")) {
            upiAccountDetail.setVisibility(View.VISIBLE);
            upiAccountDetail.setText(accountData.vpa);
            hasUpiAccount = true;
        }

        if (!accountData.accountNo.equals("") && !accountData.accountNo.equals("null")) {
            bankAccountDetail.setVisibility(View.VISIBLE);
            // Masks every digit except the last four: "123456789012" gives pos 8 and is shown as
            // "XXXXXXXX9012".
            StringBuilder number = new StringBuilder(accountData.accountNo);
            int pos = number.length() - 4;
            String nu = number.substring(0,pos);
            nu = nu.replaceAll("[0-9]","X");
            nu += number.substring(pos);
            bankAccountDetail.setText(nu);

            hasBankAccount = true;
        }

        String temp = String.valueOf(amountEditText.getText()).replace("₹", "").replace(",","");
        float amount = 0;
        try {
            amount = Float.parseFloat(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float maxAmount = 0;
        try {
            maxAmount = Float.parseFloat(accountData.balance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Validation runs while both options are unselected, so its final block that checks for a
        // selected option is skipped on this path.
        validateAmount(amount);

        // A remembered selection comes back only if that method has no pending verification;
        // otherwise neither option stays selected. Without a remembered selection, UPI is
        // preferred over bank.
        if (previousSelected != -1) {
            if (previousSelected == upiPos && !hasUpiPending()) {/* restore upi selection */
                upiOption.setSelected(true);
                setOptionBackground(upiOption, true);
            } else if (previousSelected == bankPos && !hasBankAccountPending()) {/* restore bank selection */
                bankOption.setSelected(true);
                setOptionBackground(bankOption, true);
            }
        } else if (hasUpiAccount) {
            upiOption.setSelected(true);
            setOptionBackground(upiOption, true);
            bankOption.setSelected(false);
            setOptionBackground(bankOption, false);
        } else if (hasBankAccount) {
            bankOption.setSelected(true);
            setOptionBackground(bankOption, true);
            upiOption.setSelected(false);
            setOptionBackground(upiOption, false);
        }
    }

    /* implemented in native-lib; the results are decoded and handed to the requests */
    public native String a();

    public native String b();

    /**
     * True only for a non-empty order id whose expiry is still in the future; an expired or zero
     * time makes it false even if an id is stored.
     */
    public final boolean hasBankAccountPending() {
        return (bankPendingOrderId != null && !bankPendingOrderId.equals("") && (bankPendingTime - System.currentTimeMillis() > 0));
    }

    public final boolean hasUpiPending() {
        return (upiPendingOrderId != null && !upiPendingOrderId.equals("") && upiPendingTime - System.currentTimeMillis() > 0);
    }

    /**
     * Takes a View so it can serve as a click handler, and then applies the activity's standard
     * back behaviour.
     */
    public void onBackPressed(View v) {
        super.onBackPressed();
    }

    /**
     * Returning "" rejects the inserted text and returning null keeps it.
     */
    public final class AmountInputFilter implements InputFilter {

        public Pattern amountPattern;

        public AmountInputFilter() {
            // Matches up to ten digits (possessive) optionally followed by a dot and at most one
            // decimal digit, or the empty string, or a lone dot.
            this.amountPattern = Pattern.compile("[0-9]{0,10}+((\\.[0-9]{0,1})?)||(\\.)");
        }

        @Override
        public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = "";

            // Checks dest, the text before this edit, not the text the edit would produce, so an
            // insertion is rejected only when the existing content already fails the pattern.
            if (!amountPattern.matcher(dest).matches()) {
                return result;
            }
            return null;
        }
    }

}
