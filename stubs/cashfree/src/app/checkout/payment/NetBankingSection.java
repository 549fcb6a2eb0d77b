// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout.payment;

import android.view.View;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.google.android.material.button.MaterialButton;

import java.util.List;

import app.checkout.mode.BasePaymentMode;
import app.checkout.widget.ArrowAnimator;

/** The net banking section of the checkout sheet: the bank list, its pay button and save flag. */
public class NetBankingSection extends BasePaymentMode {
    /** The screen hosting the section. */
    public interface CheckoutCallback {
    }

    /** The bank a row or card stands for, kept as the pay button's tag. */
    public static class NetBankingTag {
        public final int code;
        public final String imageUrl;
        public final String name;

        public NetBankingTag(int code, String imageUrl, String name) {
            this.code = code;
            this.imageUrl = imageUrl;
            this.name = name;
        }
    }

    public final CheckoutCallback callback;
    public final List<PaymentOption> banks;
    public final OrderDetails orderDetails;
    public final CFTheme theme;
    public final View moreView;
    public final MaterialButton payButton;
    public final ArrowAnimator arrowAnimator;
    public boolean saveCard = true;
    public boolean showingAll;
    private int selectedBank = -1;

    public NetBankingSection(View moreView, MaterialButton payButton, ArrowAnimator arrowAnimator, List<PaymentOption> banks, OrderDetails orderDetails, CFTheme theme, CheckoutCallback callback) {
        this.moreView = moreView;
        this.payButton = payButton;
        this.arrowAnimator = arrowAnimator;
        this.banks = banks;
        this.orderDetails = orderDetails;
        this.theme = theme;
        this.callback = callback;
    }

    /** Marks the bank with this code selected; -1 selects none and disables the pay button. */
    public void selectBank(int code) {
        selectedBank = code;
        if (code == -1) {
            payButton.setTag(null);
            payButton.setEnabled(false);
        }
    }

    /** Opens the section with all of its banks. */
    public void reset() {
        moreView.setVisibility(View.VISIBLE);
        showingAll = true;
        arrowAnimator.expand();
    }

    @Override
    public boolean isSelected() {
        return showingAll;
    }

    @Override
    public void select() {
        reset();
    }
}
