// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout.payment;

import android.text.Editable;

/** The CVV field: its error goes while the user types. */
public final class CvvWatcher extends CardTextWatcher {
    public CvvWatcher(CardPaymentHolder holder) {
        super(holder);
    }

    @Override
    public void afterTextChanged(Editable s) {
        holder.cvvLayout.setErrorEnabled(false);
        super.afterTextChanged(s);
    }
}
