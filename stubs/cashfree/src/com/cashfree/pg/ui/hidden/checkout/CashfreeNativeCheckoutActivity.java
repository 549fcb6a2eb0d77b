// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.ui.hidden.checkout;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;

import app.checkout.EmiInfoBottomSheetDialog;
import app.checkout.payment.NetBankingSection;
import presenter.CheckoutPresenter;

/**
 * The SDK's own checkout screen, host of the payment mode sections and their sheets. Field names
 * are the ones the sections use: b the presenter that starts payments, D the UPI apps sheet, E the
 * bank list sheet, F the EMI sheet, l the theme.
 */
public class CashfreeNativeCheckoutActivity extends AppCompatActivity implements NetBankingSection.CheckoutCallback {
    public final CheckoutPresenter b = new CheckoutPresenter(this);
    public Dialog D;
    public Dialog E;
    public EmiInfoBottomSheetDialog F;
    public CFTheme l = new CFTheme.CFThemeBuilder().build();
    private PaymentMode selectedMode;

    /** A section opened: it becomes the selected payment mode. */
    public void selectPaymentMode(PaymentMode mode) {
        selectedMode = mode;
    }

    /** The open section closed: no payment mode is selected. */
    public void clearPaymentMode() {
        selectedMode = null;
    }

    public PaymentMode getSelectedMode() {
        return selectedMode;
    }

    /** Closes the sheets that are showing before another one opens. */
    public void dismissDialogs() {
        if (D != null && D.isShowing()) {
            D.dismiss();
        }
        if (E != null && E.isShowing()) {
            E.dismiss();
        }
        if (F != null && F.isAdded()) {
            F.dismissAllowingStateLoss();
        }
    }
}
