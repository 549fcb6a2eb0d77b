// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package models;

/** A bank that offers EMI, with the path of its logo. */
public class EmiBank {
    public String name;
    public String imagePath;
}
