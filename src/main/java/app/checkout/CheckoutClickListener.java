/*
 * Handles the two buttons of the quick checkout sheet. Mode 0 only dismisses the sheet. Any other
 * mode reads the payment data stored as the pay button's tag, passes it to the presenter method
 * that matches its payment mode, and then dismisses the sheet; a mode with no matching case is
 * just dismissed.
 */
package app.checkout;

import android.view.View;

import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import presenter.CheckoutPresenter;

public final class CheckoutClickListener implements View.OnClickListener {
    public final int mode;
    public final QuickCheckoutDialog sheet;

    public CheckoutClickListener(QuickCheckoutDialog sheet, int mode) {
        this.mode = mode;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                sheet.dismiss();
                return;
            default:
                QuickCheckoutDialog qcd = sheet;
                QuickCheckoutDialog.CheckoutHost host = qcd.host;
                // The tag is set whenever a row is selected, which is also when the pay button is
                // enabled, so a click here finds a PaymentInitiationData. The host must be the
                // native checkout activity or the cast below throws.
                PaymentInitiationData pmd = (PaymentInitiationData) qcd.payButton.getTag();
                CheckoutPresenter presenter = ((CashfreeNativeCheckoutActivity) host).b;
                switch (pmd.getPaymentMode()) {
                    case UPI_COLLECT:
                    case UPI_INTENT:
                        presenter.payWithUpi(pmd);
                        break;
                    case NET_BANKING:
                        presenter.payWithNetBanking(pmd);
                        break;
                    case WALLET:
                        presenter.payWithWallet(pmd);
                        break;
                    case PAY_LATER:
                        presenter.payWithPayLater(pmd);
                        break;
                    default:
                        break;
                }

                qcd.dismiss();
                return;
        }
    }
}
