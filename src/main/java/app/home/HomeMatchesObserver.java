/*
 * Reacts to each new array of upcoming series delivered through a lifecycle Observer. It stores
 * the array on HomeActivity, then walks every match in each series' "m" array. Along the way it
 * collects team keys and series keys whose name lookup returns "NA". If none were collected it
 * loads upcoming matches straight away. Otherwise it starts a fetch for the collected team keys,
 * the collected series keys, or both.
 */
package app.home;

import androidx.lifecycle.Observer;

import in.telnetec.fantasy.Home.HomeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeMatchesObserver implements Observer<JSONArray> {
    public final HomeActivity activity;

    @Override
    public void onChanged(final JSONArray array) {
        // A fresh update arriving after a reconnect, or while the offline snackbar is shown,
        // triggers the internet-restored notice.
        if (activity.isReconnecting || activity.isOfflineSnackbarShown) {
            HomeActivity.showInternetRestored(activity);
        }
        activity.upcomingSeries = array;
        for (int i = 0; i < activity.upcomingSeries.length(); i++) {
            try {
                // A series without an "m" array throws JSONException here and is skipped whole; an
                // error inside one match skips only that match.
                final JSONArray matchesArray = ((JSONObject) activity.upcomingSeries.get(i)).getJSONArray("m");
                for (int j = 0; j < matchesArray.length(); j++) {
                    final JSONObject match = (JSONObject) matchesArray.get(j);
                    try {
                        // A missing key becomes "" and is still looked up, so "" itself is
                        // collected if getTeamName("") returns "NA".
                        final String team1Key = (match.has("t1f")) ? match.getString("t1f") : "";

                        if (activity.getApp().getTeamName(team1Key).equals("NA")) {
                            // matchesSeenMine gathers team keys and matchesSeen series keys;
                            // neither is cleared here, so keys from earlier updates are still
                            // present.
                            activity.matchesSeenMine.add(team1Key);
                        }

                        final String team2Key = (match.has("t2f")) ? match.getString("t2f") : "";

                        if (activity.getApp().getTeamName(team2Key).equals("NA")) {
                            activity.matchesSeenMine.add(team2Key);
                        }

                        final String seriesKey = (match.has("sf")) ? match.getString("sf") : "";

                        if (activity.getApp().getSeriesName(seriesKey).equals("NA")) {
                            activity.matchesSeen.add(seriesKey);
                        }
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }

        // Example: one match with known teams but an unknown series key leaves only matchesSeen
        // non-empty, so only fetchUpcomingMatches runs and loadUpcomingMatches is not called here.
        if (activity.matchesSeenMine.isEmpty() && activity.matchesSeen.isEmpty()) {
            HomeActivity.loadUpcomingMatches(activity);
        } else {
            if (!activity.matchesSeenMine.isEmpty()) {
                activity.fetchMyMatches();
            }

            if (!activity.matchesSeen.isEmpty()) {
                activity.fetchUpcomingMatches();
            }
        }
    }

    public HomeMatchesObserver(final HomeActivity activity) {
        this.activity = activity;
    }
}
