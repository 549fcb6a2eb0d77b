/*
 * Handles a successful rank response. It first publishes the raw JSON through the repository,
 * then, when a versus map and a MatchRankUpdater were supplied, parses the "rl" list into two
 * results. One is a map from contest id to team id to rank and points. The other is opponent lists
 * written into the versus map, which also becomes the updater's scoreboard. It then copies found
 * ranks onto the updater's user teams and posts "success" to rankLiveData.
 */
package dorravex;

import com.android.volley.Response;

import app.prefs.PrefsHelper;

import android.util.Pair;

import in.telnetec.fantasy.Match.MatchRankUpdater;
import in.telnetec.fantasy.contests.contestrankrepository.GetMyRankForAllContestRepository;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.contest.ui.ContestInfo;

public final class RankResponseListener implements Response.Listener {
    public final GetMyRankForAllContestRepository repository;
    public final HashMap versusMap;
    public final MatchRankUpdater myContestsFragmentData;

    @Override
    public final void onResponse(Object object) {
        int rank;
        int contestSize;
        JSONObject response = (JSONObject) object;
        GetMyRankForAllContestRepository fetchRepository = this.repository;
        // The flag and the raw JSON are set before any parsing, so observers of rankJsonLiveData
        // get the response even when the rest is skipped.
        fetchRepository.isFetching = false;
        fetchRepository.rankJsonLiveData.setValue(response);
        GetMyRankForAllContestRepository rankRepository = this.repository;
        HashMap versus = this.versusMap;
        MatchRankUpdater contestsData = this.myContestsFragmentData;
        Objects.requireNonNull(rankRepository);
        int teamRank = 0;
        // Without both a versus map and a MatchRankUpdater nothing is parsed and rankLiveData is
        // never set.
        if (versus != null && contestsData != null) {
            // Rank and points keyed by contest id, then by team id
            HashMap ranksByContest = new HashMap();
            try {
                JSONArray rankList = null;
                // A response with no "rl" leaves ranksByContest empty and the scoreboard
                // untouched. The team loop still runs but finds no ranks, so all ranks stay as
                // they were.
                if (response.has("rl")) {
                    rankList = response.getJSONArray("rl");
                }
                if (rankList != null) {
                    // Each entry has its own try, so a bad entry is skipped with a printed trace
                    // and the rest still parse. Example:
                    // {"cid":"c1","tid":"t1","p":12.5,"r":3,"uil":"u1,u2","unl":"A,B","cid_s":2}
                    // with logged-in uuid u1 gives c1 → {t1 → (3, 12.5)} and versus c1 → ([(u2,
                    // B)], 1).
                    for (int index = 0; index < rankList.length(); index++) {
                        try {
                            // A missing "cid" throws and drops the whole entry.
                            String contestId = ((JSONObject) rankList.get(index)).getString("cid");
                            String teamId;
                            if (((JSONObject) rankList.get(index)).has("tid")) {
                                teamId = ((JSONObject) rankList.get(index)).getString("tid");
                            } else {
                                teamId = "";
                            }
                            float points = ((JSONObject) rankList.get(index)).has("p") ? (float) ((JSONObject) rankList.get(index)).getDouble("p") : 0.0f;
                            // A JSON null rank reads back as the string "null" and becomes 0. A
                            // missing "r" key makes get throw, so that entry is never stored.
                            if (((JSONObject) rankList.get(index)).get("r") == null || ((JSONObject) rankList.get(index)).getString("r").equals("null")) {
                                rank = 0;
                            } else {
                                rank = ((JSONObject) rankList.get(index)).getInt("r");
                            }
                            // A repeated contest and team pair overwrites the earlier rank and
                            // points.
                            if (ranksByContest.containsKey(contestId)) {
                                HashMap teamRanks = (HashMap) ranksByContest.get(contestId);
                                teamRanks.put(teamId, new Pair(Integer.valueOf(rank), Float.valueOf(points)));
                                ranksByContest.put(contestId, teamRanks);
                            } else {
                                Pair pair = new Pair(Integer.valueOf(rank), Float.valueOf(points));
                                HashMap teamRanks = new HashMap();
                                teamRanks.put(teamId, pair);
                                ranksByContest.put(contestId, teamRanks);
                            }
                            String userIds;
                            if (((JSONObject) rankList.get(index)).has("uil")) {
                                userIds = ((JSONObject) rankList.get(index)).getString("uil");
                            } else {
                                userIds = "";
                            }
                            String userNames;
                            if (((JSONObject) rankList.get(index)).has("unl")) {
                                userNames = ((JSONObject) rankList.get(index)).getString("unl");
                            } else {
                                userNames = "";
                            }
                            if (((JSONObject) rankList.get(index)).has("cid_s")) {
                                contestSize = ((JSONObject) rankList.get(index)).getInt("cid_s");
                            } else {
                                contestSize = 0;
                            }
                            // If either the id list or the name list is empty, the contest gets an
                            // empty opponent list and a count of 0.
                            if (userIds.equals("") || userNames.equals("")) {
                                versus.put(contestId, new Pair(new ArrayList(), 0));
                            } else {
                                // The two lists are matched by position. If there are fewer names
                                // than ids, the unmatched ids hit an index error, which is caught,
                                // and they are skipped.
                                String[] idParts = userIds.split(",");
                                String[] nameParts = userNames.split(",");
                                ArrayList opponents = new ArrayList();
                                // Collect every listed user except the logged-in one
                                for (int part = 0; part < idParts.length; part++) {
                                    try {
                                        String userId = idParts[part];
                                        String userName = nameParts[part];
                                        if (!userId.equals(PrefsHelper.getStringPref(rankRepository.activity, "loginPrefs", "uuid", ""))) {
                                            opponents.add(new Pair(userId, userName));
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                                // The count is cid_s minus one, taken from the response rather
                                // than from the opponent list. Example: cid_s 5 gives 4, and a
                                // missing cid_s gives -1.
                                versus.put(contestId, new Pair(opponents, Integer.valueOf(contestSize - 1)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The scoreboard is the same map object the caller passed in, filled in place.
                    contestsData.scoreboard = versus;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<ContestInfo> userTeams = contestsData.userTeams;
            if (userTeams != null) {
                for (int teamIndex = 0; teamIndex < userTeams.size(); teamIndex++) {
                    ContestInfo contestInfo = userTeams.get(teamIndex);
                    // Only contests with coupanCount 1 are updated. teamId is the team id key
                    // looked up in the parsed map.
                    if (contestInfo.couponWon == 1) {
                        HashMap teamRanks;
                        if (ranksByContest.containsKey(contestInfo.contestId)) {
                            teamRanks = (HashMap) ranksByContest.get(contestInfo.contestId);
                        } else {
                            teamRanks = null;
                        }
                        if (teamRanks == null) {
                            teamRank = 0;
                        } else {
                            if (teamRanks.containsKey(contestInfo.teamId)) {
                                teamRank = ((Integer) ((Pair) teamRanks.get(contestInfo.teamId)).first).intValue();
                            } else {
                                teamRank = 0;
                            }
                            if (teamRanks.containsKey(contestInfo.teamId)) {
                                ((Float) ((Pair) teamRanks.get(contestInfo.teamId)).second).floatValue();
                            }
                        }
                        // Rank 0 means no rank was found, so the existing rank is kept.
                        if (teamRank != 0) {
                            contestInfo.rank = teamRank;
                        }
                    }
                }
            }
            // "success" is posted whether or not any rank was changed.
            rankRepository.rankLiveData.setValue("success");
        }
    }

    public RankResponseListener(GetMyRankForAllContestRepository getMyRankForAllContestRepository, HashMap versusMap, MatchRankUpdater myContestsFragmentData) {
        this.repository = getMyRankForAllContestRepository;
        this.versusMap = versusMap;
        this.myContestsFragmentData = myContestsFragmentData;
    }
}
