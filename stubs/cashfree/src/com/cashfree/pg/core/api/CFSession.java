// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.api;

import com.cashfree.pg.core.api.exception.CFException;

/** An order's payment session: environment, payment session id and order id. */
public class CFSession {
    public enum Environment { SANDBOX, PRODUCTION }

    private final Environment environment;
    private final String paymentSessionID;
    private final String orderId;

    private CFSession(Environment environment, String paymentSessionID, String orderId) {
        this.environment = environment;
        this.paymentSessionID = paymentSessionID;
        this.orderId = orderId;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public String getPaymentSessionID() {
        return paymentSessionID;
    }

    public String getOrderId() {
        return orderId;
    }

    public static class CFSessionBuilder {
        private Environment environment = Environment.SANDBOX;
        private String paymentSessionID;
        private String orderId;

        public CFSessionBuilder setEnvironment(Environment environment) {
            this.environment = environment;
            return this;
        }

        public CFSessionBuilder setPaymentSessionID(String paymentSessionID) {
            this.paymentSessionID = paymentSessionID;
            return this;
        }

        public CFSessionBuilder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public CFSession build() throws CFException {
            if (paymentSessionID == null || paymentSessionID.isEmpty()) {
                throw new CFException("payment_session_id is missing");
            }
            if (orderId == null || orderId.isEmpty()) {
                throw new CFException("order_id is missing");
            }
            return new CFSession(environment, paymentSessionID, orderId);
        }
    }
}
