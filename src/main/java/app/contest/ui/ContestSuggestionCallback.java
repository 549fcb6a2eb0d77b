/*
 * Passes the result of a Volley JSON request for contest suggestions to the repository as the
 * request's response and error listener. Both outcomes first clear the repository's requested flag
 * and then publish to the matching LiveData. The error path also runs the shared Volley error
 * handling and shows an error message built from the error.
 */
package app.contest.ui;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.Match.ContestSuggestionInMatchRepository;
import in.telnetec.fantasy.StaticHelper;

import org.json.JSONObject;

public final class ContestSuggestionCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final ContestSuggestionInMatchRepository repository;

    public ContestSuggestionCallback(ContestSuggestionInMatchRepository contestSuggestionInMatchRepository) {
        this.repository = contestSuggestionInMatchRepository;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Cleared before setValue, which notifies active observers at once, so those observers
        // already see the request as finished.
        repository.setRequested(false);
        repository.getSuccessLiveData().setValue(response);
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        repository.setRequested(false);
        repository.getErrorLiveData().setValue(volleyError);
        StaticHelper.handleVolleyError(volleyError, repository.getContext());
        try {
            // Any exception in this block skips the error message below. With no response
            // (networkResponse null) no body is read, and the message is still shown.
            NetworkResponse networkResponse = volleyError.networkResponse;
            if (networkResponse != null && networkResponse.data != null && networkResponse.statusCode == 400) {
                // The body is decoded as UTF-8; a body that is not a JSON object throws
                // JSONException here.
                JSONObject errorBody = new JSONObject(new String(networkResponse.data, java.nio.charset.StandardCharsets.UTF_8));
                if (errorBody.has("errCode")) {
                    errorBody.getString("errCode");
                }
            }
            StaticHelper.showErrorMessage(repository.getContext(), repository.getActivity(), StaticHelper.getVolleyErrorMessage(volleyError));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
