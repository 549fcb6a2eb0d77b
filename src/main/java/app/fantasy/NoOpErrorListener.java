/*
 * Volley error listener with an empty handler, so a failed request produces no reaction.
 */
package app.fantasy;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener implements com.android.volley.Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
