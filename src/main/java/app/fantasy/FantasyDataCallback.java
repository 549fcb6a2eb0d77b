/*
 * Handles the server reply to a batch lookup of series, team or player names and caches the
 * results in shared preferences. The kind field picks the branch: 0 writes to the series store, 1
 * to the teams store, and any other value to the player store. Each record found removes its key
 * from the shared pendingKeys set. Keys still pending afterwards are handed one by one to the
 * matching MyApplication fetch method, together with the same set and completion.
 * completion.onSetReceived is called only when the set ends up empty. The error path also hands
 * every pending key to a fetch method.
 */
package app.fantasy;

import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.MyApplication;

import app.prefs.PrefsHelper;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FantasyDataCallback implements Response.Listener, Response.ErrorListener {

    public final MyApplication app;
    /**
     * Keys still waiting for a name. The MyApplication fetch calls share this set, and this class
     * shrinks it as records arrive, so whether it is empty decides if completion fires.
     */
    public final HashSet pendingKeys;
    public final RequestQueue request;
    public final ResultCallback completion;
    public final int kind;

    @Override
    public final void onResponse(Object obj) {
        JSONArray array;

        switch (kind) {
            case 0: {
                array = (JSONArray) obj;
                int i = MyApplication.zeroValue;
                SharedPreferences.Editor edit = PrefsHelper.getPreferences(app.getApplicationContext(), "series").edit();
                // Each store records its last refresh time under app.timestampKey, in the same
                // edit as the names.
                edit.putLong(app.timestampKey, (new Date()).getTime());

                for (int index = 0; index < array.length(); ++index) {
                    try {
                        JSONObject jsonObject = (JSONObject) array.get(index);
                        // Embedded double quotes are stripped from every value. A record missing
                        // f_key or n throws, is logged, and leaves its key pending.
                        String fKey = jsonObject.getString("f_key").replace("\"", "");
                        String name = jsonObject.getString("n").replace("\"", "");
                        String shortName;
                        // A series without sn gets an empty short name instead of failing, so it
                        // still counts as found.
                        if (jsonObject.has("sn") && jsonObject.get("sn") != null) {
                            shortName = jsonObject.getString("sn").replace("\"", "");
                        } else {
                            shortName = "";
                        }
                        edit.putString(fKey, name);
                        // Example: f_key "s12" stores the name under s12 and the short name under
                        // s12_short.
                        edit.putString(fKey + "_short", shortName);
                        pendingKeys.remove(fKey);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }

                edit.apply();
                // These keys were not in this reply. Each is passed with the shared set to
                // fetchSeriesInfo, so later replies keep shrinking the same set.
                if (!pendingKeys.isEmpty()) {
                    Iterator iterator = pendingKeys.iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        app.fetchSeriesInfo(request, pendingKeys, key, completion);
                    }
                } else {
                    // The set is empty here, so the callback learns that every requested series is
                    // now cached.
                    completion.onSetReceived(pendingKeys);
                }
                return;
            }
            case 1: {
                array = (JSONArray) obj;
                int i = MyApplication.zeroValue;
                SharedPreferences.Editor edit = PrefsHelper.getPreferences(app.getApplicationContext(), "teams").edit();
                edit.putLong(app.timestampKey, (new Date()).getTime());

                for (int index = 0; index < array.length(); ++index) {
                    try {
                        JSONObject jsonObject = (JSONObject) array.get(index);
                        // Team entries without n are skipped and their keys stay pending. sn and
                        // cc are required too, so a team missing either one throws and also stays
                        // pending.
                        if (jsonObject.has("n")) {
                            String fKey = jsonObject.getString("f_key").replace("\"", "");
                            String name = jsonObject.getString("n").replace("\"", "");
                            String shortName = jsonObject.getString("sn").replace("\"", "");
                            String colour = jsonObject.getString("cc").replace("\"", "");
                            // Team keys get suffixes, for example t7_name, t7_short and t7_colour,
                            // so one store holds all three values per team.
                            edit.putString(fKey + "_name", name);
                            edit.putString(fKey + "_short", shortName);
                            edit.putString(fKey + "_colour", colour);
                            pendingKeys.remove(fKey);
                            // Applied per team, so each complete team is queued for saving even if
                            // a later entry fails.
                            edit.apply();
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }

                if (!pendingKeys.isEmpty()) {
                    Iterator iterator = pendingKeys.iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        app.fetchTeamInfo(request, pendingKeys, key, completion);
                    }
                } else {
                    completion.onSetReceived(pendingKeys);
                }
                return;
            }
            default: {
                array = (JSONArray) obj;
                int i = MyApplication.zeroValue;
                // A null reply writes nothing and never calls completion.
                if (array != null) {
                    SharedPreferences.Editor edit = PrefsHelper.getPreferences(app.getApplicationContext(), "player").edit();
                    edit.putLong(app.timestampKey, (new Date()).getTime());
                    for (int index = 0; index < array.length(); ++index) {
                        try {
                            JSONObject jsonObject = (JSONObject) array.get(index);
                            String fKey = jsonObject.getString("f_key").replace("\"", "");
                            String name = jsonObject.getString("n").replace("\"", "");
                            // Player names are stored under the bare f_key, with no suffix.
                            edit.putString(fKey, name);

                            pendingKeys.remove(fKey);
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                    edit.apply();

                    if (!pendingKeys.isEmpty()) {
                        Iterator iterator = pendingKeys.iterator();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            app.fetchPlayerInfo(request, pendingKeys, key, completion);
                        }
                    } else {
                        completion.onSetReceived(pendingKeys);
                    }
                }

            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // No data is cached on a network error. Every pending key goes to fetchTeamInfo when kind
        // is 2, and to fetchPlayerInfo for any other kind, including 0 and 1. Each call shares the
        // same set and completion.
        switch (kind) {
            case 2: {
                int i = MyApplication.zeroValue;
                Iterator iterator = pendingKeys.iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    app.fetchTeamInfo(request, pendingKeys, key, completion);
                }
                return;
            }
            default: {
                int i = MyApplication.zeroValue;
                Iterator iterator = pendingKeys.iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    app.fetchPlayerInfo(request, pendingKeys, key, completion);
                }
            }
        }
    }

    public FantasyDataCallback(MyApplication app, HashSet pendingKeys, RequestQueue request, ResultCallback completion, int kind) {
        this.kind = kind;
        this.app = app;
        this.pendingKeys = pendingKeys;
        this.request = request;
        this.completion = completion;
    }
}
