// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

/** The sheet of EMI plans for the order's cards; the stand-in keeps what it is shown for. */
public class EmiInfoBottomSheetDialog extends BottomSheetDialogFragment {
    public final List<PaymentOption> paymentOptions;
    public final EmiDetails emiDetails;
    public final OrderDetails orderDetails;
    public final CFTheme theme;
    public final Object host;

    public EmiInfoBottomSheetDialog(List<PaymentOption> paymentOptions, EmiDetails emiDetails, OrderDetails orderDetails, CFTheme theme, Object host) {
        this.paymentOptions = paymentOptions;
        this.emiDetails = emiDetails;
        this.orderDetails = orderDetails;
        this.theme = theme;
        this.host = host;
    }
}
