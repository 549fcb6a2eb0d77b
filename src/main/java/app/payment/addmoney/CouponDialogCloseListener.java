/*
 * Click handler that dismisses the add-money screen's coupon-removed dialog when its close button
 * is tapped.
 */
package app.payment.addmoney;

import android.view.View;

import in.telnetec.fantasy.Payment.AddMoneyActivity;

/**
 * Closes the "coupon removed" dialog from its close button.
 */
public final class CouponDialogCloseListener implements View.OnClickListener {
    public CouponDialogCloseListener(AddMoneyActivity aMA) {
        activity = aMA;
    }

    public final AddMoneyActivity activity;

    @Override
    public final void onClick(View v) {
        // The dialog field may still be null, and then the tap does nothing.
        if (activity.couponRemovedDialog != null) {
            activity.couponRemovedDialog.dismiss();
        }
    }
}
