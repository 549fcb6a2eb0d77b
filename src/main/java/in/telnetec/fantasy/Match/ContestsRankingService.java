/*
 * Keeps live fantasy contest standings. Whenever the team map or the points map is replaced,
 * recalculateRankings totals each team's score from string point values, sorts each contest's
 * teams by score and assigns tied ranks. It stores the results in sortedPoints and rankMaps, keyed
 * by contest id. The device user's previous rank in each contest is kept in userRanks, so a
 * PlayerRank can carry both the old and the new rank. The finished maps go out as a
 * "ContestRankings" broadcast, and bound clients reach the service through RankingBinder.
 */
package in.telnetec.fantasy.Match;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import app.contest.FantasyTeam;
import app.contest.PlayerEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ContestsRankingService extends Service {
    /**
     * Maps contest id to (team id to team); the teams are changed in place with points, lastRank
     * and credits.
     */
    public HashMap<String, HashMap<String,FantasyTeam>> otherUsersTeamMap;
    public HashMap<String,Integer> userRanks = new HashMap<>();
    /**
     * Holds point values as strings keyed by player key, contest id or mfKey, parsed with
     * Float.parseFloat on every recalculation.
     */
    public HashMap<String,String> playerPoints;
    public HashMap<String, HashMap<String,PlayerRank>> rankMaps = new HashMap<>();
    public HashMap<String,ArrayList<Pair<String,Float>>> sortedPoints=new HashMap<>();
    public String uuid="";
    public final RankingBinder binder = new RankingBinder();

    public ContestsRankingService() {
        new Random();
    }

    public final void recalculateRankings(){
        // Both maps must be non-empty; otherwise nothing is recomputed and no broadcast is sent.
        if (otherUsersTeamMap == null || otherUsersTeamMap.size() == 0) {
            return;
        }
        if (playerPoints == null || playerPoints.size() == 0) {
            return;
        }
        for (Map.Entry<String, HashMap<String, FantasyTeam>> entry : otherUsersTeamMap.entrySet()) {
            String contestId = entry.getKey();
            HashMap<String, FantasyTeam> listThis = entry.getValue();
            HashMap<String,PlayerRank> prm = new HashMap<>();
            float leadingPoints = 0.0f;
            ArrayList<Pair<String, Float>> thisUserRankMap = new ArrayList<>();
            for (Map.Entry<String, FantasyTeam> currentUserTeam : entry.getValue().entrySet()) {
                // Reset first so a repeated recalculation doesn't add onto the previous total.
                currentUserTeam.getValue().points = 0;

                try {
                    String ids = "";
                    for (PlayerEntry pe : currentUserTeam.getValue().players) {
                        ids += " " + pe.playerKey;
                        if (playerPoints.containsKey(pe.playerKey)) {
                            currentUserTeam.getValue().points += Float.parseFloat(playerPoints.get(pe.playerKey));
                        }
                    }
                    // The team's contestId is also looked up as a key, adding a contest-level
                    // value at full weight.
                    if (playerPoints.containsKey(currentUserTeam.getValue().contestId)) {
                        currentUserTeam.getValue().points += Float.parseFloat(playerPoints.get(currentUserTeam.getValue().contestId));
                    }
                    // counts at half weight
                    if (playerPoints.containsKey(currentUserTeam.getValue().mfKey)) {
                        currentUserTeam.getValue().points += 0.5 * Float.parseFloat(playerPoints.get(currentUserTeam.getValue().mfKey));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                leadingPoints = Math.max(leadingPoints,currentUserTeam.getValue().points);
                thisUserRankMap.add(new Pair<>(currentUserTeam.getValue().teamId,currentUserTeam.getValue().points));
            }
            // Sorted highest score first, e.g. 50, 40, 40, 30.
            Collections.sort(thisUserRankMap, new PairScoreComparator());
            try {
                int rank = 0;
                // NaN never equals any float, so the first team always takes the else branch and
                // gets rank 1.
                float prevPoint = Float.NaN;
                int leadingRank = 0;
                for (Pair<String, Float> x : thisUserRankMap) {
                    // rank counts every team, so after a tie the next distinct score skips ahead:
                    // 50, 40, 40, 30 gives 1, 2, 2, 4.
                    rank++;
                    FantasyTeam f = listThis.get(x.first);
                    // teams with equal points share the rank of the first of them
                    if (f.points == prevPoint) {
                        f.lastRank = leadingRank;
                        prm.remove(f.teamId);
                    } else {
                        f.lastRank = rank;
                        leadingRank = rank;
                        prm.remove(f.teamId);
                    }
                    // For other users' teams the previous rank equals the new one; for teams whose
                    // uuid matches this.uuid it is the rank stored for this contest at the last
                    // recalculation.
                    int listedLastRank = f.lastRank;
                    if(f.uuid.equalsIgnoreCase(uuid)){
                        if(userRanks!=null && userRanks.size()!=0) {
                            if (userRanks.containsKey(contestId)) {
                                listedLastRank = userRanks.get(contestId);
                            }
                        }
                    }
                    prm.put(f.teamId,new PlayerRank(f.lastRank,listedLastRank,f.points));
                    // Stores the new rank so the next recalculation reports it as previous; if the
                    // user has several teams in one contest, the last of them in sort order is the
                    // one kept.
                    if(f.uuid.equalsIgnoreCase(uuid)){
                        if(userRanks.containsKey(contestId)){
                            userRanks.remove(contestId);
                            userRanks.put(contestId, f.lastRank);
                        }else{
                            userRanks.put(contestId, f.lastRank);
                        }
                    }
                    // Every team in the contest gets the contest's top score in credits.
                    f.credits = leadingPoints;
                    prevPoint = f.points;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            // Per-contest results are replaced whole; contests missing from the new team map keep
            // their old entries.
            sortedPoints.remove(contestId);
            sortedPoints.put(contestId,thisUserRankMap);
            rankMaps.remove(contestId);
            rankMaps.put(contestId,prm);
        }
            // Sent once after all contests are done; the HashMap travels as a Serializable extra.
            sendBroadcast(new Intent("ContestRankings").putExtra("rankMap",rankMaps));
    }

    /**
     * A null map is ignored and earlier data stays; otherwise rankings are recomputed at once,
     * which does nothing until points have also arrived.
     */
    public final void setOtherUsersTeamMap(HashMap<String,HashMap<String,FantasyTeam>> m, String uuid) {
        if (m == null) {
            return;
        }
        otherUsersTeamMap = m;
        this.uuid = uuid;
        recalculateRankings();
    }

    /**
     * Follows the same pattern for points, so the two setters may be called in either order.
     */
    public final void setPlayerPointsMap(HashMap<String,String> m){
        if(m==null){
            return;
        }
        playerPoints = m;
        recalculateRankings();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Orders pairs by their Float score, highest first, by comparing the second argument against
     * the first.
     */
    public static final class PairScoreComparator implements Comparator<Pair<String, Float>> {

        @Override
        public int compare(Pair<String, Float> leading, Pair<String, Float> nonLeading) {
            int j = 0;
            try {
                j = nonLeading.second.compareTo(leading.second);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return j;
        }
    }

    /**
     * Carries rank, previous rank and points for one team, and can be sent in a Parcel.
     */
    public static final class PlayerRank implements Parcelable{
        public int rank,previousRank;
        public float points;
        public PlayerRank(int rank,int previousRank,float f){
            this.rank = rank;
            this.previousRank = previousRank;
            this.points = f;
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(rank);
            out.writeInt(previousRank);
            out.writeFloat(points);
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one order
         * without the other mixes up the values.
         */
        public PlayerRank(Parcel in){
            this.rank = in.readInt();
            this.previousRank = in.readInt();
            this.points = in.readFloat();
        }
        public static final Creator<PlayerRank> CREATOR = new Creator<PlayerRank>() {

            @Override
            public PlayerRank createFromParcel(Parcel arg0) {
                return new PlayerRank(arg0);
            }
            @Override
            public PlayerRank[] newArray(int arg0) {
                return new PlayerRank[arg0];
            }
        };
    }

    public final class RankingBinder extends Binder {
        /** The bound service itself, for clients in this process. */
        public ContestsRankingService getService() {
            return ContestsRankingService.this;
        }
    }
}
