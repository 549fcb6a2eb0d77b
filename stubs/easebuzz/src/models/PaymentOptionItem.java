// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package models;

/** A payment option row: icon, title and note. */
public class PaymentOptionItem {
    public int imageResId;
    public String title;
    public String note;
}
