/*
 * Volley success listener for the roles request: it marks the fragment's request as sent and keeps
 * the raw response before handing it to the fragment's team handler.
 */
package app.valdazo;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The players' roles arrived: the fantasy team tab keeps the response (to replay it once its
 * player list is built) and applies it now.
 */
public final class RequestSuccessListener implements Response.Listener<JSONObject> {
    public final FantasyTeamFragment fragment;

    public RequestSuccessListener(FantasyTeamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Both fields are set before onTeamsResponse runs, so anything it reads from the fragment
        // already reflects this response.
        fragment.playersRequestSent = true;
        fragment.lastTeamResponse = response;
        fragment.onTeamsResponse(response);
    }
}
