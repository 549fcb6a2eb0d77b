package app.fantasy.expert;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.StaticHelper;

import org.json.JSONObject;

/**
 * Serves as both the success and the error callback of one ExpertTeamRequester. Both paths clear
 * requestPending before passing the result on.
 */
public final class ActionResponseHandler implements com.android.volley.Response.Listener<JSONObject>, com.android.volley.Response.ErrorListener {
    public final ExpertTeamRequester owner;

    @Override
    public final void onErrorResponse(VolleyError error) {
        ExpertTeamRequester requester = this.owner;
        // Cleared first, so the pending flag is already false when the error handler runs.
        requester.requestPending = false;
        requester.errorResponse.setValue(error);
        StaticHelper.logError(error, requester.context);

        try {
            com.android.volley.NetworkResponse networkResponse = error.networkResponse;
            // networkResponse is null when no response arrived. No body is read then, and
            // reportError still runs.
            byte[] errorResponse = networkResponse != null ? networkResponse.data : null;
            if (errorResponse != null && networkResponse.statusCode == 400) {
                JSONObject errorBody = new JSONObject(new String(errorResponse, kotlin.text.Charsets.UTF_8));
                if (errorBody.has("errCode")) {
                    errorBody.getString("errCode");
                }
            }
            StaticHelper.reportError(requester.context, requester.activity, StaticHelper.getErrorMessage(error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResponse(JSONObject response) {
        ExpertTeamRequester requester = this.owner;
        requester.requestPending = false;
        requester.successResponse.setValue(response);
    }

    public ActionResponseHandler(ExpertTeamRequester owner) {
        super();
        this.owner = owner;
    }
}
