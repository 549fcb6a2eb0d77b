/*
 * One static helper that sets two views' visibilities in turn, the second after the first. Each id
 * must exist in the activity's layout, or the lookup gives null and the call throws.
 */
package views;

import android.app.Activity;

/**
 * Sets the visibility of two views of an activity at once.
 */
public final class ViewVisibilityHelper {

    private ViewVisibilityHelper() {
    }

    public static void setVisibility(Activity activity, int firstId, int firstVisibility, int secondId, int secondVisibility) {
        activity.findViewById(firstId).setVisibility(firstVisibility);
        activity.findViewById(secondId).setVisibility(secondVisibility);
    }
}
