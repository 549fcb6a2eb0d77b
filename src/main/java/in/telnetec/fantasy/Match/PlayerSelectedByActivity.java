/*
 * Shows what share of a contest's teams picked one player, overall, as captain and as vice
 * captain, and lists those teams. Joined contests of the match are fetched by a POST request,
 * cached in Room off the main thread and parsed into contestTeams (contest id to teams keyed by
 * team id). calculateSelectionStats reads the contestId entry to fill the percentages and
 * selectedTeams, which LeaderboardAdapter shows. The ranking service, bound from onStart to
 * onStop, gets the team map and playerPointsMap on connect and after each rebuild. A
 * ContestRankings broadcast, registered from onResume to onPause, re-sorts the list.
 */
package in.telnetec.fantasy.Match;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.Response;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsLogger;
import app.callbacks.CallbackDispatcher;
import androidx.core.graphics.ColorUtils;
import app.prefs.DeepLinkManager;
import app.prefs.PlayerImageHolder;
import app.prefs.PrefsHelper;
import app.contest.FantasyTeam;
import app.contest.PlayerEntry;
import app.createteam.PlayerData;
import androidx.core.content.ContextCompat;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import entities.ContestKeyEntry;
import entities.ContestUsersEntry;
import app.contest.ui.CouponWon;
import app.contest.ui.PlayerActivityTask;
import app.contest.ui.PointsDistributionListener;
import app.util.TextBuilder;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.PlayerStatsActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.UserProfileView;
import in.telnetec.fantasy.room.CE11Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerSelectedByActivity extends AppCompatActivity {

    /**
     * Filled from intent extras in onCreate, except userId, which comes from the loginPrefs uuid
     * preference; contestId picks which contest the stats and list show, and ftid is copied into
     * every parsed team.
     */
    public String teamId, selectedPlayerKey, matchKey, userId, selectedPlayerRole, ftid, seriesType, teamFlagKey, contestId;
    /**
     * No code in this class writes to it; its size decides whether the points distribution section
     * is visible, and it is handed to the ranking service.
     */
    public HashMap<String, String> playerPointsMap = new HashMap<>();
    public ContestsRankingService rankingService;
    /**
     * On connect it pushes the current points map and team map at once, so data parsed before the
     * bind completed still reaches the service; isServiceBound gates every later push.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName arg0, IBinder binder) {
            ContestsRankingService.RankingBinder rankingBinder = (ContestsRankingService.RankingBinder) binder;
            rankingService = rankingBinder.getService();
            rankingService.setPlayerPointsMap(playerPointsMap);
            rankingService.setOtherUsersTeamMap(contestTeams, userId);
            isServiceBound = true;
        }

        // Called when the connection drops unexpectedly; pushes then wait until onServiceConnected
        // runs again.
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            isServiceBound = false;
        }
    };
    /**
     * Contest id to (team id to team); rebuilt per contest by updateTeamsForContest and read by
     * calculateSelectionStats and the ranking service.
     */
    public HashMap<String, HashMap<String, FantasyTeam>> contestTeams = new HashMap<>();
    public static final int DEFAULT_VALUE = 0;
    public ContestRankingReceiver rankingReceiver;
    /**
     * True from onServiceConnected until onStop or a lost connection; checked before each call on
     * rankingService.
     */
    public boolean isServiceBound = false;
    public PointsDistributionListener pointsListener;
    /**
     * Tracks whether pointsListener is attached to pointsReference, so onResume does not attach it
     * a second time.
     */
    public boolean isListening = false;
    /**
     * Teams of the contestId contest whose role list for selectedPlayerRole holds the player; the
     * adapter's backing list, sorted by FantasyTeam's own ordering.
     */
    public ArrayList<FantasyTeam> selectedTeams = new ArrayList<>();
    /**
     * The playerPoints child for matchKey in Firebase Realtime Database; stays null until onResume
     * sees a non-empty matchKey.
     */
    public DatabaseReference pointsReference;
    public RecyclerView recyclerView;
    public LeaderboardAdapter adapter;
    public CE11Database appDatabase;
    public MyApplication myApplication;
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Rebuilds one contest's team map from its users array. Each element needs uuid, user_name,
     * tid, c, vc and a t array of players; prize_won and bonus_won default to "0", rank to 0 and
     * lu to an empty string. A malformed element throws inside its own try, so only that team is
     * dropped and the rest still load.
     */
    public final void updateTeamsForContest(@NonNull JSONArray rankArrayData, String ContestID) {
        if (contestTeams == null) {
            contestTeams = new HashMap<>();
        }
        HashMap<String, FantasyTeam> teamRank = new HashMap<>();
        HashMap<String, String> userDetails = new HashMap<>();
        for (int i = 0; i < rankArrayData.length(); i++) {
            try {
                FantasyTeam v = new FantasyTeam();

                JSONObject teamJson = rankArrayData.getJSONObject(i);
                String uid = rankArrayData.getJSONObject(i).getString("uuid");

                String user_name = rankArrayData.getJSONObject(i).getString("user_name");
                String user_team_id = rankArrayData.getJSONObject(i).getString("tid");
                JSONObject captainJson = rankArrayData.getJSONObject(i);
                String captain = captainJson.getString("c");
                String vCaptain = rankArrayData.getJSONObject(i).getString("vc");

                String published = "0";
                String bonus = "0";
                int user_rank = 0;

                if (teamJson.has("prize_won")) {
                    published = teamJson.getString("prize_won");
                }

                if (teamJson.has("bonus_won")) {
                    bonus = teamJson.getString("bonus_won");
                }

                if (teamJson.has("rank")) {
                    user_rank = teamJson.getInt("rank");
                }

                String tid = rankArrayData.getJSONObject(i).has("lu") ? rankArrayData.getJSONObject(i).getString("lu") : "";

                JSONObject couponJO = null;
                if (rankArrayData.getJSONObject(i).has("coupon_won")) {
                    couponJO = rankArrayData.getJSONObject(i).getJSONObject("coupon_won");
                }

                // Built even when coupon_won is absent, in which case it receives null.
                CouponWon couponWon = new CouponWon(couponJO);

                // ftid is the activity's field, so every team parsed here gets the same value.
                v.setTeamDetails(uid, user_name, user_team_id, captain, vCaptain, tid, ftid, "");
                v.setPrize(published, user_rank, bonus, couponWon);
                ArrayList<PlayerData> c = new ArrayList<>();

                JSONArray playerArr = teamJson.getJSONArray("t");
                String ik = "";
                // A missing pf, credits, role or tf falls back to an empty string; name, image and
                // colour are looked up from the application by the pf and tf keys, and the
                // selected-by count passed in is always 0.
                for (int i2 = 0; i2 < playerArr.length(); i2++) {
                    JSONObject player = playerArr.getJSONObject(i2);


                    String playerKey = "";
                    if (player.has("pf")) playerKey = player.getString("pf");
                    String playerCredits = "";
                    if (player.has("credits")) playerCredits = player.getString("credits");
                    String playerRole = "";
                    if (player.has("role")) playerRole = player.getString("role");

                    int playerSelectedByY = 0;
                    String tfPlayer = "";
                    if (player.has("tf")) tfPlayer = player.getString("tf");
                    ik += " - " + playerKey;
                    v.addPlayer(new PlayerEntry(playerKey, playerRole, playerCredits, tfPlayer, getMyApplication().getPlayerName(playerKey), getMyApplication().getPlayerImageUrl(playerKey), getMyApplication().getTeamColour(tfPlayer), playerSelectedByY));

                }
                // Remove then put has the same effect as put alone: the last element with a given
                // tid wins.
                if (teamRank.containsKey(user_team_id)) {
                    teamRank.remove(user_team_id);
                    teamRank.put(user_team_id, v);
                } else {
                    teamRank.put(user_team_id, v);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Replacing the whole entry means teams absent from this response do not linger from an
        // earlier parse.
        contestTeams.remove(ContestID);
        contestTeams.put(ContestID, teamRank);
        // If the service is not bound yet, onServiceConnected pushes the map once it connects.
        if (isServiceBound) rankingService.setOtherUsersTeamMap(contestTeams, userId);
    }

    /**
     * Requests every contest the logged-in user joined in matchKey's match. The response is a JSON
     * array of contests, each with an id and a users array; request errors go to a
     * CallbackDispatcher built with code 19.
     */
    public final void fetchJoinedContests() {

        Response.Listener responseListener = new Response.Listener() {
            // Volley delivers this on the main thread, which parseJoinedContests needs because it
            // updates views.
            @Override
            public final void onResponse(Object response) {
                final JSONArray list = (JSONArray) response;

                // contestList gets every contest id; contestDataList only gets contests with at
                // least one user, each stored with its raw contest JSON string.
                ArrayList<ContestKeyEntry> contestList = new ArrayList<>();
                final ArrayList<ContestUsersEntry> contestDataList = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {

                    try {

                        String id = list.getJSONObject(i).getString("id");

                        ContestKeyEntry joinedContest = new ContestKeyEntry(matchKey, id);
                        contestList.add(joinedContest);


                        if (list.getJSONObject(i).getJSONArray("users").length() > 0) {

                            ContestUsersEntry joinedContestHistoryModel2 = new ContestUsersEntry(id, list.getString(i));
                            contestDataList.add(joinedContestHistoryModel2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The database is written only when some contest has users; both tables are
                // written on a background thread, and parsing below runs without waiting for that
                // write.
                if (contestDataList.size() > 0) {
                    AsyncTask.execute(() -> {
                        // cache the joined contests of the match for the next visit
                        try {
                            // The database instance is fetched lazily, on the background thread,
                            // the first time it is needed.
                            if (appDatabase == null) appDatabase = CE11Database.getInstance(PlayerSelectedByActivity.this);
                            appDatabase.entryDao().insertAll(contestList);
                            appDatabase.userDao().saveAll(contestDataList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
                // Parsing uses the full response, not only the contests kept for the cache, so a
                // contest with no users still gets an empty team map.
                parseJoinedContests(list);
            }
        };

        CallbackDispatcher errorListener = new CallbackDispatcher(this, 19);

        // 1 is the POST request method
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(1, "https://fantasy-api.example/contest/contestManagerV2/getAllUserJoinedContestsV2", null, responseListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The token comes from the loginPrefs token preference; when it is absent, an
                // empty authorization header is sent.
                Map<String, String> headers = TextBuilder.newMap("Content-Type", "application/json; charset=UTF-8");

                headers.put("authorization", PrefsHelper.getStringPref(PlayerSelectedByActivity.this.getMyApplication(), "loginPrefs", "token", ""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {

                // The body names the user by the loginPrefs uuid and the match by matchKey; a
                // JSONException keeps the fields put so far and the body is still sent.
                JSONObject jsonBody = new JSONObject();
                try {

                    jsonBody.put("platform", "8");

                    jsonBody.put("user_id", PrefsHelper.getStringPref(PlayerSelectedByActivity.this.getMyApplication(), "loginPrefs", "uuid", ""));

                    jsonBody.put("mfkey", PlayerSelectedByActivity.this.matchKey);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return jsonBody.toString().getBytes();
            }
        };

        DeepLinkManager.getInstance(PlayerSelectedByActivity.this).addToRequestQueue(jsonArrayRequest);
    }

    /**
     * Caches the Application cast on first use; the cast fails unless the app's Application class
     * is MyApplication.
     */
    public final MyApplication getMyApplication() {
        if (myApplication == null) {
            myApplication = (MyApplication) getApplication();
        }

        return myApplication;
    }

    // Shows how many teams of the contest picked the player, as captain and as vice captain,
    // and lists the teams that picked them in their role.
    public final void calculateSelectionStats() {
        // Counts are floats so the divisions below are not integer divisions. A team adds one for
        // each matching entry across all four role lists, so the player is found whichever list
        // holds them; captain and vc count matching entries whose shortName, lowercased, is c or
        // vc.
        float totalPlayed = 0, captain = 0, vc = 0;
        // If contestTeams has no entry for contestId, this throws, and the catch in
        // parseJoinedContests then skips the stats and the list.
        HashMap<String, FantasyTeam> data = contestTeams.get(contestId);
        String playerKey = selectedPlayerKey;
        // The denominator counts every team in the contest, including those without the player.
        int teamSize = data.size();
        for (Map.Entry<String, FantasyTeam> entry : data.entrySet()) {
            String uid = entry.getKey();
            FantasyTeam v = entry.getValue();

            for (PlayerData data1 : v.getRoleTwoPlayers()) {
                if (data1.playerKey.equals(playerKey)) {
                    totalPlayed++;
                    if (data1.shortName.toLowerCase().equals("c")) {
                        captain++;
                    }
                    if (data1.shortName.toLowerCase().equals("vc")) {
                        vc++;
                    }
                }
            }
            for (PlayerData data1 : v.getRoleOnePlayers()) {
                if (data1.playerKey.equals(playerKey)) {
                    totalPlayed++;
                    if (data1.shortName.toLowerCase().equals("c")) {
                        captain++;
                    }
                    if (data1.shortName.toLowerCase().equals("vc")) {
                        vc++;
                    }
                }
            }
            for (PlayerData data1 : v.getRoleThreePlayers()) {
                if (data1.playerKey.equals(playerKey)) {
                    totalPlayed++;
                    if (data1.shortName.toLowerCase().equals("c")) {
                        captain++;
                    }
                    if (data1.shortName.toLowerCase().equals("vc")) {
                        vc++;
                    }
                }
            }
            for (PlayerData data1 : v.getRoleZeroPlayers()) {
                if (data1.playerKey.equals(playerKey)) {
                    totalPlayed++;
                    if (data1.shortName.toLowerCase().equals("c")) {
                        captain++;
                    }
                    if (data1.shortName.toLowerCase().equals("vc")) {
                        vc++;
                    }
                }
            }
        }

        // Example: 9 of 20 teams pick the player, 9/20*100 = 45, so the text is 45%. With no
        // teams, 0/0 is NaN in float arithmetic and Math.round gives 0, so 0% is shown.
        String percentage_played = Math.round((totalPlayed / teamSize) * 100) + "%";
        String percentage_captain = Math.round((captain / teamSize) * 100) + "%";
        String percentage_vc = Math.round((vc / teamSize) * 100) + "%";
        int fontSize = getResources().getDimensionPixelSize(R.dimen._10ssp);

        // The span covers only the last character, the percent sign, drawing it at the _10ssp
        // size; in 45% it spans index 2 to 3.
        SpannableString spannableString = new SpannableString(percentage_played);
        spannableString.setSpan(new AbsoluteSizeSpan(fontSize), percentage_played.length() - 1, percentage_played.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.selected_by_val)).setText(spannableString);
        spannableString = new SpannableString(percentage_captain);
        spannableString.setSpan(new AbsoluteSizeSpan(fontSize), percentage_captain.length() - 1, percentage_captain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.captain_val)).setText(spannableString);
        spannableString = new SpannableString(percentage_vc);
        spannableString.setSpan(new AbsoluteSizeSpan(fontSize), percentage_vc.length() - 1, percentage_vc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.vice_captain_val)).setText(spannableString);

        // A second pass over the same map fills the list, looking only in the role list named by
        // selectedPlayerRole; a role outside 0 to 3 adds no teams.
        HashMap<String, FantasyTeam> ValdaZoForContest = contestTeams.get(contestId);
        for (Map.Entry<String, FantasyTeam> entry : ValdaZoForContest.entrySet()) {
            String uid = entry.getKey();
            FantasyTeam v = entry.getValue();
            if (selectedPlayerRole.equals("0")) {
                for (PlayerData playerData : v.getRoleZeroPlayers()) {
                    if (playerData.playerKey.equals(selectedPlayerKey)) {
                        selectedTeams.add(v);
                    }
                }
            } else if (selectedPlayerRole.equals("1")) {
                for (PlayerData playerData : v.getRoleOnePlayers()) {
                    if (playerData.playerKey.equals(selectedPlayerKey)) {
                        selectedTeams.add(v);
                    }
                }
            } else if (selectedPlayerRole.equals("2")) {
                for (PlayerData playerData : v.getRoleTwoPlayers()) {
                    if (playerData.playerKey.equals(selectedPlayerKey)) {
                        selectedTeams.add(v);
                    }
                }
            } else if (selectedPlayerRole.equals("3")) {
                for (PlayerData playerData : v.getRoleThreePlayers()) {
                    if (playerData.playerKey.equals(selectedPlayerKey)) {
                        selectedTeams.add(v);
                    }
                }
            }
        }
        // An empty points map makes the section INVISIBLE, which hides it but keeps its space in
        // the layout; the click listener is set either way.
        if (playerPointsMap.size() == 0) {
            findViewById(R.id.points_distribution_lay).setVisibility(View.INVISIBLE);
        } else findViewById(R.id.points_distribution_lay).setVisibility(View.VISIBLE);
        findViewById(R.id.points_distribution_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception while starting the stats screen is caught and ignored, so the
                    // tap does nothing instead of ending this screen.
                    startActivity(new Intent(PlayerSelectedByActivity.this, PlayerStatsActivity.class).putExtra("mf", matchKey).putExtra("playerSelected", selectedPlayerKey).putExtra("ftid", ftid).putExtra("seriesType", seriesType));
                } catch (Exception ignored) {

                }
            }
        });
        // Sorted before the refresh so the rows appear in FantasyTeam's natural order.
        Collections.sort(selectedTeams);
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the team map of every contest in the response, then computes the stats once for
     * contestId. A failure in the loop or in calculateSelectionStats ends the try, skipping the
     * remaining contests and the stats, but the service push and the adapter refresh below still
     * run.
     */
    public final void parseJoinedContests(JSONArray response) {
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject contest = (JSONObject) response.get(i);
                String contestKey = contest.has("id") ? contest.getString("id") : "";
                updateTeamsForContest(contest.has("users") ? contest.getJSONArray("users") : new JSONArray(), contestKey);
            }
            calculateSelectionStats();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The points map is pushed here too, which updateTeamsForContest never does.
        if (isServiceBound) {
            try {
                rankingService.setPlayerPointsMap(playerPointsMap);
                rankingService.setOtherUsersTeamMap(contestTeams, userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition only takes effect when called right after the activity starts
        // finishing, so it follows super.onBackPressed.
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.activity_exit_slide_down);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getMyApplication().setupWindow(this, this.getWindow());
        setContentView(R.layout.activity_player_selected_by);
        teamId = this.getIntent().getStringExtra("team_id");
        selectedPlayerKey = this.getIntent().getStringExtra("player_key");
        teamFlagKey = this.getIntent().getStringExtra("tfKey");
        selectedPlayerRole = this.getIntent().getStringExtra("player_role");
        matchKey = this.getIntent().getStringExtra("mfkey");
        contestId = this.getIntent().getStringExtra("contest_id");
        ftid = this.getIntent().getStringExtra("ftid");
        seriesType = this.getIntent().getStringExtra("seriesType");
        userId = PrefsHelper.getStringPref(this, "loginPrefs", "uuid", "");
        AsyncTask.execute(new PlayerActivityTask(this, 0));

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        PlayerImageHolder playerImageHolder = new PlayerImageHolder(findViewById(R.id.player_selected_by_img));
        playerImageHolder.loadTeamJersey(this, teamFlagKey, false, StaticHelper.getFantasyType(ftid));
        playerImageHolder.loadPlayerImage(this, selectedPlayerKey, false);

        ((TextView) findViewById(R.id.player_name)).setText(getMyApplication().getPlayerName(selectedPlayerKey));

        if (selectedPlayerRole.equals("0")) {
            ((TextView) findViewById(R.id.player_role)).setText("WicketKeeper");
        } else if (selectedPlayerRole.equals("1")) {
            ((TextView) findViewById(R.id.player_role)).setText("Batsman");
        } else if (selectedPlayerRole.equals("2")) {
            ((TextView) findViewById(R.id.player_role)).setText("AllRounder");
        } else {
            ((TextView) findViewById(R.id.player_role)).setText("Bowler");
        }
        ((TextView) findViewById(R.id.player_team)).setText(getMyApplication().getTeamShortName(teamId));

        // The adapter starts empty; rows appear once calculateSelectionStats fills selectedTeams
        // and notifies it.
        adapter = new LeaderboardAdapter();
        recyclerView = findViewById(R.id.selected_by_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that item changes never resize the list view itself, so it can skip a
        // full layout pass on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        if (firebaseAnalytics == null) firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        AnalyticsLogger.logEvent(firebaseAnalytics, "player_comaprison_open");
    }

    /**
     * Undoes onResume: it detaches the points listener, clears isListening so the next onResume
     * reattaches it, and unregisters the receiver that every onResume registers.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pointsReference != null && pointsListener != null) {
            pointsReference.removeEventListener(pointsListener);
        }
        isListening = false;
        unregisterReceiver(rankingReceiver);
    }

    /**
     * The receiver is registered as not exported, so broadcasts from other apps do not reach it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (rankingReceiver == null) {
            rankingReceiver = new ContestRankingReceiver();
        }
        IntentFilter filter = new IntentFilter("ContestRankings");
        ContextCompat.registerReceiver(this, rankingReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);


        // The reference and listener are created once, for a match key, and reused on every resume.
        if (matchKey != null && !matchKey.isEmpty() && (pointsReference == null || pointsListener == null)) {
            pointsReference = FirebaseDatabase.getInstance().getReference("playerPoints").child(matchKey);
            pointsListener = new PointsDistributionListener(this);
        }
        // pointsReference is non-null here, because the block above creates it whenever matchKey
        // is non-empty and it was still missing.
        if (matchKey != null && !matchKey.isEmpty() && !isListening) {
            pointsReference.addValueEventListener(pointsListener);
            isListening = true;
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the connection callback, not this
     * call, sets isServiceBound.
     */
    @Override
    public void onStart() {
        super.onStart();
        Intent bindIntent = new Intent(this, ContestsRankingService.class);
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * onServiceDisconnected is not called on an ordinary unbind, so the flag is cleared here to
     * stop pushes to the unbound service.
     */
    @Override
    public void onStop() {
        super.onStop();
        unbindService(serviceConnection);
        isServiceBound = false;
    }

    /**
     * Renders selectedTeams and holds no data of its own, so the activity must call
     * notifyDataSetChanged after changing that list.
     */
    public final class LeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(PlayerSelectedByActivity.this).inflate(R.layout.leaderboard_item, viewGroup, false);
            return new LeaderboardItemHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FantasyTeam team = selectedTeams.get(position);
            LeaderboardItemHolder itemHolder = (LeaderboardItemHolder) holder;
            // org.json reads a JSON null as the string "null", which is shown as --- instead.
            String name = team.name.equals("null") ? "---" : team.name;
            itemHolder.nameText.setText(name);
            itemHolder.pointsText.setText(team.points + " Pts");
            // Hidden first so a recycled row does not keep an earlier label. Captain is checked
            // after vice captain, so if both keys match the player, the label ends as Captain.
            itemHolder.prizeText.setVisibility(View.GONE);


            if (selectedPlayerKey.equals(team.viceCaptainKey)) {
                itemHolder.prizeText.setVisibility(View.VISIBLE);
                // The TypedValue returned is filled with the theme's ce_highlight_ac2 colour and
                // then used as the label colour.
                TypedValue typedValue = AnalyticsLogger.setLabel(itemHolder.prizeText, "Vice Captain");
                getTheme().resolveAttribute(R.attr.ce_highlight_ac2, typedValue, true);
                itemHolder.prizeText.setTextColor(typedValue.data);
            }

            if (selectedPlayerKey.equals(team.captainKey)) {
                itemHolder.prizeText.setVisibility(View.VISIBLE);
                TypedValue typedValue = AnalyticsLogger.setLabel(itemHolder.prizeText, "Captain");
                getTheme().resolveAttribute(R.attr.ce_highlight_ac2, typedValue, true);
                itemHolder.prizeText.setTextColor(typedValue.data);
            }

            // Ranks -1 and 0 count as no rank and clear the text, which also resets recycled rows.
            if (team.rank != -1 && team.rank != 0) {
                AnalyticsLogger.appendAndSet(TextBuilder.newBuilder("Rank "), team.rank, itemHolder.rankText);
            } else itemHolder.rankText.setText("");
            itemHolder.profileView.setName(name);
            itemHolder.profileView.loadUuidAvatar(team.uuid, getMyApplication());
            // The user's own team gets the theme highlight at alpha 20 of 255, about 8% opacity;
            // other rows get a fully transparent colour so recycled rows are reset.
            if (team.uuid.equals(userId)) {
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.ce_highlight_ac2, typedValue, true);
                final int myTeamColor = ColorUtils.setAlphaComponent(typedValue.data, 20);
                itemHolder.background.setBackgroundColor(myTeamColor);
            } else {
                itemHolder.background.setBackgroundColor(Color.parseColor("#00000000"));
            }

            Drawable drawable ;
            // The row position picks the border: the first row is top-rounded, the last is
            // bottom-rounded with no separator, and the others have side strokes only. A one-row
            // list takes the first branch, so it gets the top shape and a separator. Alpha 128 of
            // 255 draws each border at about half opacity.
            if(position == 0){
                drawable = ContextCompat.getDrawable(PlayerSelectedByActivity.this, R.drawable.only_stroke_top_rounded_fantasy_low_contrast_fg_50_per_7sdp);
                drawable.setAlpha(128);
                itemHolder.itemParent.setBackground(drawable);
                itemHolder.separator.setVisibility(View.VISIBLE);
            }else if(position == selectedTeams.size() -1){
                drawable = ContextCompat.getDrawable(PlayerSelectedByActivity.this, R.drawable.only_stroke_bottom_rounded_fantasy_low_contrast_fg_50_per_7sdp);
                drawable.setAlpha(128);
                itemHolder.itemParent.setBackground(drawable);
                itemHolder.separator.setVisibility(View.GONE);
            }else {
                drawable = ContextCompat.getDrawable(PlayerSelectedByActivity.this, R.drawable.only_stroke_ce_low_contrast_fg_sides_1sdp);
                drawable.setAlpha(128);
                itemHolder.itemParent.setBackground(drawable);
                itemHolder.separator.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return selectedTeams.size();
        }
    }

    /**
     * Looks up the row's views once, when the row is inflated, so binding does not repeat
     * findViewById calls.
     */
    public final class LeaderboardItemHolder extends RecyclerView.ViewHolder {
        public View background;
        public View separator;
        public View itemParent;
        public TextView nameText, pointsText, prizeText, rankText;
        public UserProfileView profileView;

        public LeaderboardItemHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.bg);
            itemParent = itemView.findViewById(R.id.leaderboard_item_parent);
            nameText = itemView.findViewById(R.id.leaderboard_item_name);
            pointsText = itemView.findViewById(R.id.leaderboard_item_points);
            prizeText = itemView.findViewById(R.id.leaderboard_item_prize);
            rankText = itemView.findViewById(R.id.leaderboard_item_rank);
            profileView = itemView.findViewById(R.id.leaderboard_item_image);
            separator = itemView.findViewById(R.id.separator);
        }
    }


    /**
     * Acts only on the ContestRankings action when the intent also carries rankMap, re-sorting
     * selectedTeams and refreshing the whole list.
     */
    public final class ContestRankingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ContestRankings") && intent.hasExtra("rankMap")) {
                HashMap rankMap = (HashMap) intent.getSerializableExtra("rankMap");

                Collections.sort(selectedTeams);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
