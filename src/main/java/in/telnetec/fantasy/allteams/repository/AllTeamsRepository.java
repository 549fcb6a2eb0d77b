package in.telnetec.fantasy.allteams.repository;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;

import model.UserTeam;

import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;
import app.util.TextBuilder;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.StaticHelper;

import j2.d_2;
import j2.j_2;
import j2.l_2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import k2.h_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllTeamsRepository {

    public MutableLiveData<ArrayList<UserTeam>> teamsLiveData = new MutableLiveData<>();
    public MutableLiveData<JSONArray> jsonLiveData = new MutableLiveData<>();
    public MutableLiveData<VolleyError> errorLiveData = new MutableLiveData<>();

    public MutableLiveData<Map<String, UserTeam>> teamMapLiveData = new MutableLiveData<>();

    public MyApplication app;
    public Context context;

    public Activity activity;

    public ArrayList<UserTeam> teams = new ArrayList<>();
    public HashMap teamMap = new HashMap<>();

    public String guestUserId = "";

    public boolean loading = false;

    public AllTeamsRepository(MyApplication app, Context context, Activity activity) {
        this.app = app;
        this.context = context;
        this.activity = activity;
    }

    // Encoded request URL provided by the native library
    public native String a();


    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Lists are emptied and published before the loading check. Observers therefore see an empty
     * list even when an earlier request is still running and this call returns early. Only one
     * request runs at a time, and loading is cleared in both callbacks.
     */
    public final void fetchTeams(final String matchKey, final String mode, final String category) {

        teams.clear();
        teamMap.clear();
        teamsLiveData.setValue(teams);
        if(loading)
            return;
        loading = true;

        // The URL comes from the native a(), is decoded as UTF-8, and has its newlines stripped.
        byte[] z = StaticHelper.decode(a());
        j_2 x = new h_2(1, (new String(z, Charset.forName("UTF-8"))).replaceAll("\n", ""), null, new l_2.b_2() {

            @Override
            public void b(Object objResponse) {

                JSONArray response = (JSONArray) objResponse;

                loading = false;
                jsonLiveData.setValue(response);

                // An empty array leaves the cachedMappings entry for matchKey untouched and still
                // publishes empty results.
                if (response.length() > 0) {

                    // An existing map for matchKey is cleared in place rather than replaced, so
                    // anyone holding that map sees the new labels.
                    if(app.cachedMappings.containsKey(matchKey))
                        app.cachedMappings.get(matchKey).clear();
                    else
                        app.cachedMappings.put(matchKey, new HashMap<String, String>());

                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject obj = response.getJSONObject(i);

                            // Missing string fields default to "" and missing counts default to 0.
                            // A missing team_id puts the team under the "" key, and duplicate ids
                            // overwrite in both maps.
                            String id = obj.has("team_id") ? obj.getString("team_id") : "";
                            String captain = obj.has("captain") ? obj.getString("captain") : "";
                            String vCaptain = obj.has("vice_captain") ? obj.getString("vice_captain") : "";
                            String imageCaptain = obj.has("c_team") ? obj.getString("c_team") : "";
                            String imageVCaptain = obj.has("vc_team") ? obj.getString("vc_team") : "";
                            int wk = obj.has("wk") ? obj.getInt("wk") : 0;
                            int bat = obj.has("bat") ? obj.getInt("bat") : 0;
                            int ar = obj.has("ar") ? obj.getInt("ar") : 0;
                            int bowl = obj.has("bowl") ? obj.getInt("bowl") : 0;
                            int npc = obj.has("npc") ? obj.getInt("npc") : 0;
                            int ipc = obj.has("ipc") ? obj.getInt("ipc") : 0;

                            // Labels follow array position starting at T1, so the third element
                            // becomes "T3". An element that throws still uses up its number.
                            app.cachedMappings.get(matchKey).put(id, String.valueOf("T" + (i + 1)));

                            UserTeam x = new UserTeam(id, captain, vCaptain, imageCaptain, imageVCaptain, wk, bat, ar, bowl, npc, ipc);
                            x.category = category;
                            teamMap.put(id, x);
                            teams.add(x);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Both LiveData values are posted even when the response is empty.
                teamsLiveData.setValue(teams);
                teamMapLiveData.setValue(teamMap);
            }
        }, new l_2.a_2() {
            @Override
            public void e(VolleyError error) {
                loading = false;
                errorLiveData.setValue(error);
                StaticHelper.handleVolleyError(error, context);
                try {
                    StaticHelper.handleErrorMessage(context, activity, StaticHelper.getErrorMessage(error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {

            @Override
            public final byte[] l() {

                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("mkey", matchKey);
                    jsonObject.put("platform", "8");
                    jsonObject.put("user_id", PrefsHelper.getStringPref(app, "loginPrefs", "uuid", ""));
                    // guest_user_id is sent only when it is non-null and non-empty.
                    if (guestUserId != null) {
                        if(!guestUserId.equals(""))
                            jsonObject.put("guest_user_id", guestUserId);
                    }

                    jsonObject.put("live", mode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject.toString().getBytes();
            }

            @Override
            public final Map<String, String> p() throws AuthFailureError {
                HashMap params = TextBuilder.mapOf("Content-Type", "application/json; charset=UTF-8");
                String device_token = PrefsHelper.getStringPref(app, "loginPrefs", "token", "");
                params.put("authorization", device_token);
                return params;
            }

            @Override
            public final String m() {
                return "application/json; charset=utf-8";
            }


        };
        x.i = false;
        x.l = new d_2(30000, 1);
        DeepLinkManager.getInstance(context).removeCachedRequest(x);
    }

}
