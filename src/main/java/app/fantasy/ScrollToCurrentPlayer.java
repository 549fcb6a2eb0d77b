/*
 * Scrolls the stats list to the selected player's position when that player has one; otherwise it
 * does nothing.
 */
package app.fantasy;

import in.telnetec.fantasy.PlayerStatsActivity;

public final class ScrollToCurrentPlayer implements Runnable {
    public final PlayerStatsActivity activity;

    @Override
    public final void run() {
        PlayerStatsActivity activity = this.activity;
        // The containsKey check also prevents unboxing a null position.
        if (activity.playerIdsByName.containsKey(activity.selectedPlayer)) {
            activity = this.activity;
            activity.recyclerView.scrollToPosition(activity.playerIdsByName.get(activity.selectedPlayer).intValue());
        }
    }

    public ScrollToCurrentPlayer(PlayerStatsActivity activity) {
        this.activity = activity;
    }
}
