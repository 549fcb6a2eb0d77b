package app.fantasy;

import com.android.volley.VolleyError;

/**
 * Ignores every failure, so nothing is retried or reported.
 */
public final class NoOpErrorListener implements j2.l_2.a_2 {
    @Override
    public final void e(VolleyError volleyError) {
    }
}
