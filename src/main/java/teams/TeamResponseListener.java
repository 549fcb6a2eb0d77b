/*
 * Handles one team's info reply. It writes three preference entries keyed by the team id, removes
 * that id from the pending set shared by all listeners of one update, and calls the callback once
 * the set is empty. Whichever reply empties the set reports completion. A null reply returns
 * early, never reporting.
 */
package teams;

import android.content.SharedPreferences;

import com.android.volley.Response;

import app.fantasy.ResultCallback;
import app.prefs.PrefsHelper;

import in.telnetec.fantasy.MyApplication;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores one team's name, short name and colour from its info file, as the bulk team update
 * does, and reports completion once no team is left pending.
 */
public final class TeamResponseListener implements Response.Listener<JSONObject> {
    public final MyApplication app;
    public final String teamId;
    public final HashSet<String> teamsToLoad;
    public final ResultCallback callback;

    public TeamResponseListener(MyApplication app, String teamId, HashSet<String> teamsToLoad, ResultCallback callback) {
        this.app = app;
        this.teamId = teamId;
        this.teamsToLoad = teamsToLoad;
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        if (response == null) {
            return;
        }
        try {
            SharedPreferences.Editor edit = PrefsHelper.getPreferences(app.getApplicationContext(), "teams").edit();
            // Every double-quote character is stripped from each value. A missing key throws
            // before apply, so none of the three entries are saved, and the id stays pending.
            edit.putString(teamId + "_name", response.getString("n").replace("\"", ""));
            edit.putString(teamId + "_short", response.getString("sn").replace("\"", ""));
            edit.putString(teamId + "_colour", response.getString("cc").replace("\"", ""));
            edit.apply();
            teamsToLoad.remove(teamId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This check runs after a parse failure too. The failed id is still pending then, so only
        // a successful last reply can empty the set and report.
        if (teamsToLoad.isEmpty()) {
            // The callback receives the shared set itself, now empty.
            callback.onSetReceived(teamsToLoad);
        }
    }
}
