/*
 * Turns the player stats reply into the stats screen's lookup tables and list. Each top-level
 * value that is a JSON object becomes a PlayerPoints record, with absent fields defaulting to 0 or
 * an empty string. The record is stored by player key in playerStatsByKey and paired with its
 * points in rankedPairs. The pairs are then sorted and used to assign list positions in both
 * directions. Finally the adapter is handed the maps and refreshed, and a scroll to the selected
 * player is posted.
 */
package app.fantasy;

import com.android.volley.Response;

import android.util.Pair;

import in.telnetec.fantasy.PlayerStatsActivity;

import app.contest.ui.PlayerStatsAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class PlayerStatsResponseListener implements Response.Listener {
    public final PlayerStatsActivity activity;

    @Override
    public final void onResponse(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        PlayerStatsActivity activity = this.activity;
        int playerIndex = 0;

        // The reply's keys are not player keys. The player key comes from p_fkey inside each
        // value, so two values with the same p_fkey overwrite each other in the maps.
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();

            String fKey;
            String fRole;
            int points ;
            int run;
            int bat_ball;
            int four;
            int six;
            int balls_;
            int ball_runs;
            int wicket ;
            int wicket2;
            int lbws;
            int bowled;
            int catches_;
            float run_outs;
            int maiden;
            int is_out;
            String tfKey;
            int ducks;
            int fifty;
            int hundred;
            try {
                // Values that are not objects are skipped and use up no position.
                if (!(jsonObject.get(key) instanceof JSONObject)) {
                    continue;
                }
                JSONObject player = (JSONObject) jsonObject.get(key);
                // Every field is optional: a missing one falls back to 0 or "". A field present
                // with the wrong type throws and drops the whole player.
                if (player.has("p_fkey")) {
                    fKey = player.getString("p_fkey");
                } else {
                    fKey = "";
                }
                if (player.has("f_role")) {
                    fRole = player.getString("f_role");
                } else {
                    fRole = "";
                }
                if (player.has("points")) {
                    points = player.getInt("points");
                } else {
                    points = 0;
                }
                if (player.has("runs")) {
                    run = player.getInt("runs");
                } else {
                    run = 0;
                }
                if (player.has("bat_balls")) {
                    bat_ball = player.getInt("bat_balls");
                } else {
                    bat_ball = 0;
                }
                if (player.has("4s")) {
                    four = player.getInt("4s");
                } else {
                    four = 0;
                }
                if (player.has("6s")) {
                    six = player.getInt("6s");
                } else {
                    six = 0;
                }
                if (player.has("balls")) {
                    balls_ = player.getInt("balls");
                } else {
                    balls_ = 0;
                }

                if (player.has("ball_runs")) {
                    ball_runs = player.getInt("ball_runs");
                } else {
                    ball_runs = 0;
                }
                if (player.has("wickets")) {
                    wicket = player.getInt("wickets");
                } else {
                    wicket = 0;
                }
                if (player.has("wicket2")) {
                    wicket2 = player.getInt("wicket2");
                } else {
                    wicket2 = 0;
                }
                if (player.has("lbws")) {
                    lbws = player.getInt("lbws");
                } else {
                    lbws = 0;
                }
                if (player.has("bowled")) {
                    bowled = player.getInt("bowled");
                } else {
                    bowled = 0;
                }
                if (player.has("catches")) {
                    catches_ = player.getInt("catches");
                } else {
                    catches_ = 0;
                }

                if (player.has("run_outs")) {
                    // run_outs is read as a double and narrowed to float, so fractional counts are
                    // kept.
                    run_outs = (float) player.getDouble("run_outs");
                } else {
                    run_outs = 0;
                }
                if (player.has("maiden")) {
                    maiden = player.getInt("maiden");
                } else {
                    maiden = 0;
                }
                if (player.has("is_out")) {
                    is_out = player.getInt("is_out");
                } else {
                    is_out = 0;
                }

                if (player.has("tfkey")) {
                    tfKey = player.getString("tfkey");
                } else {
                    tfKey = "";
                }

                if (player.has("ducks")) {
                    ducks = player.getInt("ducks");
                } else {
                    ducks = 0;
                }

                if (player.has("fifty")) {
                    fifty = player.getInt("fifty");
                } else {
                    fifty = 0;
                }
                if (player.has("hundred")) {
                    hundred = player.getInt("hundred");
                } else {
                    hundred = 0;
                }

                // Display names come from the application's cached player and team tables, looked
                // up by p_fkey and tfkey.
                String playerName = activity.getApp().getPlayerName(fKey);
                activity.getApp().getPlayerSvgUrl(fKey);
                String shortName = activity.getApp().getTeamShortName(tfKey);
                activity.getApp().getTeamColour(tfKey);
                PlayerPoints playerPoints = new PlayerPoints(fKey, fRole, points, run, bat_ball, four, six, balls_, ball_runs, wicket, lbws, bowled, catches_, run_outs, maiden, is_out, tfKey, playerName, shortName, ducks, fifty, hundred, wicket2);

                // Provisional positions follow the order of keys in the reply. They are
                // overwritten after sorting.
                activity.playerStatsByKey.remove(fKey);
                activity.playerStatsByKey.put(fKey, playerPoints);
                activity.playerIdsByName.remove(fKey);
                activity.playerIdsByName.put(fKey, playerIndex);
                activity.playerNamesById.remove(Integer.valueOf(playerIndex));
                activity.playerNamesById.put(playerIndex, fKey);
                activity.rankedPairs.add(new Pair(fKey, points));
                // The index advances only after the record is stored, so non-object or malformed
                // entries leave no gap in positions.
                ++playerIndex;

                // A non-empty fantasyTeamId is parsed into playerType. A non-numeric id throws
                // here, after the player is already stored, and is only logged.
                if (!activity.fantasyTeamId.equals("")) {
                    playerPoints.playerType = Integer.parseInt(activity.fantasyTeamId);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // Sorts rankedPairs in place with the activity's comparator. List positions are then taken
        // from that order.
        Collections.sort(activity.rankedPairs, activity.new SecondValueDescComparator());

        // Re-index players in ranked order
        for (playerIndex = 0; playerIndex < activity.rankedPairs.size(); ++playerIndex) {
            // Example: if the sort leaves B, C, A, then B gets position 0, C gets 1 and A gets 2
            // in both maps, replacing the reply-order indices.
            activity.playerNamesById.remove(Integer.valueOf(playerIndex));
            activity.playerNamesById.put(playerIndex, activity.rankedPairs.get(playerIndex).first);
            activity.playerIdsByName.remove(activity.rankedPairs.get(playerIndex).first);
            activity.playerIdsByName.put(activity.rankedPairs.get(playerIndex).first, playerIndex);
        }

        PlayerStatsAdapter adapter = activity.adapter;
        HashMap<String, PlayerPoints> statsByKey = activity.playerStatsByKey;
        HashMap<Integer, String> positions = activity.playerNamesById;
        // The adapter receives the activity's own map objects, so later changes to those maps
        // reach the list.
        adapter.playerStatsMap = (statsByKey);
        adapter.positionKeyMap = positions;
        adapter.notifyDataSetChanged();


        try {
            // Posted to the RecyclerView so the scroll runs on a later main-thread pass, after
            // this refresh has returned.
            activity.recyclerView.post(new ScrollToCurrentPlayer(activity));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public PlayerStatsResponseListener(PlayerStatsActivity activity) {
        this.activity = activity;
    }


}
