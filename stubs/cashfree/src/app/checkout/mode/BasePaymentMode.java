// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout.mode;

/** A payment mode section of the checkout sheet (UPI, card, EMI, net banking, pay later). */
public abstract class BasePaymentMode {
    /** Whether the section is open. */
    public abstract boolean isSelected();

    /** Opens the section. */
    public abstract void select();
}
