/*
 * Volley JSON POST whose body and headers are built when Volley asks for them: the constructor
 * passes a null body and stores the fields, getBody writes them out as JSON with a fixed platform
 * value, and getHeaders reads the stored token through the repository's context each time.
 */
package fantasy.network;

import app.prefs.PrefsHelper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import in.telnetec.fantasy.allteams.repository.SwitchTeamRepository;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST that moves a joined contest entry from one of the user's teams to another. The body is
 * built when Volley asks for it; the header carries the stored token.
 */
public final class SwitchTeamRequest extends JsonObjectRequest {
    public final SwitchTeamRepository repository;
    public final String userId;
    public final String mfkey;
    public final String oldTeamId;
    public final String newTeamId;
    public final String teamShort;
    public final String contestId;

    public SwitchTeamRequest(String url, SwitchTeamRepository repository, String userId, String mfkey, String oldTeamId,
                             String newTeamId, String teamShort, String contestId,
                             Response.Listener listener, Response.ErrorListener errorListener) {
        // The body passed here is null; getBody below supplies the real one.
        super(Request.Method.POST, url, null, listener, errorListener);
        this.repository = repository;
        this.userId = userId;
        this.mfkey = mfkey;
        this.oldTeamId = oldTeamId;
        this.newTeamId = newTeamId;
        this.teamShort = teamShort;
        this.contestId = contestId;
    }

    @Override
    public byte[] getBody() {
        JSONObject body = new JSONObject();
        try {
            // A null field is left out of the body, since JSONObject.put with a null value removes
            // the key.
            body.put("user_id", userId);
            body.put("mfkey", mfkey);
            body.put("old_team_id", oldTeamId);
            body.put("new_team_id", newTeamId);
            body.put("team_short", teamShort);
            body.put("contest_id", contestId);
            body.put("platform", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
        // declared content type.
        return body.toString().getBytes();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Falls back to an empty string when no token is stored, so the header is always present.
        headers.put("authorization", PrefsHelper.getStringPref(repository.context, "loginPrefs", "token", ""));
        return headers;
    }
}
