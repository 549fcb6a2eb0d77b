/*
 * Receives the squad line-up array and hands it to CreateTeamActivity. It marks the team restored,
 * stores the array in lineUpsArray, then calls restoreSavedTeam. Any exception from that is
 * printed, and the refresh spinner is stopped afterwards either way.
 */
package app.createteam;

import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;

import org.json.JSONArray;

public final class SquadJsonObserver implements androidx.lifecycle.Observer {
    public final CreateTeamActivity activity;

    public SquadJsonObserver(final CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        // This cast sits outside the try, so a value that isn't a JSONArray throws before the
        // spinner is stopped.
        final JSONArray jsonArray = (JSONArray)o;
        final SquadJsonObserver observer = this;
        try {
            final CreateTeamActivity activity = observer.activity;
            // Set before restoring, so it stays true even if restoreSavedTeam throws.
            activity.teamRestored = true;
            activity.lineUpsArray = jsonArray;
            activity.restoreSavedTeam();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        observer.activity.swipeRefreshLayout.setRefreshing(false);
    }
}
