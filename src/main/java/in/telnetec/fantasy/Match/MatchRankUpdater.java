/*
 * Holds state for a live match screen and copies per-team rank results into the user's contest
 * entries. setLiveMatchData stores the match summary and takes matchKey from its ballsPlayed
 * value. applyContestRanks keeps the rank map in dorraVexMap, then walks userTeams and updates
 * each matching TeamEntry. prepareForReset clears the map and both flags. userTeams must be filled
 * before applyContestRanks runs, or no entry changes.
 */
package in.telnetec.fantasy.Match;

import android.util.Pair;

import app.contest.ui.ContestInfo;
import app.contest.ui.MatchSummaryModel;
import app.contest.ui.TdsData;
import app.contest.ui.TeamEntry;
import app.contest.ui.WinningBanner;

import java.util.ArrayList;
import java.util.HashMap;

public final class MatchRankUpdater {
    public MatchSummaryModel liveMatch;
    public String matchKey = "";

    public WinningBanner matchInfo;
    public TdsData matchMeta;

    public boolean hasRanks = false;

    public int status = 0;

    public ArrayList<ContestInfo> userTeams;
    public HashMap<String, Pair<ArrayList<Pair<String, String>>, Integer>> scoreboard = null;

    /**
     * Rank results keyed first by contestId, then by teamId; prepareForReset sets it back to null.
     */
    public HashMap<String, HashMap<String, ContestsRankingService.PlayerRank>> dorraVexMap;

    public boolean isReady = false;

    /**
     * Before a fragment starts over: no ranks applied yet and not ready, so adapters wait for
     * fresh data.
     */
    public final void prepareForReset() {
        hasRanks = false;
        isReady = false;
        dorraVexMap = null;
    }

    public final void setLiveMatchData(
            MatchSummaryModel liveMatch
    ) {
        this.liveMatch = liveMatch;
        // A null liveMatch throws here, after the field has already been assigned.
        this.matchKey = liveMatch.ballsPlayed;
    }

    /**
     * The map is stored before the walk, so dorraVexMap holds the new data even if the walk later
     * throws.
     */
    public final void applyContestRanks(HashMap<String, HashMap<String, ContestsRankingService.PlayerRank>> data) {
        this.dorraVexMap = data;
        try {
            // Apply rank and points to userTeams
            if (userTeams != null && userTeams.size() > 0) {
                for (int i = 0; i < userTeams.size(); i++) {
                    ContestInfo ci = userTeams.get(i);
                    // Entries with a nonzero couponWon are skipped entirely, so none of their
                    // teams get a rank or points.
                    if (ci.couponWon != 0) continue;
                    if (ci.breakups != null && ci.breakups.size() > 0) {
                        for (int j = 0; j < ci.breakups.size(); j++) {
                            TeamEntry te = ci.breakups.get(j);
                            if (data != null && data.containsKey(ci.contestId) && data.get(ci.contestId).containsKey(te.teamId)) {
                                int newRank = data.get(ci.contestId).get(te.teamId).rank;
                                float points = data.get(ci.contestId).get(te.teamId).points;
                                // The rank is written only for an unsettled contest and only when
                                // it is not 0 or -1. For example, a rank of -1 leaves the previous
                                // bonusWon in place.
                                if (ci.settled == 0 && newRank != 0 && newRank != -1) {
                                    te.bonusWon = newRank;
                                }
                                // Points go into te.rank whether or not the contest is settled.
                                te.rank = points;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
