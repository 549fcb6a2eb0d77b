/*
 * Holds the joined contests in a public list and filters them by team id against each contest's
 * extraInfo.
 */
package contestcache;

import app.contest.ui.ContestInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The user's joined contests of the match, as GetJoinedContestsRepository last delivered them.
 * Each contest's extraInfo holds the ids of the user's teams in it, comma-separated.
 */
public final class MyContestsCache {
    public ArrayList<ContestInfo> contests = new ArrayList<>();

    /** The cached contests that the team has joined, in cache order. */
    public ArrayList<ContestInfo> getContestsForTeam(String teamId) {
        ArrayList<ContestInfo> out = new ArrayList<>();
        // A null list or id gives a fresh empty list, never null.
        if (contests == null || teamId == null) {
            return out;
        }
        for (ContestInfo contest : contests) {
            // Whole-token match after splitting: team "1" does not match "12,13", and a space
            // after a comma stops a match.
            if (contest.extraInfo != null && Arrays.asList(contest.extraInfo.split(",")).contains(teamId)) {
                out.add(contest);
            }
        }
        return out;
    }
}
