/*
 * Click handler that closes successSheet; the sheet must already exist, since dismiss is called on
 * it without a null check.
 */
package app.payment.addmoney;

import android.view.View;

import in.telnetec.fantasy.Payment.AddMoneyActivity;

public final class CloseDialogClickListener implements View.OnClickListener {
    public CloseDialogClickListener(AddMoneyActivity aMA) {
        activity = aMA;
    }

    public final AddMoneyActivity activity;

    @Override
    public final void onClick(View v) {
        activity.successSheet.dismiss();
    }
}
