/*
 * Opens PlayerStatsActivity for one player when its view is clicked. The intent carries the
 * player's playerKey and the owner sheet's mfKey, fantasyTeamId and seriesType. These are read at
 * click time, so later changes to the sheet's fields are picked up.
 */
package app.contest;

import android.content.Intent;
import android.view.View;

import androidx.annotation.UiThread;

import app.createteam.PlayerData;
import in.telnetec.fantasy.PlayerStatsActivity;

public final class PlayerStatsClickListener implements View.OnClickListener {
        private final MyContestDetailsSheet owner;
        private final PlayerData player;

        PlayerStatsClickListener(
                final MyContestDetailsSheet owner,
                final PlayerData player
        ) {
            this.owner = owner;
            this.player = player;
        }

        @UiThread
        @Override
        public void onClick(final View v) {
            try {
                // The intent is built with owner.activity but started from the sheet's own
                // context. Any failure to start it, such as ActivityNotFoundException, is printed
                // and the click does nothing else.
                owner.getContext().startActivity(
                        new Intent(owner.activity, PlayerStatsActivity.class)
                                .putExtra(
                                        "mf",
                                        owner.mfKey
                                )
                                .putExtra(
                                        "playerSelected",
                                        player.playerKey
                                )
                                .putExtra(
                                        "ftid",
                                        owner.fantasyTeamId
                                )
                                .putExtra(
                                        "seriesType",
                                        owner.seriesType
                                )
                );
            } catch (final Exception exception) {
                exception.printStackTrace();
            }
        }
    }
