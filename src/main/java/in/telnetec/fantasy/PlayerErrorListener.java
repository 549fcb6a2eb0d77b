package in.telnetec.fantasy;

import com.android.volley.VolleyError;

import app.fantasy.ResultCallback;

import network.ApiRequester;

public final class PlayerErrorListener implements ApiRequester.ErrorListener {
    public final ResultCallback callback;

    public PlayerErrorListener(final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(VolleyError error) {
        this.callback.onNoResult();
    }
}
