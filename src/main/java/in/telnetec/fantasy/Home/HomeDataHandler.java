/*
 * Handles a new matches object. It clears the offline notice if one was up, stores the object on
 * the activity and stops the my-matches spinner. It then scans every entry for team, player and
 * series values that the app cannot resolve to names yet. Unresolved values go into three activity
 * collections, and these decide whether the list is refreshed at once or team, series and player
 * names are fetched first.
 */
package in.telnetec.fantasy.Home;

public final class HomeDataHandler implements androidx.lifecycle.Observer {
  public final in.telnetec.fantasy.Home.HomeActivity activity;

  public HomeDataHandler(final in.telnetec.fantasy.Home.HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    final org.json.JSONObject object = ((org.json.JSONObject) value);
    // Either flag means the connection had been lost, so data arriving counts as restored.
    if ((this.activity.isReconnecting) || this.activity.isOfflineSnackbarShown) {
      in.telnetec.fantasy.Home.HomeActivity.showInternetRestored(this.activity);
      
    }
    this.activity.matchesObject = object;
    if (this.activity.pagerAdapter != null) {
      final app.home.MyMatchesFragment myMatchesFragment = this.activity.pagerAdapter.myMatchesFragment;
      if (myMatchesFragment != null) {
        try {
          // Errors while stopping the spinner are ignored so the scan below still runs.
          myMatchesFragment.swipeRefresh.setRefreshing(false);
        } catch (final Exception exception) {
        }
        
      }
    }
    in.telnetec.fantasy.Home.HomeActivity homeActivity;
    try {
      // Collect keys whose names are not cached yet
      final java.util.Iterator<String> iterator = this.activity.matchesObject.keys();
      // Each key has its own try, so one malformed entry is printed and skipped without ending the
      // scan.
      while (iterator.hasNext()) {
        final String key = iterator.next();
        String string1 = "";
        try {
          // Entries whose value is not a JSON object are skipped.
          if (!(this.activity.matchesObject.get(key) instanceof org.json.JSONObject)) {
            continue;
          }
          final org.json.JSONObject t1f = ((org.json.JSONObject) object.get(key));
          String string;
          if (t1f.has("t1f")) {
            string = t1f.getString("t1f");
          } else {
            string = string1;
          }
          if (t1f.has("t2f")) {
            string1 = t1f.getString("t2f");
          }
          String string2;
          if (t1f.has("c")) {
            string2 = t1f.getString("c");
          } else {
            string2 = "";
          }
          String string3;
          if (t1f.has("vc")) {
            string3 = t1f.getString("vc");
          } else {
            string3 = "";
          }
          String string4;
          if (t1f.has("sf")) {
            string4 = t1f.getString("sf");
          } else {
            string4 = "";
          }
          if ((!string.isEmpty()) && (!string.equals("null"))) {
            // A team counts as unknown when getTeamName returns "NA", unless the value itself is
            // "not available". Empty and "null" values are not looked up.
            if (this.activity.getApp().getTeamName(string).equals("NA") && (!string.trim().equals("not available"))) {
              this.activity.matchesSeenMine.add(string);
              
            }
          }
          if ((!string1.isEmpty()) && (!string1.equals("null"))) {
            if (this.activity.getApp().getTeamName(string1).equals("NA") && (!string1.trim().equals("not available"))) {
              this.activity.matchesSeenMine.add(string1);
              
            }
          }
          if ((!string3.isEmpty()) && (!string3.equals("null"))) {
            if (this.activity.getApp().getPlayerName(string3).equals("NA") && (!string3.trim().equals("not available"))) {
              // Unknown c and vc values are checked with getPlayerName and collected in
              // hiddenMatchIds.
              this.activity.hiddenMatchIds.add(string3);
              
            }
          }
          if ((!string2.isEmpty()) && (!string2.equals("null"))) {
            if (this.activity.getApp().getPlayerName(string2).equals("NA") && (!string2.trim().equals("not available"))) {
              this.activity.hiddenMatchIds.add(string2);
              
            }
          }
          // sf has no empty or "null" check, so an empty string is also passed to getSeriesName.
          if (this.activity.getApp().getSeriesName(string4).equals("NA")) {
            this.activity.matchesSeen.add(string4);
            
          }
        } catch (final Exception exception2) {
          exception2.printStackTrace();
        }
      }
      // The list is refreshed directly only when all three collections are empty. This method only
      // adds to them, so values from earlier calls still count here.
      if (this.activity.matchesSeenMine.isEmpty() && this.activity.hiddenMatchIds.isEmpty() && this.activity.matchesSeen.isEmpty()) {
        this.activity.refreshMatchList();
        
      }
      if (!this.activity.matchesSeenMine.isEmpty()) {
        this.activity.fetchMyMatches();
        
      }
      if (!this.activity.matchesSeen.isEmpty()) {
        this.activity.fetchUpcomingMatches();
        
      }
      // isRefreshingMatches is set right after the load starts, so later emissions do not start
      // another player-name load while it stays true.
      if ((!this.activity.hiddenMatchIds.isEmpty()) && !this.activity.isRefreshingMatches) {
        this.activity.getApp().loadPlayerNames(app.prefs.DeepLinkManager.getInstance(this.activity).clearCache(), this.activity.hiddenMatchIds, new app.home.PushTokenCallback(this.activity));
        homeActivity = this.activity;
        homeActivity.isRefreshingMatches = true;
        
      }
    } catch (final Exception exception3) {
      exception3.printStackTrace();
    }
    
  }
}
