/*
 * Volley listener for a ContestRepository request, used for both success and failure. Either way
 * it first clears repository.isLoading. A response then goes to responseLiveData, and an error
 * goes through StaticHelper.handleVolleyError before being set on errorLiveData.
 */
package app.repo;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.repositories.ContestRepository;

import com.android.volley.Response;

import org.json.JSONObject;

public final class ContestRepositoryCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final ContestRepository repository;

    public ContestRepositoryCallback(ContestRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onResponse(JSONObject response) {
        JSONObject object = response;
        this.repository.isLoading = false;
        this.repository.responseLiveData.setValue(object);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.repository.isLoading = false;
        StaticHelper.handleVolleyError(error, this.repository.mContext);
        this.repository.errorLiveData.setValue(error);
    }
}
