// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.ui.api;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.exception.CFException;

/** A drop-in checkout for a session. */
public class CFDropCheckoutPayment {
    private final CFSession session;
    private final CFTheme theme;

    private CFDropCheckoutPayment(CFSession session, CFTheme theme) {
        this.session = session;
        this.theme = theme;
    }

    public CFSession getCfSession() {
        return session;
    }

    public CFTheme getTheme() {
        return theme;
    }

    public static class CFDropCheckoutPaymentBuilder {
        private CFSession session;
        private CFTheme theme;

        public CFDropCheckoutPaymentBuilder setSession(CFSession session) {
            this.session = session;
            return this;
        }

        public CFDropCheckoutPaymentBuilder setCFNativeCheckoutUITheme(CFTheme theme) {
            this.theme = theme;
            return this;
        }

        public CFDropCheckoutPayment build() throws CFException {
            if (session == null) {
                throw new CFException("session is missing");
            }
            return new CFDropCheckoutPayment(session, theme);
        }
    }
}
