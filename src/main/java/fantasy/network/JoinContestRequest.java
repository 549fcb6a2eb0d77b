/*
 * Builds the POST request that joins a contest with one or more teams. It extends JsonArrayRequest
 * and so expects a JSON array back, but its request body is a single JSON object. getBody
 * assembles that object from the stored fields, the saved user id and the repository's team-name
 * cache for this match. getHeaders adds the saved login token. The success and error listeners
 * given to the constructor receive the outcome.
 */
package fantasy.network;

import app.prefs.PrefsHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import in.telnetec.fantasy.allteams.repository.JoinContestRepository;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JoinContestRequest extends JsonArrayRequest {
    public final JoinContestRepository repository;
    public final String fcbId;
    public final String mfkey;
    public final String contestId;
    public final boolean bonusApplied;
    public final boolean isDiscounted;
    /**
     * Raw set whose elements are read as String team ids when the body is built.
     */
    public final HashSet teamIds;

    @Override
    public final byte[] getBody() {
        JSONObject param = new JSONObject();
        JSONArray json_array = new JSONArray();
        try {
            param.put("mfkey", mfkey);
            param.put("fcb_id", fcbId);
            // Empty string when no uuid is saved.
            param.put("user_id", PrefsHelper.getStringPref(repository.app, "loginPrefs", "uuid", ""));
            param.put("contest_id", contestId);
            // Booleans are sent as 1 or 0; for example bonusApplied true gives "bonus_applied":1.
            param.put("bonus_applied", bonusApplied ? 1 : 0);
            param.put("platform", "8");
            param.put("is_discounted", isDiscounted ? 1 : 0);
            // HashSet iteration order is unspecified, so the order of team_id_array entries is not
            // fixed.
            Iterator<String> teamIdsIt = teamIds.iterator();
            while (teamIdsIt.hasNext()) {
                JSONObject json_object = new JSONObject();
                String tid = teamIdsIt.next();
                json_object.put("tid", tid);
                // The name key "tn" is added only when the match's team-name map has this id:
                // teamIds {"a","b"} with only "a" named yields [{"tid":"a","tn":...},{"tid":"b"}].
                if (repository.app.teamNames.get(mfkey).containsKey(tid))
                    json_object.put("tn", repository.app.teamNames.get(mfkey).get(tid));
                json_array.put(json_object);
            }
            param.put("team_id_array", json_array);
        } catch (JSONException e) {
            // On JSONException the fields added before the failure are still sent.
            e.printStackTrace();
        }
        return param.toString().getBytes();
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // The token from prefs is sent as is, or as an empty string when none is saved.
        headers.put("authorization", PrefsHelper.getStringPref(repository.app, "loginPrefs", "token", ""));
        return headers;
    }

    public JoinContestRequest(
            JoinContestRepository repository,
            String url,
            Response.Listener successListener,
            Response.ErrorListener errorListener,
            String mfkey,
            String fcbId,
            String contestId,
            boolean bonusApplied,
            boolean isDiscounted,
            HashSet teamIds
    ) {
        // The request JSON is null because the overridden getBody supplies the body.
        super(Request.Method.POST, url, null, successListener, errorListener);
        this.repository = repository;
        this.mfkey = mfkey;
        this.fcbId = fcbId;
        this.contestId = contestId;
        this.bonusApplied = bonusApplied;
        this.isDiscounted = isDiscounted;
        this.teamIds = teamIds;
    }
}
