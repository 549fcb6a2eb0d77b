/*
 * Holds one fantasy team's identity, its player entries and its settled contest result, and turns
 * the entries into per-role PlayerData lists for display. A team is filled either through
 * setTeamDetails or row by row through the string addPlayer, which also records the captain and
 * vice-captain keys. The four role getters read those keys back to tag each player they return.
 * setPrize stores the result once it is known, and compareTo lets a list of teams be sorted by
 * points.
 */
package app.contest;

import app.contest.ui.CouponWon;
import app.createteam.PlayerData;
import java.io.Serializable;
import java.util.ArrayList;

public final class FantasyTeam implements Comparable, Serializable{
    public String uuid, name, teamId, matchId, contestId, mfKey, captainKey, viceCaptainKey;
    public ArrayList<PlayerEntry> players = new ArrayList<>();
    /**
     * points alone decides the sort order in compareTo; credits is not read anywhere in this
     * class.
     */
    public float points = 0, credits = 0;
    /**
     * lastRank starts at -1 and nothing here changes it; rank starts at 0 and only setPrize
     * replaces it.
     */
    public int lastRank = -1;
    public int rank = 0;
    public String prizeWon;
    public String bonusWon;
    public CouponWon coupon;

    public FantasyTeam(){
    }

    /** A team read from a team list response, keyed by its team id; addPlayer fills it. */
    public FantasyTeam(String teamId){
        this.teamId = teamId;
    }

    /**
     * One player row of a team list response (id, team_id, player_id, player_fkey, is_captain,
     * is_vice_captain, role, fantasy_credits, tfkey, match_fkey, impact flag). As setTeamDetails
     * callers do, the captain's key goes in contestId and the vice-captain's in mfKey, which the
     * role lists read to mark "c" and "vc".
     */
    public final void addPlayer(String id, String teamId, String playerId, String playerKey, String isCaptain, String isViceCaptain,
                                String role, String credits, String teamKey, String matchKey, int impactPlayer){
        // Name, image and colour are passed as empty strings, so role lists built from response
        // rows carry an empty playerName. If several rows have isCaptain "1", each overwrites
        // contestId, so the last such row wins; mfKey behaves the same way.
        addPlayer(new PlayerEntry(playerKey, role, credits, teamKey, "", "", "", impactPlayer));
        if ("1".equals(isCaptain)) {
            contestId = playerKey;
        }
        if ("1".equals(isViceCaptain)) {
            mfKey = playerKey;
        }
    }

    public final void addPlayer(PlayerEntry leaderBoardPlayerData){
        // players is public and can be reassigned, so a null list is recreated here rather than
        // failing on add.
        if(players == null){
            players = new ArrayList<>();
        }
        players.add(leaderBoardPlayerData);
    }

    /**
     * Keeps the entries whose role is exactly the string "0", in list order. Each one is tagged by
     * its key: "c" if it equals contestId, otherwise "vc" if it equals mfKey, otherwise empty. The
     * captain test comes first, so a key equal to both fields gets "c". Example: contestId "p3",
     * mfKey "p9", role-0 keys p1, p3, p9 give tags "", "c", "vc".
     */
    public final ArrayList<PlayerData> getRoleZeroPlayers() {
        ArrayList<PlayerData> temp = new ArrayList<>();
        for(PlayerEntry player:players)
        {
            if(player.role.equals("0"))
            {
                PlayerData pd = new PlayerData(player.playerKey,player.credits,player.teamKey,player.role,true,this.captainKey);
                // contestId must be non-null before any role getter runs, because it is
                // dereferenced for every matching player; mfKey is dereferenced for every matching
                // player that is not the captain.
                if(this.contestId.equals(player.playerKey))
                {
                    pd.shortName = "c";
                }else if(this.mfKey.equals((player.playerKey))) {
                    pd.shortName = "vc";
                }else {
                    pd.shortName = "";
                }
                pd.playerName = player.playerName;
                // The impactPlayer int from the entry is carried over in PlayerData.playerId.
                pd.playerId = player.impactPlayer;
                temp.add(pd);
            }
        }
        return temp;
    }

