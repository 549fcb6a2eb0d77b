// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout.payment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The VPA field's keyboard action: "done" pays when the typed id is valid, else shows the error. */
public final class EditorActionDispatcher implements TextView.OnEditorActionListener {
    /**
     * The UPI view whose pay button and error display this listener drives.
     */
    private final UpiPaymentModeView view;
    private final int kind;

    public EditorActionDispatcher(UpiPaymentModeView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for any action other than done lets the field handle it as usual.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false;
        // The pay button's enabled state stands for a valid typed id, so clicking it reuses its
        // own pay handler.
        if (view.payButton.isEnabled()) {
            view.payButton.performClick();
        } else {
            view.showInvalidVpaError();
        }
        // Done is always consumed, whether the payment starts or the error is shown.
        return true;
    }
}
