// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package models;

/** A payment option shown as a grid tile, with the path of its logo. */
public class PaymentOptionGrid {
    public String name;
    public String imagePath;
}
