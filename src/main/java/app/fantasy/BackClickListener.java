/*
 * Click listener that sends any click to the stats screen's back handling, so the screen reacts as
 * if Back had been pressed.
 */
package app.fantasy;

import android.view.View;

import in.telnetec.fantasy.PlayerStatsActivity;

public final class BackClickListener implements View.OnClickListener {
    public final PlayerStatsActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }

    public BackClickListener(PlayerStatsActivity activity) {
        this.activity = activity;
    }
}
