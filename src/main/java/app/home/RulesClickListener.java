/*
 * Click handler for the rules action of a weekly leaderboard promo: it logs an analytics event,
 * opens the weekly leaderboard for the promo with the argument 2, and dismisses the fragment's
 * bottom sheet.
 */
package app.home;

import android.view.View;

import app.analytics.AnalyticsLogger;
import app.leaderboard.LeaderboardPromoItem;

public final class RulesClickListener implements View.OnClickListener {
    public final UpcomingMatchesFragment dialog;
    public final LeaderboardPromoItem data;

    public RulesClickListener(final UpcomingMatchesFragment dialog, final LeaderboardPromoItem data) {
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public final void onClick(final View view) {
        AnalyticsLogger.logEvent(UpcomingMatchesFragment.getAnalytics(dialog), "WL_Check_Rules_click");
        UpcomingMatchesFragment.openWeeklyLeaderboard(dialog, data, 2);
        dialog.bottomSheetDialog.dismiss();
    }
}
