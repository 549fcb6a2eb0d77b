// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.hidden.network.response.models.config;

/** The EMI plans of an order; the checkout sheets only hand it on. */
public class EmiDetails {
}
