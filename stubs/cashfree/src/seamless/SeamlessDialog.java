// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package seamless;

import android.app.Activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The seamless checkout's UPI app sheet, shown over its activity. */
public class SeamlessDialog extends BottomSheetDialog {
    public final Activity activity;

    public SeamlessDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }
}
