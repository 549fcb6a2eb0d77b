/*
 * Receives results for an UpcomingMatchesFragment from two asynchronous sources: a Play services
 * Task and a Volley request. A successful Task result is read as a String. A Volley error marks
 * the fragment as not loaded and logs the error at debug level.
 */
package app.home;

import android.util.Log;

import com.android.volley.VolleyError;

import com.android.volley.Response;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ApiResponseHandler implements OnCompleteListener, Response.ErrorListener {
    public final UpcomingMatchesFragment host;

    @Override
    public void onComplete(final Task result) {
        if (result.isSuccessful()) {
            String response = (String) result.getResult();
        }
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        host.isLoaded = false;
        Log.d("xxErrr", error + " .. ");
    }

    public ApiResponseHandler(final UpcomingMatchesFragment host) {
        this.host = host;
    }
}
