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
 *       the other users' ids and names (comma-separated) and the number of teams;</li>
 *   <li>{@code /GetAllUserContestRepository/a}: body {@code user_id}, {@code mfkey} -> the terms
 *       of each contest of the match where user_id has a team, with its ranked {@code users};</li>
 *   <li>{@code /leaderboard/getContestLeaderboard} (a page of 20), {@code /leaderboard/getPageAtMyPosition},
 *       {@code /leaderboard/getUserRankForAllContest}: a contest's leaderboard rows
 *       {@code {uid, un, tid, c, vc, pw, bw, tp, ts, r}};</li>
 *   <li>{@code /contest/contestManagerV2/getFinishedMatchStatsV2}: the prize winners of the
 *       match's settled contests; {@code /contest/matchPlayers/getPlayerStatsInMatch}: each
 *       player's points and scorecard figures;</li>
 *   <li>{@code /ContestSuggestionInMatchRepository/a}: the contests a team with {@code point}
 *       points would win, with the rank and prize;</li>
 *   <li>{@code /GetUserTeamRepository/a}: body {@code mfkey}, {@code tid} -> that team's entry
 *       ({@code t}, {@code c}, {@code vc}).</li>
 * </ul>
 * An entry written by a join ({@code team_id}, {@code user_id}) takes its players from the
 * match's saved teams.
 */
final class MatchContests {
    private MatchContests() {
    }

    static void register(Backend b) {
        b.route("/MyContestsFragment/b", MatchContests::joined);
        b.route("/contest/contestManagerV2/getAllUserJoinedContestsV2", MatchContests::joined);
        b.route("/GetLeaderboardInfoJoinedContestRepository/a", MatchContests::leaderboard);
        b.route("/GetMyRankForAllContestRepository/a", MatchContests::myRanks);
        b.route("/GetAllUserContestRepository/a", MatchContests::userContests);
        b.route("/leaderboard/getContestLeaderboard", MatchContests::leaderboardPage);
        b.route("/leaderboard/getPageAtMyPosition", MatchContests::pageAtMyPosition);
        b.route("/leaderboard/getUserRankForAllContest", MatchContests::userRanksInContests);
        b.route("/contest/contestManagerV2/getFinishedMatchStatsV2", MatchContests::topWinners);
        b.route("/contest/matchPlayers/getPlayerStatsInMatch", MatchContests::playerStats);
        b.route("/ContestSuggestionInMatchRepository/a", MatchContests::suggestions);
        b.route("/MyContestsFragment/a", MatchContests::winningsSummary);
        b.route("/mega-contest-pdf", MatchContests::teamsPdf);
        b.route("/GetUserTeamRepository/a", MatchContests::team);
    }

    /**
     * A contest's teams as a one-page PDF (query {@code c_id}: two letters, then the contest id in
     * Base64): a line a team, its user, name, points and players, captain (C) and vice-captain (VC).
     */
    private static Response teamsPdf(Request req, State s) throws Exception {
        String cid = "";
        for (String kv : String.valueOf(req.query).split("&")) {
            if (kv.startsWith("c_id=")) cid = java.net.URLDecoder.decode(kv.substring(5).replace("+", "%2B"), "UTF-8").trim();
        }
        if (cid.length() < 3) throw new HttpError(400, "missing c_id");
        String id = new String(java.util.Base64.getMimeDecoder().decode(cid.substring(2)), "UTF-8");
        JSONObject contest = s.contests.containsKey(id) ? s.contests.get(id) : s.contests.get("c" + id);
        if (contest == null) throw new HttpError(404, "no contest " + id);
        List<String> lines = new ArrayList<>();
        lines.add(contest.getString("name") + " - All Teams");
        JSONArray teams = ranked(s, contest);
        for (int i = 0; i < teams.length(); i++) {
            JSONObject t = teams.getJSONObject(i);
            StringBuilder line = new StringBuilder(t.optString("user_name") + " " + t.optString("tn") + " (" + t.getDouble("points") + " Pts):");
            JSONArray players = t.optJSONArray("t");
            for (int j = 0; players != null && j < players.length(); j++) {
                String pf = players.getJSONObject(j).getString("pf");
                JSONObject p = s.players.get(pf);
                line.append(j == 0 ? " " : ", ").append(p == null ? pf : p.optString("name"))
                        .append(pf.equals(t.optString("c")) ? " (C)" : pf.equals(t.optString("vc")) ? " (VC)" : "");
            }
            lines.add(line.toString());
        }
        return new Response(200, "application/pdf", pdf(lines));
    }

