/*
 * Handles the add-money button: strips the rupee prefix and thousands separators from the typed
 * amount, passes the result to generateOrderId, logs "add_money_cta_click" with the bundle given
 * at construction, then calls dismissCouponRemovedDialog.
 */
package app.payment.addmoney;

import android.os.Bundle;
import android.view.View;

import in.telnetec.fantasy.Payment.AddMoneyActivity;

public final class AddMoneyClickListener implements View.OnClickListener {
    public AddMoneyClickListener(AddMoneyActivity aMA, Bundle bnd) {
        activity = aMA;
        analyticsBundle = bnd;
    }

    public final AddMoneyActivity activity;
    public final Bundle analyticsBundle;

    @Override
    public final void onClick(View v) {
        // For example "₹ 1,500" becomes "1500"; the first replace removes "₹ " only together with
        // its trailing space.
        activity.generateOrderId(String.valueOf(activity.amountInput.getText()).replace("₹ ", "").replace(",", ""));
        AddMoneyActivity.getAnalytics(activity).logEvent("add_money_cta_click", analyticsBundle);
        AddMoneyActivity.dismissCouponRemovedDialog(activity);
    }
}
