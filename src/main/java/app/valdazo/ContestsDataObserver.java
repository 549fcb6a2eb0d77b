/*
 * Handles a JSON result for MyContestsFragment: it clears forceRefresh and updates the refresh
 * state, then builds a WinningBanner from field "a" plus the fragment's topScore and topTeamId,
 * and shows it only for a positive amount.
 */
package app.valdazo;

import androidx.lifecycle.Observer;

import app.contest.ui.WinningBanner;

import in.telnetec.fantasy.Match.fragments.MyContestsFragment;

import java.util.Objects;

import org.json.JSONObject;

public final class ContestsDataObserver implements Observer {
    public final MyContestsFragment fragment;

    public ContestsDataObserver(final MyContestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        JSONObject response = (JSONObject) value;
        MyContestsFragment fragment = this.fragment;
        // Cleared before parsing, so the refresh state updates even when the body below throws.
        fragment.forceRefresh = false;
        fragment.updateRefreshState();
        MyContestsFragment contestsFragment = this.fragment;
        Objects.requireNonNull(contestsFragment);
        try {
            double amount = 0.0d;
            if (response.has("a")) {
                amount = response.getDouble("a");
            }
            float winnings = (float) amount;
            WinningBanner winningBanner = new WinningBanner(winnings, "");
            winningBanner.extraAmount = contestsFragment.topScore;
            winningBanner.bannerText = contestsFragment.topTeamId;
            // A missing "a" gives 0.0, so the banner is built but not shown; {"a": 12.5} would
            // replace matchInfo and redraw the list.
            if (winnings > 0.0f) {
                contestsFragment.myContestsState.matchInfo = winningBanner;
                contestsFragment.contestAdapter.notifyDataSetChanged();
            }
            // Reached only when parsing succeeds; a non-numeric "a" is caught and leaves
            // suggestionsLocked as it was.
            contestsFragment.suggestionsLocked = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
