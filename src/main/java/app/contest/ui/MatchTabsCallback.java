/*
 * Handles the finished-match stats response and sets the match screen's tab titles. onConfigureTab
 * names the tabs by position for the layout without a winners page. When the stats response is a
 * non-empty array, onResponse builds a TopWinnerFragment from the match values on MatchActivity
 * and the response. It inserts that fragment as the second page, relabels the tabs to the shifted
 * order and turns on the winners promo in the contests list. An empty array changes only the two
 * flags.
 */
package app.contest.ui;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.Response;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.Match.ContestListAdapter;
import in.telnetec.fantasy.R;
import app.valdazo.TopWinnerFragment;

import org.json.JSONArray;

public final class MatchTabsCallback implements Response.Listener, TabLayoutMediator.TabConfigurationStrategy {
    public final MatchActivity activity;

    public MatchTabsCallback(MatchActivity matchActivity) {
        this.activity = matchActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        // The listener is raw-typed, so the result arrives as Object and is cast to the JSON array
        // the request returns.
        JSONArray jSONArray = (JSONArray) obj;
        // These flags are set before the empty check, so they change even when there are no
        // winners.
        this.activity.isUpdatePending = false;
        this.activity.isRefreshing = true;
        if (jSONArray.length() > 0) {
            MatchActivity.ContestPagerAdapter contestPagerAdapter = this.activity.pagerAdapter;
            if (contestPagerAdapter != null) {
                // The fragment is kept on the adapter as pointsFragment and gets its arguments
                // before it is added to the pager.
                contestPagerAdapter.pointsFragment = new TopWinnerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mf", MatchActivity.matchFantasyId);
                bundle.putString("seriesType", this.activity.seriesType);
                bundle.putString("ftid", MatchActivity.fantasyTeamId);
                bundle.putString("t1f", MatchActivity.team1FantasyId);
                bundle.putString("t2f", MatchActivity.team2FantasyId);
                bundle.putString("status", this.activity.matchStatus);
                bundle.putInt("mc", MatchActivity.defaultTabLimit);
                bundle.putInt("rf", this.activity.selectedContestIndex);
                // The whole array is passed as text; concatenation with an empty string calls its
                // toString.
                bundle.putString("topWinners", "" + jSONArray);
                contestPagerAdapter.pointsFragment.setArguments(bundle);
                // Inserting at index 1 shifts every later page right by one, which is why every
                // tab title is rewritten below.
                contestPagerAdapter.fragments.add(1, contestPagerAdapter.pointsFragment);
                contestPagerAdapter.notifyItemInserted(1);
                // Titles after the insert: 0 my_contests, 1 Top Winners, 2 my_team, 3 scorecard, 4
                // stats, and index 5 or higher info. Positions with no tab yet are skipped.
                int i = 0;
                while (i < contestPagerAdapter.fragments.size()) {
                    TabLayout.Tab tab = this.activity.tabLayout.getTabAt(i);
                    if (tab != null) {
                        if (i == 0) {
                            tab.setText(this.activity.getString(R.string.my_contests));
                        } else if (i == 1) {
                            tab.setText("Top Winners");
                        } else if (i == 2) {
                            tab.setText(this.activity.getString(R.string.my_team));
                        } else if (i == 3) {
                            tab.setText(this.activity.getString(R.string.scorecard));
                        } else if (i != 4) {
                            tab.setText(this.activity.getString(R.string.info));
                        } else {
                            tab.setText(this.activity.getString(R.string.stats));
                        }
                    }
                    i++;
                }
            }
            MatchActivity.ContestPagerAdapter contestPagerAdapter2 = this.activity.pagerAdapter;
            // The promo is turned on only when the contests fragment and its adapter already
            // exist; otherwise this step is skipped.
            if (!(contestPagerAdapter2 == null || contestPagerAdapter2.contestsFragment == null || contestPagerAdapter2.contestsFragment.contestAdapter == null)) {
                ContestListAdapter contestAdapter = contestPagerAdapter2.contestsFragment.contestAdapter;
                contestAdapter.showWinnersPromo = true;
                contestAdapter.notifyDataSetChanged();
            }
            // The loaded flag is set only for a non-empty response.
            this.activity.hasLoadedData = true;
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        Context context = this.activity;
        String team1FantasyId = MatchActivity.team1FantasyId;
        if (i == 0) {
            tab.setText(context.getString(R.string.my_contests));
        } else if (i == 1) {
            tab.setText(context.getString(R.string.my_team));
        } else if (i == 2) {
            tab.setText(context.getString(R.string.scorecard));
        } else if (i != 3) {
            tab.setText(context.getString(R.string.info));
        } else {
            tab.setText(context.getString(R.string.stats));
        }
    }
}
