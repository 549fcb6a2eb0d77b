package app.helper;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Outlined helpers (R8 gathered them under this name): rank text on a view and analytics bundles.
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    /** Appends the value to the builder and shows the result in the view. */
    public static void setRankText(StringBuilder builder, Object value, TextView view) {
        view.setText(builder.append(value).toString());
    }

    /** A bundle holding one text parameter. */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
