/*
 * Serves as both the success and the error listener for the switch-team request and reports
 * through the repository's LiveData. Both paths clear isLoading before publishing. Success posts
 * the JSON object to responseLiveData. Failure posts the VolleyError to errorLiveData and passes
 * it to the shared Volley error handler, then shows a message derived from it.
 */
package fantasy.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.allteams.repository.SwitchTeamRepository;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

import org.json.JSONObject;

public final class SwitchTeamCallback implements Response.Listener, Response.ErrorListener {
    /**
     * The single repository that both listener methods update.
     */
    public final SwitchTeamRepository repository;

    @Override
    public final void onResponse(Object response) {
        SwitchTeamRepository repo = this.repository;
        // The cast relies on the request delivering a JSON object.
        JSONObject it = (JSONObject)response;
        repo.isLoading = false;
        repo.responseLiveData.setValue(it);
    }

    @Override
    public final void onErrorResponse(VolleyError it) {
        SwitchTeamRepository repo = this.repository;
        // Cleared before publishing, so the flag is already false when errorLiveData observers are
        // notified.
        repo.isLoading = false;
        repo.errorLiveData.setValue(it);
        StaticHelper.handleVolleyError(it, repo.context);

        // An error with no network response has no body to read. The error message below is
        // still shown.
        try {
            NetworkResponse networkResponse = it.networkResponse;
            byte[] data = networkResponse != null ? networkResponse.data : null;
            // The body is decoded as UTF-8 and parsed only for status 400.
            if (data != null && networkResponse.statusCode == 400) {
                Charset charset = Charsets.UTF_8;
                String json = new String(data, charset);
                JSONObject errorObj = new JSONObject(json);
                if (errorObj.has("errCode")) {
                    String errCode = errorObj.getString("errCode");
                }
            }

            // Reached for every status, and also with no network response.
            String error = StaticHelper.getErrorMessage(it);
            StaticHelper.handleErrorMessage(repo.context, repo.activity, error);
        } catch (Exception e) {
            // Exceptions from body parsing or the message helpers are printed and swallowed.
            e.printStackTrace();
        }
    }

    public SwitchTeamCallback(SwitchTeamRepository repository) {
        this.repository = repository;
    }
}
