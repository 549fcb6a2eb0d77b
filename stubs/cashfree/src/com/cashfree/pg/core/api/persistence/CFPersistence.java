// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.api.persistence;

import com.cashfree.pg.core.api.ui.PaymentInitiationData;

/** Keeps the payment method the user last chose. */
public final class CFPersistence {
    private static final CFPersistence INSTANCE = new CFPersistence();
    private PaymentInitiationData paymentInitiationData;

    private CFPersistence() {
    }

    public static CFPersistence getInstance() {
        return INSTANCE;
    }

    public synchronized void setPaymentInitiationData(PaymentInitiationData data) {
        this.paymentInitiationData = data;
    }

    public synchronized PaymentInitiationData getPaymentInitiationData() {
        return paymentInitiationData;
    }
}
