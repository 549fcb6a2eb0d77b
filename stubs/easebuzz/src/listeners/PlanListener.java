// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package listeners;

import models.EmiPlan;

/** Told which EMI plan the user picked. */
public interface PlanListener {
    void selectPlan(EmiPlan plan, int position);
}
