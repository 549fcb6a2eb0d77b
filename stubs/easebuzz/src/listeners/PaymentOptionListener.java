// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package listeners;

import models.PaymentOptionItem;

/** Told which payment option the user picked. */
public interface PaymentOptionListener {
    void selectPaymentOption(PaymentOptionItem option, int position);
}
