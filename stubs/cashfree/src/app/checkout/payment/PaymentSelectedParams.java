// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout.payment;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.HashMap;

/** Analytics properties for picking a net banking option: the mode and the bank's shown name. */
public final class PaymentSelectedParams extends HashMap<String, String> {
    public PaymentSelectedParams(PaymentOption option) {
        put("payment_mode", PaymentMode.NET_BANKING.name());
        put("payment_method", option.getDisplay());
    }
}