    /** A plain PDF: one A4 page, Helvetica 8pt, a text line each. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 8 Tf 20 820 Td 12 TL");
        for (String l : lines) text.append(" (").append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** A team entered in the match's contests (body {@code mfkey}, {@code tid}): {@code {t, c, vc}}. */
    private static Response team(Request req, State s) throws Exception {
        for (JSONObject contest : ContestRoutes.contestsOf(s, req.require("mfkey"))) {
            JSONArray teams = ranked(s, contest);
            for (int i = 0; i < teams.length(); i++) {
                if (teams.getJSONObject(i).optString("tid").equals(req.require("tid"))) return Response.json(teams.getJSONObject(i));
            }
        }
        throw new HttpError(404, "no team " + req.require("tid"));
    }

    /**
     * The user's money in a match (body {@code user_id}, {@code mfkey}): {@code tfc} the entry fees
     * of the user's teams, {@code tw} their prizes, {@code tbc} their bonus prizes, {@code tx} tax
     * kept back (none here), {@code kyc} 1 once the account's KYC is done, {@code m} the
     * smallest withdrawal, {@code o} an order id (none).
     */
    private static Response winningsSummary(Request req, State s) throws Exception {
        String user = req.require("user_id");
        double fees = 0, won = 0, bonus = 0;
        for (JSONObject contest : ContestRoutes.contestsOf(s, req.require("mfkey"))) {
            JSONArray teams = ranked(s, contest);
            for (int i = 0; i < teams.length(); i++) {
                JSONObject t = teams.getJSONObject(i);
                if (!user.equals(t.optString("uuid"))) continue;
                fees += contest.optDouble("entry_fee", 0);
                won += t.optDouble("prize_won", 0);
                bonus += t.optDouble("bonus_won", 0);
            }
        }
        JSONObject kyc = s.user.optJSONObject("kyc");
        return Response.json(new JSONObject().put("tfc", fees).put("tw", won).put("tbc", bonus).put("tx", 0)
                .put("kyc", kyc != null && "1".equals(kyc.optString("kyc_done")) ? 1 : 0)
                .put("m", s.walletRules.optInt("min_withdraw", 0)).put("o", ""));
    }

    /** The prize of a rank: the first prize, then the rest of the pool shared by the other winners. */
    static double prize(JSONObject contest, int rank) throws Exception {
        int winners = ContestRoutes.winners(contest);
        if (rank > winners) return 0;
        if (rank == 1) return contest.getDouble("first_prize");
        return Math.floor((contest.getDouble("prize_pool") - contest.getDouble("first_prize")) / (winners - 1));
    }

    /**
     * The contests of the match that a team with {@code point} points would win (body
     * {@code mfkey}, {@code point}, {@code user_id}): the rank it would take among the other
     * users' teams and that rank's prize: {@code {"ca": [contest terms, rank, prize_won], "a":
     * the prizes added up, "nm": {}, "url": ""}}.
     */
    private static Response suggestions(Request req, State s) throws Exception {
        double point = req.json().optDouble("point", 0);
        String user = req.json().optString("user_id", s.user.optString("uuid"));
        JSONArray ca = new JSONArray();
        double total = 0;
        for (JSONObject contest : ContestRoutes.contestsOf(s, req.require("mfkey"))) {
            JSONArray teams = ranked(s, contest);
            int rank = 1;
            for (int i = 0; i < teams.length(); i++) {
                JSONObject t = teams.getJSONObject(i);
                if (!user.equals(t.optString("uuid")) && t.getDouble("points") > point) rank++;
            }
            double won = prize(contest, rank);
            if (won <= 0) continue;
            total += won;
            ca.put(ContestRoutes.contestJson(contest).put("contest_id", contest.getString("id")).put("contest_name", contest.getString("name"))
                    .put("rank", rank).put("prize_won", String.valueOf((long) won)).put("is_settle", 0).put("is_cancelled", 0));
        }
        return Response.json(new JSONObject().put("ca", ca).put("a", total).put("nm", new JSONObject()).put("url", ""));
    }

