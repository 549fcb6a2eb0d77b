/*
 * Handles clicks for the pay-later section, and the action code picks one of three behaviours.
 * Action 0 builds a PAY_LATER payment from the clicked view's PaymentOption tag and the phone
 * field, then hands it to the checkout activity. Action 1 opens or collapses the section. Any
 * other action logs an analytics event, highlights the clicked option card and sets whether the
 * pay button is enabled. Every branch reads and writes fields of the owning PayLaterPaymentMode.
 */
package app.checkout.payment;

import android.graphics.Color;
import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.card.MaterialCardView;

import java.util.Objects;

import formatting.StringFormatter;

public final class PaymentOptionClickListener2 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 pays, 1 toggles the section, and every other value is
     * treated as an option-card click.
     */
    public final int action;
    public final PayLaterPaymentMode owner;

    public PaymentOptionClickListener2(PayLaterPaymentMode payLaterSection, int action) {
        this.action = action;
        this.owner = payLaterSection;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                PayLaterPaymentMode section = this.owner;
                Objects.requireNonNull(section);

                // The clicked view must carry a PaymentOption as its tag, otherwise this cast
                // throws ClassCastException.
                PaymentOption paymentOption = (PaymentOption) view.getTag();
                String phoneNo = null;
                // A request is sent only when the phone field returns non-null text; a null result
                // shows an error on the layout instead.
                if (section.phoneInput.getText() != null) {
                    phoneNo = section.phoneInput.getText().toString();
                    String logoUrl = StringFormatter.format(paymentOption.getNick());
                    PaymentInitiationData paymentData = new PaymentInitiationData(PaymentMode.PAY_LATER);
                    paymentData.setName(paymentOption.getDisplay());
                    paymentData.setImageURL(logoUrl);
                    paymentData.setPhoneNo(phoneNo);
                    paymentData.setCode(paymentOption.getCode());
                    paymentData.setId(paymentOption.getNick());
                    // Whether to save the method comes from the section's expanded flag, not from
                    // a separate control.
                    paymentData.setSaveMethod(section.expanded);
                    ((CashfreeNativeCheckoutActivity) section.listener).b.payWithPayLater(paymentData);
                } else {
                    section.phoneInputLayout.setError("Please Enter a valid phone no.");
                    section.phoneInputLayout.setErrorEnabled(true);
                }
                return;
            }
            case 1: {
                PayLaterPaymentMode section = this.owner;
                // Clears any chosen option first, so both opening and collapsing start with
                // nothing selected.
                section.selectOption(null);
                boolean finalIsPayLaterSelected = section.selected;
                // Works as a toggle: a closed section opens, and an open one hides its body,
                // resets the flag, collapses the arrow and clears the mode chosen in the checkout
                // activity.
                if (!finalIsPayLaterSelected) {
                    section.openPayLater();
                } else {
                    section.bodyLayout.setVisibility(View.GONE);
                    section.selected = false;
                    section.arrowHelper.collapse();
                    ((CashfreeNativeCheckoutActivity) section.listener).clearPaymentMode();
                }
                return;
            }
            default: {
                PayLaterPaymentMode section = this.owner;
                Objects.requireNonNull(section);
                // WalletAnalytics reads the display name from this view's tag, so the tag must
                // already be a PaymentOption here.
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, new WalletAnalytics(view));
                PaymentOption paymentOption2 = (PaymentOption) view.getTag();
                section.selectOption(paymentOption2);
                ((MaterialCardView) view).setStrokeColor(Color.parseColor(section.theme.getNavigationBarBackgroundColor()));
                // The pay button carries the chosen option as its tag, and PhoneNumberWatcher
                // enables the button only while this tag is non-null.
                section.payButton.setTag(view.getTag());
                // Requires exactly ten characters: "9876543210" enables pay, while "98765" or an
                // empty field disables it.
                if (section.phoneInput.getText() != null && section.phoneInput.getText().toString().length() == 10) {
                    section.payButton.setEnabled(true);
                    return;
                }
                section.payButton.setEnabled(false);

                return;
            }
        }
    }
}
