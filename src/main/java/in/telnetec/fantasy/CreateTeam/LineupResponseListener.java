/*
 * Applies a lineup response to the activity. When lineUp is "1", it copies each listed row's
 * playing status and impact flag onto the player with the same key in the wicketKeepers,
 * allRounders, batsmen and bowlers lists. It then has the pager adapter repopulate the players.
 * The swipe-refresh spinner is stopped at the end on both the normal and the exception path.
 */
package in.telnetec.fantasy.CreateTeam;

public final class LineupResponseListener implements com.android.volley.Response.Listener<org.json.JSONObject> {
  public final in.telnetec.fantasy.CreateTeam.CreateTeamActivity activity;

  public LineupResponseListener(final in.telnetec.fantasy.CreateTeam.CreateTeamActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(final org.json.JSONObject response) {
    try {
      // Any other value, or no lineUp key at all, leaves the lists untouched and only stops the
      // spinner.
      if (response.has("lineUp") && response.getString("lineUp").equals("1")) {
        // This is set before the role arrays are read, so lineUpOut stays "1" even if a missing
        // array then throws.
        this.activity.lineUpOut = "1";
        // All four role arrays are fetched up front. If any key is missing, getJSONArray throws
        // before any player is updated.
        final org.json.JSONArray keeperRows = response.getJSONArray("WK");
        final org.json.JSONArray allRounderRows = response.getJSONArray("All");
        final org.json.JSONArray batsmanRows = response.getJSONArray("Bat");
        final org.json.JSONArray bowlerRows = response.getJSONArray("Bowl");
        // Copy playing status and impact player flag onto the matching players of each role
        int i=0;
        // Each pass handles one keeper row. Once the keeper rows run out, the else branch updates
        // the other three roles in one go, repopulates the pager and breaks out.
        while (true) {
          if (i < keeperRows.length()) {
            final org.json.JSONObject row = keeperRows.getJSONObject(i);
            final String playerKey = row.getString("pkey");
            // A row without playing counts as "0", and a row without impact_player counts as 0.
            final String playing = row.has("playing") ? row.getString("playing") : "0";
            final int impactPlayer = row.has("impact_player") ? row.getInt("impact_player") : 0;
            // The scan does not stop at the first match, so every entry sharing the key gets the
            // row's values.
            for (int i2 = 0; i2 < this.activity.wicketKeepers.size(); i2++) {
              final app.createteam.PlayerData playerData = this.activity.wicketKeepers.get(i2);
              if (playerData.playerKey.equals(playerKey)) {
                playerData.playingStatus = playing;
                // The impact flag is stored in playerId.
                playerData.playerId = impactPlayer;
                // set writes back the same object it just changed, so the list keeps its size and
                // order.
                this.activity.wicketKeepers.set(i2, playerData);
              }
            }
            i++;
          } else {
            for (int i2=0;i2 < allRounderRows.length();i2++) {
              final org.json.JSONObject row = allRounderRows.getJSONObject(i2);
              final String playerKey = row.getString("pkey");
              final String playing = row.has("playing") ? row.getString("playing") : "0";
              final int impactPlayer = row.has("impact_player") ? row.getInt("impact_player") : 0;
              for (int i3 = 0; i3 < this.activity.allRounders.size(); i3++) {
                final app.createteam.PlayerData playerData = this.activity.allRounders.get(i3);
                if (playerData.playerKey.equals(playerKey)) {
                  playerData.playingStatus = playing;
                  playerData.playerId = impactPlayer;
                  this.activity.allRounders.set(i3, playerData);
                }
              }
            }
            for (int i3=0;i3 < batsmanRows.length();i3++) {
              final org.json.JSONObject row = batsmanRows.getJSONObject(i3);
              final String playerKey = row.getString("pkey");
              final String playing = row.has("playing") ? row.getString("playing") : "0";
              final int impactPlayer = row.has("impact_player") ? row.getInt("impact_player") : 0;
              for (int i4 = 0; i4 < this.activity.batsmen.size(); i4++) {
                final app.createteam.PlayerData playerData = this.activity.batsmen.get(i4);
                if (playerData.playerKey.equals(playerKey)) {
                  playerData.playingStatus = playing;
                  playerData.playerId = impactPlayer;
                  this.activity.batsmen.set(i4, playerData);
                }
              }
            }
            for (int i4=0;i4 < bowlerRows.length();i4++) {
              final org.json.JSONObject row = bowlerRows.getJSONObject(i4);
              final String playerKey = row.getString("pkey");
              final String playing = row.has("playing") ? row.getString("playing") : "0";
              final int impactPlayer = row.has("impact_player") ? row.getInt("impact_player") : 0;
              for (int i5 = 0; i5 < this.activity.bowlers.size(); i5++) {
                final app.createteam.PlayerData playerData = this.activity.bowlers.get(i5);
                if (playerData.playerKey.equals(playerKey)) {
                  playerData.playingStatus = playing;
                  playerData.playerId = impactPlayer;
                  this.activity.bowlers.set(i5, playerData);
                }
              }
            }
            // Runs only after all four roles are updated, so the players are repopulated once with
            // the whole lineup.
            this.activity.pagerAdapter.populatePlayers(false, false, "");
            break;
          }
        }
        
      }
    } catch (final Exception exception) {
      // If a row fails to parse partway, the roles already processed stay updated, the rest keep
      // their old values, and the pager is not repopulated.
      exception.printStackTrace();
      this.activity.swipeRefreshLayout.setRefreshing(false);
      
    }
    // Runs on every path, including after the catch above.
    this.activity.swipeRefreshLayout.setRefreshing(false);

  }
}
