// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package listeners;

import models.DiscountCode;

/** Told which discount code the user applied. */
public interface DiscountListener {
    void applySelectedDiscountCode(DiscountCode code, int position);
}
