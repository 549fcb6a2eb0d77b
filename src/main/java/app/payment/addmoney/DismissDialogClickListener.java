/*
 * Click handler that closes gstSheet; it checks for null first, so a click before the sheet exists
 * does nothing.
 */
package app.payment.addmoney;

import android.view.View;

import in.telnetec.fantasy.Payment.AddMoneyActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final AddMoneyActivity activity;

    public DismissDialogClickListener(AddMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AddMoneyActivity addMoneyActivity = activity;
        androidx.appcompat.app.AppCompatDialog dialog = addMoneyActivity.gstSheet;
        if (dialog != null)
            dialog.dismiss();
    }
}
