/*
 * Builds the pay-later section of the checkout by inflating its layout into the given container.
 * It tints the section from the theme, prefills the customer phone and fills a three-column grid
 * with one card per pay-later option. The card views are kept in cardViews so selectOption can
 * clear the stroke of every card except the chosen one. Taps on the header, the pay button and the
 * cards go to three PaymentOptionClickListener2 instances that differ only by mode. openPayLater
 * expands the body and reports the PAY_LATER mode to the listener, which must be the native
 * checkout activity.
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
import androidx.gridlayout.widget.GridLayout;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.checkout.mode.BasePaymentMode;
import app.checkout.widget.ArrowAnimator;
import app.checkout.widget.ButtonStyler;
import utils.StringUtil;
import formatting.StringFormatter;
import in.telnetec.fantasy.R;

import java.util.ArrayList;
import java.util.List;

public final class PayLaterPaymentMode extends BasePaymentMode {
    public interface PayLaterListener {

    }

    /**
     * Starts true and is not read anywhere here.
     */
    public boolean expanded = true;
    /**
     * Set by openPayLater and returned by isSelected.
     */
    public boolean selected = false;
    public final RelativeLayout paymentModeLayout;
    public final LinearLayoutCompat bodyLayout;
    public final ArrowAnimator arrowHelper;
    public TextInputEditText phoneInput;
    public TextInputLayout phoneInputLayout;
    public final GridLayout appsGrid;
    public final MaterialCheckBox saveCheckBox;
    public final List<PaymentOption> paymentOptions;
    public final CFTheme theme;
    /**
     * Holds one card per option, in the order of paymentOptions, so selection can restyle all
     * cards.
     */
    public final ArrayList<MaterialCardView> cardViews = new ArrayList<>();
    public PayLaterListener listener;
    public MaterialButton payButton;

    public PayLaterPaymentMode(ViewGroup container,
                               List<PaymentOption> paymentOptions,
                               OrderDetails orderDetails,
                               CFTheme theme,
                               PayLaterListener listener) {
        // Because a root is passed, the layout is attached to the container and view is that
        // container, so the lookups below search within it.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.cf_item_payment_mode_paylater, container);

        this.theme = theme;
        this.paymentOptions = paymentOptions;
        this.listener = listener;

        LinearLayoutCompat payLaterIcon = view.findViewById(R.id.view_paylater_ic);
        AppCompatImageView payLaterIconImage = view.findViewById(R.id.iv_paylater_ic);
        TextView payLaterLabel = view.findViewById(R.id.tv_paylater);
        paymentModeLayout = view.findViewById(R.id.rl_paylater_payment_mode);
        bodyLayout = view.findViewById(R.id.ll_paylater_body);
        appsGrid = view.findViewById(R.id.gl_cf_paylater_apps);
        phoneInput = view.findViewById(R.id.tie_paylater_phone);
        phoneInputLayout = view.findViewById(R.id.til_paylater_phone);
        arrowHelper = new ArrowAnimator(view.findViewById(R.id.iv_paylater_arrow), theme);
        payButton = view.findViewById(R.id.btn_paylater);
        saveCheckBox = view.findViewById(R.id.cb_pay_later_save);

        // Populate phone of prefill
        if (!StringUtil.isEmpty(orderDetails.getCustomerPhone()))
            phoneInput.setText(orderDetails.getCustomerPhone());
        // Style pay button
        ButtonStyler.apply(payButton, orderDetails, theme);


        // Both colours must be strings Color.parseColor accepts, or construction throws
        // IllegalArgumentException.
        int navigationColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        int primaryTextColor = Color.parseColor(theme.getPrimaryTextColor());

        androidx.core.view.ViewCompat.setBackgroundTintList(payLaterIcon, ColorStateList.valueOf(navigationColor));
        payLaterIconImage.setSupportImageTintList(ColorStateList.valueOf(navigationColor));

        // The enabled state maps to the navigation colour and the disabled state to gray, in
        // matching array order.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled}
        };
        int[] colors = {
                navigationColor,
                Color.GRAY
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);

        payLaterLabel.setTextColor(primaryTextColor);
        phoneInputLayout.setBoxStrokeColor(navigationColor);
        phoneInputLayout.setHintTextColor(colorStateList);

        appsGrid.setColumnCount(3);
        // The pay button starts disabled; selectOption(null) disables it again.
        payButton.setEnabled(false);
        // cardViews is cleared before the loop so it holds exactly one card per option added here.
        cardViews.clear();
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        for (PaymentOption paymentOption : paymentOptions) {
            View wrapper = inflater.inflate(R.layout.cf_item_paylater_option, null);
            MaterialCardView appCardView = wrapper.findViewById(R.id.cv_app);
            // The option object is the card's tag; selectOption compares tags by reference, so it
            // must be passed the same PaymentOption instance.
            appCardView.setTag(paymentOption);
            appCardView.setOnClickListener(appClickListener);

            CFNetworkImageView appIcon = wrapper.findViewById(R.id.iv_cf_paylater_app);
            // The icon URL is derived from the option's nick, with the pay-later drawable as
            // fallback.
            appIcon.loadUrl(StringFormatter.toUrl(paymentOption.getNick()), R.drawable.cf_ic_pay_later);
            TextView appName = wrapper.findViewById(R.id.tv_name);
            appName.setText(paymentOption.getSanitizedName());
            cardViews.add(appCardView);

            final GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.topMargin = 8;
            params.setGravity(android.view.Gravity.CENTER);
            // Each cell spans one column with weight 1 and FILL alignment, so the three columns
            // share the grid width equally.
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL, 1f);

            wrapper.setLayoutParams(params);
            appsGrid.addView(wrapper);

        }


        // These listener fields are declared below the constructor, but Java runs field
        // initialisers before the constructor body, so they are already set here.
        paymentModeLayout.setOnClickListener(modeClickListener);
        payButton.setOnClickListener(payClickListener);
        phoneInput.addTextChangedListener(new PhoneNumberWatcher(this));
        saveCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        // Checking the box after its listener is attached means the listener sees the change if
        // the layout left it unchecked.
        saveCheckBox.setChecked(true);
    }

    /**
     * Only clears strokes; it does not highlight the chosen card or enable the pay button.
     */
    public final void selectOption(PaymentOption paymentOption) {
        for (MaterialCardView appCard : cardViews) {
            // Every card whose tag is not this exact option gets a transparent stroke; passing
            // null clears the stroke of every card.
            if (appCard.getTag() != paymentOption) {
                appCard.setStrokeColor(androidx.core.content.ContextCompat.getColor(appCard.getContext(), android.R.color.transparent));
            }
        }

        if (paymentOption == null) {
            payButton.setEnabled(false);
        }
    }

    /**
     * The listener must be a CashfreeNativeCheckoutActivity, or the cast below fails.
     */
    public final void openPayLater() {
        bodyLayout.setVisibility(View.VISIBLE);
        selected = true;
        arrowHelper.expand();
        ((CashfreeNativeCheckoutActivity) listener).selectPaymentMode(PaymentMode.PAY_LATER);
    }

    /**
     * All three listeners receive this section, and their mode, 0, 1 or 2, selects pay, header
     * toggle or option tap.
     */
    public final PaymentOptionClickListener2 payClickListener = new PaymentOptionClickListener2(this, 0);
    public final PaymentOptionClickListener2 modeClickListener = new PaymentOptionClickListener2(this, 1);
    public final PaymentOptionClickListener2 appClickListener = new PaymentOptionClickListener2(this, 2);

    @Override
    public final boolean isSelected() {
        return selected;
    }

    @Override
    public final void select() {
        // Selecting the mode from outside always opens it; there is no toggle here.
        openPayLater();
    }
}
