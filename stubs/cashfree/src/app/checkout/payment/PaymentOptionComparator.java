// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout.payment;

import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.Comparator;

/** Orders the bank list by the banks' shown names, ignoring case. */
public final class PaymentOptionComparator implements Comparator<Object> {
    public static final PaymentOptionComparator INSTANCE = new PaymentOptionComparator();

    private PaymentOptionComparator() {
    }

    @Override
    public int compare(Object a, Object b) {
        return ((PaymentOption) a).getDisplay().compareToIgnoreCase(((PaymentOption) b).getDisplay());
    }
}