    /**
     * Same tagging as getRoleZeroPlayers, for entries whose role is "1".
     */
    public final ArrayList<PlayerData> getRoleOnePlayers() {
        ArrayList<PlayerData> temp = new ArrayList<>();
        for(PlayerEntry player:players)
        {
            if(player.role.equals("1"))
            {
                PlayerData pd = new PlayerData(player.playerKey,player.credits,player.teamKey,player.role,true,this.captainKey);
                if(this.contestId.equals(player.playerKey))
                {
                    pd.shortName = "c";
                }else if(this.mfKey.equals((player.playerKey))) {
                    pd.shortName = "vc";
                }else {
                    pd.shortName = "";
                }
                pd.playerName = player.playerName;
                pd.playerId = player.impactPlayer;
                temp.add(pd);
            }
        }
        return temp;
    }

    /**
     * Same tagging as getRoleZeroPlayers, for entries whose role is "2".
     */
    public final ArrayList<PlayerData> getRoleTwoPlayers() {
        ArrayList<PlayerData> temp = new ArrayList<>();
        for(PlayerEntry player:players)
        {
            if(player.role.equals("2"))
            {
                PlayerData pd = new PlayerData(player.playerKey,player.credits,player.teamKey,player.role,true,this.captainKey);
                if(this.contestId.equals(player.playerKey))
                {
                    pd.shortName = "c";
                }else if(this.mfKey.equals((player.playerKey))) {
                    pd.shortName = "vc";
                }else {
                    pd.shortName = "";
                }
                pd.playerName = player.playerName;
                pd.playerId = player.impactPlayer;
                temp.add(pd);
            }
        }
        return temp;
    }

    /**
     * Same tagging as getRoleZeroPlayers, for entries whose role is "3".
     */
    public final ArrayList<PlayerData> getRoleThreePlayers() {
        ArrayList<PlayerData> temp = new ArrayList<>();
        for(PlayerEntry player:players)
        {
            if(player.role.equals("3"))
            {
                PlayerData pd = new PlayerData(player.playerKey,player.credits,player.teamKey,player.role,true,this.captainKey);
                if(this.contestId.equals(player.playerKey))
                {
                    pd.shortName = "c";
                }else if(this.mfKey.equals((player.playerKey))) {
                    pd.shortName = "vc";
                }else {
                    pd.shortName = "";
                }
                pd.playerName = player.playerName;
                pd.playerId = player.impactPlayer;
                temp.add(pd);
            }
        }
        return temp;
    }

    /**
     * Overwrites all eight identity fields at once; players, points and the prize fields are left
     * as they are.
     */
    public final void setTeamDetails(String uuid, String name, String teamId, String contestId, String mfKey, String matchId, String captainKey, String viceCaptainKey) {
        this.uuid = uuid;
        this.name = name;
        this.teamId = teamId;
        this.contestId = contestId;
        this.mfKey = mfKey;
        this.matchId = matchId;
        this.captainKey = captainKey;
        this.viceCaptainKey = viceCaptainKey;
    }

    /**
     * Stores the settled outcome; lastRank is not touched, so it keeps whatever value it had.
     */
    public final void setPrize(String prizeWon, int rank, String bonus, CouponWon coupon) {
        this.prizeWon = prizeWon;
        this.rank = rank;
        this.coupon = coupon;
        this.bonusWon = bonus;
    }

    // Orders teams by points, highest first
    @Override
    public final int compareTo(Object obj) {
        // The cast throws ClassCastException for anything that is not a FantasyTeam. With
        // this.points 40 and the other 55 the result is 1, so this team sorts after the higher
        // one; equal points give 0.
        float compareQuantity = ((FantasyTeam) obj).points;
        return compareQuantity > this.points ? 1 : (compareQuantity < this.points ? -1 : 0);
    }
}
