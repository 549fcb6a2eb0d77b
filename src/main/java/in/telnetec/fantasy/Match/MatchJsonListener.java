/*
 * Converts a JSON object that maps each id in the activity's contestIds to an array of player
 * objects into per-team data for the match screen's pager fragments. The contests fragment and the
 * teams fragment each get, for every id, a list of selected PlayerData labelled "c" or "vc", plus
 * a TeamInfo naming the captain and vice-captain. The teams fragment also gets TeamPoints entries.
 * The scorecard fragment gets team chips and players keyed by player key, then reloads its scores,
 * and the info fragment receives the raw JSON. Fragments are filled in that fixed order, only when
 * the pager adapter and the fragment exist, and each step also asks the application to fetch
 * player and team records.
 */
package in.telnetec.fantasy.Match;

import androidx.lifecycle.Observer;

import app.contest.TeamSelection;

import app.contest.ui.TeamInfo;

import app.createteam.PlayerData;

import app.valdazo.MyTeamsFragment;

import app.scorecard.TeamEntry;

import teamdata.TeamPoints;

import in.telnetec.fantasy.Match.fragments.MyContestsFragment;
import in.telnetec.fantasy.scorecard.ScoreCardFragment2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.firebase.database.DataSnapshot;

/**
 * Observer fed the teams JSON. It reads contestIds and pagerAdapter from the held activity and
 * writes its results straight into the fragments' public fields.
 */
public final class MatchJsonListener implements Observer {
    public final MatchActivity activity;

