package in.telnetec.fantasy.CreateTeam;

/**
 * Copies the announced line-up onto the four role lists of the team screen, then refreshes the
 * player pages.
 */
public final class LineupResponseListener implements com.android.volley.Response.Listener<org.json.JSONObject> {
  public final in.telnetec.fantasy.CreateTeam.CreateTeamActivity activity;

  public LineupResponseListener(final in.telnetec.fantasy.CreateTeam.CreateTeamActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(final org.json.JSONObject response) {
    final org.json.JSONObject jSONObject = ((org.json.JSONObject) response);
    try {
      // Only a "lineUp" value of exactly "1" changes anything; any other value still stops the
      // refresh spinner below.
      if (jSONObject.has("lineUp") && jSONObject.getString("lineUp").equals("1")) {
        this.activity.lineUpOut = "1";
        // All four role arrays must be present. A missing one throws before any player is updated,
        // although lineUpOut has already been set to "1".
        final org.json.JSONArray jSONArray = jSONObject.getJSONArray("WK");
        final org.json.JSONArray jSONArray2 = jSONObject.getJSONArray("All");
        final org.json.JSONArray jSONArray3 = jSONObject.getJSONArray("Bat");
        final org.json.JSONArray jSONArray4 = jSONObject.getJSONArray("Bowl");
        // Copy playing status and impact player flag onto the matching players of each role
        int i=0;
        // This loop handles wicket-keepers. The else branch handles the other three roles once and
        // then breaks out.
        while (true) {
          final int length = jSONArray.length();
          if (i < length) {
            final org.json.JSONObject jSONObject2 = jSONArray.getJSONObject(i);
            final String string = jSONObject2.getString("pkey");
            // A missing "playing" defaults to "0" and a missing "impact_player" defaults to 0.
            final String playing = jSONObject2.has("playing") ? jSONObject2.getString("playing") : "0";
            final int impact_player = jSONObject2.has("impact_player") ? jSONObject2.getInt("impact_player") : 0;
            for (int i2 = 0; i2 < this.activity.wicketKeepers.size(); i2++) {
              final app.createteam.PlayerData playerData = this.activity.wicketKeepers.get(i2);
              // Every entry with a matching key is updated, not only the first. Players absent
              // from the response keep their previous status.
              if (playerData.playerKey.equals(string)) {
                playerData.playingStatus = playing;
                // playerId receives the impact_player value.
                playerData.playerId = impact_player;
                this.activity.wicketKeepers.set(i2, playerData);
              }
            }
            i++;
          } else {
            for (int i2=0;i2 < jSONArray2.length();i2++) {
              final org.json.JSONObject jSONObject3 = jSONArray2.getJSONObject(i2);
              final String string3 = jSONObject3.getString("pkey");
              final String playing2 = jSONObject3.has("playing") ? jSONObject3.getString("playing") : "0";
              final int impact_player2 = jSONObject3.has("impact_player") ? jSONObject3.getInt("impact_player") : 0;
              for (int i3 = 0; i3 < this.activity.allRounders.size(); i3++) {
                final app.createteam.PlayerData playerData2 = this.activity.allRounders.get(i3);
                if (playerData2.playerKey.equals(string3)) {
                  playerData2.playingStatus = playing2;
                  playerData2.playerId = impact_player2;
                  this.activity.allRounders.set(i3, playerData2);
                }
              }
            }
            for (int i3=0;i3 < jSONArray3.length();i3++) {
              final org.json.JSONObject jSONObject4 = jSONArray3.getJSONObject(i3);
              final String string4 = jSONObject4.getString("pkey");
              final String playing3 = jSONObject4.has("playing") ? jSONObject4.getString("playing") : "0";
              final int impact_player3 = jSONObject4.has("impact_player") ? jSONObject4.getInt("impact_player") : 0;
              for (int i4 = 0; i4 < this.activity.batsmen.size(); i4++) {
                final app.createteam.PlayerData playerData3 = this.activity.batsmen.get(i4);
                if (playerData3.playerKey.equals(string4)) {
                  playerData3.playingStatus = playing3;
                  playerData3.playerId = impact_player3;
                  this.activity.batsmen.set(i4, playerData3);
                }
              }
            }
            for (int i4=0;i4 < jSONArray4.length();i4++) {
              final org.json.JSONObject jSONObject5 = jSONArray4.getJSONObject(i4);
              final String string4 = jSONObject5.getString("pkey");
              final String playing = jSONObject5.has("playing") ? jSONObject5.getString("playing") : "0";
              final int impact_player3 = jSONObject5.has("impact_player") ? jSONObject5.getInt("impact_player") : 0;
              for (int i5 = 0; i5 < this.activity.bowlers.size(); i5++) {
                final app.createteam.PlayerData playerData3 = this.activity.bowlers.get(i5);
                if (playerData3.playerKey.equals(string4)) {
                  playerData3.playingStatus = playing;
                  playerData3.playerId = impact_player3;
                  this.activity.bowlers.set(i5, playerData3);
                }
              }
            }
            // The lists are refreshed once, after all four roles have been updated.
            this.activity.pagerAdapter.n(false, false, "");
            break;
          }
        }
        
      }
    } catch (final Exception exception) {
      exception.printStackTrace();
      this.activity.swipeRefreshLayout.setRefreshing(false);
      
    }
    // This runs on every path, so the pull-to-refresh spinner always stops.
    this.activity.swipeRefreshLayout.setRefreshing(false);

  }
}
