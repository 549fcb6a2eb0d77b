// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.api.base;

import com.cashfree.pg.core.api.CFSession;

/** A payment of an order's session, with the SDK framework and flavour it was started from. */
public abstract class CFPayment {
    public enum CFSDKFramework { ANDROID }

    public enum CFSDKFlavour { DROP, ELEMENT }

    private final CFSession session;
    private CFSDKFramework framework = CFSDKFramework.ANDROID;
    private CFSDKFlavour flavour = CFSDKFlavour.DROP;

    protected CFPayment(CFSession session) {
        this.session = session;
    }

    public CFSession getCfSession() {
        return session;
    }

    public void setCfsdkFramework(CFSDKFramework framework) {
        this.framework = framework;
    }

    public void setCfSDKFlavour(CFSDKFlavour flavour) {
        this.flavour = flavour;
    }
}
