// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package listeners;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Reacts to a tap on a saved card: the soft keyboard is hidden so the row can be selected. */
public class CardActionHandler {
    public void handleTap(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
