/*
 * Turns each emitted JSON array of joined contests into ContestInfo objects for
 * MyContestsFragment. It also builds per-contest maps of user ranks keyed by team id and records
 * the signed-in user's highest-scoring team. The fragment's string copy of the previous array
 * decides whether a response is new: loading flags and the refresh state are updated on every
 * emission, but parsing runs only for a changed array. For contests whose is_mega value is 0,
 * ranks from the fragment's teamRankings are merged into the user's own entries. Any contest with
 * is_settle 2 triggers the winnings summary and a suggestion reload.
 */
package in.telnetec.fantasy.Match;

import androidx.lifecycle.Observer;

import app.contest.ui.ContestInfo;
import app.contest.ui.CouponWon;
import app.contest.ui.SettledUserRank;
import app.contest.ui.TeamEntry;

import in.telnetec.fantasy.Match.fragments.MyContestsFragment;
import in.telnetec.fantasy.StaticHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the user's joined contests from the server's JSON array into {@link ContestInfo}
 * objects, tracks the user's best-scoring team and refreshes {@link MyContestsFragment}.
 * A response equal to the last one is not parsed again.
 */
public final class MyContestsParser implements Observer<JSONArray> {
    public final MatchActivity activity;

    public MyContestsParser(final MatchActivity a) {
        this.activity = a;
    }

