package app.home;

import com.android.volley.VolleyError;

/**
 * Errors are dropped, so the token is not stored and is sent again on a later call.
 */
public final class EmptyVolleyErrorListener implements j2.l_2.a_2 {
    @Override
    public final void e(VolleyError volleyError) {
    }
}
