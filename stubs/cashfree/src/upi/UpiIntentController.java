// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package upi;

/** The seamless sheet's list of UPI apps: each row holds the callback that its click reaches. */
public class UpiIntentController {
    /** Receives the app a row picked. */
    public interface HostCallback {
    }

    /** A row of the list. */
    public static class AppHolder {
        public final HostCallback callback;

        public AppHolder(HostCallback callback) {
            this.callback = callback;
        }
    }
}
