// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package models;

/** A saved card: its id, masked number, network and the CVV the user typed. */
public class SavedCard {
    public int id;
    public String cardNumber;
    public String cardType;
    public String cvv = "";
}
