// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package viewmodel;

import android.app.Activity;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;

/** The seamless checkout's state: the screen and the payment configuration it was opened with. */
public class SeamlessViewModel {
    public final Activity activity;
    public final Config config;

    public SeamlessViewModel(Activity activity, Config config) {
        this.activity = activity;
        this.config = config;
    }

    /** The order's session and the SDK framework and flavour payments are tagged with. */
    public static class Config {
        private final CFSession session;

        public Config(CFSession session) {
            this.session = session;
        }

        public CFSession getCfSession() {
            return session;
        }

        public CFPayment.CFSDKFramework getCfsdkFramework() {
            return CFPayment.CFSDKFramework.ANDROID;
        }

        public CFPayment.CFSDKFlavour getCfSDKFlavour() {
            return CFPayment.CFSDKFlavour.DROP;
        }
    }
}
