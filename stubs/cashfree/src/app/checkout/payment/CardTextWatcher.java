// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout.payment;

import android.text.Editable;
import android.text.TextWatcher;

/** Base of the card form's watchers: after each edit the field's error goes and the form is checked again. */
abstract class CardTextWatcher implements TextWatcher {
    final CardPaymentHolder holder;

    CardTextWatcher(CardPaymentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        CardPaymentHolder.validateForm(holder);
    }
}
