// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package models;

/** One EMI plan: name, yearly interest rate, monthly instalment and total cost. */
public class EmiPlan {
    public String name;
    public double interestRate;
    public double instalment;
    public double totalCost;
}
