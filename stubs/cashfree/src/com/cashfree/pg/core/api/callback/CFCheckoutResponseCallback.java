// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.api.callback;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

/** How checkout reports back: verify the order (it may be paid), or it failed / was cancelled. */
public interface CFCheckoutResponseCallback {
    void onPaymentVerify(String orderId);

    void onPaymentFailure(CFErrorResponse cfErrorResponse, String orderId);
}
