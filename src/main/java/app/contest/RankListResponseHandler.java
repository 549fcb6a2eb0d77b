/*
 * Handles a successful rank response for the owner sheet. It reads the rl array and keeps only
 * entries whose cid equals this handler's contest id. Each kept entry becomes a TeamEntry, and its
 * points and rank are recorded in owner.comparisonTeams under its team id. The kept entries
 * replace owner.extraRows and, on the first page only, are inserted into owner.listItems. If the
 * sheet has a leaderboard adapter, the adapter then receives the comparison map, the item list and
 * contestKind, and rebuilds its rows.
 */
package app.contest;

import android.util.Pair;

import androidx.annotation.UiThread;

import app.contest.ui.CouponWon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RankListResponseHandler implements com.android.volley.Response.Listener<JSONObject> {
        private final String contestId;
        private final int currentPage;
        private final MyContestDetailsSheet owner;

        /**
         * @param response Success response received
         */
        @UiThread
        @Override
        public void onResponse(JSONObject response) {
            JSONObject res = (JSONObject) response;

            // Any parsing failure, such as an rl element that is not an object, is printed. The
            // owner is then left partly updated: extraRows is already cleared and comparisonTeams
            // may hold some entries.
            try{
                ArrayList<TeamEntry> prevRankList = new ArrayList<>();
                JSONArray rll;
                owner.extraRows.clear();
                if (res.has("rl")) {
                    rll = res.getJSONArray("rl");
                } else {
                    rll = new JSONArray();
                }
                // A missing key falls back to a default: an empty string for cid, uid, tid, ts and
                // un, "0" for pw, bw and p, and 0 for rank.
                for (int i = 0; i < rll.length(); i++) {
                    String cid = rll.getJSONObject(i).has("cid") ? rll.getJSONObject(i).getString("cid") : "";
                    String uid = rll.getJSONObject(i).has("uid") ? rll.getJSONObject(i).getString("uid") : "";
                    String tid = rll.getJSONObject(i).has("tid") ? rll.getJSONObject(i).getString("tid") : "";
                    String winnings = rll.getJSONObject(i).has("pw") ? rll.getJSONObject(i).getString("pw") : "0";
                    String bonus = rll.getJSONObject(i).has("bw") ? rll.getJSONObject(i).getString("bw") : "0";
                    String points = rll.getJSONObject(i).has("p") ? rll.getJSONObject(i).getString("p") : "0";
                    int rank = rll.getJSONObject(i).has("r") ? rll.getJSONObject(i).getInt("r") : 0;
                    String ts = rll.getJSONObject(i).has("ts") ? rll.getJSONObject(i).getString("ts") : "";
                    String username = rll.getJSONObject(i).has("un") ? rll.getJSONObject(i).getString("un") : "";

                    final CouponWon couponWon1;
                    // has only checks that the key is present. A coupon_won that is JSON null or
                    // not an object makes getJSONObject throw, which ends parsing in the catch.
                    JSONObject couponWon = rll.getJSONObject(i).has("coupon_won") ? rll.getJSONObject(i).getJSONObject("coupon_won") : null;
                    if (couponWon == null) {
                        couponWon1 = null;
                    } else {
                        couponWon1 = new CouponWon(couponWon);
                    }
                    // Entries for other contests are skipped but still advance i. The color index
                    // and the i + 1 value passed below therefore follow the position in rl, not
                    // the position among kept entries.
                    if (cid.equals(contestId)) {
                        // Colors cycle through seven slots by 1-based position: i = 0 picks index
                        // 1, and i = 6 picks index 0.
                        String avatarColor = owner.rowColors[(i + 1) % 7];

                        // The rank is passed both as an int and as a string. The next-to-last int
                        // argument is rl's length plus the current listItems size, so 3 entries
                        // and 10 list items give 13.
                        TeamEntry teamEntry = new TeamEntry(
                                uid, username, points, winnings, bonus, rank,  "" + rank,
                                tid,
                                couponWon1,
                                "", i + 1, rll.length() + owner.listItems.size(), owner.contestData.isCaptainSet, ts
                        );
                        teamEntry.valid = owner.contestKind;
                        // isCaptainSet is set to true after construction, replacing the
                        // contestData value passed in.
                        teamEntry.isCaptainSet = true;
                        prevRankList.add(teamEntry);
                        // If two entries share a tid, the later one overwrites the earlier pair.
                        owner.comparisonTeams.put(tid, new Pair<>(points, rank));
                    }
                }

                // Clearing again just before addAll leaves extraRows holding exactly this
                // response's kept entries.
                owner.extraRows.clear();
                owner.extraRows.addAll(prevRankList);
                // Only page 0 inserts rows into listItems; later pages update only extraRows and
                // comparisonTeams. get(0) on an empty listItems throws, which sends control to the
                // catch after extraRows is filled and skips the adapter update.
                if (currentPage == 0) {
                    // When the first item is not a TeamEntry, the rows go after it at index 1;
                    // otherwise they go at the very top.
                    if (!(owner.listItems.get(0) instanceof TeamEntry)) {
                        owner.listItems.addAll(1, prevRankList);
                    } else {
                        owner.listItems.addAll(0, prevRankList);
                    }
                }

                // The adapter receives the owner's own map and list objects, not copies, so later
                // changes to them on the owner show up in the adapter.
                if (owner.leaderboardAdapter != null) {
                    owner.leaderboardAdapter.opponentTeams = owner.comparisonTeams;
                    owner.leaderboardAdapter.items = owner.listItems;
                    owner.leaderboardAdapter.viewMode = owner.contestKind;
                    owner.leaderboardAdapter.buildRows();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        RankListResponseHandler(final MyContestDetailsSheet owner, String contestId, int currentPage) {
            this.owner = owner;
            this.contestId = contestId;
            this.currentPage = currentPage;
        }
    }
