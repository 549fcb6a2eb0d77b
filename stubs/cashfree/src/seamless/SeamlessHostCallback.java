// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package seamless;

import upi.UpiIntentController;

/** The callback the seamless sheet gives its app rows: it holds the sheet. */
public final class SeamlessHostCallback implements UpiIntentController.HostCallback {
    public final SeamlessDialog dialog;

    public SeamlessHostCallback(SeamlessDialog dialog) {
        this.dialog = dialog;
    }
}
