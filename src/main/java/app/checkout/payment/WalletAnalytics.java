/*
 * Builds the analytics attributes for an option click: the mode WALLET, and as the method the
 * display name of the PaymentOption stored as the view's tag.
 */
package app.checkout.payment;

import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.HashMap;

public final class WalletAnalytics extends HashMap<String, String> {
    public WalletAnalytics(View v) {
        put("payment_mode", PaymentMode.WALLET.name());
        // The view's tag must be a PaymentOption, otherwise the cast throws.
        put("payment_method", ((PaymentOption) v.getTag()).getDisplay());
    }
}
