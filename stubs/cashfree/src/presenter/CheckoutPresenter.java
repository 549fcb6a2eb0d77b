// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package presenter;

import android.app.Activity;

import com.cashfree.pg.core.api.ui.PaymentInitiationData;

/**
 * Starts the payment the user chose on the checkout sheet. The stand-in takes no payment: each
 * start records what was chosen and closes the checkout as cancelled (RESULT_CANCELED), the answer
 * of a gateway the user backed out of.
 */
public class CheckoutPresenter {
    private final Activity activity;
    private PaymentInitiationData lastPayment;

    public CheckoutPresenter(Activity activity) {
        this.activity = activity;
    }

    public void payWithUpi(PaymentInitiationData data) {
        cancel(data);
    }

    public void payWithCard(PaymentInitiationData data) {
        cancel(data);
    }

    public void payWithNetBanking(PaymentInitiationData data) {
        cancel(data);
    }

    public void payWithWallet(PaymentInitiationData data) {
        cancel(data);
    }

    public void payWithPayLater(PaymentInitiationData data) {
        cancel(data);
    }

    /** What the last payment start was given. */
    public PaymentInitiationData getLastPayment() {
        return lastPayment;
    }

    private void cancel(PaymentInitiationData data) {
        lastPayment = data;
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
