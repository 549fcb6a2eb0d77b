/*
 * Handles a failed user-team request for GetUserTeamRepository by clearing the repository's
 * loading flag, logging the Volley error with the repository's context, and showing the message
 * built by StaticHelper.getVolleyErrorMessage in a short Toast.
 */
package fantasy.userteam;

import android.widget.Toast;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Match.getuserteamrepository.GetUserTeamRepository;
import in.telnetec.fantasy.StaticHelper;

import com.android.volley.Response;

public final class UserTeamErrorListener implements Response.ErrorListener {
    public final GetUserTeamRepository repository;


    public UserTeamErrorListener(GetUserTeamRepository getUserTeamRepository) {
        this.repository = getUserTeamRepository;
    }
    
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        GetUserTeamRepository getUserTeamRepository = this.repository;
        // Cleared before logging, so the flag is reset even if logVolleyError throws.
        getUserTeamRepository.isLoading = false;
        StaticHelper.logVolleyError(volleyError, getUserTeamRepository.context);
        // A Toast failure is only printed, not rethrown.
        try {
            Toast.makeText(this.repository.context, StaticHelper.getVolleyErrorMessage(volleyError), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
