/*
 * Handles a tap on the close control of the played-last-match row. When the activity is present,
 * it sets the app-wide playedLastMatchClosed flag, then asks each of the wicketkeeper, batter,
 * all-rounder and bowler fragments held by the activity's pager adapter to dismiss its onboarding.
 * PlayedLastMatchViewHolder attaches it to that row.
 */
package app.createteam;

import android.view.View;

import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final CreateTeamActivity activity;

    public CloseClickListener(final CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final CloseClickListener listener = this;
        final CreateTeamActivity activity = listener.activity;
        // With no activity the tap does nothing.
        if (activity != null) {
            // The flag only moves from false to true; a tap when it is already true leaves it
            // unchanged.
            if (!activity.getApp().playedLastMatchClosed) {
                listener.activity.getApp().playedLastMatchClosed = true;
            }
            final CreateTeamActivity wkActivity = listener.activity;
            // The adapter and each fragment are null-checked on their own, so a missing one is
            // skipped and the remaining fragments are still dismissed.
            if (wkActivity.pagerAdapter != null && wkActivity.pagerAdapter.wkFragment != null) {
                listener.activity.pagerAdapter.wkFragment.dismissOnboarding();
            }
            final CreateTeamActivity batActivity = listener.activity;
            if (batActivity.pagerAdapter != null && batActivity.pagerAdapter.batFragment != null) {
                listener.activity.pagerAdapter.batFragment.dismissOnboarding();
            }
            final CreateTeamActivity allActivity = listener.activity;
            if (allActivity.pagerAdapter != null && allActivity.pagerAdapter.allFragment != null) {
                listener.activity.pagerAdapter.allFragment.dismissOnboarding();
            }
            final CreateTeamActivity bowlActivity = listener.activity;
            if (bowlActivity.pagerAdapter != null && bowlActivity.pagerAdapter.bowlFragment != null) {
                listener.activity.pagerAdapter.bowlFragment.dismissOnboarding();
            }
        }
    }
}
