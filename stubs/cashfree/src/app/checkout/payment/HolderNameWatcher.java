// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout.payment;

import android.text.Editable;

/** The card holder field: its error goes while the user types. */
public final class HolderNameWatcher extends CardTextWatcher {
    public HolderNameWatcher(CardPaymentHolder holder) {
        super(holder);
    }

    @Override
    public void afterTextChanged(Editable s) {
        holder.holderLayout.setErrorEnabled(false);
        super.afterTextChanged(s);
    }
}
