package app.home;

import android.util.Log;

import com.android.volley.VolleyError;

import network.ApiRequester;
import tasks.CompletionCallback;
import tasks.TaskOutcome;

/**
 * Result callback and error listener for UpcomingMatchesFragment.
 */
public final class ApiResponseHandler implements CompletionCallback, ApiRequester.ErrorListener {
    public final UpcomingMatchesFragment host;

    @Override
    public void onResult(final TaskOutcome result) {
        if (result.isSuccessful()) {
            String response = (String) result.getResult();
        }
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // An error resets the host's isLoaded flag and is written to the debug log.
        host.isLoaded = false;
        Log.d("xxErrr", error + " .. ");
    }

    public ApiResponseHandler(final UpcomingMatchesFragment host) {
        this.host = host;
    }
}
