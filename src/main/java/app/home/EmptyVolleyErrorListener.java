/*
 * Volley error listener that ignores every failed response without logging anything.
 */
package app.home;

import com.android.volley.VolleyError;

public final class EmptyVolleyErrorListener implements com.android.volley.Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
