/*
 * Holds only a final activity reference set at construction and defines no methods. The class by
 * itself changes nothing on the screen.
 */
package transactions;

import android.app.Activity;

/**
 * The chip-click target of the transaction history: ActionClickListener's action 6 toggles the
 * clicked chip on this activity, reorders the chips and reloads the first page.
 */
public final class FilterChipClickListener {
    public final Activity activity;

    public FilterChipClickListener(Activity activity) {
        this.activity = activity;
    }
}
