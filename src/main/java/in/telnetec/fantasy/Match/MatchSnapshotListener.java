/*
 * Reacts to each change of a Firebase match snapshot by pushing live match state into the match
 * activity and its pager fragments. A MatchSummaryModel built from the snapshot feeds the header,
 * the contests fragment and the teams fragment. Short child fields then set refresh and match-type
 * values on the activity, fragments and adapters, the scorecard's format and innings, and the
 * status text. A rise in the rf refresh version reloads the user's contests, and in one match
 * state a stats request is queued through Volley. Nested catches let later steps run after a
 * failure.
 */
package in.telnetec.fantasy.Match;

import android.app.Dialog;

import app.contest.ui.MatchErrorListener;
import app.contest.ui.MatchTabsCallback;
import app.contest.ui.MatchStatsRequest;
import app.contest.ui.MatchSummaryModel;

import app.valdazo.MyTeamsFragment;
import app.valdazo.TopWinnerFragment;

import in.telnetec.fantasy.Match.fragments.MyContestsFragment;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.scorecard.ScoreCardFragment2;

import java.util.Objects;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;

import app.prefs.DeepLinkManager;

/**
 * A listener bound to one activity that acts only on data changes.
 */
public final class MatchSnapshotListener implements ValueEventListener {
    public final MatchActivity activity;

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        try {
            String status = "";
            String currentKey = MatchActivity.matchFantasyId;
            // The model is keyed by the static matchFantasyId, and updateFromMatch fills it before
            // anything reads ballsPlayed.
            MatchSummaryModel matchSummaryModel = new MatchSummaryModel(this.activity, this.activity.getApp(), MatchActivity.matchFantasyId);
            matchSummaryModel.updateFromMatch(snapshot);

            this.activity.updateHeader(matchSummaryModel);

            if (this.activity.pagerAdapter != null) {
                MyContestsFragment myContestsFragment = this.activity.pagerAdapter.contestsFragment;
                if (myContestsFragment != null) {
                    myContestsFragment.onLiveMatchUpdate(snapshot, matchSummaryModel.ballsPlayed, matchSummaryModel);
                }
            }
            if (this.activity.pagerAdapter != null) {
                MyTeamsFragment myTeamsFragment = this.activity.pagerAdapter.leaderboardFragment;
                if (myTeamsFragment != null) {
                    // The teams fragment's filterState is given the model and then set as the
                    // adapter's matchCallback. Its matchKey and the fragment's contestStatus are
                    // set to the model's ballsPlayed before the list is redrawn.
                    String matchId = matchSummaryModel.ballsPlayed;
                    myTeamsFragment.filterState.setLiveMatchData(matchSummaryModel);
                    MatchRankUpdater headerData = myTeamsFragment.filterState;
                    headerData.matchKey = matchId;
                    myTeamsFragment.contestAdapter.matchCallback = headerData;
                    myTeamsFragment.contestAdapter.notifyDataSetChanged();
                    myTeamsFragment.contestStatus = matchId;
                }
            }
            // Everything down to the catch shares one handler. A non-numeric rf or mc throws and
            // skips every later step in this block, status stays "", and updateMatchStatus still
            // runs.
            try {
                String aValue;
                if (snapshot.hasChild("a")) {
                    aValue = snapshot.child("a").getValue().toString();
                } else {
                    aValue = "";
                }
                String bValue = snapshot.hasChild("b") ? snapshot.child("b").getValue().toString() : "";
                String cValue = snapshot.hasChild("c") ? snapshot.child("c").getValue().toString() : "";
                String dValue = snapshot.hasChild("d") ? snapshot.child("d").getValue().toString() : "";
                String hbValue = snapshot.hasChild("hb") ? snapshot.child("hb").getValue().toString() : "";
                // rf defaults to -1 when absent and mc defaults to 0. Both are stored on the
                // activity before the fragments and adapters copy them.
                int refreshVersion = snapshot.hasChild("rf") ? Integer.parseInt(String.valueOf(snapshot.child("rf").getValue())) : -1;
                this.activity.selectedContestIndex = refreshVersion;
                int matchStatus = Integer.parseInt(snapshot.hasChild("mc") ? snapshot.child("mc").getValue().toString() : "0");
                MatchActivity.defaultTabLimit = matchStatus;
                if (this.activity.pagerAdapter != null) {
                    MyContestsFragment myContestsFragment2 = this.activity.pagerAdapter.contestsFragment;
                    if (myContestsFragment2 != null) {
                        int currentVersion = this.activity.selectedContestIndex;
                        myContestsFragment2.contestCount = matchStatus;
                        myContestsFragment2.rankFilter = currentVersion;
                        ContestListAdapter contestsAdapter = myContestsFragment2.contestAdapter;
                        if (contestsAdapter != null) {
                            contestsAdapter.matchTypeCode = matchStatus;
                            contestsAdapter.refreshFlag = currentVersion;
                        }
                    }
                }
                if (this.activity.pagerAdapter != null) {
                    TopWinnerFragment topWinnerFragment = this.activity.pagerAdapter.pointsFragment;
                    if (topWinnerFragment != null) {
                        topWinnerFragment.setRankFilter(this.activity.selectedContestIndex);
                        topWinnerFragment.setMatchCount(matchStatus);
                    }
                }
                // When hb is "1", the activity switches to home-banner mode and scorecard format 4
                // is forced. A missing scorecard fragment or adapter is caught here without
                // stopping the rest.
                if (hbValue.equals("1")) {
                    this.activity.isHomeBanner = true;
                    try {
                        ScoreCardFragment2 scoreCardFragment2 = this.activity.pagerAdapter.scoreCardFragment;
                        scoreCardFragment2.overrideFormat = true;
                        scoreCardFragment2.formatType = 4;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A newer refresh version makes open dialogs and the activity reload
                try {
                    int lastVersion = this.activity.selectedTeamIndex;
                    // The stored version drives the test. With 3 stored, rf 4 reloads. With -1
                    // stored, rf 5 does not reload but rf 0 does. The new value is stored in every
                    // case unless an exception above, such as a missing fragment, skips that line.
                    if (refreshVersion > lastVersion && lastVersion > -1 || refreshVersion == 0 && refreshVersion > lastVersion) {
                        MyContestsFragment contestsFragment = this.activity.pagerAdapter.contestsFragment;
                        Dialog dialog = contestsFragment.detailsSheet;
                        if (dialog != null && dialog.isShowing()) {
                            contestsFragment.detailsSheet.showRefreshOption();
                            contestsFragment.detailsSheet.rankFilter = ((MatchActivity) contestsFragment.getActivity()).selectedContestIndex;
                        }
                        MyTeamsFragment teamsFragment = this.activity.pagerAdapter.leaderboardFragment;
                        Dialog teamDialog = teamsFragment.contestDetailsDialog;
                        if (teamDialog != null && teamDialog.isShowing()) {
                            teamsFragment.contestDetailsDialog.showRefreshOption();
                            teamsFragment.contestDetailsDialog.rankFilter = ((MatchActivity) teamsFragment.getActivity()).selectedContestIndex;
                        }
                        this.activity.loadUserContests(false);
                    }
                    this.activity.selectedTeamIndex = refreshVersion;
                } catch (Exception ignored) {
                }
                Objects.requireNonNull(this.activity);
                try {
                    // An empty or non-numeric d leaves sortOrder (the current innings) unchanged.
                    this.activity.pagerAdapter.scoreCardFragment.sortOrder = Integer.parseInt(dValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // formatStatus builds the text from a, b and c. Only text starting with "!"
                // becomes the status, with that mark removed; otherwise the status stays "".
                String statusText = StaticHelper.formatStatus(this.activity, aValue, bValue, cValue);
                try {
                    if (aValue.equals("$q")) {
                        this.activity.isFirstLoad = true;
                    } else {
                        this.activity.isFirstLoad = false;
                    }
                    if (statusText.startsWith("!")) {
                        status = statusText.substring(1);
                    }
                    try {
                        // The stats request is queued only when mc is 3, the activity's
                        // matchStatus is "2", and no update or refresh is in progress. It uses a
                        // 30 000 ms timeout, one retry and a backoff multiplier of 1.
                        if (MatchActivity.defaultTabLimit == 3 && this.activity.matchStatus.equals("2")) {
                            if (!this.activity.isUpdatePending && !this.activity.isRefreshing) {
                                Request statsRequest = new MatchStatsRequest(this.activity, new MatchTabsCallback(this.activity), new MatchErrorListener(this.activity));
                                statsRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                                DeepLinkManager.getInstance(this.activity).addToRequestQueue(statsRequest);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                } catch (Exception ignored) {
                    // If the checks above throw, the full formatted text is used as the status.
                    status = statusText;
                }
            } catch (Exception ignored) {
            }
            // This runs even when the field parsing above failed, and it passes the model's
            // ballsPlayed with whatever status was reached.
            this.activity.updateMatchStatus(matchSummaryModel.ballsPlayed, status);
        } catch (Exception ignored) {
        }
    }

    public MatchSnapshotListener(final MatchActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is done when the listen is cancelled, so the screen keeps the last data it received.
     */
    @Override
    public final void onCancelled(DatabaseError error) {
    }

}
