// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.hidden.network.response.models.config;

/** The order being paid, as the checkout sheet reads it. */
public class OrderDetails {
    private final String customerPhone;

    public OrderDetails(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }
}
