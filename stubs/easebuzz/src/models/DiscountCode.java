// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package models;

/** A discount code the kit offers at checkout. */
public class DiscountCode {
    public String code;
    public String description;
}
