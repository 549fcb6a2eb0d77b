package app.repo;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.repositories.TeamsRepository;

import j2.l_2;

import org.json.JSONObject;

public final class TeamsRepositoryCallback implements l_2.a_2, l_2.b_2 {

    // Selects which request's errors this callback handles
    public final int kind;
    public final TeamsRepository repository;

    public TeamsRepositoryCallback(TeamsRepository repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    /**
     * b ignores kind, so every success is handled as a team submit and resets loadingTeamSubmit.
     */
    @Override
    public final void b(Object response) {
        // The response must be a JSONObject, or this cast throws ClassCastException.
        JSONObject jsonObject = (JSONObject) response;
        this.repository.loadingTeamSubmit = false;
        this.repository.teamSubmitSuccess.j(jsonObject);
    }

    @Override
    public final void e(VolleyError volleyError) {
        // Kind 0 reports errors against the team detail state, and any other value against team
        // submit.
        switch (kind) {
            case 0:
                this.repository.loadingTeamDetail = false;
                StaticHelper.handleVolleyError(volleyError, this.repository.appContext);
                this.repository.teamDetailError.j(volleyError);
                return;
            default:
                this.repository.loadingTeamSubmit = false;
                StaticHelper.handleVolleyError(volleyError, this.repository.appContext);
                this.repository.teamSubmitError.j(volleyError);
                return;
        }
    }
}
