/*
 * Filters the bank list as the user types. After each edit it drops the current selection,
 * disables the pay button and rebuilds the adapter's options from the dialog's full list.
 */
package app.checkout;

import android.text.Editable;
import android.text.TextWatcher;

import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.ArrayList;
import java.util.Locale;

public final class SearchTextWatcher implements TextWatcher {

    public final BankListDialog dialog;

    public SearchTextWatcher(BankListDialog bankListDialog) {
        this.dialog = bankListDialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        BankListDialog bankListDialog = this.dialog;
        // Clearing the selection and disabling pay on every edit stops the button from paying for
        // a bank that may no longer be listed. The old tag stays on the button but cannot be used
        // until a new row is picked.
        bankListDialog.adapter.selectedNick = null;
        bankListDialog.payButton.setEnabled(false);
        String string = editable.toString();
        ArrayList<PaymentOption> arrayList = new ArrayList<>();
        // Keep banks whose display name or nick contains the query, ignoring case
        for (PaymentOption paymentOption : this.dialog.paymentOptions) {
            // Both sides are lowercased with the default locale, and an empty query keeps every
            // option because contains("") is true. Example: the query "ban" keeps an option
            // displayed as "Some Bank", because "some bank" contains "ban".
            boolean bl = paymentOption.getDisplay().toLowerCase(Locale.getDefault()).contains(string.toLowerCase(Locale.getDefault()));
            if (!bl) {
                boolean bl2 = paymentOption.getNick().toLowerCase(Locale.getDefault()).contains(string.toLowerCase(Locale.getDefault()));
                if (!bl2) continue;
            }
            arrayList.add(paymentOption);
        }
        BankListDialog.BankAdapter bankAdapter = this.dialog.adapter;
        bankAdapter.options.clear();
        bankAdapter.options.addAll(arrayList);
        bankAdapter.notifyDataSetChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n2, int n3, int n4) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n2, int n3, int n4) {
    }
}
