/*
 * Volley error listener whose callback does nothing, so a failed request it is attached to has no
 * visible effect.
 */
package app.payout;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public final class EmptyErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
