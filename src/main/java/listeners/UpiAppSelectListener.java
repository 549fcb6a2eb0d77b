// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package listeners;

import app.checkout.UpiAppsDialog;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

/** The UPI app sheet's listener: the checkout screen, whose presenter starts the chosen payment. */
public final class UpiAppSelectListener implements UpiAppsDialog.UpiSheetListener {
    /**
     * Fixed for the listener's life and public, so code holding the listener can reach the
     * checkout screen.
     */
    public final CashfreeNativeCheckoutActivity host;
    public final int kind;

    /**
     * The constructor only stores its arguments; no work happens until the sheet calls back.
     */
    public UpiAppSelectListener(CashfreeNativeCheckoutActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }
}
