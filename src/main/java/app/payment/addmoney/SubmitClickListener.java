/*
 * Click handler whose only action is calling AddMoneyActivity.dismissCouponRemovedDialog with the
 * activity given at construction.
 */
package app.payment.addmoney;

import android.view.View;

import in.telnetec.fantasy.Payment.AddMoneyActivity;

public final class SubmitClickListener implements View.OnClickListener {
    public SubmitClickListener(AddMoneyActivity aMA) {
        activity = aMA;
    }

    public final AddMoneyActivity activity;

    @Override
    public final void onClick(View v) {
        AddMoneyActivity.dismissCouponRemovedDialog(activity);
    }
}
