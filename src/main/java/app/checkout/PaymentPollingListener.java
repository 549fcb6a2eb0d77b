package app.checkout;

import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

import app.tasks.UiTask;

/**
 * Reacts only to a completed poll. Failed and pending results do nothing here.
 */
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
        UiTask uiTask = new UiTask(this, cFDropCheckoutPayment, 11);
        // Completion work is posted with ThreadUtil.runOnUIThread as UiTask kind 11, since it may
        // touch views.
        ThreadUtil.runOnUIThread(uiTask);
    }

    @Override
    public final void onFail() {
    }

    @Override
    public final void onPending() {
    }
}
