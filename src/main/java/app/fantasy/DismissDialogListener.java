/*
 * Click listener that dismisses whatever dialog StaticHelper.activeDialog currently holds.
 */
package app.fantasy;

import android.view.View;

import in.telnetec.fantasy.StaticHelper;

public final class DismissDialogListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        StaticHelper.activeDialog.dismiss();
    }
}
