/*
 * Volley listener for team requests. Its success path ignores kind, clearing loadingTeamSubmit and
 * publishing to teamSubmitSuccess. Kind only routes errors, each after
 * StaticHelper.handleVolleyError: 0 to loadingTeamDetail and teamDetailError, 3 to
 * loadingTeamPlayers and playersError, and any other value to the submit flag and teamSubmitError.
 */
package app.repo;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.repositories.TeamsRepository;

import com.android.volley.Response;

import org.json.JSONObject;

public final class TeamsRepositoryCallback implements Response.ErrorListener, Response.Listener<JSONObject> {

    // Selects which request's errors this callback handles
    public final int kind;
    public final TeamsRepository repository;

    public TeamsRepositoryCallback(TeamsRepository repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final void onResponse(JSONObject response) {
        JSONObject jsonObject = response;
        // Because kind is not read here, a callback built with kind 0 or 3 that receives a
        // response resets the submit flag, not loadingTeamDetail or loadingTeamPlayers.
        this.repository.loadingTeamSubmit = false;
        this.repository.teamSubmitSuccess.setValue(jsonObject);
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        switch (kind) {
            case 0:
                this.repository.loadingTeamDetail = false;
                StaticHelper.handleVolleyError(volleyError, this.repository.appContext);
                this.repository.teamDetailError.setValue(volleyError);
                return;
            case 3:
                this.repository.loadingTeamPlayers = false;
                StaticHelper.handleVolleyError(volleyError, this.repository.appContext);
                this.repository.playersError.setValue(volleyError);
                return;
            default:
                this.repository.loadingTeamSubmit = false;
                StaticHelper.handleVolleyError(volleyError, this.repository.appContext);
                this.repository.teamSubmitError.setValue(volleyError);
                return;
        }
    }
}
