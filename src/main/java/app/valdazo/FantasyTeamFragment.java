/*
 * Shows live fantasy points per player for a match and marks the players of the user's selected
 * team with captain and vice-captain badges. Points arrive as a snapshot of player key to points
 * through onPlayersSnapshot, role lists through onTeamsResponse and applyRoles, and the user's
 * teams through loadTeamPlayers, in any order. The flags dataFetched and responseFetched let
 * whichever of loadPlayersFromSnapshot and loadTeamPlayers finishes second call refreshSelection.
 * Keys without a known player name trigger one app fetch whose callback holds the snapshot.
 * computeTeamPoints turns point_map_local into a weighted total on each TeamEntry.
 */
package app.valdazo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.google.firebase.database.DataSnapshot;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contest.ui.PlayerStatsAdapter2;
import app.createteam.PlayerData;
import app.listeners.ChipClickListener;
import app.prefs.DeepLinkManager;
import app.scorecard.TeamEntry;
import app.scorecard.TeamIdListItem;

import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.scorecard.ScoreCardFragment2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;



public class FantasyTeamFragment extends Fragment implements ChipClickListener {

    public static final int DEFAULT_TAB = 0;
    public View the_rootView;
    public MyApplication app;
    public Context context;
    /**
     * Player keys whose name lookup gave "NA"; this class only adds to it, so once filled it keeps
     * onPlayersSnapshot on the fetch branch.
     */
    public HashSet<String> playerMap_unknown_keys = new HashSet<>();
    public HashSet<String> playerPoints_unknown_keys = new HashSet<>();



    /**
     * Caches the Application on first use; the first call needs the fragment attached, since
     * getActivity() is null otherwise.
     */
    public final MyApplication getApp() {

        if (app==null) app = (MyApplication) getActivity().getApplication();

        return app;
    }


    /**
     * Caches getContext(); a null result before attach is not kept for good, because the null
     * check retries on the next call.
     */
    public final Context getAppContext() {
        if (context==null) context = getContext();
        return context;
    }


    public LinearLayout emptyState;

    public RecyclerView playerList;
    public PlayerStatsAdapter2 adapter;

    /**
     * One-shot guards: each unknown-key fetch is started at most once per fragment instance.
     */
    public boolean fetchedPlayerMap = false;
    public boolean fetchedPlayerPoints = false;

    public String playersRequestUrl = "";

    public String mf = "";
    public String ftid = "";
    public String seriesType = "";

    /**
     * The list handed to the adapter; it is changed in place by clear, add, sort and set, and
     * never reassigned in this class.
     */
    public ArrayList<PlayerData> players = new ArrayList<>();
    /**
     * dataFetched turns true once players are built from a snapshot, responseFetched once the
     * user's teams are parsed; refreshSelection runs only when both hold.
     */
    public boolean dataFetched = false;
    public boolean responseFetched = false;
    public boolean playersRequestSent = false;

    /**
     * Player key to points text, filled from every snapshot; values are parsed as floats only in
     * computeTeamPoints.
     */
    public HashMap<String, String> point_map_local = new HashMap<>();

    /**
     * Team id to that team's players, whose shortName carries "c", "vc" or "" from the team
     * response.
     */
    public HashMap<String, ArrayList<PlayerData>> teamPlayers = new HashMap<>();
    public String selectedTeamId = "";
    /**
     * One entry per team id in the order given to loadTeamPlayers; value holds the weighted total
     * and checked marks the selected team.
     */
    public ArrayList<TeamEntry> teamEntries = new ArrayList<>();

    /**
     * onTeamsResponse returns at once while this stays null.
     */
    public JSONObject lastTeamResponse = null;

