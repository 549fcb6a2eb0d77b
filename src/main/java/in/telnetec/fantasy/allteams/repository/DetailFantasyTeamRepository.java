/*
 * Loads the players of one fantasy team and publishes them as a TeamPreview. fetchDetails POSTs
 * the team id and mfkey to a URL decoded from the native method a(). The response handler checks
 * each row's player_fkey and tfkey against the names MyApplication already knows. It then either
 * parses at once or asks the application to fetch the unknown players and teams, passing callbacks
 * that hold this repository and the raw array. parsePlayers turns rows into selected PlayerData
 * marked captain or vice-captain, while the loading, parsed and fetch-started flags keep requests
 * and lookups from overlapping.
 */
package in.telnetec.fantasy.allteams.repository;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;

import model.TeamPreview;

import app.createteam.PlayerData;
import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;
import app.util.TextBuilder;

import fantasy.network.DetailTeamPlayerMapCallback;
import fantasy.network.DetailTeamTeamMapCallback;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.StaticHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailFantasyTeamRepository {

    /**
     * Receives a new TeamPreview after every player added, so observers see the list grow; with 11
     * valid rows there are 11 emissions and the last holds all of them.
     */
    public MutableLiveData<TeamPreview> playersLiveData = new MutableLiveData<>();

    /**
     * Replaced by a fresh list at the start of each parse.
     */
    public ArrayList<PlayerData> players = new ArrayList<>();

    /**
     * Sent as mfkey in each request body.
     */
    public String mfkey;

    public Activity activity;
    public Context context;
    public MyApplication app;

    public boolean loading = false;

    /**
     * Taken from the teamId argument of fetchDetails and stored in every PlayerData.
     */
    public String fantasyTeamId = "";

    /**
     * Most recent response array, read by the name lookup step.
     */
    public JSONArray playersJson;

    /**
     * Player and team keys whose names the application reported as "NA" during the response scan.
     */
    public HashSet<String> missingPlayerKeys = new HashSet<>();
    public HashSet<String> missingTfKeys = new HashSet<>();

    // Encoded request URL provided by the native library
    public native String a();

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Set once the matching name lookup starts; nothing in this class resets them, so each lookup
     * starts at most once per repository.
     */
    public boolean playerFetchStarted = false, teamFetchStarted = false;

    public DetailFantasyTeamRepository(MyApplication app, Context context, Activity activity, String mfkey) {
        this.app = app;
        this.context = context;
        this.activity = activity;
        this.mfkey = mfkey;
    }

    /**
     * ftid is sent as teamId in the body and, on the direct parse path, becomes the preview's id;
     * teamId only sets fantasyTeamId, which changes even when the call is dropped because a
     * request is pending.
     */
    public final void fetchDetails(String ftid, boolean isAnnounced, HashMap<String, String> points, String teamId){

        fantasyTeamId = teamId;

        if(loading)
            return;

        loading = true;

        byte[] z = StaticHelper.decode(a());
        // Method 1 is Volley's POST; newlines are stripped from the decoded URL text.
        com.android.volley.Request request = new com.android.volley.toolbox.JsonArrayRequest(1, (new String(z, Charset.forName("UTF-8"))).replaceAll("\n",""), null, new Response.Listener() {
            @Override
            public void onResponse(Object objResponse) {

                JSONArray response = (JSONArray) objResponse;
                loading = false;

                playersJson = response;

                // parsed is set before scanning and cleared only when parsePlayers starts, so
                // after a scan that triggers lookups, later responses are ignored until
                // parsePlayers runs.
                if(playersJson != null && !parsed) {

                    parsed = true;

                    try {
                        for (int i = 0; i < playersJson.length(); i++) {
                            try {
                                JSONObject jsonObject1 = (JSONObject) playersJson.get(i);
                                String pfKey = "", tfKey = "";
                                if (jsonObject1.has("player_fkey"))
                                    pfKey = jsonObject1.getString("player_fkey");
                                if (jsonObject1.has("tfkey"))
                                    tfKey = jsonObject1.getString("tfkey");

                                // A key counts as missing only when it is non-empty, not the text
                                // "null", returns "NA" from the application lookup and is not "not
                                // available" after trimming; an unknown "p1" is added, a known one
                                // is not.
                                if (!pfKey.isEmpty() && !pfKey.equals("null") && app.getPlayerName(pfKey).equals("NA") && !pfKey.trim().equals("not available")) {
                                    missingPlayerKeys.add(pfKey);
                                }

                                if (!tfKey.isEmpty() && !tfKey.equals("null") && app.getTeamName(tfKey).equals("NA") && !tfKey.trim().equals("not available")) {
                                    missingTfKeys.add(tfKey);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // Parse right away when all names are known, otherwise fetch the missing ones first
                        if (missingPlayerKeys.isEmpty() && missingTfKeys.isEmpty()) {
                            parsePlayers(playersJson, ftid, isAnnounced, points);
                        } else {
                            if (!missingPlayerKeys.isEmpty()) {

                                // The callbacks get the array captured here, so a later response
                                // replacing playersJson does not change what they receive.
                                JSONArray r = playersJson;

                                if(!playerFetchStarted) {

                                    app.fetchPlayerUpdates(DeepLinkManager.getInstance(context).clearCache(),
                                            missingPlayerKeys,
                                            new DetailTeamPlayerMapCallback(DetailFantasyTeamRepository.this, r, ftid, isAnnounced, points));

                                    playerFetchStarted = true;
                                }
                            }
                            // Both lookups can start for one response, each with its own callback
                            // over the same array.
                            if (!missingTfKeys.isEmpty()) {
                                JSONArray r = playersJson;
                                // This return only skips the team lookup, which is the handler's
                                // last step.
                                if(teamFetchStarted)
                                    return;
                                app.fetchTeamUpdates(DeepLinkManager.getInstance(context).clearCache(),
                                        missingTfKeys,
                                        new DetailTeamTeamMapCallback(DetailFantasyTeamRepository.this, r, ftid, isAnnounced, points));

                                teamFetchStarted = true;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only loading is reset on failure; parsed and the fetch flags keep their values.
                loading = false;
                StaticHelper.handleVolleyError(error, context);
                try {
                    StaticHelper.handleErrorMessage(context, activity, StaticHelper.getErrorMessage(error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }){

            @Override
            public final byte[] getBody() {

                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("teamId", ftid);
                    jsonObject.put("platform", "8");
                    jsonObject.put("mfkey", mfkey);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return jsonObject.toString().getBytes();
            }

            // Passing some request headers
            @Override
            public final Map<String, String> getHeaders() throws AuthFailureError {
                HashMap params = TextBuilder.mapOf("Content-Type", "application/json; charset=UTF-8");
                String device_token = PrefsHelper.getStringPref(app, "loginPrefs", "token", "");
                // An absent token is sent as an empty authorization value.
                params.put("authorization", device_token);
                return params;
            }

            @Override
            public final String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };

        // 30 s initial timeout and one retry at 60 000 ms, since a backoff multiplier of 1 doubles
        // the timeout.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1f));
        DeepLinkManager.getInstance(context).removeCachedRequest(request);
    }

    public boolean parsed = false;

    public final void parsePlayers(JSONArray response, String teamId, boolean isAnnounced, HashMap<String, String> points) {
        // Clearing parsed lets the response handler scan the next response.
        parsed = false;
        players = new ArrayList<>();
        try {
            for (int i = 0; i < response.length(); i++) {
                try {
                    JSONObject obj = (JSONObject) response.get(i);

                    String id = "";
                    if (obj.has("id"))
                        id = obj.getString("id");

                    String team_id = "";
                    if (obj.has("team_id"))
                        team_id = obj.getString("team_id");

                    int player_id = -1;
                    if (obj.has("player_id"))
                        player_id = obj.getInt("player_id");

                    String player_fkey = "";
                    if (obj.has("player_fkey"))
                        player_fkey = obj.getString("player_fkey");

                    String is_captain = "";
                    if (obj.has("is_captain"))
                        is_captain = obj.getString("is_captain");

                    String is_vice_captain = "";
                    if (obj.has("is_vice_captain"))
                        is_vice_captain = obj.getString("is_vice_captain");

                    String role = "";
                    if (obj.has("role"))
                        role = obj.getString("role");

                    String fantasy_credits = "";
                    if (obj.has("fantasy_credits"))
                        fantasy_credits = obj.getString("fantasy_credits");

                    String shortname = "";
                    // Captain wins when both flags are "1"; when neither is "1" the short name
                    // stays empty.
                    if (is_captain.equals("1")) {
                        shortname = "c";
                    } else if (is_vice_captain.equals("1"))
                        shortname = "vc";

                    String tfkey2 = "";
                    if (obj.has("tfkey"))
                        tfkey2 = obj.getString("tfkey");
                    int impactPlayer = 0;
                    if (obj.has("impact_player"))
                        impactPlayer = obj.getInt("impact_player");

                    String playerPointNote = null;
                    // The note stays null unless the team is announced and points is non-empty;
                    // then it is "1" for keys present in points and "0" otherwise, so points with
                    // key "p7" marks p7 as "1".
                    if (isAnnounced && points != null && points.size() > 0) {
                        playerPointNote = "0";
                        if (points.containsKey(player_fkey))
                            playerPointNote = "1";
                    }

                    String playerName = app.getPlayerName(player_fkey);
                    app.getPlayerSvgUrl(player_fkey);
                    app.getTeamColour(tfkey2);

                    PlayerData p = new PlayerData(player_fkey, tfkey2, fantasy_credits, role, playerPointNote, playerName, player_id,
                            fantasyTeamId, impactPlayer);

                    // Every parsed player is marked selected.
                    p.isSelected = true;
                    p.shortName = shortname;

                    players.add(p);

                    playersLiveData.setValue(new TeamPreview(players, teamId));

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
