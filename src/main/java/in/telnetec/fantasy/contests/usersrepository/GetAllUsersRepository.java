/*
 * Sends one POST keyed by an mfkey and turns the returned JSON array of contests and their users'
 * teams into FantasyTeam maps and opponent lists. fetchUsers builds the request. Its listener
 * collects contest keys and raw contest rows, hands them to DispatchRunnable on a background
 * thread, then calls handleContestsResponse, which runs parseUsersTeams once per contest. The
 * isLoading flag is set in fetchUsers and cleared in handleContestsResponse, and while it is set
 * fetchUsers returns early. Results go into the two maps the caller passes in, and statusLiveData
 * reports "success" once every contest has been handled.
 */
package in.telnetec.fantasy.contests.usersrepository;

import com.android.volley.DefaultRetryPolicy;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import app.callbacks.CallbackDispatcher;
import app.contest.FantasyTeam;
import app.contest.PlayerEntry;
import entities.ContestUsersEntry;
import entities.ContestKeyEntry;
import app.entities.ContestRecord;
import app.network.DispatchRunnable;
import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;
import app.contest.ui.CouponWon;
import app.util.TextBuilder;


import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.room.CE11Database;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllUsersRepository {
    /**
     * Start index for the team loop in parseUsersTeams.
     */
    public static final int DEFAULT_INDEX = 0;
    public MutableLiveData<String> statusLiveData = new MutableLiveData<>();
    public Context context;
    public Activity activity;
    public MyApplication application;
    /**
     * Set by fetchUsers before the request is built and cleared only in handleContestsResponse;
     * while it is true, a fetchUsers call only clears statusLiveData and returns.
     */
    public boolean isLoading = false;
    /**
     * Null until the first getDatabase call fills it.
     */
    public CE11Database database;

    static {
        System.loadLibrary("native-lib");
    }

    public GetAllUsersRepository(MyApplication application, Context context, Activity activity) {
        this.application = application;
        this.context = context;
        this.activity = activity;
    }

    // Encoded request URL supplied by the native library.
    public native String a();

    /**
     * Builds one FantasyTeam per element of array, then replaces the whole entry for contest id in
     * otherUsersTeamMap with the resulting map keyed by tid. The keys uuid, user_name, tid, c, vc
     * and t are required. If any of them is missing, the getter throws, the catch prints the
     * error, and that element is skipped while the rest still load.
     */
    public final void parseUsersTeams(JSONArray array, String id, HashMap<String, HashMap<String, FantasyTeam>> otherUsersTeamMap, String mfkey, String ftid) {
        HashMap<String, FantasyTeam> teamsMap = new HashMap<>();
        HashMap<String, String> testRunnersMapLocal = new HashMap<>();


        for (int i = DEFAULT_INDEX; i < array.length(); i++) {
            try {

                FantasyTeam fantasyTeam = new FantasyTeam();
                JSONObject jo = array.getJSONObject(i);
                String pointsViewUrl, userId, userName, tId, capId, vCapId, lastUpdated = "";
                // Prize and bonus stay the string "0", rank stays 0 and lu stays empty when the
                // element lacks those keys.
                String winningsAmount = "0";
                String bonusAmount = "0";
                int rank = 0;
                ArrayList<PlayerEntry> players = new ArrayList<>();
                CouponWon couponWon = null;
                pointsViewUrl = "";
                userId = array.getJSONObject(i).getString("uuid");
                userName = array.getJSONObject(i).getString("user_name");
                tId = array.getJSONObject(i).getString("tid");
                capId = array.getJSONObject(i).getString("c");
                vCapId = array.getJSONObject(i).getString("vc");
                if (jo.has("prize_won")) winningsAmount = jo.getString("prize_won");
                if (jo.has("bonus_won")) bonusAmount = jo.getString("bonus_won");
                if (jo.has("rank")) rank = jo.getInt("rank");
                if (array.getJSONObject(i).has("lu"))
                    lastUpdated = array.getJSONObject(i).getString("lu");

                JSONObject couponWonObj = null;
                // couponWonObj stays null when there is no coupon_won key, and CouponWon is still
                // built from that null.
                if (array.getJSONObject(i).has("coupon_won"))
                    couponWonObj = array.getJSONObject(i).getJSONObject("coupon_won");
                couponWon = new CouponWon(
                        couponWonObj
                );

                fantasyTeam.setTeamDetails(userId, userName, tId, capId, vCapId, lastUpdated, ftid, pointsViewUrl);
                fantasyTeam.setPrize(winningsAmount, rank, bonusAmount, couponWon);
                JSONArray jsonArray = jo.getJSONArray("t");
                String playerIds = "";
                for (int ik = 0; ik < jsonArray.length(); ik++) {
                    JSONObject playerInfo = jsonArray.getJSONObject(ik);
                    // Each player field falls back to an empty string and ip falls back to 0, so a
                    // sparse player object still yields a PlayerEntry. Name, image URL and colour
                    // are looked up from the application by pf and tf.
                    String pid = playerInfo.has("pf") ? playerInfo.getString("pf") : "";
                    String credits = playerInfo.has("credits") ? playerInfo.getString("credits") : "";
                    String role = playerInfo.has("role") ? playerInfo.getString("role") : "";
                    String teamAbbr = playerInfo.has("tf") ? playerInfo.getString("tf") : "";

                    playerIds += " - " + pid;
                    int performanceId = playerInfo.has("ip") ? playerInfo.getInt("ip") : 0;

                    fantasyTeam.addPlayer(new PlayerEntry(pid, role, credits, teamAbbr
                            , application.getPlayerName(pid), application.getPlayerSvgUrl(pid), application.getTeamColour(teamAbbr), performanceId));

                }

                // A repeated tid replaces the earlier team. For example, with two elements that
                // both have tid "7", the map ends up holding the second one.
                if (!teamsMap.containsKey(tId)) {
                    teamsMap.put(tId, fantasyTeam);

                } else {
                    teamsMap.remove(tId);
                    teamsMap.put(tId, fantasyTeam);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The contest's previous map is dropped even when every element failed, so id then maps to
        // an empty map.
        otherUsersTeamMap.remove(id);


        otherUsersTeamMap.put(id, teamsMap);
    }

    /**
     * Posts mfKey with the saved user id and token, then fills versusMap and otherUsersTeamMap
     * from the reply through handleContestsResponse. Status is reset to empty on every call, even
     * when the loading guard makes the method return at once.
     */
    public final void fetchUsers(String mfKey, String ftid, HashMap<String, Pair<ArrayList<Pair<String, String>>, Integer>> versusMap
            , HashMap<String, HashMap<String, FantasyTeam>> otherUsersTeamMap
    ) {
        statusLiveData.setValue("");
        if (isLoading) return;

        isLoading = true;
        String encodedurl = a();
        // StaticHelper.decode turns the string from a() into bytes; these are read as UTF-8 and
        // stripped of newlines to form the URL.
        String url = new String(StaticHelper.decode(encodedurl), Charset.forName("UTF-8"));
        url = url.replaceAll("\n", "");

        Request volleyRequest = new JsonArrayRequest(Request.Method.POST, url, null,
                new UsersSyncListener(this) {
                    @Override
                    public final void onResponse(Object response) {
                        JSONArray responseObject = (JSONArray) response;

                        ArrayList<ContestKeyEntry> extraDetails = new ArrayList<>();
                        ArrayList<ContestUsersEntry> contestPlayersInfo = new ArrayList<>();
                        ContestRecord extraDetails2;


                        // ContestRecord carries flag 1 when the reply has no contests and 0
                        // otherwise.
                        if (responseObject.length() == 0) {
                            extraDetails2 = new ContestRecord(mfKey, 1);
                        } else {
                            extraDetails2 = new ContestRecord(mfKey, 0);
                        }

                        for (int i = 0; i < responseObject.length(); i++) {
                            try {

                                String contest_id = responseObject.getJSONObject(i).getString("id");

                                extraDetails.add(new ContestKeyEntry(mfKey, contest_id));
                                JSONArray pointsJSONArray = responseObject.getJSONObject(i).getJSONArray("users");
                                // Every contest gets a ContestKeyEntry, but only contests with at
                                // least one user get a ContestUsersEntry, which stores that
                                // contest's raw JSON text.
                                if (pointsJSONArray.length() > 0) {
                                    contestPlayersInfo.add(new ContestUsersEntry(contest_id, responseObject.getString(i)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                        // Storage runs on AsyncTask's executor while the parsing below continues
                        // on the listener's thread, so the two run independently. DispatchRunnable
                        // receives the listener itself, which carries the repository reference.
                        AsyncTask.execute(new DispatchRunnable(this, contestPlayersInfo, extraDetails, extraDetails2, 5));

                        handleContestsResponse(responseObject
                                , versusMap
                                , otherUsersTeamMap
                                , mfKey
                                , ftid);


                    }
                },
                new CallbackDispatcher(this, 25)
        ) {


            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each attempt sends the saved login token as the authorization header, or an
                // empty string if none is saved.
                Map<String, String> headers = TextBuilder.newHashMap("Content-Type", "application/json; charset=UTF-8");
                String oldToken = PrefsHelper.getStringPref(application, "loginPrefs", "token", "");
                headers.put("authorization", oldToken);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // This body is sent instead of the null JSON passed to the constructor: platform
                // "8", the saved uuid and mfKey. A JSONException is only printed, and the fields
                // put so far are still sent.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("platform", "8");
                    obj.put("user_id", PrefsHelper.getStringPref(application, "loginPrefs", "uuid", ""));
                    obj.put("mfkey", mfKey);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return obj.toString().getBytes();
            }
        };

        // The first attempt times out after 30 seconds; there is one retry, and the multiplier of
        // 1 doubles its timeout to 60 seconds.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 1, 1f));
        // The finished request is handed to DeepLinkManager's removeCachedRequest; fetchUsers
        // passes it nowhere else.
        DeepLinkManager.getInstance(context).
                removeCachedRequest(volleyRequest);

    }

    /**
     * Fetches the CE11Database instance for context on the first call and returns the same
     * reference on every later call.
     */
    public final CE11Database getDatabase() {
        if (database == null) {
            database = CE11Database.getInstance(context);

        }
        return database;
    }


    /**
     * Clears isLoading before anything else, so even a reply that fails to parse lets the next
     * fetchUsers call proceed.
     */
    public final void handleContestsResponse(JSONArray response,
                                          HashMap<String, Pair<ArrayList<Pair<String, String>>, Integer>> versusMap
            , HashMap<String, HashMap<String, FantasyTeam>> otherUsersTeamMap,
                                          String mfKey, String ftid) {

        isLoading = false;
        try {
            for (int jj = 0; jj < response.length(); jj++) {

                // A non-object element throws here and the outer catch ends the whole loop. Later
                // contests then go unparsed, and statusLiveData never receives "success" for this
                // reply.
                JSONObject contest = (JSONObject) response.get(jj);
                String id = contest.has("id") ? contest.getString("id") : "";

                // A missing id becomes the empty string and missing users becomes an empty array,
                // so such a contest still has its team-map entry replaced.
                JSONArray teams = contest.has("users") ? contest.getJSONArray("users") : new JSONArray();
                parseUsersTeams(teams, id, otherUsersTeamMap, mfKey, ftid);
                ArrayList<Pair<String, String>> teamsUUid = new ArrayList<>();
                for (int ik = 0; ik < teams.length(); ik++) {
                    try {
                        JSONObject teamInfo = teams.getJSONObject(ik);
                        String uuid = teamInfo.has("uuid") ? teamInfo.getString("uuid") : "";
                        String name = teamInfo.has("user_name") ? teamInfo.getString("user_name") : "";
                        // Opponents are every user except the saved uuid. For example, users me, B
                        // and C give [B, C] with a count of 2.
                        if (!uuid.equals(PrefsHelper.getStringPref(context, "loginPrefs", "uuid", "")))
                            teamsUUid.add(new Pair<>(uuid, name));
                    } catch (Exception ignored) {
                    }
                }
                // Only a non-empty list is stored, so a contest whose only user is the current one
                // keeps whatever versusMap already held for its id.
                if (teamsUUid.size() > 0)
                    versusMap.put(id, new Pair<>(teamsUUid, teamsUUid.size()));


            }
            statusLiveData.setValue("success");

        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    /** The answer to the contests request; DispatchRunnable stores it through repository's database. */
    public abstract static class UsersSyncListener implements Response.Listener {
        /**
         * Fixed at construction; fetchUsers builds its listener with the repository that issued
         * the request.
         */
        public final GetAllUsersRepository repository;

        public UsersSyncListener(GetAllUsersRepository repository) {
            this.repository = repository;
        }
    }
}
