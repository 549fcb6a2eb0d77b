/*
 * Keeps the pay-later phone field to ten characters and keeps the error state and pay button in
 * step with its text. onTextChanged clears any error, locks the length once ten characters are
 * reached, and enables pay only at length ten while the button holds an option tag.
 * afterTextChanged strips a "+91" or "0" prefix from longer input, or else cuts it to ten
 * characters.
 */
package app.checkout.payment;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import java.util.Objects;

public final class PhoneNumberWatcher implements TextWatcher {
    public final PayLaterPaymentMode owner;

    public PhoneNumberWatcher(PayLaterPaymentMode payLaterSection) {
        this.owner = payLaterSection;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        PayLaterPaymentMode section = this.owner;
        String trimmedPhone;
        Objects.requireNonNull(section);
        String phone = editable.toString();
        // Examples: "+919876543210" becomes "9876543210", "09876543210" becomes "9876543210", and
        // "98765432101" keeps its first ten characters. setText fires this watcher again, so a
        // result still over ten is trimmed on the next pass.
        if (phone.length() > 10) {
            if (phone.startsWith("+91")) {
                trimmedPhone = phone.substring(3);
            } else if (phone.startsWith("0")) {
                trimmedPhone = phone.substring(1);
            } else {
                trimmedPhone = phone.substring(0, 10);
            }
        } else {
            trimmedPhone = null;
        }
        // Null means the text needs no change, and skipping setText here stops the watcher from
        // calling itself forever.
        if (trimmedPhone != null) {
            section.phoneInput.setText(trimmedPhone);
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // At exactly ten characters a LengthFilter blocks further typing. Any other length removes
        // the filters, so longer text such as a pasted "+91" number is accepted and then trimmed
        // in afterTextChanged.
        if (charSequence.length() == 10) {
            InputFilter[] inputFilters = {new InputFilter.LengthFilter(10)};
            this.owner.phoneInput.setFilters(inputFilters);
        } else {
            this.owner.phoneInput.setFilters(new InputFilter[0]);
        }
        this.owner.phoneInputLayout.setError("");
        this.owner.phoneInputLayout.setErrorEnabled(false);
        PayLaterPaymentMode payLaterSection = this.owner;
        payLaterSection.payButton.setEnabled(charSequence.length() == 10 && payLaterSection.payButton.getTag() != null);
    }
}
