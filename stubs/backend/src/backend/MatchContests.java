// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A match's joined contests, their leaderboards and the user's ranks (area match: MyContestsFragment,
 * PlayerSelectedByActivity, GetLeaderboardInfoJoinedContestRepository,
 * GetMyRankForAllContestRepository). All are computed from the state:
 *
 * <p>A contest's {@code entries} (JSON array, written when a team joins it) holds one object per
 * joined team: {@code uuid}, {@code user_name}, {@code tid} (team id), {@code tn} (team name),
 * {@code c}/{@code vc} (captain and vice-captain player ids), {@code t} ([{@code pf} player id,
 * {@code role}, {@code credits}, {@code tf} team id}]), optional {@code prize_won},
 * {@code bonus_won}. A team's points are the sum of its players' points in the match's
 * {@code player_points} (captain x2, vice-captain x1.5); its rank is 1 + the number of teams of the
 * contest with more points.
 *
 * <ul>
 *   <li>{@code /MyContestsFragment/b}, {@code /contest/contestManagerV2/getAllUserJoinedContestsV2}:
 *       body {@code user_id}, {@code mfkey} -> [{@code id}, {@code users}: the contest's ranked
 *       teams] for each contest of the match in which user_id has a team;</li>
 *   <li>{@code /GetLeaderboardInfoJoinedContestRepository/a}: body {@code mfkey},
 *       {@code contest_id} -> the contest's ranked teams;</li>
 *   <li>{@code /GetMyRankForAllContestRepository/a}: body {@code mfkey}, {@code uid} ->
 *       {@code {"rl": [{cid, tid, p, r, uil, unl, cid_s}]}} for each of uid's teams: points, rank,
 *       the other users' ids and names (comma-separated) and the number of teams.</li>
 * </ul>
 */
final class MatchContests {
    private MatchContests() {
    }

    static void register(Backend b) {
        b.route("/MyContestsFragment/b", MatchContests::joined);
        b.route("/contest/contestManagerV2/getAllUserJoinedContestsV2", MatchContests::joined);
        b.route("/GetLeaderboardInfoJoinedContestRepository/a", MatchContests::leaderboard);
        b.route("/GetMyRankForAllContestRepository/a", MatchContests::myRanks);
    }

    private static Response joined(Request req, State s) throws Exception {
        String user = req.require("user_id");
        String match = req.require("mfkey");
        JSONArray out = new JSONArray();
        for (JSONObject contest : contestsOf(s, match)) {
            JSONArray users = ranked(s, contest);
            boolean mine = false;
            for (int i = 0; i < users.length(); i++) mine |= user.equals(users.getJSONObject(i).optString("uuid"));
            if (mine) out.put(new JSONObject().put("id", ContestRoutes.fcbId(contest)).put("users", users));
        }
        return Response.json(out);
    }

    private static Response leaderboard(Request req, State s) throws Exception {
        JSONObject contest = null;
        for (JSONObject c : s.contests.values()) {
            if (ContestRoutes.fcbId(c).equals(req.require("contest_id")) || c.getString("id").equals(req.require("contest_id"))) contest = c;
        }
        if (contest == null || !contest.optString("match").equals(req.require("mfkey"))) {
            return Response.json(new JSONArray());
        }
        return Response.json(ranked(s, contest));
    }

    private static Response myRanks(Request req, State s) throws Exception {
        String user = req.require("uid");
        JSONArray rl = new JSONArray();
        for (JSONObject contest : contestsOf(s, req.require("mfkey"))) {
            JSONArray teams = ranked(s, contest);
            StringBuilder ids = new StringBuilder(), names = new StringBuilder();
            for (int i = 0; i < teams.length(); i++) {
                JSONObject t = teams.getJSONObject(i);
                if (user.equals(t.optString("uuid"))) continue;
                if (ids.length() > 0) {
                    ids.append(',');
                    names.append(',');
                }
                ids.append(t.optString("uuid"));
                names.append(t.optString("user_name"));
            }
            for (int i = 0; i < teams.length(); i++) {
                JSONObject t = teams.getJSONObject(i);
                if (!user.equals(t.optString("uuid"))) continue;
                rl.put(new JSONObject().put("cid", ContestRoutes.fcbId(contest)).put("tid", t.optString("tid"))
                        .put("p", t.getDouble("points")).put("r", t.getInt("rank"))
                        .put("uil", ids.toString()).put("unl", names.toString()).put("cid_s", teams.length()));
            }
        }
        return Response.json(new JSONObject().put("rl", rl));
    }

    static List<JSONObject> contestsOf(State s, String match) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.contests.values()) {
            if (match.equals(c.optString("match"))) out.add(c);
        }
        return out;
    }

    /** The contest's teams with their points and ranks, in the order they joined. */
    static JSONArray ranked(State s, JSONObject contest) throws Exception {
        JSONObject match = s.matches.get(contest.optString("match"));
        JSONObject points = match == null ? null : match.optJSONObject("player_points");
        JSONArray entries = contest.optJSONArray("entries");
        JSONArray out = new JSONArray();
        if (entries == null) return out;
        double[] totals = new double[entries.length()];
        for (int i = 0; i < entries.length(); i++) {
            totals[i] = teamPoints(entries.getJSONObject(i), points);
        }
        for (int i = 0; i < entries.length(); i++) {
            int rank = 1;
            for (double other : totals) if (other > totals[i]) rank++;
            JSONObject e = new JSONObject(entries.getJSONObject(i).toString());
            e.put("points", totals[i]).put("rank", rank).put("name", e.optString("user_name"));
            if (!e.has("prize_won")) e.put("prize_won", "0");
            if (!e.has("bonus_won")) e.put("bonus_won", "0");
            if (!e.has("lu")) e.put("lu", "");
            out.put(e);
        }
        return out;
    }

    static double teamPoints(JSONObject entry, JSONObject points) throws Exception {
        if (points == null) return 0;
        JSONArray players = entry.optJSONArray("t");
        double total = 0;
        for (int i = 0; players != null && i < players.length(); i++) {
            String id = players.getJSONObject(i).optString("pf");
            double p = points.optDouble(id, 0);
            if (id.equals(entry.optString("c"))) p *= 2;
            else if (id.equals(entry.optString("vc"))) p *= 1.5;
            total += p;
        }
        return total;
    }
}
