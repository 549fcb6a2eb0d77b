package app.fantasy.expert;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

import org.json.JSONArray;

/**
 * Caches a team's players array by team id, then fetches that team's missing players.
 */
public final class CachedTeamArrayListener implements androidx.lifecycle.p_2 {
    public final ChooseContestActivity activity;

    public CachedTeamArrayListener(final ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        im.e_2 kvPair = (im.e_2) obj;
        // Stored before the fetch call for the same id.
        activity.playersJsonByTeam.put((String) kvPair.a, (JSONArray) kvPair.b);
        activity.fetchMissingPlayers((String) kvPair.a);
    }
}