    /**
     * Applies the choice here, then mirrors it into the scorecard fragment of MatchActivity's
     * pager; a host of another type throws a ClassCastException that is only printed.
     */
    @Override
    public final void onTeamSelected(String teamId) {
        selectTeam(teamId);
        try {

            MatchActivity match = (MatchActivity) getActivity();
            if (match.pagerAdapter != null) {
                ScoreCardFragment2 fragment = match.pagerAdapter.scoreCardFragment;
                if (fragment != null) fragment.selectTeam(teamId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public final void onPause() {
        super.onPause();
    }


    /**
     * Requires arguments; a missing Bundle throws here. Absent keys default to empty strings.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        ftid = args.getString("ftid","");
        seriesType = args.getString("seriesType","");

    }



    /**
     * Builds the list with the empty state visible until players arrive; mf is read without a
     * default, so an absent key leaves it null.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        the_rootView = inflater.inflate(R.layout.fragment_info, container, false);
        emptyState = the_rootView.findViewById(R.id.fragment_info_empty_state);
        TextView heading = the_rootView.findViewById(R.id.element_empty_state_heading);
        heading.setText(R.string.match_hasnt_started_yet);
        TextView text = the_rootView.findViewById(R.id.element_empty_state_text);
        text.setText(R.string.points_earned_by_players_will_be_shown_here);
        View button = the_rootView.findViewById(R.id.element_empty_state_button);
        button.setVisibility(View.GONE);

        emptyState.setVisibility(View.VISIBLE);

        if (getArguments() != null) {
            mf = getArguments().getString("mf");
        }


        playerList = the_rootView.findViewById(R.id.my_team_player_stats_recycler);
        playerList.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));

        playerList.setHasFixedSize(true);
        adapter = new PlayerStatsAdapter2(players, getAppContext(), getApp(), getActivity(), mf, ftid, seriesType, this);
        playerList.setAdapter(adapter);


        return the_rootView;
    }


    /**
     * Builds the players request with a 30000 ms timeout, one retry and backoff multiplier 1, then
     * passes it to DeepLinkManager.removeCachedRequest.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (!playersRequestSent) {


            playersRequestUrl = "https://service.example/pre-contest/fantasy/getPlayersForFantasyMatchStarted";

            Request req = new PlayersRequest(this, playersRequestUrl, new RequestSuccessListener(this), new RequestErrorListener(this));

            req.setRetryPolicy(new DefaultRetryPolicy(30*1000, 1, 1f));
            DeepLinkManager.getInstance(getAppContext()).removeCachedRequest(req);

        }
    }


    /**
     * Marks the selected team's players in the full list. Every badge is cleared first, then
     * "c"/"vc" is copied by playerKey from the team's entries. If teamPlayers holds no entry for
     * selectedTeamId, every badge stays cleared.
     */
    public final void refreshSelection() {



        // get the team players

        ArrayList<PlayerData> ps = teamPlayers.get(selectedTeamId);
        // Null becomes an empty list so the marking loop needs no null check.
        if (ps == null) ps = new ArrayList<>();



        for (int i=0;i<players.size();i++) {

            try {
                players.get(i).isSelected = false;
                players.get(i).shortName = "";

            } catch (Exception e){}


        }

        // For each team player, every list entry with the same playerKey is marked; 11 team
        // players against 40 listed players means 440 comparisons.
        for (int i=0;i<ps.size();i++) {

            try {

                String id = ps.get(i).playerKey;
                String role = ps.get(i).shortName;

                for (int j=0;j<players.size();j++) {

                    try {

                        if (id.equals(players.get(j).playerKey)) {
                            PlayerData player = players.get(j);
                            player.isSelected = true;
                            player.shortName = role;
                            players.set(j, player);
                        }

                    } catch (Exception e){}

                }

            } catch (Exception e){}

        }


        // Recomputes every team's total from the stored points; it also sets checked on the
        // selected entry.
        if (players.size() > 0 && point_map_local != null) {

                computeTeamPoints(point_map_local);

        }

        if (emptyState != null) {

            if (players.size() == 0) {
                emptyState.setVisibility(View.VISIBLE);
            } else {
                emptyState.setVisibility(View.GONE);
            }

        }

        adapter.notifyDataSetChanged();


    }



    /**
     * Waits for dataFetched; if unknown keys exist, the first call hands the response to
     * TeamResponseCallback through an app fetch and later calls with unknown keys do nothing;
     * without unknown keys roles apply at once. Any exception is dropped.
     */
    public final void onTeamsResponse(JSONObject response){

        if (!dataFetched || response == null) return;

        try {

            // are we having any unknown players
            if (!playerPoints_unknown_keys.isEmpty()) {

                if (!fetchedPlayerPoints) {


                    getApp().fetchTeamUpdates(DeepLinkManager.getInstance(getAppContext()).clearCache(), playerPoints_unknown_keys, new TeamResponseCallback(this, response));
                    fetchedPlayerPoints = true;
                }

            } else {
                applyRoles(response);
            }

        } catch (Exception e){}

    }


    /**
     * Handles a snapshot whose children map player key to points. It first collects keys with
     * unknown names, then either builds the list now or, once only, asks the app to fetch the
     * names with a callback holding this snapshot. Points are stored and totals recomputed on
     * every call either way; a null snapshot only shows a toast.
     */
    public final void onPlayersSnapshot(DataSnapshot snapshot){

        if (snapshot != null) {


            Iterable<DataSnapshot> players = snapshot.getChildren();

            // first pass: collect the players whose names are unknown

            for (DataSnapshot child : players) {

                try {

                    String playerKey = String.valueOf(child.getKey());
                    String points = String.valueOf(child.getValue());

                    // String.valueOf turns a null key into "null", which is skipped here along
                    // with an empty key.
                    if (!playerKey.isEmpty() && !playerKey.equals("null")) {

                        String key = playerKey;
                        String playerName = getApp().getPlayerName(key);

                        // Keys that trim to "not available" are never queued even when their name
                        // is "NA".
                        if (playerName.equals("NA") && !key.trim().equals("not available")) playerMap_unknown_keys.add(key);
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }
            }


            // now start fetching unknown players

            if (playerMap_unknown_keys.isEmpty()){

                // ok no unknown players

                loadPlayersFromSnapshot(snapshot);

            } else {

                // Once fetchedPlayerMap is set, later snapshots with queued keys neither fetch nor
                // build the list here.
                if (!playerMap_unknown_keys.isEmpty() && !fetchedPlayerMap) {

                    // there are unknown players

                    getApp().fetchPlayerUpdates(DeepLinkManager.getInstance(getAppContext()).clearCache(), playerMap_unknown_keys, new PlayerPointsCallback(this, snapshot));


                    fetchedPlayerMap = true;

                }

            }

            players = snapshot.getChildren();

            // second pass: store the points of every player

            for (DataSnapshot child : players) {

                try {

                    String playerKey = String.valueOf(child.getKey());
                    String points = String.valueOf(child.getValue());

                    // Stored for every child, including keys skipped above; a repeated key keeps
                    // the last value.
                    point_map_local.put(playerKey, points);

                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            computeTeamPoints(point_map_local);



        } else {

            try {

                Toast.makeText(getAppContext(), "Something went wrong", Toast.LENGTH_SHORT).show();

            } catch (Exception e){
                e.printStackTrace();
            }


        }

    }


    /**
     * Rebuilds the player list from the snapshot, one PlayerData per child with its key and
     * points, then applies any stored team response and the team selection.
     */
    public final void loadPlayersFromSnapshot(DataSnapshot snapshot) {

        // all players known

        dataFetched = true;

        // dataFetched was set just above so the onTeamsResponse call below does not return early;
        // the old list is dropped before rebuilding.
        players.clear();

        snapshot.getValue();
        Iterable<DataSnapshot> players2 = snapshot.getChildren();

        for (DataSnapshot player : players2) {

            // add players

            try {

                String key = String.valueOf(player.getKey());
                String points = String.valueOf(player.getValue());


                PlayerData model = new PlayerData(key, points, "", "", false, ftid);


                players.add(model);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (emptyState != null) {

            if (players.size() == 0) {
                emptyState.setVisibility(View.VISIBLE);
            } else {
                emptyState.setVisibility(View.GONE);
            }
        }


        if (adapter!=null) adapter.notifyDataSetChanged();

        Collections.sort(players);
            onTeamsResponse(lastTeamResponse);
        // Runs only if loadTeamPlayers already finished; otherwise that method makes this call.
        if (dataFetched && responseFetched) refreshSelection();

    }



    /**
     * Copies team key and role onto each listed player from the "WK", "All", "Bat" and "Bowl"
     * arrays, matching on "pkey". Lists are scanned in that order, so a key in both "WK" and "Bat"
     * ends with the "Bat" role.
     */
    public final void applyRoles(JSONObject response) {

        if (!dataFetched || response == null ) return;

            JSONArray wkListPrevious = null;
            JSONArray batListPrevious = null;
            JSONArray bowListPrevious = null;
            JSONArray allListPrevious = null;

            // All four reads share one try: if "Bat" is missing, "WK" and "All" are set but "Bat"
            // and "Bowl" stay null and are skipped.
            try {
                wkListPrevious = response.getJSONArray("WK");
                allListPrevious = response.getJSONArray("All");
                batListPrevious = response.getJSONArray("Bat");
                bowListPrevious = response.getJSONArray("Bowl");
            } catch (Exception e){}


            for (int j = 0; j < players.size(); j++) {

                // A malformed entry, such as one missing "role", ends that player's scans silently
                // and leaves earlier lists' values in place.
                try {

                    // wk list
                    if (wkListPrevious != null) {


                        for (int i = 0; i < wkListPrevious.length(); i++) {

                            JSONObject object = wkListPrevious.getJSONObject(i);
                            String key = object.getString("pkey");
                            String team = object.getString("tkey");
                            String role = object.getString("role");

                            if (players.get(j).playerKey.equals(key)) {
                                PlayerData player = players.get(j);
                                player.teamKey = team;
                                getApp().getTeamColour(team);
                                player.role = role;
                                players.set(j, player);
                            }

                        }
                    }

                    // all Rounder

                    if (allListPrevious != null) {

                        for (int i = 0; i < allListPrevious.length(); i++) {

                            JSONObject object = allListPrevious.getJSONObject(i);
                            String key = object.getString("pkey");
                            String team = object.getString("tkey");
                            String role = object.getString("role");

                            if (players.get(j).playerKey.equals(key)) {
                                PlayerData player = players.get(j);
                                player.teamKey = team;
                                getApp().getTeamColour(team);
                                player.role = role;
                                players.set(j, player);
                            }

                        }
                    }


                    // Batsman

                    if (batListPrevious != null) {

                        for (int i = 0; i < batListPrevious.length(); i++) {

                            JSONObject object = batListPrevious.getJSONObject(i);
                            String key = object.getString("pkey");
                            String team = object.getString("tkey");
                            String role = object.getString("role");

                            if (players.get(j).playerKey.equals(key)) {
                                PlayerData player = players.get(j);
                                player.teamKey = team;
                                getApp().getTeamColour(team);
                                player.role = role;
                                players.set(j, player);
                            }

                        }
                    }

                    // Bowler

                    if (bowListPrevious != null) {

                        for (int i = 0; i < bowListPrevious.length(); i++) {

                            JSONObject object = bowListPrevious.getJSONObject(i);
                            String key = object.getString("pkey");
                            String team = object.getString("tkey");
                            String role = object.getString("role");

                            if (players.get(j).playerKey.equals(key)) {
                                PlayerData player = players.get(j);
                                player.teamKey = team;
                                getApp().getTeamColour(team);
                                player.role = role;
                                    players.set(j, player);
                            }

                        }
                    }



                } catch (Exception e) {

                }
            }

            if (emptyState != null) {

                if (players.size() == 0) {
                    emptyState.setVisibility(View.VISIBLE);
                } else {
                    emptyState.setVisibility(View.GONE);
                }
            }


            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }



    }

    /**
     * Totals each team: a player's points count twice for "c", 1.5 times for "vc" and once
     * otherwise, and players absent from the map add nothing. Example: 40 as captain, 10 as
     * vice-captain and 7 plain give 80 + 15 + 7 = 102.
     */
    public final void computeTeamPoints(HashMap<String, String> point_map_local) {

        // Does nothing until teams are loaded; the parameter shadows the field of the same name.
        if (teamPlayers != null && teamPlayers.size()!=0) {

            // go to each team
            for (int i = 0; i < teamEntries.size(); i++) {

                // go to each player

                ArrayList<PlayerData> t = teamPlayers.get(teamEntries.get(i).teamId);

                float total_points = 0f;

                // A team id with no entry in teamPlayers makes t null, and the catch below then
                // sets 0 as well.
                try {
                    for (int j = 0; j < t.size(); j++) {

                        PlayerData player = t.get(j);

                        String id = player.playerKey;

                        boolean isC = player.shortName.equals("c");
                        boolean isVC = player.shortName.equals("vc");

                        if (point_map_local.containsKey(id)) {

                            float points = 1f;

                            if (isC) points = 2f;
                            else if (isVC) points = 1.5f;

                            total_points += Float.parseFloat(point_map_local.get(id)) * points;

                        }

                    }

                } catch (Exception e){
                    // a team with a broken player entry gets no points
                    total_points = 0f;
                }


                // update points table

                TeamEntry entry = teamEntries.get(i);
                entry.value = total_points;

                // Only sets checked; clearing the other entries is left to selectTeam.
                if (entry.teamId.equals(selectedTeamId)) entry.checked = true;

            }
        }

    }


    /**
     * Checks every entry whose id equals teamId and unchecks the rest, then redraws the badges; an
     * unknown id unchecks all and clears every badge.
     */
    public final void selectTeam(String teamId) {

        selectedTeamId = teamId;

        for (int i=0;i<teamEntries.size();i++) {

            TeamEntry teamEntry = teamEntries.get(i);

            if (teamEntry.teamId.equals(selectedTeamId)) {
                teamEntry.checked = true;
            } else teamEntry.checked = false;

        }

        refreshSelection();

    }


    /**
     * Parses the user's teams: for each id in teamIDs, response must hold an array of player
     * objects under that id. The first id becomes selected. Each player becomes a PlayerData keyed
     * by "player_fkey", with optional fields defaulted when absent.
     */
    public final void loadTeamPlayers(JSONObject response, ArrayList<String> teamIDs) {


        try {

            // Set before parsing, so it stays true even if parsing then fails.
            responseFetched = true;
            // An empty teamIDs throws here and is caught below, leaving no teams.
            selectedTeamId = teamIDs.get(0);

            for (int i = 0; i < teamIDs.size(); i++) {

                // A missing array throws and stops the remaining ids; teams already parsed stay in
                // place.
                JSONArray playingArray = response.getJSONArray(teamIDs.get(i));

                TeamEntry entry = new TeamEntry(teamIDs.get(i));

                if (i == 0) entry.checked = true;
                // Appended without clearing, so a second call adds duplicate entries.
                teamEntries.add(entry);


                ArrayList<PlayerData> players = new ArrayList<>();

                for (int j = 0; j < playingArray.length(); j++) {

                    try {

                        // Each player has its own try, so one bad object is skipped without losing
                        // the rest of the team.
                        JSONObject player = (JSONObject) playingArray.get(j);

                        // data model

                        String id = "";
                        String team_id = "";
                        int player_id = -1;

                        if (player.has("id")) id = player.getString("id");
                        if (player.has("team_id")) team_id = player.getString("team_id");
                        if (player.has("player_id")) player_id = player.getInt("player_id");

                        String player_fkey = "";

                        if (player.has("player_fkey")) player_fkey = player.getString("player_fkey");

                        String is_captain = "";
                        if (player.has("is_captain")) is_captain = player.getString("is_captain");

                        String is_vice_captain = "";
                        if (player.has("is_vice_captain")) is_vice_captain = player.getString("is_vice_captain");

                        String role = "";
                        if (player.has("role")) role = player.getString("role");

                        String credit = "";
                        if (player.has("fantasy_credits")) credit = player.getString("fantasy_credits");

                        String tfkey = "";
                        if (player.has("tfkey")) tfkey = player.getString("tfkey");

                        String playing = "0";
                        if (player.has("playing")) playing = player.getString("playing");

                        int impact = 0;
                        if (player.has("impact_player")) impact = player.getInt("impact_player");


                        // add player data

                        String ply_name = getApp().getPlayerName(player_fkey);
                        getApp().getPlayerInfo(player_fkey);

                        String video_link = "";

                        String team_colour = getApp().getTeamColour(tfkey);

                        PlayerData pd = new PlayerData(player_fkey, tfkey, credit, role, playing, ply_name, player_id, video_link, impact);
                        // Captain wins when both flags are "1"; any value other than "1" counts as
                        // unset.
                        pd.shortName = is_captain.equals("1") ? "c" : is_vice_captain.equals("1") ? "vc" : "";

                        players.add(pd);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                teamPlayers.put(teamIDs.get(i), players);


            }

            // The team switcher header is set only when there are two or more teams.
            if (teamEntries.size() > 1) {
                TeamIdListItem headerInfo = new TeamIdListItem(teamEntries);
                adapter.headerInfo = headerInfo;
            }

            // Runs only if a snapshot already built the players; otherwise loadPlayersFromSnapshot
            // makes this call.
            if (dataFetched && responseFetched) refreshSelection();

        } catch (Exception e){
            e.printStackTrace();
        }

    }


}
