package in.telnetec.fantasy.allteams.repository;

import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;
import app.util.TextBuilder;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.StaticHelper;

import j2.d_2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import k2.i_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailFinishedFantasyTeamRepository {
    static {
        System.loadLibrary("native-lib");
    }

    // Returns the encoded endpoint URL
    public native String a();
    public MyApplication app;

    public MutableLiveData< ArrayList<FantasyTeam> > teams= new MutableLiveData<>();
    public MutableLiveData< JSONObject > responseData = new MutableLiveData<>();

    public String mfKey;
    public Context context;
    public Activity activity;
    public boolean isLoading = false;

    public DetailFinishedFantasyTeamRepository(MyApplication app, Context context, Activity activity, String mfkey) {
        this.app = app;
        this.context = context;
        this.activity = activity;
        this.mfKey = mfkey;
    }

    public final void fetchFinishedTeams(ArrayList<String> teamKeys, String liveStr){

        // The list is reset before the loading check, so a repeat call made while a request is
        // pending still leaves observers with an empty list until that response arrives.
        teams.setValue(new ArrayList<>());
        if(isLoading) return;
        isLoading = true;

        // Line breaks in the decoded text are stripped so they don't end up inside the URL.
        String UrlStr = new String(StaticHelper.decode(a()), Charset.forName("UTF-8")).replaceAll("\n","");
        i_2 request = new i_2(1, UrlStr, null,
                response -> {
                            responseData.setValue(response);
                            // The flag is cleared before parsing, so a new fetch can start even if
                            // parsing below fails.
                            isLoading = false;

                                ArrayList<FantasyTeam> teamArrayList = new ArrayList<>();

                                try {

                                    // A key absent from the response makes getJSONArray throw,
                                    // which ends the loop: teams parsed before that key are still
                                    // published, later ones are dropped.
                                    for(int i=0; i<teamKeys.size(); i++){
                                        JSONArray teamArray = response.getJSONArray(teamKeys.get(i));
                                        FantasyTeam team = new FantasyTeam(teamKeys.get(i));
                                        // The activity type decides whether cacheTeams stores this
                                        // team or clears its cached entries.
                                        boolean ismatchActivity = activity instanceof MatchActivity;
                                        cacheTeams(teamArray,ismatchActivity);
                                        for(int j=0; j<teamArray.length(); j++){
                                            JSONObject json = teamArray.getJSONObject(j);
                                            // Absent fields become empty strings and an absent
                                            // impact flag becomes 0, so every player is still
                                            // added.
                                            String playerId = "", fkey = "";
                                            String role, id, fantasyCredits, tfkey, mfkey, isCaptain, isViceCaptain;
                                            int isImpact = 0;

                                            id = json.has("id") ? json.getString("id") : "";
                                            playerId = json.has("team_id") ? json.getString("team_id") : "";
                                            fkey = json.has("player_id") ? json.getString("player_id") : "";
                                            String team_fkey = json.has("player_fkey") ? json.getString("player_fkey") : "";
                                            isCaptain = json.has("is_captain") ? json.getString("is_captain") : "";
                                            isViceCaptain = json.has("is_vice_captain") ? json.getString("is_vice_captain") : "";
                                            role = json.has("role") ? json.getString("role") : "";
                                            fantasyCredits = json.has("fantasy_credits") ? json.getString("fantasy_credits") : "";
                                            tfkey = json.has("tfkey") ? json.getString("tfkey") : "";
                                            mfkey = json.has("match_fkey") ? json.getString("match_fkey") : "";
                                            // getInt throws on a non-numeric value, which aborts
                                            // the rest of the parse just like a missing team key.
                                            isImpact = json.has("impact_player") ? json.getInt("impact_player") : 0;

                                            team.addPlayer(id, playerId, fkey, team_fkey, isCaptain, isViceCaptain, role, fantasyCredits, tfkey, mfkey, isImpact);
                                        }
                                        teamArrayList.add(team);
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                teams.setValue(teamArrayList);
                            }
                , error -> {
            isLoading = false;
            StaticHelper.handleVolleyError(error,context); try {
                String err_msg = StaticHelper.getErrorMessage(error);
                StaticHelper.showMessage(context, activity, err_msg);
            } catch (Exception e){
                e.printStackTrace();
            }
        })
        {
            @Override
            public byte[] l() {
                JSONObject json = new JSONObject();
                try {
                    // All requested team keys are sent together as one array under "team_id".
                    JSONArray jsonArray = new JSONArray(teamKeys);
                    json.put("team_id",jsonArray);
                    json.put("platform", "8");
                    json.put("mfkey", mfKey);
                    json.put("live",liveStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // getBytes uses the platform default charset, which is UTF-8 on Android and
                // matches the declared content type.
                return json.toString().getBytes();
            }
            @Override
            public Map<String, String> p() throws AuthFailureError {
                Map<String, String> headers = TextBuilder.mapOf("Content-Type", "application/json; charset=UTF-8");
                // With no stored token, an empty authorization value is sent.
                headers.put("authorization", PrefsHelper.getStringPref(app, "loginPrefs", "token", ""));
                return headers;
            }
            @Override
            public String m() {
                return "application/json; charset=utf-8";
            }
        };
        request.l = new d_2(30000,1);
        DeepLinkManager.getInstance(context).removeCachedRequest(request);

    }

    // Stores the team under its team id and adds the team id to the match's "/"-separated team list,
    // or drops both entries when called from a MatchActivity
    public final void cacheTeams(JSONArray teamArray, boolean isMatchActivity){

        try {

            // teamFkey and mKey are overwritten for every player, so the last element decides
            // which keys are written or removed below.
            String teamFkey="";
            String mKey="";
            JSONObject originalTeamMap=new JSONObject();
            JSONArray playersArray=new JSONArray();

            for(int i=0; i<teamArray.length(); i++){
                JSONObject json = teamArray.getJSONObject(i);
                String id = "";
                String role, fantasyCredits, tfkey;
                String isCaptain = "0", isViceCaptain = "0";

                id = json.has("id") ? json.getString("id") : "";
                teamFkey = json.has("team_id") ? json.getString("team_id") : "";
                String player_fkey = json.has("player_id") ? json.getString("player_id") : "";
                String team_fkey = json.has("player_fkey") ? json.getString("player_fkey") : "";
                // Captain flags default to "0" here, while the parse in fetchFinishedTeams
                // defaults them to "".
                isCaptain = json.has("is_captain") ? json.getString("is_captain") : "0";
                isViceCaptain = json.has("is_vice_captain") ? json.getString("is_vice_captain") : "0";
                role = json.has("role") ? json.getString("role") : "";
                fantasyCredits = json.has("fantasy_credits") ? json.getString("fantasy_credits") : "";
                tfkey = json.has("tfkey") ? json.getString("tfkey") : "";
                mKey = json.has("match_fkey") ? json.getString("match_fkey") : "";

                originalTeamMap.put("mkey",mKey);
                originalTeamMap.put("platform","8");
                originalTeamMap.put("user_id",PrefsHelper.getStringPref(context,"loginPrefs","uuid",""));
                originalTeamMap.put("team_id",teamFkey);

                JSONObject player =new JSONObject();
                player.put("pkey",team_fkey);
                player.put("pid",player_fkey);
                player.put("role",role);
                player.put("fantasy_credits",fantasyCredits);
                player.put("tkey",tfkey);

                player.put("is_c",isCaptain);
                player.put("is_vc",isViceCaptain);

                playersArray.put(player);
            }
            originalTeamMap.put("team_array",playersArray);

            // From a MatchActivity, both cached entries for this team and match are removed and
            // nothing new is stored.
            if(isMatchActivity){
                app.getExtrasPrefs().edit().remove(mKey).apply();
                app.getExtrasPrefs().edit().remove(teamFkey).apply();
                return;
            }
            try {
                String prevTeams = app.getExtrasPrefs().getString(mKey, "");
                // split drops trailing empty pieces, so a stored "A/B/" gives [A, B]. Adding C
                // gives "A/B/C/" in HashSet order. The set keeps a team id from being listed twice
                // when the same team is fetched again.
                String[] prevTeamsArray = prevTeams.split("/");
                HashSet<String> list = new HashSet<>();
                list.addAll(Arrays.asList(prevTeamsArray));
                list.add(teamFkey);
                String updatedTeams = "";
                for (String e : list) {
                    updatedTeams += e + "/";
                }
                app.getExtrasPrefs().edit().remove(mKey).apply();
                app.getExtrasPrefs().edit().putString(mKey, updatedTeams).apply();
            }catch (Exception e){
            }

            try {
                // The map is rebuilt from its own string form, and that text is what gets stored
                // under the team id.
                JSONObject map = new JSONObject(originalTeamMap + "");

                String t = map.toString();
                app.getExtrasPrefs().edit().remove(teamFkey).apply();
                app.getExtrasPrefs().edit().putString(teamFkey, t).apply();
            }catch (Exception e){
            }


        }catch (Exception e){
        }
    }

}
