/*
 * Finishes the verification dialog's success sequence: once the success mark's fade-in animation
 * ends, it waits a second, then reports the order id from the payment's session to the dialog's
 * listener and closes the dialog.
 */
package app.checkout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cashfree.pg.ui.api.CFDropCheckoutPayment;


public final class AnimationEndListener extends AnimatorListenerAdapter {

    public final PaymentVerificationDialog dialog;
    public final CFDropCheckoutPayment payment;

    public AnimationEndListener(PaymentVerificationDialog paymentVerificationDialog, CFDropCheckoutPayment cFDropCheckoutPayment) {
        super();
        this.dialog = paymentVerificationDialog;
        this.payment = cFDropCheckoutPayment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        View view = this.dialog.successLayout;
        CFDropCheckoutPayment cFDropCheckoutPayment = this.payment;
        // The 1000 ms delay keeps the success mark on screen before the dialog closes, and posting
        // through the view runs the lambda on the UI thread.
        view.postDelayed(() -> {
            // The verified order is reported and the sheet closes.
            dialog.listener.onPVVerified(cFDropCheckoutPayment.getCfSession().getOrderId());
            dialog.dismiss();
        }, 1000L);
    }
}
