/*
 * Parses each non-empty rankings object into a local map from contest id to team id to a (rank,
 * points) pair. It also fills MyContestsFragment.userPairsByContest with the other users in each
 * contest. Those ranks are then written into the breakups of contests whose couponWon is 1, which
 * are re-sorted before the contests page is redrawn. Whether or not the contests page exists, the
 * leaderboard page's repository contests then receive the breakups of matching filtered contests,
 * and its team list is refreshed.
 */
package in.telnetec.fantasy.Match;

import app.prefs.PrefsHelper;

import android.util.Pair;

import androidx.lifecycle.Observer;

import in.telnetec.fantasy.Match.fragments.MyContestsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.contest.ui.TeamEntry;
import app.contest.ui.ContestInfo;

import app.valdazo.MyTeamsFragment;
import app.valdazo.RankComparator;

/**
 * Parses the rankings JSON ({@code { "rl": [...] }}) into per-contest team ranks and
 * per-contest lists of other users for {@link MyContestsFragment}, applies the ranks to
 * the user's teams in mega contests and refreshes {@link MyTeamsFragment}.
 */
public final class RankingsLoadedCallback implements Observer<JSONObject> {
    public final MatchActivity activity;

    public RankingsLoadedCallback(final MatchActivity a) {
        this.activity = a;
    }

