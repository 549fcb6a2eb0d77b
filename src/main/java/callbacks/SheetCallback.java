// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package callbacks;

import app.checkout.QuickCheckoutDialog;
import app.checkout.UpiAppsDialog;

/** The selection callback the quick-checkout and UPI-app sheets hand their adapters: it holds the sheet. */
public final class SheetCallback implements QuickCheckoutDialog.PaymentModeAdapter.ModeSelectionListener,
        UpiAppsDialog.UpiAppAdapter.AppSelectionListener {
    /**
     * The sheet that created this callback, typed as Object so one class serves both sheets'
     * adapters.
     */
    public final Object owner;
    public final int kind;

    /**
     * Keeps both arguments as given, with no check on owner's type.
     */
    public SheetCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