    /**
     * Each squad player's figures in the match (body {@code mfkey}), keyed by player id: points
     * from {@code player_points}, batting and bowling from the {@code scorecard} (batting entries
     * "id.runs.balls.4s.6s[.out ball.runs at the fall.how.bowler.fielder]/...", bowling "id.runs.balls.maidens.wickets"),
     * catches from the dismissals the player took as fielder.
     */
    private static Response playerStats(Request req, State s) throws Exception {
        JSONObject match = TeamRoutes.match(s, TeamRoutes.matchKey(req));
        JSONObject points = match.optJSONObject("player_points");
        JSONObject out = new JSONObject();
        JSONObject squads = match.getJSONObject("squads");
        for (String team : State.keys(squads)) {
            JSONArray ids = squads.getJSONArray(team);
            for (int i = 0; i < ids.length(); i++) {
                JSONObject p = s.players.get(ids.getString(i));
                if (p == null) continue;
                out.put(p.getString("id"), new JSONObject().put("p_fkey", p.getString("id")).put("tfkey", team)
                        .put("f_role", String.valueOf(TeamRoutes.roleCode(p.getString("role"))))
                        .put("points", points == null ? 0 : points.optInt(p.getString("id"), 0))
                        .put("runs", 0).put("bat_balls", 0).put("4s", 0).put("6s", 0).put("balls", 0).put("ball_runs", 0)
                        .put("wickets", 0).put("maiden", 0).put("catches", 0).put("is_out", 0));
            }
        }
        JSONObject card = match.optJSONObject("scorecard");
        for (String inn : card == null ? new ArrayList<String>() : State.keys(card)) {
            JSONObject innings = card.optJSONObject(inn);
            if (innings == null) continue;
            JSONObject bat = innings.optJSONObject("b"), bowl = innings.optJSONObject("a");
            for (String k : bat == null ? new ArrayList<String>() : State.keys(bat)) {
                String[] f = bat.getString(k).split("/")[0].split("\\.");
                JSONObject o = out.optJSONObject(f[0]);
                if (o == null || f.length < 5) continue;
                o.put("runs", Integer.parseInt(f[1])).put("bat_balls", Integer.parseInt(f[2]))
                        .put("4s", Integer.parseInt(f[3])).put("6s", Integer.parseInt(f[4])).put("is_out", f.length > 5 ? 1 : 0);
                JSONObject fielder = f.length > 9 ? out.optJSONObject(f[9]) : null;
                if (fielder != null && "2".equals(f[7])) fielder.put("catches", fielder.getInt("catches") + 1);
            }
            for (String k : bowl == null ? new ArrayList<String>() : State.keys(bowl)) {
                String[] f = bowl.getString(k).split("\\.");
                JSONObject o = out.optJSONObject(f[0]);
                if (o == null || f.length < 5) continue;
                o.put("ball_runs", Integer.parseInt(f[1])).put("balls", Integer.parseInt(f[2]))
                        .put("maiden", Integer.parseInt(f[3])).put("wickets", Integer.parseInt(f[4]));
            }
        }
        return Response.json(out);
    }

    /**
     * The top winners of a finished match (body {@code mfkey}): every team that won a prize in its
     * settled contests, biggest prize first: [{@code un, pw, uuid, state, tp, cn}].
     */
    private static Response topWinners(Request req, State s) throws Exception {
        List<JSONObject> winners = new ArrayList<>();
        for (JSONObject contest : ContestRoutes.contestsOf(s, req.require("mfkey"))) {
            if (contest.optInt("is_settle", 0) != 2) continue;
            for (JSONObject row : leaderboardRows(s, contest)) {
                if (row.optDouble("pw", 0) <= 0) continue;
                winners.add(new JSONObject().put("un", row.getString("un")).put("pw", row.getString("pw"))
                        .put("uuid", row.getString("uid")).put("state", "").put("tp", row.getString("tp"))
                        .put("cn", contest.getString("name")));
            }
        }
        winners.sort((a, b) -> Double.compare(b.optDouble("pw"), a.optDouble("pw")));
        return Response.json(new JSONArray(winners));
    }

