/*
 * On click, hands this row's player code and tfKey to PlayerStatsAdapter.openPlayerProfile, with
 * role "3" mapped to "0" and every other role mapped to "1".
 */
package app.contest.ui;

import android.view.View;

import app.fantasy.PlayerPoints;

public final class PlayerDetailSecondClickListener implements View.OnClickListener {
    public final PlayerStatsAdapter owner;
    public final PlayerPoints playerStatsDetail;
    public PlayerDetailSecondClickListener(PlayerStatsAdapter o, PlayerPoints d) { owner = o; playerStatsDetail = d; }
    @Override public final void onClick(View view) {
        PlayerStatsAdapter.openPlayerProfile(owner, owner.activity,playerStatsDetail.playerCode, playerStatsDetail.role.equals("3")?"0":"1", playerStatsDetail.tfKey, owner.seriesType, owner.matchType);

    }
}
