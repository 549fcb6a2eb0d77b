// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.callbacks;

import app.checkout.BankListDialog;

/** The bank-selection callback the bank list sheet hands its adapter: it holds the sheet. */
public final class ActiveBankSheet implements BankListDialog.BankAdapter.BankSelectionCallback {
    /**
     * Kept as a plain Object, so any holder can be passed.
     */
    public final Object target;
    public final int kind;

    /**
     * Stores both values as given; neither is checked here.
     */
    public ActiveBankSheet(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
