/*
 * Plain holder of two public, mutable collections that start empty; callers fill or replace them
 * directly.
 */
package responses;

import java.util.ArrayList;
import java.util.HashMap;

import app.contest.ui.ContestInfo;
import app.contest.ui.SettledUserRank;

/**
 * The user's contests in one match as the contests feed last gave them, with each contest's ranks
 * keyed by contest id, then by user. Empty until the first response is parsed.
 */
public final class ContestsResponse {
    public ArrayList<ContestInfo> myContests = new ArrayList<>();
    /**
     * Two-level map: contestRanks.get(contestId).get(userKey) gives a rank. The outer get returns
     * null when a contest has no entry.
     */
    public HashMap<String, HashMap<String, SettledUserRank>> contestRanks = new HashMap<>();
}
