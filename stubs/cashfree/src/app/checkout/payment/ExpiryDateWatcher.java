// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout.payment;

import android.text.Editable;

/**
 * The expiry field: a "/" follows the two month digits as they are typed (not when the user
 * deletes back over it). state[0] keeps the text before the edit.
 */
public final class ExpiryDateWatcher extends CardTextWatcher {
    private final String[] state;

    public ExpiryDateWatcher(CardPaymentHolder holder, String[] state) {
        super(holder);
        this.state = state;
    }

    @Override
    public void afterTextChanged(Editable s) {
        holder.expiryLayout.setErrorEnabled(false);
        String text = s.toString();
        String before = state[0] == null ? "" : state[0];
        state[0] = text;
        if (text.length() == 2 && before.length() < 2 && !text.contains("/")) {
            s.append('/');
            return;
        }
        super.afterTextChanged(s);
    }
}
