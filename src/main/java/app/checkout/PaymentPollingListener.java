/*
 * Receives the result of payment-verification polling for a PaymentVerificationDialog. On
 * completion it switches to the UI thread and stops the dialog's polling and countdown timers. It
 * then hides the QR code, progress bar and timer and fades in the success layout, whose
 * AnimationEndListener reports the order and closes the dialog.
 */
package app.checkout;

import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;


public final class PaymentPollingListener implements PaymentVerificationDAO.PollingListener {

    public final PaymentVerificationDialog dialog;
    public final CFDropCheckoutPayment payment;

    public PaymentPollingListener(PaymentVerificationDialog paymentVerificationDialog, CFDropCheckoutPayment cFDropCheckoutPayment) {
        this.dialog = paymentVerificationDialog;
        this.payment = cFDropCheckoutPayment;
    }

    @Override
    public final void onComplete() {
        CFDropCheckoutPayment cFDropCheckoutPayment = this.payment;
        // The view changes are wrapped in a Runnable for ThreadUtil.runOnUIThread, since Android
        // views may only be touched on the UI thread.
        Runnable uiTask = () -> {
            // Polling and the countdown stop, and the QR gives way to the success mark; the end of
            // its animation (AnimationEndListener) reports the payment.
            dialog.pollTimer.cancel();
            dialog.countdownTimer.cancel();
            dialog.qrImage.setVisibility(android.view.View.GONE);
            dialog.progressBar.setVisibility(android.view.View.GONE);
            dialog.timerLayout.setVisibility(android.view.View.GONE);
            // Alpha is set to 0 before the view becomes visible, so the 300 ms fade starts from
            // transparent instead of flashing fully opaque.
            dialog.successLayout.setAlpha(0f);
            dialog.successLayout.setVisibility(android.view.View.VISIBLE);
            dialog.successLayout.animate().alpha(1f).setDuration(300L).setListener(new AnimationEndListener(dialog, cFDropCheckoutPayment)).start();
        };
        ThreadUtil.runOnUIThread(uiTask);
    }

    @Override
    public final void onFail() {
    }

    @Override
    public final void onPending() {
    }
}
