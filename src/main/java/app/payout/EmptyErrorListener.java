package app.payout;

import com.android.volley.VolleyError;

import network.ApiRequester;

/**
 * Ignores every error, so the user gets no feedback when the request fails.
 */
public final class EmptyErrorListener implements ApiRequester.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