    @Override
    public final void onChanged(final JSONObject object) {
        // An empty object is ignored entirely, so neither page is updated.
        if (object.length() != 0) {
            final MatchActivity.ContestPagerAdapter adapter = activity.pagerAdapter;
            final MyContestsFragment ct = adapter.contestsFragment;
            // pages not made yet skip the answer; MyContestsFragment.onCreateView hands it on later
            if (ct != null && ct.contestAdapter != null) {
                // contest id -> (team id -> (rank, points))
                final HashMap<String, HashMap<String, Pair<Integer, Float>>> ranks = new HashMap<>();
                try {
                    JSONArray rl;
                    // Without rl nothing is parsed: ranks stays empty and scoreboard is not
                    // reassigned, but the mega-contest pass below still sorts the entries and
                    // refreshes the page.
                    if (object.has("rl")) {
                        rl = object.getJSONArray("rl");
                    } else {
                        rl = null;
                    }
                    if (rl != null) {
                        for (int i = 0; i < rl.length(); i++) {
                            // Each rl entry has its own try, so a bad entry, for example one
                            // missing cid or r, is skipped and the rest are still read.
                            try {
                                final JSONObject entry = (JSONObject) rl.get(i);
                                final String cid = entry.getString("cid");
                                final String tid = entry.has("tid") ? entry.getString("tid") : "";
                                final float points = (float) (entry.has("p") ? entry.getDouble("p") : 0.0);
                                final int rank;
                                // A missing r makes org.json's get throw, which skips the entry; a
                                // JSON null, whose string form is "null", gives rank 0, the same
                                // value treated below as no rank.
                                if (entry.get("r") != null && !entry.getString("r").equals("null")) {
                                    rank = entry.getInt("r");
                                } else {
                                    rank = 0;
                                }
                                // A repeated cid adds to the existing inner map, and a repeated
                                // tid within one contest keeps the last rank and points.
                                if (!ranks.containsKey(cid)) {
                                    HashMap<String, Pair<Integer, Float>> teamRanks = new HashMap<>();
                                    teamRanks.put(tid, new Pair<>(rank, points));
                                    ranks.put(cid, teamRanks);
                                } else {
                                    HashMap<String, Pair<Integer, Float>> teamRanks = ranks.get(cid);
                                    teamRanks.put(tid, new Pair<>(rank, points));
                                    ranks.put(cid, teamRanks);
                                }

                                final String userIds = entry.has("uil") ? entry.getString("uil") : "";
                                final String userNames = entry.has("unl") ? entry.getString("unl") : "";
                                final int userCount = entry.has("cid_s") ? entry.getInt("cid_s") : 0;
                                // With no ids or no names, the contest gets an empty user list and
                                // count 0, and the rest of the entry is skipped.
                                if (userIds.equals("") || userNames.equals("")) {
                                    ct.userPairsByContest.put(cid, new Pair<>(new ArrayList<>(), 0));
                                    continue;
                                }
                                final String[] ids = userIds.split(",");
                                final String[] names = userNames.split(",");
                                final ArrayList<Pair<String, String>> otherUsers = new ArrayList<>();
                                // ids and names are paired by position; an id with no name at its
                                // index throws, the exception is ignored, and that user is left
                                // out.
                                for (int k = 0; k < ids.length; k++) {
                                    try {
                                        final String uid = ids[k];
                                        final String uname = names[k];
                                        // Leave out the signed-in user
                                        if (!uid.equals(PrefsHelper.getString(ct.getAppContext(), "loginPrefs", "uuid", ""))) {
                                            otherUsers.add(new Pair<>(uid, uname));
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                                // The count drops by one for the signed-in user whether or not
                                // that user was in uil; for example, cid_s 5 gives 4.
                                ct.userPairsByContest.put(cid, new Pair<>(otherUsers, userCount - 1));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // userPairsByContest is never cleared here, so contests missing from this
                        // response keep their earlier lists; scoreboard refers to that same map.
                        ct.myContestsState.scoreboard = ct.userPairsByContest;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final ArrayList<ContestInfo> contests = ct.myContestsState.userTeams;
                if (contests != null) {
                    for (int i = 0; i < contests.size(); i++) {
                        final ContestInfo contest = contests.get(i);
                        final ArrayList<TeamEntry> entries = contests.get(i).breakups;
                        // Only mega contests (couponWon, from is_mega, 1, as RankResponseListener
                        // reads it; isMega holds pool_amt) take ranks here. Non-mega teams get
                        // theirs in MyContestsParser.
                        if (contest.couponWon == 1) {
                            for (int k = 0; k < entries.size(); k++) {
                                HashMap<String, Pair<Integer, Float>> teamRanks;
                                // Contests absent from ranks, and teams absent from their
                                // contest's map, get rank 0.
                                if (ranks.containsKey(contest.contestId)) {
                                    teamRanks = ranks.get(contest.contestId);
                                } else {
                                    teamRanks = null;
                                }
                                float points = 0.0F;
                                int rank;
                                if (teamRanks == null) {
                                    rank = 0;
                                } else {
                                    if (teamRanks.containsKey(entries.get(k).teamId)) {
                                        rank = teamRanks.get(entries.get(k).teamId).first;
                                    } else {
                                        rank = 0;
                                    }
                                    if (teamRanks.containsKey(entries.get(k).teamId)) {
                                        points = teamRanks.get(entries.get(k).teamId).second;
                                    }
                                }
                                // Rank 0 leaves the entry as it was, so a team missing from the
                                // response keeps its old values. Example: rank 3 with 88.5 points
                                // sets bonusWon to 3 and rank to 88.5.
                                if (rank != 0) {
                                    entries.get(k).bonusWon = rank;
                                    entries.get(k).rank = points;
                                }
                            }
                            // Sorting runs even when no entry changed, and it reorders the
                            // breakups list in place.
                            Collections.sort(entries, new RankComparator());
                        }
                    }
                }
                // Redraws the contests page after every mega contest is updated, whether or not rl
                // was present.
                ct.contestAdapter.refresh();
            }

            // Runs even when the contests page is missing or has no adapter.
            final MyTeamsFragment lt = adapter.leaderboardFragment;
            if (lt != null && lt.contestAdapter != null) {
                final ArrayList<ContestInfo> teamContests = lt.teamRepository.contests;
                final ArrayList<ContestInfo> filteredContests = lt.filterState.userTeams;
                if (teamContests != null && filteredContests != null) {
                    for (int i = 0; i < filteredContests.size(); i++) {
                        // Each filtered contest is matched to repository contests by both contest
                        // id and team id, and a match receives the filtered contest's breakups
                        // list itself; when both fields hold the same list, as
                        // ContestsLoadedCallback sets them, nothing changes.
                        for (int k = 0; k < teamContests.size(); k++) {
                            if (filteredContests.get(i).contestId.equals(teamContests.get(k).contestId)
                                    && filteredContests.get(i).teamId.equals(teamContests.get(k).teamId)) {
                                teamContests.get(k).breakups = filteredContests.get(i).breakups;
                            }
                        }
                    }
                }
                // applyPrizeData and updateTeams run even when either contest list is null.
                lt.applyPrizeData();
                lt.contestAdapter.updateTeams(lt.contestList);
            }
        }
    }
}
