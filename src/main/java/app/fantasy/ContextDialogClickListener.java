/*
 * Dialog button listener that hands its stored context, and that context's application object cast
 * to MyApplication, to StaticHelper.handleDialogClick.
 */
package app.fantasy;

import android.content.Context;
import android.content.DialogInterface;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.StaticHelper;

public final class ContextDialogClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index in which is ignored, so every button of the dialog triggers the same
        // handling; the cast throws if the application object is not a MyApplication.
        StaticHelper.handleDialogClick(context, (MyApplication) context.getApplicationContext());
    }

    public ContextDialogClickListener(final Context context) {
        super();
        this.context = context;
    }
}
