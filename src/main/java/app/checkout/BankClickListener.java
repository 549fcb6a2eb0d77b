/*
 * Handles a tap on one bank row in the net-banking list. It records that bank as the adapter's
 * selection, checks the row's radio button and unchecks every other tracked row. It then packs the
 * bank's code, image URL and display name into a tag on the dialog's pay button and enables the
 * button, so the pay click can read the choice back from the tag.
 */
package app.checkout;

import android.view.View;

import app.callbacks.ActiveBankSheet;
import app.checkout.payment.NetBankingSection;

public final class BankClickListener implements View.OnClickListener {

    public final BankListDialog.BankAdapter adapter;
    public final int position;
    public final BankListDialog.BankViewHolder holder;
    public final String imageUrl;

    public BankClickListener(BankListDialog.BankAdapter bankAdapter, int n2, BankListDialog.BankViewHolder bankViewHolder, String string) {
        this.adapter = bankAdapter;
        this.position = n2;
        this.holder = bankViewHolder;
        this.imageUrl = string;
    }

    @Override
    public final void onClick(View view) {
        BankListDialog.BankAdapter bankAdapter = this.adapter;
        // Selection is kept by nick rather than by position, so onBindViewHolder can re-check the
        // right row after the list is filtered or rebound.
        bankAdapter.selectedNick = bankAdapter.options.get(this.position).getNick();
        this.holder.radioButton.setChecked(true);
        for (BankListDialog.Deselectable deselectable : bankAdapter.selectedListeners) {
            if (deselectable == this.holder) continue;
            deselectable.deselect();
        }
        BankListDialog.BankAdapter.BankSelectionCallback bankSelectionCallback = bankAdapter.callback;
        int n3 = bankAdapter.options.get(this.position).getCode();
        String string2 = bankAdapter.options.get(this.position).getDisplay();
        // The adapter's callback must be an ActiveBankSheet whose target is the BankListDialog;
        // any other pairing fails these casts.
        BankListDialog bankListDialog = (BankListDialog) ((ActiveBankSheet) bankSelectionCallback).target;
        NetBankingSection.NetBankingTag netBankingTag = new NetBankingSection.NetBankingTag(n3, this.imageUrl, string2);
        bankListDialog.payButton.setTag(netBankingTag);
        bankListDialog.payButton.setEnabled(true);
    }
}
