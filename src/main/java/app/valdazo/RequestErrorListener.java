/*
 * Error handler for the players' roles request. It clears the fragment's sent flag so the request
 * can go out again, then passes the error to the shared Volley error handling.
 */
package app.valdazo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.StaticHelper;

/**
 * The players' roles could not be had: the error goes to the shared handling, and the request is
 * sent again on the tab's next resume.
 */
public final class RequestErrorListener implements Response.ErrorListener {
    public final FantasyTeamFragment fragment;

    public RequestErrorListener(FantasyTeamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.playersRequestSent = false;
        StaticHelper.handleVolleyError(error, fragment.getAppContext());
    }
}
