/*
 * Parses the withdraw amount on every edit, hands it to the activity's validateAmount, then
 * rewrites the same text and moves the cursor to the end.
 */
package app.payout;

import android.text.Editable;
import android.text.TextWatcher;

import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;

public final class AmountTextWatcher implements TextWatcher {
    public final WithdrawMoneyActivity activity;

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        try {
            // Commas and spaces are stripped before parsing, so 1,000 becomes 1000.0, and empty
            // text counts as 0. Text that cannot be parsed throws here and skips validation.
            float f = charSequence.toString().equals("") ? 0.0f : Float.parseFloat(String.valueOf(charSequence).replace(",", "").replace(" ", "").replace("\\.\\.", "."));
            this.activity.validateAmount(f);
            // Re-set the text without re-triggering this watcher and keep the cursor at the end
            this.activity.amountEditText.removeTextChangedListener(this);
            this.activity.amountEditText.setText(this.activity.amountEditText.getText().toString());
            this.activity.amountEditText.setSelection(this.activity.amountEditText.getText().length());
            // Re-adding the watcher is required, or later edits would no longer be validated.
            this.activity.amountEditText.addTextChangedListener(this);
        } catch (Exception e) {
            // A parse failure ends up here and leaves the text and cursor untouched.
            e.printStackTrace();
        }
    }

    public AmountTextWatcher(final WithdrawMoneyActivity withdrawMoneyActivity) {
        this.activity = withdrawMoneyActivity;
    }
}
