// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

/**
 * The gateway. This stand-in takes no payment: doPayment reports the order as cancelled by the
 * user (onPaymentFailure with code "action_cancelled"), unless a test has set the next outcome
 * with {@link #setNextOutcome}: then it reports that outcome for the next payment only. The
 * callback runs on the main thread, as the SDK's does.
 */
public class CFPaymentGatewayService {
    /** Outcomes a test can set for the next payment. */
    public enum Outcome { CANCELLED, COMPLETED, FAILED }

    private static CFPaymentGatewayService instance;
    private static Outcome nextOutcome = Outcome.CANCELLED;
    private CFCheckoutResponseCallback callback;

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new CFPaymentGatewayService();
        }
    }

    /** The SDK initialises itself when the app starts; the stand-in does so on first use. */
    public static synchronized CFPaymentGatewayService getInstance() throws CFException {
        if (instance == null) {
            instance = new CFPaymentGatewayService();
        }
        return instance;
    }

    /** For tests: what the next doPayment reports (then back to cancelled). */
    public static synchronized void setNextOutcome(Outcome outcome) {
        nextOutcome = outcome;
    }

    public void setCheckoutCallback(CFCheckoutResponseCallback callback) {
        this.callback = callback;
    }

    /**
     * Unlike the SDK's doPayment, which opens its drop checkout screen for the user to pay, this
     * stub shows nothing: it hands the payment to session.PaymentSessionStore.store and answers
     * through answer at once.
     */
    public void doPayment(Context context, CFDropCheckoutPayment payment) {
        session.PaymentSessionStore.store(payment);
        answer(payment.getCfSession().getOrderId());
    }

    /** A payment of a chosen method (the seamless checkout's UPI app): answered the same way. */
    public void doPayment(Context context, com.cashfree.pg.core.api.base.CFPayment payment) {
        // The SDK opens the chosen UPI app here. This stub opens none, does not store the payment,
        // and only answers.
        answer(payment.getCfSession().getOrderId());
    }

    private void answer(final String orderId) {
        final Outcome outcome;
        synchronized (CFPaymentGatewayService.class) {
            outcome = nextOutcome;
            nextOutcome = Outcome.CANCELLED;
        }
        final CFCheckoutResponseCallback target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (outcome == Outcome.COMPLETED) {
                target.onPaymentVerify(orderId);
            } else if (outcome == Outcome.FAILED) {
                target.onPaymentFailure(new CFErrorResponse("FAILED", "Payment failed", "payment_failed", "request_failed"), orderId);
            } else {
                target.onPaymentFailure(new CFErrorResponse("FAILED", "User cancelled the payment", "action_cancelled", "request_failed"), orderId);
            }
        });
    }
}
