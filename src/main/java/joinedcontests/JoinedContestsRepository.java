/*
 * Holds the last stored contest list in a public field and filters it by fantasy team id on
 * request. Each call builds and returns a new list, so a caller can change the result without
 * touching the stored contests.
 */
package joinedcontests;

import java.util.ArrayList;

import app.contest.ui.ContestInfo;

/**
 * The contests the user joined in one match, as the contests feed last gave them, looked up per
 * fantasy team for the My Teams tab.
 */
public final class JoinedContestsRepository {
    public ArrayList<ContestInfo> contests = new ArrayList<>();

    /** The joined contests that the team with this id entered, in feed order. */
    public ArrayList<ContestInfo> getContestsForTeam(String teamId) {
        ArrayList<ContestInfo> forTeam = new ArrayList<>();
        // The field is public and may be set to null; then the result is an empty list rather than
        // a failure.
        if (contests == null) return forTeam;
        for (ContestInfo contest : contests) {
            // Contests without a team id never match, and a null teamId argument matches nothing.
            if (contest.teamId != null && contest.teamId.equals(teamId)) {
                forTeam.add(contest);
            }
        }
        return forTeam;
    }
}
