package app.repo;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.repositories.ContestRepository;

import j2.l_2;

import org.json.JSONObject;

public final class ContestRepositoryCallback implements l_2.b_2, l_2.a_2 {
    public final ContestRepository repository;

    public ContestRepositoryCallback(ContestRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void b(Object response) {
        JSONObject object = (JSONObject) response;
        // The flag is cleared before the result is passed on, so it is already false if that call
        // throws.
        this.repository.loadingResponse = false;
        this.repository.responseLiveData.j(object);
    }

    @Override
    public final void e(VolleyError error) {
        // Also clears the flag first, then runs handleVolleyError before errorLiveData.
        this.repository.loadingResponse = false;
        StaticHelper.handleVolleyError(error, this.repository.context);
        this.repository.errorLiveData.j(error);
    }
}
