/*
 * Builds the analytics attributes for a UPI intent payment: the mode UPI_INTENT and the chosen
 * app's id as the method.
 */
package app.checkout.payment;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.CFUPIApp;

import java.util.HashMap;

public final class UpiIntentAnalytics extends HashMap<String, String> {
    public UpiIntentAnalytics(CFUPIApp cfupiApp) {
        put("payment_mode", PaymentMode.UPI_INTENT.name());
        put("payment_method", cfupiApp.getAppId());
    }
}