    @Override
    public final void onChanged(final JSONArray mJArray) {
        // activity.pagerAdapter must be set before this observer fires, since it is dereferenced
        // without a null check.
        final MyContestsFragment ct = activity.pagerAdapter.contestsFragment;
        // a page not made yet takes the answer when it is made (MyContestsFragment.onCreateView)
        if (ct == null || ct.contestAdapter == null) {
            return;
        }

        // A changed response, compared by its string form, resets the best score to 0 and the best
        // team id to empty so the search below starts fresh; an identical response keeps the
        // previous best.
        if (!("" + mJArray).equals(ct.lastContestsResponse)) {
            ct.topScore = 0;
            ct.topTeamId = "";
        }
        ct.myContestsState.isReady = false;

        // An empty array has no team to score, so data is marked ready and the top scorer is
        // updated here; a non-empty array does not set dataReady in this method.
        if (mJArray.length() == 0) {
            ct.dataReady = true;
            ct.updateTopScorer();
        }

        // The loading flag is cleared before parsing, so the refresh state reflects the arrival
        // even when parsing is skipped as a repeat or later throws.
        ct.matchLoading = false;
        ct.updateRefreshState();

        if (!("" + mJArray).equals(ct.lastContestsResponse)) {
            // The string form is stored before parsing, so if parsing throws, the same array
            // arriving again counts as a repeat and is not parsed a second time.
            ct.lastContestsResponse = "" + mJArray;
            final HashMap<String, HashMap<String, SettledUserRank>> contestUserRanks;
            contestUserRanks = new HashMap<>();

            // An exception in any contest's own fields aborts the whole parse and leaves
            // myContestsState.userTeams unchanged; only per-user errors below are caught one by
            // one.
            try {
                final ArrayList<ContestInfo> contestsList = new ArrayList<>();
                boolean containsSettled = false;
                for (int i = 0; i < mJArray.length(); i++) {
                    // Every element must be a JSON object; anything else throws a
                    // ClassCastException that ends the parse.
                    final JSONObject j = (JSONObject) mJArray.get(i);

                    // Missing string fields default to empty; org.json's getString returns the
                    // text form of a present number, so numeric values are kept as text.
                    String budget = j.has("first_prize") ? j.getString("first_prize") : "";
                    final String teamNumber = j.has("id") ? j.getString("id") : "";
                    final String cf_id = j.has("fcb_id") ? j.getString("fcb_id") : "";
                    String entry_fee = j.has("entry_fee") ? j.getString("entry_fee") : "";
                    String cName = j.has("category_name") ? j.getString("category_name") : "";
                    String ctotal = j.has("contest_size") ? j.getString("contest_size") : "";
                    String ctr = j.has("current_size") ? j.getString("current_size") : "";
                    // A missing rank becomes -1, while a present non-numeric one throws and ends
                    // the parse.
                    int crr = j.has("rank") ? j.getInt("rank") : -1;
                    String wb = j.has("prize_won") ? j.getString("prize_won") : "";
                    String category = j.has("contest_name") ? j.getString("contest_name") : "";
                    int dTeamsCount = j.has("win_number") ? j.getInt("win_number") : 0;
                    int autoCancel = j.has("min_fill") ? j.getInt("min_fill") : 0;
                    int isSettled = j.has("is_settle") ? j.getInt("is_settle") : 0;
                    int is_cancelled = j.has("is_cancelled") ? j.getInt("is_cancelled") : 0;
                    String teamName = j.has("category") ? j.getString("category") : "";
                    String wl = j.has("team_id") ? j.getString("team_id") : "";

                    // Read but not used; a malformed value still fails the parse
                    if (j.has("prize_pool")) {
                        j.getDouble("prize_pool");
                    }

                    String poolAmount = j.has("pool_amt") ? j.getString("pool_amt") : "";

                    String sponsor = j.has("assured") ? j.getString("assured") : "";

                    String ws = j.has("ws") ? j.getString("ws") : "";
                    int endRank = j.has("endRank") ? j.getInt("endRank") : 0;
                    int endRankAssured = j.has("endRankAssured") ? j.getInt("endRankAssured") : 0;
                    JSONArray breakups;
                    // Without a users array the loop below runs zero times, giving this contest an
                    // empty breakup list and an empty user map.
                    if (j.has("users")) {
                        breakups = j.getJSONArray("users");
                    } else {
                        breakups = new JSONArray();
                    }

                    final ArrayList<TeamEntry> bpos;
                    boolean limitedContest = false;

                    // limitedContest is the same for every contest in one response because it
                    // depends only on the fragment's live match, not on the JSON element.
                    if (ct.myContestsState.liveMatch != null) {
                        if (ct.myContestsState.liveMatch.ballsPlayed.equals("2")) {
                            limitedContest = true;
                        }
                    }

                    int couponCount;

                    if (j.has("is_mega")) {
                        couponCount = j.getInt("is_mega");
                    } else {
                        couponCount = 0;
                    }

                    JSONObject couponMatch = null;

                    if (j.has("coupon_won")) {
                        couponMatch = j.getJSONObject("coupon_won");
                    }

                    int couponWon;

                    if (j.has("max_entry")) {
                        couponWon = j.getInt("max_entry");
                    } else {
                        couponWon = 1;
                    }

                    int fixed = j.has("fixed") ? j.getInt("fixed") : 0;

                    CouponWon mCoupon = new CouponWon(couponMatch);

                    JSONObject top_coupon = new JSONObject();

                    // top_coupon is read as an object only when present and
                    // StaticHelper.isNullOrEmpty does not report its string as empty; otherwise
                    // parseCoupon receives an empty object.
                    if (j.has("top_coupon") && !StaticHelper.isNullOrEmpty(j.getString("top_coupon"))) {
                        top_coupon = j.getJSONObject("top_coupon");
                    }

                    if (j.has("coupon_enabled")) {
                        // As with prize_pool, the value is discarded, but a non-integer
                        // coupon_enabled throws and aborts the parse.
                        j.getInt("coupon_enabled");
                    }

                    // Runs for each contest whose coupon has a code, so several such contests show
                    // the snackbar several times; failures here are caught so they never stop the
                    // parse.
                    try {
                        if (!StaticHelper.isNullOrEmpty(mCoupon.code)) {
                            if (ct.getActivity() != null) {
                                ((MatchActivity) ct.getActivity()).showCouponSnackbar();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Maps team id to the SettledUserRank of whoever entered it; two users with
                    // the same team_id, or several users with none (empty key), leave only the
                    // last one.
                    final HashMap<String, SettledUserRank> couponUserMap = new HashMap<>();
                    bpos = new ArrayList<>();

                    // Each user is parsed in its own try, so one malformed entry is skipped and
                    // the rest of the contest is still read.
                    for (int bp = 0; bp < breakups.length(); bp++) {
                        try {
                            final JSONObject bpo = breakups.getJSONObject(bp);

                            // Determine the uuid of the user object
                            final String id;
                            if (bpo.has("uuid")) {
                                id = bpo.getString("uuid");
                            } else {
                                id = "";
                            }

                            final String name;

                            if (bpo.has("user_name")) {
                                name = bpo.getString("user_name");
                            } else {
                                name = "";
                            }

                            final String prize;

                            if (bpo.has("prize_won"))
                                prize = bpo.getString("prize_won");
                            else
                                prize = "";

                            final String bonus;

                            if (bpo.has("bonus_won")) {
                                bonus = bpo.getString("bonus_won");
                            } else {
                                bonus = "";
                            }

                            int rank;
                            if (bpo.has("rank")) {
                                rank = bpo.getInt("rank");
                            } else {
                                rank = -1;
                            }

                            final String tid;
                            if (bpo.has("team_id")) {
                                tid = bpo.getString("team_id");
                            } else {
                                tid = "";
                            }

                            float points = (float) (bpo.has("total_points") ? bpo.getDouble("total_points") : 0);

                            // Only the signed-in user's teams compete, and only a strictly higher
                            // score replaces the best. Example: own teams scoring 40.5, 62.0 and
                            // 62.0 leave topScore 62.0 and the id of the first 62.0 team; own
                            // teams that all score 0 leave topTeamId empty.
                            if (points > ct.topScore) {
                                if (id.equals(ct.userUuid)) {
                                    ct.topScore = points;
                                    ct.topTeamId = tid;
                                }
                            }

                            JSONObject couponObject = null;

                            if (bpo.has("coupon_won"))
                                couponObject = bpo.getJSONObject("coupon_won");

                            CouponWon couponWon2 = null;

                            if (couponObject != null) {
                                couponWon2 = new CouponWon(couponObject);
                            }

                            // Only the signed-in user's teams become TeamEntry breakups; other
                            // users appear only in couponUserMap.
                            if (id.equals(ct.userUuid)) {
                                // Outside mega contests, take the rank and points from the
                                // ranking data when it has this team
                                TeamEntry teamEntry = new TeamEntry(tid, prize, bonus, rank, 0.0F, couponWon2);

                                // For couponCount 0, the fragment's teamRankings, keyed by contest
                                // id (the JSON id) and then team id, supplies values when it holds
                                // both keys; otherwise the entry keeps what the JSON gave it.
                                if (couponCount == 0) {

                                    if (ct.teamRankings != null && ct.teamRankings.containsKey(teamNumber)) {
                                        if (ct.teamRankings.get(teamNumber).containsKey(tid)) {
                                            int publicRank = ct.teamRankings.get(teamNumber).get(tid).rank;
                                            float points2 = ct.teamRankings.get(teamNumber).get(tid).points;
                                            // Only unsettled contests take the ranking's rank, and
                                            // only when it is neither 0 nor -1; for example,
                                            // publicRank 7 is written to bonusWon, while
                                            // publicRank 0 leaves bonusWon unchanged.
                                            if (isSettled == 0) {
                                                if (publicRank != 0 && publicRank != -1) {
                                                    teamEntry.bonusWon = publicRank;
                                                }
                                            }
                                            // The ranking's points go into the rank field whatever
                                            // the settlement state.
                                            teamEntry.rank = points2;
                                        }
                                    }
                                }

                                bpos.add(teamEntry);

                            }

                            SettledUserRank userObject = new SettledUserRank(id, name,
                                    rank, prize, bonus, couponWon2);

                            couponUserMap.put(tid, userObject);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Keyed by the contest's JSON id, so contests sharing an id overwrite earlier
                    // maps.
                    contestUserRanks.put(teamNumber, couponUserMap);

                    // The same growing map is assigned on each pass, so the fragment holds the
                    // contests parsed so far even if a later contest aborts the parse.
                    ct.matchContestData.playerScores = contestUserRanks;

                    ContestInfo c = new ContestInfo(budget, crr, crr, entry_fee, cName, ctr + "",
                            ctotal, wb, limitedContest, teamNumber, isSettled, is_cancelled, cName,
                            dTeamsCount, teamName, category, teamName, mCoupon, couponCount,
                            poolAmount, ct.matchKey, autoCancel, ws, cf_id, fixed);
                    c.teamId = wl;
                    c.maxEntry = couponWon;
                    c.breakups = bpos;
                    c.parseCoupon(top_coupon);
                    c.sponsorName = sponsor;
                    c.bonus = endRank;
                    c.endRankAssured = endRankAssured;

                    // Every contest in one parse gets the same expanded state, the opposite of
                    // activity.collapseContests.
                    if (activity.collapseContests) {
                        c.expanded = false;
                    } else {
                        c.expanded = true;
                    }

                    contestsList.add(c);
                    if (isSettled == 2) {
                        containsSettled = true;
                    }
                }

                // Checked once after all contests are read, so the topScore and topTeamId passed
                // to loadSuggestions are the best over the whole response.
                if (containsSettled) {
                    ct.fetchWinningsSummary();
                    ct.forceRefresh = true;
                    ct.updateRefreshState();

                    if (!ct.suggestionsLocked)
                        ct.suggestionRepository.loadSuggestions(ct.matchKey, ct.topScore, ct.topTeamId, 1);
                }

                // The list is replaced rather than merged, and then the adapter redraws it.
                ct.myContestsState.userTeams = contestsList;
                ct.contestAdapter.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
