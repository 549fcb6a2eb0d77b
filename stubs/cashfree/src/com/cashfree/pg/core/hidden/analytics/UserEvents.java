// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.hidden.analytics;

/** The checkout events the SDK records. */
public enum UserEvents {
    cfevent_payment_method_select
}
