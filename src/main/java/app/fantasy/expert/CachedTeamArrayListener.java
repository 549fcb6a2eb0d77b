/*
 * LiveData observer that receives a pair of team key and player JSON array, caches the array in
 * the activity's playersJsonByTeam under that key, and then asks the activity to fetch missing
 * players for the same key.
 */
package app.fantasy.expert;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

import org.json.JSONArray;

public final class CachedTeamArrayListener implements androidx.lifecycle.Observer {
    public final ChooseContestActivity activity;

    public CachedTeamArrayListener(final ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The first element must be a String and the second a JSONArray; other types throw
        // ClassCastException on the casts below.
        kotlin.Pair kvPair = (kotlin.Pair) obj;
        activity.playersJsonByTeam.put((String) kvPair.getFirst(), (JSONArray) kvPair.getSecond());
        activity.fetchMissingPlayers((String) kvPair.getFirst());
    }
}
