// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout;

import android.content.DialogInterface;

/** The UPI app sheet's show listener: the sheet opens fully, as the other checkout sheets do. */
public final class UpiSheetFactory {
    public static final DialogInterface.OnShowListener ON_SHOW_LISTENER = DialogShowListener.INSTANCE;

    private UpiSheetFactory() {
    }
}
