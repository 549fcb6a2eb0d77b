/*
 * Success counterpart of UserTeamErrorListener, registered with the same GetUserTeamRepository so
 * either outcome clears its loading flag.
 */
package fantasy.userteam;

import in.telnetec.fantasy.Match.getuserteamrepository.GetUserTeamRepository;

import com.android.volley.Response;

import org.json.JSONObject;

public final class UserTeamResponseListener implements Response.Listener {
    public final GetUserTeamRepository repository;


    public UserTeamResponseListener(GetUserTeamRepository getUserTeamRepository) {
        this.repository = getUserTeamRepository;
    }
    
    // Clears the loading flag and hands the fetched teams to the repository
    @Override
    public final void onResponse(Object response) {
        // The listener is untyped, so a response that is not a JSONObject throws
        // ClassCastException before the flag is cleared.
        JSONObject jsonObject = (JSONObject) response;
        GetUserTeamRepository getUserTeamRepository = this.repository;
        getUserTeamRepository.isLoading = false;
        getUserTeamRepository.result.setValue(jsonObject);
    }
}
