// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package models;

/** A card network (Visa, RuPay...) and the path of its logo on the kit's server. */
public class CardType {
    public String name;
    public String imagePath;
}
