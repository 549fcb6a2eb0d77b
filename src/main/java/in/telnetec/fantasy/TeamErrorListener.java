/*
 * Error handler for single-team requests. Every Volley failure reaches the caller only as
 * onNoResult, and the pending id set is left as it was.
 */
package in.telnetec.fantasy;

import com.android.volley.VolleyError;

import app.fantasy.ResultCallback;

import com.android.volley.Response;

public final class TeamErrorListener implements Response.ErrorListener {
    public final ResultCallback callback;

    public TeamErrorListener(final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.callback.onNoResult();
    }
}
