// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.api.exception;

/** An SDK error, e.g. using the gateway before it is initialised or a session without an id. */
public class CFException extends Exception {
    public CFException(String message) {
        super(message);
    }
}
