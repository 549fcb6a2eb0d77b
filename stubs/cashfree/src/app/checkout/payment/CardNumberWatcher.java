// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout.payment;

import android.text.Editable;

/** The card number field: its error goes while the user types. */
public final class CardNumberWatcher extends CardTextWatcher {
    public CardNumberWatcher(CardPaymentHolder holder) {
        super(holder);
    }

    @Override
    public void afterTextChanged(Editable s) {
        holder.numberLayout.setErrorEnabled(false);
        super.afterTextChanged(s);
    }
}
