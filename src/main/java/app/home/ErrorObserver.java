/*
 * Observes error values and casts each one to VolleyError; a value of any other type throws a
 * ClassCastException in onChanged.
 */
package app.home;

import com.android.volley.VolleyError;

public final class ErrorObserver implements androidx.lifecycle.Observer {
    public final UpcomingMatchesFragment fragment;

    public ErrorObserver(final UpcomingMatchesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object error_object) {
        VolleyError error = (VolleyError) error_object;
    }
}
