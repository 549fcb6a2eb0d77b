// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout.payment;

import android.view.View;

/**
 * Focus on a card field (0 number, 1 expiry, 2 CVV) flags the fields before it that are still
 * wrong, through CardPaymentHolder.showErrors.
 */
public final class CardFieldFocusListener implements View.OnFocusChangeListener {
    private final CardPaymentHolder holder;
    private final int field;

    public CardFieldFocusListener(CardPaymentHolder holder, int field) {
        this.holder = holder;
        this.field = field;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            holder.showErrors(field + 2);
        }
    }
}
