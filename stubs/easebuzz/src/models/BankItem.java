// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package models;

/** A bank in the kit's net-banking list. */
public class BankItem {
    public String name;
}
