/*
 * Routes a team-detail reply into one of two repository holders and clears the matching loading
 * flag before publishing. Repository, team id and kind are fixed at construction. One instance
 * serves exactly one request.
 */
package sheets;

import com.android.volley.Response;

import in.telnetec.fantasy.repositories.TeamsRepository;

import kotlin.Pair;

import org.json.JSONArray;

/**
 * Success listener of TeamsRepository's team-detail request. Kind 3 (loadTeamDetail) hands the
 * players array to teamDetailSuccess; kind 4 (loadTeamPlayers) hands it, paired with its team id,
 * to playersResponse. Either way the repository's loading flag is cleared first.
 */
public final class ContestDetailsSheet implements Response.Listener<JSONArray> {
    public final TeamsRepository repository;
    public final String teamId;
    public final int kind;

    public ContestDetailsSheet(TeamsRepository repository, String teamId, int kind) {
        this.repository = repository;
        this.teamId = teamId;
        this.kind = kind;
    }

    @Override
    public void onResponse(JSONArray response) {
        // Any kind other than 3 takes the players path, not only 4. The team id is used only on
        // that path.
        if (kind == 3) {
            repository.loadingTeamDetail = false;
            repository.teamDetailSuccess.setValue(response);
        } else {
            repository.loadingTeamPlayers = false;
            repository.playersResponse.setValue(new Pair<>(teamId, response));
        }
    }
}
