// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package session;

import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

import java.util.concurrent.ExecutorService;

import tasks.ContextTaskFactory;

/** Keeps the payment being made, as CFPaymentGatewayService.doPayment hands it over. */
public class PaymentSessionStore {
    private static CFDropCheckoutPayment current;

    public PaymentSessionStore(ExecutorService executor, ContextTaskFactory factory) {
    }

    public static synchronized void store(CFDropCheckoutPayment payment) {
        current = payment;
    }

    public synchronized CFDropCheckoutPayment getPayment() {
        return current;
    }
}
