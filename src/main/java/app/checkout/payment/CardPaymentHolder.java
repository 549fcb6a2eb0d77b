/*
 * Builds the card payment row inside a parent view, tints its icon, input boxes and hints from the
 * checkout theme, and attaches focus, text and click listeners that each receive this holder. The
 * static validateForm re-reads all four inputs on every call, rebuilds cardDetails and enables the
 * pay button only when every check passes. showErrors marks failing fields up to a given step.
 * showCardForm opens the form and reports card mode to the checkout activity, while reset empties
 * the fields and turns paying off again.
 */
package app.checkout.payment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import app.checkout.mode.BasePaymentMode;
import app.checkout.util.CardUtils;
import app.checkout.widget.ArrowAnimator;
import app.checkout.widget.ButtonStyler;

import in.telnetec.fantasy.R;

public final class CardPaymentHolder extends BasePaymentMode {

    public final Callback listener;

    /**
     * Set true by showCardForm and returned by isSelected; the form starts collapsed.
     */
    public boolean expanded = false;

    public final LinearLayoutCompat body;

    public final ArrowAnimator arrowAnimator;

    public final com.google.android.material.textfield.TextInputLayout holderLayout;

    public final com.google.android.material.textfield.TextInputEditText holderInput, cvvInput, expiryInput, numberInput;

    public final com.google.android.material.textfield.TextInputLayout numberLayout, expiryLayout, cvvLayout;

    public final android.widget.ImageView typeIcon;

    public final com.google.android.material.button.MaterialButton payButton;

    /**
     * Null after construction; reset and validateForm each replace it with a fresh CardDetails, so
     * after a failed validation it holds empty strings rather than stale values.
     */
    public CardDetails cardDetails;

    /**
     * Declares no methods; showCardForm casts the listener to CashfreeNativeCheckoutActivity, so a
     * listener of any other type makes that call throw ClassCastException.
     */
    public interface Callback {
    }

    public static final class CardDetails {

        public String holderName = "";
        public String cardNumber = "";
        public String expiryMonth = "";
        public String expiryYear = "";
        public String cvv = "";
    }

