// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout.payment;

import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

/** Kind 0: the card pay button starts a card payment. Kind 1: the card header opens or closes the form. */
public final class CardClickListener implements View.OnClickListener {
    private final CardPaymentHolder holder;
    private final int kind;

    public CardClickListener(CardPaymentHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        CashfreeNativeCheckoutActivity activity = (CashfreeNativeCheckoutActivity) holder.listener;
        if (kind == 0) {
            PaymentInitiationData data = new PaymentInitiationData(PaymentMode.CARD);
            data.setName(holder.cardDetails.holderName);
            activity.b.payWithCard(data);
        } else if (holder.expanded) {
            holder.expanded = false;
            holder.body.setVisibility(View.GONE);
            holder.arrowAnimator.collapse();
            activity.clearPaymentMode();
        } else {
            holder.showCardForm();
        }
    }
}
