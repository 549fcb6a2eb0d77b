package app.checkout.payment;

import android.app.Dialog;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import app.checkout.payment.NetBankingSection.NetBankingTag;

import app.checkout.BankListDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Click handler for the net banking section; {@code kind} picks the action.
 *
 * kind == 0 : a bank option (its NetBankingTag is the view's tag)
 * kind == 1 : "More" button, opens the full bank list
 * other     : section header, collapses the open section or calls reset()
 */
public final class PaymentOptionClickListener
        implements android.view.View.OnClickListener {

    public final NetBankingSection owner;
    public final int kind;

    public PaymentOptionClickListener(NetBankingSection owner, int kind) {
        this.owner = owner;
        this.kind  = kind;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (kind) {
            case 0: handleDirectBank(view);         break;
            case 1: handleMore(view);               break;
            // Kind 2 and any unlisted kind both go to handleContinue.
            case 2:
            default: handleContinue(view);          break;
        }
    }

    // kind == 0
    private void handleDirectBank(android.view.View view) {
        // The view's tag must be a NetBankingTag, or the cast throws ClassCastException. A null
        // tag fails at nb.code.
        final NetBankingTag nb = (NetBankingTag) view.getTag();
        final PaymentInitiationData data =
                new PaymentInitiationData(PaymentMode.NET_BANKING);
        data.setCode(nb.code);
        data.setImageURL(nb.imageUrl);
        data.setName(nb.name);
        // Carries the section's save flag, which CheckedChangeListener kind 0 keeps current.
        data.setSaveMethod(owner.saveCard);
        ((CashfreeNativeCheckoutActivity) owner.callback).b.payWithNetBanking(data);
    }

    // kind == 1 — sort the bank options, then open the bank-list dialog
    private void handleMore(android.view.View view) {
        // Sorting a copy leaves the order of owner.banks untouched.
        final ArrayList sorted = new ArrayList<>(owner.banks);
        Collections.sort(sorted, PaymentOptionComparator.INSTANCE);

        final OrderDetails details = owner.orderDetails;
        final CashfreeNativeCheckoutActivity activity =
                (CashfreeNativeCheckoutActivity) owner.callback;
        final Dialog dialog = activity.E;
        // A dialog that is already showing is dismissed before its reference is replaced, so it is
        // not left on screen with nothing holding it.
        if (dialog != null && dialog.isShowing()) {
            activity.E.dismiss();
        }
        activity.E = new BankListDialog(activity, sorted, details, activity.l, activity);
        // Showing a dialog on a finishing or destroyed activity fails with a window error. The new
        // dialog is still stored either way.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.E.show();
        }
    }

    // kind == 2 — collapse the open section, else reset it
    private void handleContinue(android.view.View view) {
        // Runs before either branch, whether the section collapses or resets.
        owner.selectBank(-1);

        if (owner.showingAll) {
            owner.moreView.setVisibility(android.view.View.GONE);
            owner.showingAll = false;
            owner.arrowAnimator.collapse();
            ((CashfreeNativeCheckoutActivity) owner.callback).clearPaymentMode();
        } else {
            owner.reset();
        }
    }
}