    public CardPaymentHolder(
        ViewGroup parent,
        OrderDetails orderDetails,
        CFTheme theme,
        Callback listener
    ) {

        // inflate with a non-null root attaches the layout to parent and returns parent itself, so
        // every findViewById below searches the whole parent and these ids must not repeat inside
        // it.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_item_payment_mode_card, parent);
        this.listener = listener;

        final RelativeLayout paymentModeLayout =
            view.findViewById(R.id.rl_card_payment_mode);
        body = view.findViewById(R.id.ll_card_body);

        final LinearLayoutCompat icLayout =
            view.findViewById(R.id.view_card_ic);
        final AppCompatImageView icon =
            view.findViewById(R.id.iv_card_ic);

        final TextView cardText =
            view.findViewById(R.id.tv_card);

        final AppCompatImageView arrow =
            view.findViewById(R.id.iv_card_arrow);
        arrowAnimator = new ArrowAnimator(arrow, theme);

        holderLayout = view.findViewById(R.id.til_card_holder);
        holderInput = view.findViewById(R.id.tie_card_holder);

        numberLayout = view.findViewById(R.id.til_card_number);
        numberInput = view.findViewById(R.id.tie_card_number);
        typeIcon = view.findViewById(R.id.iv_card_type);

        expiryLayout = view.findViewById(R.id.til_card_date);
        expiryInput = view.findViewById(R.id.tie_card_date);

        cvvLayout = view.findViewById(R.id.til_card_cvv);
        cvvInput = view.findViewById(R.id.tie_card_cvv);

        payButton = view.findViewById(R.id.btn_card);
        ButtonStyler.apply(payButton, orderDetails, theme);

        // Color.parseColor throws IllegalArgumentException on colour text it cannot read, so a
        // malformed theme fails construction here.
        final int defaultColor =
            Color.parseColor(theme.getNavigationBarBackgroundColor());

        final int disabledColor = Color.GRAY;

        final int baseTextColor =
            Color.parseColor(theme.getPrimaryTextColor());

        // Hint colour follows each field's enabled state: the theme colour while enabled, gray
        // once disabled.
        ColorStateList base = new ColorStateList(
            new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled}
            },
            new int[]{defaultColor, disabledColor}
        );

        ViewCompat.setBackgroundTintList(icLayout, ColorStateList.valueOf(defaultColor));
        icon.setSupportImageTintList(ColorStateList.valueOf(defaultColor));

        holderLayout.setBoxStrokeColor(defaultColor);
        holderLayout.setHintTextColor(base);

        numberLayout.setBoxStrokeColor(defaultColor);
        numberLayout.setHintTextColor(base);

        expiryLayout.setBoxStrokeColor(defaultColor);
        expiryLayout.setHintTextColor(base);

        cvvLayout.setBoxStrokeColor(defaultColor);
        cvvLayout.setHintTextColor(base);

        cardText.setTextColor(baseTextColor);

        payButton.setEnabled(false);

        typeIcon.setVisibility(View.GONE);

        holderLayout.setErrorEnabled(false);
        numberLayout.setErrorEnabled(false);
        expiryLayout.setErrorEnabled(false);
        cvvLayout.setErrorEnabled(false);

        // Each field gets its own listener instance, told apart by an index: 0 for number, 1 for
        // expiry, 2 for CVV.
        numberInput.setOnFocusChangeListener(new CardFieldFocusListener(this, 0));

        expiryInput.setOnFocusChangeListener(new CardFieldFocusListener(this, 1));

        cvvInput.setOnFocusChangeListener(new CardFieldFocusListener(this, 2));

        holderInput.addTextChangedListener(new HolderNameWatcher(this));

        numberInput.addTextChangedListener(new CardNumberWatcher(this));

        String[] expiryState = new String[1];
        expiryInput.addTextChangedListener(new ExpiryDateWatcher(this, expiryState));

        cvvInput.addTextChangedListener(new CvvWatcher(this));

        payButton.setOnClickListener(new CardClickListener(this, 0));

        paymentModeLayout.setOnClickListener(new CardClickListener(this, 1));
    }

    @Override
    public final boolean isSelected() {
        return expanded;
    }

    @Override
    public final void select() {
        showCardForm();
    }

    /**
     * Replaces cardDetails first, then empties each input; setText("") also fires the watchers
     * added in the constructor, and the errors and the button are switched off afterwards, so they
     * end off whatever those watchers did.
     */
    public final void reset() {

        cardDetails = new CardDetails();

        holderInput.setText("");
        holderLayout.setErrorEnabled(false);

        numberInput.setText("");
        numberLayout.setErrorEnabled(false);

        expiryInput.setText("");
        expiryLayout.setErrorEnabled(false);

        cvvInput.setText("");
        cvvLayout.setErrorEnabled(false);

        payButton.setEnabled(false);
    }

    /**
     * Shows the body and sets expanded before animating the arrow, then casts the listener to the
     * checkout activity to select card mode.
     */
    public final void showCardForm() {
        body.setVisibility(View.VISIBLE);
        expanded = true;
        arrowAnimator.animate();

        ((CashfreeNativeCheckoutActivity) listener).selectPaymentMode(PaymentMode.CARD);
    }

    /**
     * Checks build up with the step: step 1 checks nothing, step 2 only the holder name, step 3
     * the name and number, and any other step also the expiry; CVV is never checked. Errors are
     * only set here, never cleared, and reset turns them off.
     */
    public final void showErrors(int step) {

        if (step == 1) return;

        // A name such as "Al " trims to "Al", length 2, and gets the error; three visible
        // characters pass.
        if (holderInput.getText() == null
                || holderInput.getText().toString().trim().length() < 3) {

            holderLayout.setError("Enter card holder's name.");
            holderLayout.setErrorEnabled(true);
        }

        if (step == 2) return;

        // Only digits count, so "4111 1111 1111 111" yields 15 and fails, while sixteen digits
        // with spaces pass.
        if (numberInput.getText() == null
                || CardUtils.digitsOnly(numberInput.getText().toString()).length()
                < 16) {

            numberLayout.setError("Enter a valid card number.");
            numberLayout.setErrorEnabled(true);
        }

        if (step == 3) return;

        if (expiryInput.getText() == null) {

            expiryLayout.setError("Expiry in MM/YY.");
            expiryLayout.setErrorEnabled(true);

        } else {

            String e = expiryInput.getText().toString();

            // Length is tested before isValidExpiry, so "8/27" gets the format message and only
            // five-character text reaches the date check.
            if (e.length() != 5) {

                expiryLayout.setError("Expiry in MM/YY.");
                expiryLayout.setErrorEnabled(true);

            } else if (!CardUtils.isValidExpiry(e)) {

                expiryLayout.setError("Enter valid date in MM/YY.");
                expiryLayout.setErrorEnabled(true);
            }
        }
    }

    public static void validateForm(CardPaymentHolder h) {

        // Resetting the details and disabling the button first means every early return below
        // leaves the form unpayable with empty details.
        h.cardDetails = new CardDetails();
        h.payButton.setEnabled(false);

        if (h.holderInput.getText() == null
                || h.holderInput.getText().toString().trim().length() < 3) return;

        if (h.numberInput.getText() == null
                || CardUtils.digitsOnly(h.numberInput.getText().toString()).length()
                < 16) return;

        if (h.expiryInput.getText() == null) return;

        String expiry = h.expiryInput.getText().toString();

        if (expiry.length() != 5
                || !CardUtils.isValidExpiry(expiry)) return;

        // The CVV length is counted after trimming, but the value stored below is the raw text.
        if (h.cvvInput.getText() == null
                || h.cvvInput.getText().toString().trim().length() < 3) return;

        // The name is stored untrimmed; only the card number is reduced to digits, e.g. "4111 1111
        // 1111 1111" becomes "4111111111111111".
        h.cardDetails.holderName = h.holderInput.getText().toString();
        h.cardDetails.cardNumber =
            CardUtils.digitsOnly(h.numberInput.getText().toString());

        // For "08/27" the split gives month "08" and year "27".
        String[] parts = h.expiryInput.getText().toString().split("/");

        h.cardDetails.expiryMonth = parts[0];
        h.cardDetails.expiryYear = parts[1];
        h.cardDetails.cvv = h.cvvInput.getText().toString();

        h.payButton.setEnabled(true);
    }
}
