/*
 * Volley error handler for the match screen's requests. It clears the activity's pending and
 * refreshing flags and passes the error to StaticHelper. It then shows the message StaticHelper
 * derives from the error.
 */
package app.contest.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.StaticHelper;

public final class MatchErrorListener implements Response.ErrorListener {
    public final MatchActivity activity;

    public MatchErrorListener(MatchActivity matchActivity) {
        this.activity = matchActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Both flags are reset first, so the screen can issue a new request even if showing the
        // message fails.
        this.activity.isUpdatePending = false;
        this.activity.isRefreshing = false;
        StaticHelper.handleVolleyError(volleyError, this.activity);
        // A failure while showing the message is only logged.
        try {
            StaticHelper.showErrorMessage(this.activity, this.activity, StaticHelper.getVolleyErrorMessage(volleyError));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
