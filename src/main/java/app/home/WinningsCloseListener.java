/*
 * Click handler that closes the winnings layout by hiding it and then stopping the activity's
 * sound and win-amount timer.
 */
package app.home;

import android.view.View;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.R;

public final class WinningsCloseListener implements View.OnClickListener {
    public final HomeActivity activity;

    public WinningsCloseListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.findViewById(R.id.winnings_lay).setVisibility(View.GONE);
        // Hiding comes before the try, so the layout closes even when the stop or cancel throws,
        // as with a null timer.
        try {
            this.activity.mediaPlayer.stop();
            this.activity.winAmountTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