    static final int LEADERBOARD_PAGE = 20;

    /** A contest's teams best first (rank, then join order), as leaderboard rows. */
    static List<JSONObject> leaderboardRows(State s, JSONObject contest) throws Exception {
        JSONArray teams = ranked(s, contest);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < teams.length(); i++) {
            JSONObject t = teams.getJSONObject(i);
            rows.add(new JSONObject().put("cid", contest.getString("id")).put("uid", t.optString("uuid"))
                    .put("un", t.optString("user_name")).put("tid", t.optString("tid")).put("c", t.optString("c"))
                    .put("vc", t.optString("vc")).put("pw", t.optString("prize_won")).put("bw", t.optString("bonus_won"))
                    .put("tp", String.valueOf(t.getDouble("points"))).put("p", String.valueOf(t.getDouble("points")))
                    .put("ts", t.optString("tn")).put("r", t.getInt("rank")).put("lu", t.optString("lu")));
        }
        rows.sort((a, b) -> Integer.compare(a.optInt("r"), b.optInt("r")));
        return rows;
    }

    private static JSONObject contestOf(Request req, State s) throws Exception {
        JSONObject contest = s.contests.get(req.require("cid"));
        // the app knows a contest by its number
        if (contest == null) contest = s.contests.get("c" + req.require("cid"));
        if (contest == null) throw new HttpError(404, "no contest " + req.require("cid"));
        return contest;
    }

    /**
     * One page (body {@code page}, 20 a page) of a contest's leaderboard: {@code u} the rows of
     * {@code uid}'s own teams (on page 0), {@code l} the page of the other teams.
     */
    private static Response leaderboardPage(Request req, State s) throws Exception {
        String user = req.require("uid");
        int page = req.json().optInt("page", 0);
        JSONArray own = new JSONArray();
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject row : leaderboardRows(s, contestOf(req, s))) {
            if (user.equals(row.getString("uid"))) {
                if (page == 0) own.put(row);
            } else {
                others.add(row);
            }
        }
        JSONArray l = new JSONArray();
        for (int i = page * LEADERBOARD_PAGE; i >= 0 && i < Math.min(others.size(), (page + 1) * LEADERBOARD_PAGE); i++) l.put(others.get(i));
        return Response.json(new JSONObject().put("u", own).put("l", l));
    }

    /** The page of the whole leaderboard that holds uid's best team: {@code {page, rl}}. */
    private static Response pageAtMyPosition(Request req, State s) throws Exception {
        List<JSONObject> rows = leaderboardRows(s, contestOf(req, s));
        int at = 0;
        for (int i = rows.size() - 1; i >= 0; i--) if (req.require("uid").equals(rows.get(i).getString("uid"))) at = i;
        int page = at / LEADERBOARD_PAGE;
        JSONArray rl = new JSONArray();
        for (int i = page * LEADERBOARD_PAGE; i < Math.min(rows.size(), (page + 1) * LEADERBOARD_PAGE); i++) rl.put(rows.get(i));
        return Response.json(new JSONObject().put("page", page).put("rl", rl));
    }

    /** uid's rows in each contest of the match: {@code {"rl": [...]}}. */
    private static Response userRanksInContests(Request req, State s) throws Exception {
        JSONArray rl = new JSONArray();
        for (JSONObject contest : ContestRoutes.contestsOf(s, req.require("mfkey"))) {
            for (JSONObject row : leaderboardRows(s, contest)) {
                if (req.require("uid").equals(row.getString("uid"))) rl.put(row);
            }
        }
        return Response.json(new JSONObject().put("rl", rl));
    }

    /** The match's contests where user_id has a team: the contest's terms and its ranked teams. */
    private static Response userContests(Request req, State s) throws Exception {
        String user = req.require("user_id");
        JSONArray out = new JSONArray();
        for (JSONObject contest : ContestRoutes.contestsOf(s, req.require("mfkey"))) {
            JSONArray users = ranked(s, contest);
            boolean mine = false;
            for (int i = 0; i < users.length(); i++) mine |= user.equals(users.getJSONObject(i).optString("uuid"));
            if (!mine) continue;
            JSONObject c = ContestRoutes.contestJson(contest).put("users", users).put("contest_name", contest.getString("name"))
                    .put("is_settle", contest.optInt("is_settle", 0)).put("is_cancelled", 0).put("assured", contest.optBoolean("guaranteed") ? "1" : "");
            out.put(c);
        }
        return Response.json(out);
    }

    private static Response joined(Request req, State s) throws Exception {
        String user = req.require("user_id");
        String match = req.require("mfkey");
        JSONArray out = new JSONArray();
        for (JSONObject contest : ContestRoutes.contestsOf(s, match)) {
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
        for (JSONObject contest : ContestRoutes.contestsOf(s, req.require("mfkey"))) {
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

    /** The contest's teams with their points and ranks, in the order they joined. */
    static JSONArray ranked(State s, JSONObject contest) throws Exception {
        JSONObject match = s.matches.get(contest.optString("match"));
        JSONObject points = match == null ? null : match.optJSONObject("player_points");
        JSONArray entries = contest.optJSONArray("entries");
        JSONArray out = new JSONArray();
        if (entries == null) return out;
        double[] totals = new double[entries.length()];
        JSONObject[] teams = new JSONObject[entries.length()];
        for (int i = 0; i < entries.length(); i++) {
            teams[i] = entryTeam(s, match, entries.getJSONObject(i));
            totals[i] = teamPoints(teams[i], points);
        }
        for (int i = 0; i < entries.length(); i++) {
            int rank = 1;
            for (double other : totals) if (other > totals[i]) rank++;
            JSONObject e = teams[i];
            e.put("points", totals[i]).put("total_points", totals[i]).put("rank", rank).put("name", e.optString("user_name"));
            if (!e.has("prize_won")) e.put("prize_won", "0");
            if (!e.has("bonus_won")) e.put("bonus_won", "0");
            if (!e.has("lu")) e.put("lu", "");
            out.put(e);
        }
        return out;
    }

    /**
     * An entry as the app reads it. A join writes only {team_id, user_id}: the team's players come
     * from the match's saved teams ({@code user_teams}) and the name from the account.
     */
    static JSONObject entryTeam(State s, JSONObject match, JSONObject entry) throws Exception {
        JSONObject e = new JSONObject(entry.toString());
        if (!e.has("uuid")) e.put("uuid", e.optString("user_id"));
        if (!e.has("tid")) e.put("tid", e.optString("team_id"));
        e.put("team_id", e.getString("tid"));
        if (!e.has("user_name") && e.getString("uuid").equals(s.user.optString("uuid"))) e.put("user_name", s.user.optString("name"));
        JSONObject saved = match == null || e.has("t") ? null : TeamRoutes.findTeam(match, e.getString("tid"));
        if (saved != null) {
            JSONArray t = new JSONArray();
            JSONArray players = saved.getJSONArray("players");
            for (int i = 0; i < players.length(); i++) {
                JSONObject p = players.getJSONObject(i);
                t.put(new JSONObject().put("pf", p.getString("pkey")).put("role", String.valueOf(p.getInt("role")))
                        .put("credits", String.valueOf(p.getDouble("credits"))).put("tf", p.getString("tkey")));
                if ("1".equals(p.optString("is_c"))) e.put("c", p.getString("pkey"));
                if ("1".equals(p.optString("is_vc"))) e.put("vc", p.getString("pkey"));
            }
            e.put("t", t);
            if (!e.has("tn")) e.put("tn", "T" + (teamNumber(match, e.getString("tid")) + 1));
        }
        return e;
    }

    /** The place of the team among the user's saved teams of the match (T1, T2, ...). */
    private static int teamNumber(JSONObject match, String teamId) throws Exception {
        JSONArray teams = TeamRoutes.userTeams(match);
        for (int i = 0, n = 0; i < teams.length(); i++) {
            if (teams.getJSONObject(i).getString("team_id").equals(teamId)) return n;
            n++;
        }
        return 0;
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
