/*
 * Builds and drives the UPI section of checkout: it inflates the layout into the parent, applies
 * theme colours and wires the input and click handlers. The pay button's tag holds a UpiModeTag
 * that describes the current choice. Typing a VPA replaces it with a UPI_COLLECT tag, and the QR
 * card carries a QR_CODE tag. App cards kept in appCards are cleared through deselectOthers. Apps
 * are sorted by a priority list from resources before their cards are shown on the UI thread.
 * selectUpiIntent expands the body and reports UPI_INTENT to the checkout activity.
 */
package app.checkout.payment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.gridlayout.widget.GridLayout;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.utils.ValidationUtil;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.telnetec.fantasy.R;

import app.checkout.ClickDispatcher;
import app.checkout.FocusDispatcher;
import app.checkout.mode.BasePaymentMode;
import app.checkout.widget.ArrowAnimator;
import app.checkout.widget.ButtonStyler;
import utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class UpiPaymentModeView extends BasePaymentMode {
    public final LayoutInflater inflater;
    public final TextView showMoreText;

    public final View rootView;

    public final TextInputEditText vpaInput;
    public final LinearLayoutCompat bodyLayout;
    public final ArrowAnimator arrowHelper;
    public final MaterialButton payButton;
    public final GridLayout appsGrid;
    public final TextInputLayout vpaLayout;

    public boolean enabled = true;
    /**
     * Set by selectUpiIntent and returned by isSelected.
     */
    public boolean intentSelected = false;

    /**
     * deselectOthers casts each card's tag to String, so every card added here needs a non-null
     * String tag.
     */
    public final ArrayList<MaterialCardView> appCards = new ArrayList<>();

    public CheckoutCallback listener;
    public final OrderDetails orderDetails;
    public final CFTheme theme;
    /**
     * One dispatcher with action code 4, shared by the QR card and the pay button.
     */
    public final ClickDispatcher clickListener = new ClickDispatcher(this, 4);

    public UpiPaymentModeView(
            ViewGroup parent,
            OrderDetails orderDetails,
            boolean vpaInputEnabled,
            CFTheme cfTheme,
            ArrayList<CFUPIApp> apps,
            CheckoutCallback listener) {
        // With a non-null root, inflate attaches the layout and returns the parent itself, so the
        // findViewById calls below search the whole parent.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_item_payment_mode_upi, parent);
        this.listener = listener;
        this.orderDetails = orderDetails;
        this.theme = cfTheme;
        this.inflater = LayoutInflater.from(rootView.getContext());

        vpaInput = rootView.findViewById(R.id.tie_upi_vpa);
        LinearLayoutCompat iconLayout = rootView.findViewById(R.id.view_upi_ic);
        AppCompatImageView iconImage = rootView.findViewById(R.id.iv_upi_ic);
        vpaLayout = rootView.findViewById(R.id.til_upi_vpa);
        RelativeLayout upiHeader = rootView.findViewById(R.id.rl_upi_payment_mode);
        bodyLayout = rootView.findViewById(R.id.ll_upi_body);
        appsGrid = rootView.findViewById(R.id.gl_cf_upi_apps);
        arrowHelper = new ArrowAnimator(rootView.findViewById(R.id.iv_upi_arrow), cfTheme);
        showMoreText = rootView.findViewById(R.id.tv_show_more);
        TextView upiTextView = rootView.findViewById(R.id.tv_upi);
        payButton = rootView.findViewById(R.id.btn_upi);
        AppCompatImageView qrIconImage = rootView.findViewById(R.id.iv_qr);
        TextView qrText = rootView.findViewById(R.id.tv_qr);
        ClickDispatcher clickDispatcher = this.clickListener;

        if (!vpaInputEnabled) {
            vpaLayout.setVisibility(View.GONE);
        }

        MaterialCheckBox saveCheckbox = rootView.findViewById(R.id.cb_upi_save);

        ButtonStyler.apply(payButton, orderDetails, cfTheme);


        // Setting colors
        int frameColor = Color.parseColor(cfTheme.getNavigationBarBackgroundColor());
        int textColor = Color.parseColor(cfTheme.getPrimaryTextColor());

        MaterialButton button = payButton;
        ViewCompat.setBackgroundTintList(iconLayout, ColorStateList.valueOf(frameColor));
        iconImage.setSupportImageTintList(ColorStateList.valueOf(frameColor));
        showMoreText.setTextColor(frameColor);


        // Hint and checkbox tint: the theme frame colour when enabled, gray when disabled.
        ColorStateList stateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
        }, new int[]{
                frameColor,
                Color.GRAY,
        });

        // QR label colour: the primary text colour when enabled, white when disabled.
        ColorStateList stateList1 = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
        }, new int[]{
                textColor,
                Color.WHITE,
        });

        vpaLayout.setBoxStrokeColor(frameColor);
        vpaLayout.setHintTextColor(stateList);
        saveCheckbox.setSupportButtonTintList(stateList);

        upiTextView.setTextColor(textColor);
        // The QR icon and label may be absent from the layout, so each is null-checked before
        // styling.
        if (qrIconImage != null)
            qrIconImage.setSupportImageTintList(ColorStateList.valueOf(frameColor));
        if (qrText != null)
            qrText.setTextColor(stateList1);

        // setAutofillHints exists only from API 26 (Android O).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vpaInput.setAutofillHints("upiVirtualPaymentAddress");
        }

        vpaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String customVpa = s.toString();
                vpaLayout.setError("");
                vpaLayout.setErrorEnabled(false);
                // Every keystroke replaces the pay button tag with a UPI_COLLECT tag holding the
                // typed text, even invalid text. The button is enabled only for a non-empty VPA
                // that passes validation.
                payButton.setTag(new UpiModeTag(PaymentMode.UPI_COLLECT, customVpa, null, "UPI"));
                payButton.setEnabled(!StringUtil.isEmpty(customVpa) && ValidationUtil.isUpiVpaValid(customVpa));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        vpaInput.setOnEditorActionListener(new EditorActionDispatcher(this, 0));

        // This "vpa" tag is the value deselectOthers compares against, so the typed address is
        // kept when the VPA field is the selection.
        vpaInput.setTag("vpa");

        bodyLayout.setVisibility(View.GONE);
        // A three-by-two grid gives six app slots.
        appsGrid.setColumnCount(3);
        appsGrid.setRowCount(2);

        // Add qr code
        MaterialCardView cardView = rootView.findViewById(R.id.mcv_qr);
        if (cardView != null) {
            cardView.setTag(new UpiModeTag(PaymentMode.QR_CODE, null, null, null));
            cardView.setOnClickListener(clickDispatcher);
        }

        saveCheckbox.setOnCheckedChangeListener(new CheckedChangeListener(this, 2));


        // The listener is attached first, so checking the box here fires it when the box starts
        // out unchecked.
        saveCheckbox.setChecked(true);

        button.setOnClickListener(clickDispatcher);
        upiHeader.setOnClickListener(new ActionClickListener(this, listener, 0));

        vpaInput.setOnFocusChangeListener(new FocusDispatcher(this, 1));

        List<String> prioritySortedApps = Arrays.asList(rootView.getResources().getStringArray(R.array.cf_upi_priority_apps));

        // Collections.sort reorders the caller's list in place, using the priority list from
        // resources.
        Collections.sort(apps, new AppOrderComparator(prioritySortedApps, 0));

        ThreadUtil.runOnUIThread(() -> UpiAppCards.show(this, apps));
    }

    /**
     * Removes the highlight from every card whose tag differs from selectedTag. For any tag other
     * than "vpa" it also empties the VPA field. Emptying the field fires onTextChanged, which
     * swaps the pay tag for a UPI_COLLECT tag with an empty address and disables the button.
     */
    public final void deselectOthers(String selectedTag) {
        // Deselect all the other selected intents
        for (MaterialCardView card : appCards) {
            // Throws ClassCastException if a card's tag is not a String, and NullPointerException
            // if it is null.
            if (!((String) card.getTag()).equals(selectedTag)) {
                card.setStrokeColor(ContextCompat.getColor(card.getContext(), android.R.color.transparent));
            }
        }
        // finally turn off the custom vpa selection
        if (!"vpa".equals(selectedTag)) {
            vpaInput.setText("");
            vpaInput.clearFocus();
        }
    }

    public final void selectUpiIntent() {
        this.intentSelected = true;
        bodyLayout.setVisibility(View.VISIBLE);
        ((CashfreeNativeCheckoutActivity) this.listener).selectPaymentMode(PaymentMode.UPI_INTENT);
        arrowHelper.animate();
    }

    public final void showInvalidVpaError() {
        vpaLayout.setError("Please enter a valid upi id.");
        vpaLayout.setErrorEnabled(true);
    }

    @Override
    public final boolean isSelected() {
        return intentSelected;
    }

    /**
     * Has no methods; callers cast it to CashfreeNativeCheckoutActivity to reach the checkout.
     */
    public interface CheckoutCallback {
    }

    @Override
    public final void select() {
        selectUpiIntent();
    }

    /**
     * The data tag set on each upi option view to identify what the user has selected
     */
    public static final class UpiModeTag {
        /**
         * Indicates the type of payment selected, e.g. UPI_COLLECT or QR_CODE
         */
        public final PaymentMode mode;

        /**
         * The typed address for UPI_COLLECT; null in the QR_CODE tag.
         */
        public final String vpa;

        public final String info;

        /**
         * "UPI" for the collect tag, null for the QR tag.
         */
        public final String label;

        public UpiModeTag(PaymentMode mode, String vpa, String info, String label) {
            this.mode = mode;
            this.vpa = vpa;
            this.info = info;
            this.label = label;
        }
    }
}