    @Override
    public final void onChanged(Object data) {
        // The value must be a JSONObject; the cast here is outside every try, so any other type
        // throws out of onChanged.
        JSONObject teamsJson = (JSONObject) data;
        Objects.requireNonNull(this.activity);
        String roleKey = "role";
        String impactKey = "impact_player";
        if (this.activity.pagerAdapter != null) {
            MyContestsFragment myContestsFragment = this.activity.pagerAdapter.contestsFragment;
            if (myContestsFragment != null) {
                // Team ids are walked in contestIds order. If an id is missing from the JSON,
                // getJSONArray throws and the loop ends, so that team and every later one are left
                // out of both maps.
                final ArrayList<String> teamKeys = this.activity.contestIds;
                int i = 0;
                while (true) {
                    JSONArray players;
                    ArrayList<PlayerData> playerList;
                    String captainKey;
                    String viceCaptainKey;
                    String viceCaptainTeam;
                    String captainTeam;
                    try {
                        if (i >= teamKeys.size()) {
                            break;
                        }
                        players = teamsJson.getJSONArray(teamKeys.get(i));
                        playerList = new ArrayList<PlayerData>();
                        // Captain and vice-captain start empty and keep the last player flagged
                        // "1". A team with no flagged player gets "" keys in its TeamInfo, and
                        // fetchPlayer is then called with "".
                        captainKey = "";
                        viceCaptainKey = "";
                        viceCaptainTeam = "";
                        captainTeam = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    for (int i2 = 0; i2 < players.length(); i2++) {
                        // Each player has its own try, so a malformed entry, such as a non-numeric
                        // player_id, is logged and skipped while the rest of the team is kept.
                        try {
                            JSONObject player = (JSONObject) players.get(i2);
                            // id and team_id are read but not used
                            if (player.has("id")) {
                                player.getString("id");
                            }
                            if (player.has("team_id")) {
                                player.getString("team_id");
                            }
                            // Absent fields fall back to defaults: player_id -1, text fields "",
                            // playing "1" and impact_player 0.
                            int playerId = player.has("player_id") ? player.getInt("player_id") : -1;
                            String playerKey = player.has("player_fkey") ? player.getString("player_fkey") : "";
                            String isCaptain = player.has("is_captain") ? player.getString("is_captain") : "";
                            String isViceCaptain = player.has("is_vice_captain") ? player.getString("is_vice_captain") : "";
                            String role = player.has(roleKey) ? player.getString(roleKey) : "";
                            String credits = player.has("fantasy_credits") ? player.getString("fantasy_credits") : "";
                            String teamKey = player.has("tfkey") ? player.getString("tfkey") : "";
                            String playing = player.has("playing") ? player.getString("playing") : "1";
                            int impactPlayer = player.has(impactKey) ? player.getInt(impactKey) : 0;
                            if (isCaptain.equals("1")) {
                                captainKey = playerKey;
                                captainTeam = teamKey;
                            }
                            if (isViceCaptain.equals("1")) {
                                viceCaptainKey = playerKey;
                                viceCaptainTeam = teamKey;
                            }
                            String playerName = myContestsFragment.getMyApplication().getPlayerName(playerKey);
                            // The name is read from the application first, and then player and
                            // team fetches are requested for the same keys.
                            myContestsFragment.getMyApplication().fetchPlayer(playerKey);
                            myContestsFragment.getMyApplication().fetchTeam(teamKey);
                            PlayerData playerData = new PlayerData(playerKey, teamKey, credits, role, playing, playerName, playerId, myContestsFragment.matchKey, impactPlayer);
                            playerData.isSelected = true;
                            // A player flagged as both captain and vice-captain is labelled "c",
                            // because the captain test runs first.
                            playerData.shortName = isCaptain.equals("1") ? "c" : isViceCaptain.equals("1") ? "vc" : "";
                            playerList.add(playerData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Both maps are keyed by team id, so a duplicate id in contestIds overwrites
                    // the earlier entry. i only advances here, and any failure in this block ends
                    // the loop.
                    try {
                        String key = teamKeys.get(i);
                        myContestsFragment.getMyApplication().fetchTeam(teamKeys.get(i));
                        myContestsFragment.getMyApplication().fetchPlayer(captainKey);
                        myContestsFragment.getMyApplication().fetchPlayer(viceCaptainKey);
                        // TeamInfo takes the vice-captain before the captain, and the contests
                        // fragment passes its matchKey as the last argument.
                        myContestsFragment.teamDataByTeam.put(teamKeys.get(i), new TeamInfo(key, viceCaptainKey, viceCaptainTeam, captainKey, captainTeam, myContestsFragment.matchKey));
                        myContestsFragment.contestParticipants.put(teamKeys.get(i), playerList);
                        i++;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        break;
                    }
                }
                // These lines run even when the loop broke early, so they act on whatever teams
                // were stored. isSaved is true unless MatchActivity.isMatchUpcoming is set.
                TeamSelection teamSelection = myContestsFragment.matchContestData;
                teamSelection.isSaved = !MatchActivity.isMatchUpcoming;
                teamSelection.sortOrder = myContestsFragment.myContestsState.matchKey;
                myContestsFragment.updateTopScorer();
            }
        }
        if (this.activity.pagerAdapter != null) {
            MyTeamsFragment myTeamsFragment = this.activity.pagerAdapter.leaderboardFragment;
            if (myTeamsFragment != null) {
                ArrayList<String> teamKeys = this.activity.contestIds;
                ArrayList<TeamPoints> valdaZo = new ArrayList<>();
                // One try covers every team. The first failure stops the build, and valdaZo
                // keeps only the teams finished before it. A team that was partly read is dropped,
                // because add runs after its player loop.
                try {
                    for (int i5 = 0; i5 < teamKeys.size(); i5++) {
                        JSONArray players = teamsJson.getJSONArray(teamKeys.get(i5));
                        TeamPoints fantasyTeam = new TeamPoints(teamKeys.get(i5));
                        for (int i6 = 0; i6 < players.length(); i6++) {
                            JSONObject player = players.getJSONObject(i6);
                            fantasyTeam.addPlayer(player.has("id") ? player.getString("id") : "", player.has("team_id") ? player.getString("team_id") : "", player.has("player_id") ? player.getString("player_id") : "", player.has("player_fkey") ? player.getString("player_fkey") : "", player.has("is_captain") ? player.getString("is_captain") : "", player.has("is_vice_captain") ? player.getString("is_vice_captain") : "", player.has(roleKey) ? player.getString(roleKey) : "", player.has("fantasy_credits") ? player.getString("fantasy_credits") : "", player.has("tfkey") ? player.getString("tfkey") : "", player.has("match_fkey") ? player.getString("match_fkey") : "", player.has(impactKey) ? player.getInt(impactKey) : 0);
                        }
                        valdaZo.add(fantasyTeam);
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                // matchSeries is replaced even when the build above stopped early, so it can hold
                // fewer teams than contestIds.
                myTeamsFragment.matchSeries = valdaZo;
                // This repeats the per-team parse done for the contests fragment. Results go to
                // teamDataByTeam and teamsByContest, and the fragment's matchFormat is passed
                // where the contests fragment passes matchKey.
                int i7 = 0;
                while (true) {
                    JSONArray players;
                    ArrayList<PlayerData> playerList;
                    String captainKey;
                    String viceCaptainKey;
                    String viceCaptainTeam;
                    String captainTeam;
                    try {
                        if (i7 >= teamKeys.size()) {
                            break;
                        }
                        players = teamsJson.getJSONArray(teamKeys.get(i7));
                        playerList = new ArrayList<PlayerData>();
                        captainKey = "";
                        viceCaptainKey = "";
                        viceCaptainTeam = "";
                        captainTeam = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    for (int i8 = 0; i8 < players.length(); i8++) {
                        try {
                            JSONObject player = (JSONObject) players.get(i8);
                            // id and team_id are read but not used
                            if (player.has("id")) {
                                player.getString("id");
                            }
                            if (player.has("team_id")) {
                                player.getString("team_id");
                            }
                            // The same defaults apply as above: player_id -1, text fields "",
                            // playing "1" and impact_player 0.
                            int playerId = player.has("player_id") ? player.getInt("player_id") : -1;
                            String playerKey = player.has("player_fkey") ? player.getString("player_fkey") : "";
                            String isCaptain = player.has("is_captain") ? player.getString("is_captain") : "";
                            String isViceCaptain = player.has("is_vice_captain") ? player.getString("is_vice_captain") : "";
                            String role = player.has(roleKey) ? player.getString(roleKey) : "";
                            String credits = player.has("fantasy_credits") ? player.getString("fantasy_credits") : "";
                            String teamKey = player.has("tfkey") ? player.getString("tfkey") : "";
                            String playing = player.has("playing") ? player.getString("playing") : "1";
                            int impactPlayer = player.has(impactKey) ? player.getInt(impactKey) : 0;
                            if (isCaptain.equals("1")) {
                                captainKey = playerKey;
                                captainTeam = teamKey;
                            }
                            if (isViceCaptain.equals("1")) {
                                viceCaptainKey = playerKey;
                                viceCaptainTeam = teamKey;
                            }
                            String playerName = myTeamsFragment.getMyApplication().getPlayerName(playerKey);
                            myTeamsFragment.getMyApplication().fetchPlayer(playerKey);
                            myTeamsFragment.getMyApplication().fetchTeam(teamKey);
                            playerList.add(new PlayerData(playerKey, teamKey, credits, role, playing, playerName, playerId, myTeamsFragment.matchFormat, impactPlayer));
                            // The element just added is read back to set its flags, using the same
                            // rule of "c" before "vc".
                            PlayerData playerData = playerList.get(playerList.size() - 1);
                            playerData.isSelected = true;
                            playerData.shortName = isCaptain.equals("1") ? "c" : isViceCaptain.equals("1") ? "vc" : "";
                        } catch (Exception e5) {
                            e5.printStackTrace();
                        }
                    }
                    // As above, a failure while storing a team ends the loop, and later ids are
                    // left out.
                    try {
                        String key = teamKeys.get(i7);
                        myTeamsFragment.getMyApplication().fetchTeam(teamKeys.get(i7));
                        myTeamsFragment.getMyApplication().fetchPlayer(captainKey);
                        myTeamsFragment.getMyApplication().fetchPlayer(viceCaptainKey);
                        myTeamsFragment.teamDataByTeam.put(teamKeys.get(i7), new TeamInfo(key, viceCaptainKey, viceCaptainTeam, captainKey, captainTeam, myTeamsFragment.matchFormat));
                        myTeamsFragment.teamsByContest.put(teamKeys.get(i7), playerList);
                        i7++;
                    } catch (Exception e6) {
                        e6.printStackTrace();
                        break;
                    }
                }
                // After all teams are stored, the presenter state is marked saved unless the match
                // is upcoming, its sortOrder is taken from filterState, and computePlayerPoints
                // runs on what was stored.
                TeamSelection teamSelection = myTeamsFragment.teamsPresenterState;
                teamSelection.isSaved = !MatchActivity.isMatchUpcoming;
                teamSelection.sortOrder = myTeamsFragment.filterState.matchKey;
                myTeamsFragment.computePlayerPoints();
            }
        }
        if (this.activity.pagerAdapter != null) {
            ScoreCardFragment2 scoreCardFragment = this.activity.pagerAdapter.scoreCardFragment;
            if (scoreCardFragment != null) {
                final ArrayList<String> teamKeys = this.activity.contestIds;
                // One try covers the whole scorecard update. An empty contestIds makes get(0)
                // throw before teamChips is cleared. An id missing from the JSON stops the
                // remaining teams and skips both score reloads below.
                try {
                    scoreCardFragment.selectedTeamId = teamKeys.get(0);
                    scoreCardFragment.teamChips.clear();
                    int i11 = 0;
                    while (true) {
                        if (i11 >= teamKeys.size()) {
                            break;
                        }
                        JSONArray players = teamsJson.getJSONArray(teamKeys.get(i11));
                        TeamEntry teamEntry = new TeamEntry(teamKeys.get(i11));
                        // Only the first chip starts checked, which matches selectedTeamId being
                        // set from the first id.
                        if (i11 == 0) {
                            teamEntry.checked = true;
                        }
                        scoreCardFragment.teamChips.add(teamEntry);
                        // Players are keyed by player key, so two entries with the same
                        // player_fkey keep the later one, and all entries without player_fkey
                        // share the "" key.
                        HashMap<String, PlayerData> playersByKey = new HashMap<>();
                        for (int i12 = 0; i12 < players.length(); i12++) {
                            try {
                                JSONObject player = (JSONObject) players.get(i12);
                                // id and team_id are read but not used
                                if (player.has("id")) {
                                    player.getString("id");
                                }
                                if (player.has("team_id")) {
                                    player.getString("team_id");
                                }
                                int playerId = player.has("player_id") ? player.getInt("player_id") : -1;
                                String playerKey = player.has("player_fkey") ? player.getString("player_fkey") : "";
                                String isCaptain = player.has("is_captain") ? player.getString("is_captain") : "";
                                String isViceCaptain = player.has("is_vice_captain") ? player.getString("is_vice_captain") : "";
                                String role = player.has(roleKey) ? player.getString(roleKey) : "";
                                String credits = player.has("fantasy_credits") ? player.getString("fantasy_credits") : "";
                                String teamKey = player.has("tfkey") ? player.getString("tfkey") : "";
                                // Unlike the lists above, a missing playing field defaults to "0",
                                // the match value passed is "", and isSelected is left unset.
                                String playing = player.has("playing") ? player.getString("playing") : "0";
                                int impactPlayer = player.has(impactKey) ? player.getInt(impactKey) : 0;
                                String playerName = scoreCardFragment.getMyApplication().getPlayerName(playerKey);
                                scoreCardFragment.getMyApplication().fetchPlayer(playerKey);
                                scoreCardFragment.getMyApplication().fetchTeam(teamKey);
                                PlayerData playerData = new PlayerData(playerKey, teamKey, credits, role, playing, playerName, playerId, "", impactPlayer);
                                playerData.shortName = isCaptain.equals("1") ? "c" : isViceCaptain.equals("1") ? "vc" : "";
                                playersByKey.put(playerKey, playerData);
                            } catch (Exception e8) {
                                e8.printStackTrace();
                            }
                        }
                        scoreCardFragment.playerDataByTeam.put(teamKeys.get(i11), playersByKey);
                        i11++;
                    }
                    // The scorecard is rebuilt from its stored snapshot only when that snapshot
                    // holds a value.
                    DataSnapshot scoreSnapshot = scoreCardFragment.snapshot;
                    if (scoreSnapshot != null && scoreSnapshot.getValue() != null) {
                        scoreCardFragment.loadScoreCard(0);
                    }
                    // Scores from the activity's latestSnapshot are applied only when
                    // pointsByPlayer exists and is still empty, so a points map that is already
                    // filled is left alone. getActivity() is cast to MatchActivity here.
                    if (scoreCardFragment.getActivity() != null && ((MatchActivity) scoreCardFragment.getActivity()).latestSnapshot != null) {
                        HashMap<String, String> pointsMap = scoreCardFragment.pointsByPlayer;
                        if (pointsMap != null && pointsMap.size() == 0) {
                            scoreCardFragment.applyPlayerScores(((MatchActivity) scoreCardFragment.getActivity()).latestSnapshot);
                        }
                    }
                } catch (Exception e11) {
                    e11.printStackTrace();
                }
            }
        }
        // The info fragment gets the raw JSON and the id list and does its own parsing.
        if (this.activity.pagerAdapter != null && this.activity.pagerAdapter.infoFragment != null) {
            this.activity.pagerAdapter.infoFragment.loadTeamPlayers(teamsJson, this.activity.contestIds);
        }
    }

    /**
     * The stored activity is the only state; every call to onChanged reads and writes through it.
     */
    public MatchJsonListener(final MatchActivity activity) {
        this.activity = activity;
    }

}
