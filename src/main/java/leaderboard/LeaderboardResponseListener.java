/*
 * Turns the leaderboard JSON array into a map from team id to FantasyTeam and publishes it to the
 * repository's live data. Each array element is parsed on its own: a missing field gets a default,
 * and its player list becomes PlayerEntry objects whose names, images and team names come from the
 * application's lookups. An exception skips just that element. The map is set once, after the
 * loop, so observers get one complete update.
 */
package leaderboard;

import com.android.volley.Response;

import app.contest.FantasyTeam;
import app.contest.PlayerEntry;

import in.telnetec.fantasy.contests.playerteamsrepository.GetLeaderboardInfoJoinedContestRepository;


import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LeaderboardResponseListener implements Response.Listener {
    public final GetLeaderboardInfoJoinedContestRepository repository;
    public final String contestId;
    public final String mfKey;

    public LeaderboardResponseListener(GetLeaderboardInfoJoinedContestRepository repository, String contestId, String mfKey) {
        this.repository = repository;
        this.contestId = contestId;
        this.mfKey = mfKey;
    }

    @Override
    public final void onResponse(Object obj) {
        // Volley hands over the result parsed by the JsonArrayRequest, so the raw object is cast
        // back to JSONArray.
        JSONArray leaderboardArray = (JSONArray) obj;
        HashMap<String, FantasyTeam> newLeaderboard = new HashMap<String, FantasyTeam>();
        HashMap<String, String> userNames = new HashMap<String, String>();
        for(int i = 0 ; i< leaderboardArray.length() ; ++i){
            try
            {
                FantasyTeam team = new FantasyTeam();
                JSONObject fantasyTeam = leaderboardArray.getJSONObject(i);
                // A missing string field becomes an empty string. The exceptions are prize and
                // bonus, which default to "0", and rank, which defaults to 0.
                String userId = fantasyTeam.has("uuid") ? fantasyTeam.getString("uuid") : "";
                String userName = fantasyTeam.has("name") ? fantasyTeam.getString("name") : "";
                String teamId = fantasyTeam.has("tid") ? fantasyTeam.getString("tid") : "";
                // Reads the contest from the element's own "c" key; this local shadows the field
                // of the same name.
                String contestId = fantasyTeam.has("c") ? fantasyTeam.getString("c") : "";
                String vcKey = fantasyTeam.has("vc") ? fantasyTeam.getString("vc") : "";
                String prizeWon = fantasyTeam.has("prize_won") ? fantasyTeam.getString("prize_won") : "0";
                String bonusWon = fantasyTeam.has("bonus_won") ? fantasyTeam.getString("bonus_won") : "0";
                int rank = fantasyTeam.has("rank") ? fantasyTeam.getInt("rank") : 0;
                String lastUpdate = fantasyTeam.has("lu") ? fantasyTeam.getString("lu") : "";
                team.setTeamDetails(userId,userName,teamId,contestId,vcKey,lastUpdate,repository.lastContestId,"");
                team.setPrize(prizeWon,rank,bonusWon,null);

                ArrayList<PlayerEntry> players = new ArrayList<PlayerEntry>();
                // A team without a "t" array gets an empty one, so it is stored with no players.
                JSONArray teamPlayers = fantasyTeam.has("t") ? fantasyTeam.getJSONArray("t") : new JSONArray();
                String playerKeys = "";
                for(int p = 0 ; p<teamPlayers.length() ; ++p){
                    JSONObject playerInfo = teamPlayers.getJSONObject(p);
                    String playerKey = playerInfo.has("pf") ? playerInfo.getString("pf") : "";
                    String credits = playerInfo.has("credits") ? playerInfo.getString("credits") : "";
                    String role = playerInfo.has("role") ? playerInfo.getString("role") : "";
                    String teamKey = playerInfo.has("tf") ? playerInfo.getString("tf") : "";
                    playerKeys = playerKeys + " - " + playerKey;
                    // A non-numeric "ip" makes getInt throw, and the outer catch then drops the
                    // whole team, not just this player.
                    int playerPoints = playerInfo.has("ip") ? playerInfo.getInt("ip") : 0;
                    // Names, images and the team name are looked up in the application by player
                    // and team key.
                    team.addPlayer(new PlayerEntry(playerKey, role, credits, teamKey, repository.application.getPlayerName(playerKey), repository.application.getPlayerImage(playerKey), repository.application.getTeamName(teamKey), playerPoints));
                }
                // A repeated teamId replaces the earlier entry, so the last element with that id
                // wins. Elements lacking "tid" all share the empty-string key, so only the last of
                // them survives.
                if(newLeaderboard.containsKey(teamId)){
                    newLeaderboard.remove(teamId);
                    newLeaderboard.put(teamId,team);
                }
                else{
                    newLeaderboard.put(teamId,team);
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        // This runs even when the array is empty or every element failed, and observers then
        // receive an empty map.
        repository.leaderboardLiveData.setValue(newLeaderboard);
    }
}
