// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.api.exception;

/** A payment builder was given a missing or malformed argument. */
public class CFInvalidArgumentException extends Exception {
    public CFInvalidArgumentException(String message) {
        super(message);
    }
}
