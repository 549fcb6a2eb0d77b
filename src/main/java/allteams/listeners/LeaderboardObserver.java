/*
 * Copies points from a live leaderboard map into the screen's team list. The map is keyed by team
 * key and the list is then redrawn.
 */
package allteams.listeners;

import androidx.lifecycle.Observer;

import app.contest.FantasyTeam;

import in.telnetec.fantasy.allteams.AllTeamsActivity;

import java.util.HashMap;

import userteams.UserTeam;

/**
 * Takes each of the user's teams' points from the joined-contest leaderboard (teams keyed by team
 * id) and redraws the list.
 */
public final class LeaderboardObserver implements Observer<HashMap<String, FantasyTeam>> {
    public final AllTeamsActivity activity;

    public LeaderboardObserver(AllTeamsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(HashMap<String, FantasyTeam> leaderboard) {
        // A null or empty update keeps the points already shown.
        if (leaderboard == null || leaderboard.isEmpty()) {
            return;
        }
        for (UserTeam team : activity.teamItems) {
            // Teams missing from the leaderboard keep their previous points.
            FantasyTeam entry = leaderboard.get(team.teamKey);
            if (entry != null) {
                team.points = String.valueOf(entry.points);
            }
        }
        // The same list object is handed back, so the adapter redraws with the updated points.
        activity.teamsAdapter.updateTeams(activity.teamItems);
    }
}
