// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package model;

import com.cashfree.pg.core.api.state.PaymentMode;

import java.util.ArrayList;
import java.util.List;

/** The payment options saved for quick checkout, as the quick-checkout sheet lists them. */
public class CheckoutSession {
    public final List<PaymentOption2> paymentOptions = new ArrayList<>();

    /** One saved option: its mode and what the sheet shows and pays with. */
    public static class PaymentOption2 {
        public PaymentMode paymentMode;
        public String name;
        public String id;
        public String phoneNo;
        public String code;
        public String imageUrl;
        public String base64Icon;
    }
}
