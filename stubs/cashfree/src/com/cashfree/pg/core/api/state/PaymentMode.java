// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.api.state;

/** The ways a Cashfree checkout can be paid. */
public enum PaymentMode {
    CARD, NET_BANKING, PAY_LATER, QR_CODE, UPI_COLLECT, UPI_INTENT, WALLET, EMI
}
