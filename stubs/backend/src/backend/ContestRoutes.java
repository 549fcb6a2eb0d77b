// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The contest lobby of a match: categories, contests, joining with one or several teams (the
 * wallet pays, an entry is added), switching an entry's team, and the user's joined contests.
 * Entries live on their contest, in {@code entries} (the shape MatchContests reads: {uuid,
 * user_name, tid, tn, c, vc, t: [{pf, role, credits, tf}]}, with {@code user} and the captains'
 * keys that HomeRoutes reads); {@code joined} counts them with the seed's other players. The app
 * reads a contest's id as a number: it is the digits of the seed's id, as {@code fcb_id}.
 *
 * <p>A contest's category follows from its terms: 1 Mega (guaranteed), 2 Head to Head (two
 * spots), 4 Practice (free), 5 Others. Bonus pays at most {@link #BONUS_PERCENT}% of a paid fee.
 */
final class ContestRoutes {
    static final int BONUS_PERCENT = 10;

    private ContestRoutes() {
    }

    static void register(Backend b) {
        b.route("/ContestRepository/a", ContestRoutes::categories);
        b.route("/ContestTypeFragment/a", ContestRoutes::contests);
        b.route("/GetInsideInfoOfContestRepository/a", ContestRoutes::details);
        b.route("/GetInsideInfoOfUserJoinedContestRepository/a", ContestRoutes::joinedDetails);
        b.route("/leaderboard/getContestParticipants", ContestRoutes::participants);
        b.route("/JoinContestRepository/a", ContestRoutes::joinOne);
        b.route("/JoinContestRepository/b", ContestRoutes::joinMany);
        b.route("/SwitchTeamRepository/a", ContestRoutes::switchTeam);
        b.route("/GetJoinedContestsRepository/a", ContestRoutes::joined);
        b.route("/pre-contest/fantasy/isAnalyticsAvailableInMatch", ContestRoutes::analytics);
    }

    static int category(JSONObject c) throws Exception {
        if (c.optBoolean("guaranteed")) {
            return 1;
        }
        if (c.getInt("size") == 2) {
            return 2;
        }
        return c.getInt("entry_fee") == 0 ? 4 : 5;
    }

    static String categoryName(int category) throws Exception {
        switch (category) {
            case 1: return "Mega Contests";
            case 2: return "Head to Head";
            case 4: return "Practice Contests";
            default: return "Other Contests";
        }
    }

    static List<JSONObject> contestsOf(State s, String matchId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.contests.values()) {
            if (c.getString("match").equals(matchId)) {
                out.add(c);
            }
        }
        return out;
    }

    static String fcbId(JSONObject c) throws Exception {
        return c.getString("id").replaceAll("\\D", "");
    }

    /** By contest_id (the contest's id or the number the app knows it by), else by fcb_id. */
    static JSONObject contest(State s, JSONObject body) throws Exception {
        JSONObject c = s.contests.get(body.optString("contest_id", ""));
        if (c == null) {
            for (JSONObject o : s.contests.values()) {
                if (fcbId(o).equals(body.optString("contest_id", "")) || fcbId(o).equals(body.optString("fcb_id", ""))) {
                    c = o;
                }
            }
        }
        if (c == null) {
            throw new HttpError(404, "no contest " + body.optString("contest_id"));
        }
        return c;
    }

    static JSONArray entries(JSONObject c) throws Exception {
        JSONArray e = c.optJSONArray("entries");
        if (e == null) {
            e = new JSONArray();
            c.put("entries", e);
        }
        return e;
    }

    static List<String> myTeams(JSONObject c, String uuid) throws Exception {
        List<String> out = new ArrayList<>();
        JSONArray e = entries(c);
        for (int i = 0; i < e.length(); i++) {
            if (e.getJSONObject(i).getString("uuid").equals(uuid)) {
                out.add(e.getJSONObject(i).getString("tid"));
            }
        }
        return out;
    }

    static JSONObject contestJson(JSONObject c) throws Exception {
        int category = category(c);
        int fee = c.getInt("entry_fee");
        return new JSONObject()
                .put("id", Integer.parseInt(fcbId(c)))
                .put("name", c.getString("name"))
                .put("mfkey", c.getString("match"))
                .put("sfkey", "")
                .put("fcb_id", fcbId(c))
                .put("pool_amt", "1st/" + c.getInt("prize_pool"))
                .put("entry_fee", fee)
                .put("is_mega", category == 1 ? 1 : 0)
                .put("category", category)
                .put("category_name", categoryName(category))
                .put("is_free", fee == 0 ? 1 : 0)
                .put("contest_size", c.getInt("size"))
                .put("current_size", c.getInt("joined"))
                .put("lock", 0)
                .put("is_guaranteed", c.optBoolean("guaranteed") ? 1 : 0)
                .put("prize_pool", c.getInt("prize_pool"))
                .put("first_prize", c.getInt("first_prize"))
                .put("win_number", winners(c))
                .put("max_entry", c.getInt("max_entry"))
                .put("bonus_percent", fee > 0 ? BONUS_PERCENT : 0)
                .put("bonus_max", fee * BONUS_PERCENT / 100.0);
    }

    /** The categories of the match's contests, in order of first appearance. */
    static Response categories(Request req, State s) throws Exception {
        String matchId = TeamRoutes.matchKey(req);
        TeamRoutes.match(s, matchId);
        Map<Integer, String> seen = new LinkedHashMap<>();
        for (JSONObject c : contestsOf(s, matchId)) {
            seen.put(category(c), categoryName(category(c)));
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<Integer, String> e : seen.entrySet()) {
            data.put(new JSONObject().put("category_id", e.getKey()).put("category_name", e.getValue()));
        }
        return Response.json(new JSONObject().put("data", data));
    }

    /** One contest (body contest_id): its terms, the prize breakup by rank and the rules. */
    static Response details(Request req, State s) throws Exception {
        JSONObject c = contest(s, req.json());
        return Response.json(contestJson(c).put("winnerBreakUpMax", breakup(c)).put("rules", rules(c)));
    }

    /**
     * A joined contest's sheet (body contest_id): its terms under the keys that sheet reads (cs
     * size, cu joined, ef fee, pp pool, fp first prize, c category, cn name, wn winners), the
     * prize breakup as winnerBreakUpCurrent and the rules.
     */
    static Response joinedDetails(Request req, State s) throws Exception {
        JSONObject c = contest(s, req.json());
        return Response.json(contestJson(c).put("cs", c.getInt("size")).put("cu", c.getInt("joined"))
                .put("ef", c.getInt("entry_fee")).put("pp", c.getInt("prize_pool")).put("fp", c.getInt("first_prize"))
                .put("c", category(c)).put("cn", c.getString("name")).put("wn", winners(c))
                .put("winnerBreakUpCurrent", breakup(c)).put("rules", rules(c)));
    }

    /** How many ranks win: half the spots, at least one. */
    static int winners(JSONObject c) throws Exception {
        return Math.max(1, c.getInt("size") / 2);
    }

    /** First prize to rank 1, the rest of the pool shared by ranks 2 to half the spots. */
    static JSONArray breakup(JSONObject c) throws Exception {
        int pool = c.getInt("prize_pool");
        int first = c.getInt("first_prize");
        int winners = winners(c);
        JSONArray breakup = new JSONArray();
        if (pool > 0) {
            breakup.put(new JSONObject().put("amount", first).put("startRank", 1).put("endRank", 1));
            if (winners > 1 && pool > first) {
                double each = Math.floor((pool - first) * 100.0 / (winners - 1)) / 100.0;
                breakup.put(new JSONObject().put("amount", each).put("startRank", 2).put("endRank", winners));
            }
        }
        return breakup;
    }

    static JSONArray rules(JSONObject c) throws Exception {
        return new JSONArray()
                .put("A user may join with at most " + c.getInt("max_entry") + " team(s)")
                .put("Up to " + BONUS_PERCENT + "% of a paid entry may come from the bonus balance");
    }

    /**
     * A contest's teams before the match (body cid, page of 20, uid): {u: the asking user's teams
     * (on page 0), l: the others'}; a row is {uid (user_id), un, tid, tn, ts, tp, r, pw, lu}.
     */
    static Response participants(Request req, State s) throws Exception {
        JSONObject c = contest(s, new JSONObject().put("contest_id", req.require("cid")));
        int page = req.json().optInt("page", 0);
        String uid = req.json().optString("uid", "");
        JSONArray entries = entries(c);
        JSONArray u = new JSONArray();
        JSONArray l = new JSONArray();
        int others = 0;
        for (int i = 0; i < entries.length(); i++) {
            JSONObject e = entries.getJSONObject(i);
            JSONObject row = new JSONObject().put("uid", Integer.parseInt(s.user.getString("user_id"))).put("un", e.optString("user_name"))
                    .put("tid", Integer.parseInt(e.getString("tid"))).put("ts", e.optString("tn")).put("tn", e.optString("tn"))
                    .put("tp", 0).put("r", 0).put("pw", 0).put("lu", e.optString("lu"));
            if (e.getString("uuid").equals(uid)) {
                if (page == 0) {
                    u.put(row);
                }
            } else if (others++ / 20 == page) {
                l.put(row);
            }
        }
        return Response.json(new JSONObject().put("u", u).put("l", l));
    }

    /** Contests of a match (of one category unless category is empty or -1) and the user's count/sum. */
    static Response contests(Request req, State s) throws Exception {
        String matchId = TeamRoutes.matchKey(req);
        TeamRoutes.match(s, matchId);
        String category = req.json().optString("category", "");
        String uuid = req.json().optString("user_id", "");
        JSONArray active = new JSONArray();
        int count = 0;
        int sum = 0;
        for (JSONObject c : contestsOf(s, matchId)) {
            int mine = uuid.isEmpty() ? 0 : myTeams(c, uuid).size();
            if (mine > 0) {
                count++;
                sum += mine * c.getInt("entry_fee");
            }
            if (category.isEmpty() || category.equals("-1") || category.equals(String.valueOf(category(c)))) {
                int inCategory = 0;
                for (JSONObject o : contestsOf(s, matchId)) {
                    inCategory += category(o) == category(c) ? 1 : 0;
                }
                active.put(contestJson(c).put("contest_count", inCategory));
            }
        }
        JSONArray joined = new JSONArray().put(new JSONObject().put("count", count).put("sum", String.valueOf(sum)));
        return Response.json(new JSONObject().put("joined_contest", joined).put("active_contest", active));
    }

    /**
     * Joins with each team id; pays from the wallet (bonus up to its share, then deposit, then
     * winnings). Stops with an error for a full contest (CF001), a team used twice or over
     * max_entry (CF002), an unknown team (CF003) or too little money (CF004).
     */
    static void join(State s, JSONObject c, String teamId, boolean useBonus) throws Exception {
        String uuid = s.user.getString("uuid");
        JSONObject m = TeamRoutes.match(s, c.getString("match"));
        if (m.getLong("start") <= State.nowSeconds()) {
            throw new JoinError("CF005", "the deadline has passed");
        }
        if (c.getInt("joined") >= c.getInt("size")) {
            throw new JoinError("CF001", "all spots are filled");
        }
        List<String> mine = myTeams(c, uuid);
        if (mine.contains(teamId) || mine.size() >= c.getInt("max_entry")) {
            throw new JoinError("CF002", "this team cannot join this contest again");
        }
        if (TeamRoutes.findTeam(m, teamId) == null) {
            throw new JoinError("CF003", "no team " + teamId);
        }
        JSONObject w = s.wallet();
        double fee = c.getInt("entry_fee");
        double bonus = useBonus ? Math.min(w.getDouble("bonus"), fee * BONUS_PERCENT / 100.0) : 0;
        double rest = fee - bonus;
        double deposit = Math.min(w.getDouble("deposit"), rest);
        double winnings = rest - deposit;
        if (winnings > w.getDouble("winnings") + 1e-9) {
            throw new JoinError("CF004", "insufficient balance");
        }
        w.put("bonus", w.getDouble("bonus") - bonus);
        w.put("deposit", w.getDouble("deposit") - deposit);
        w.put("winnings", w.getDouble("winnings") - winnings);
        entries(c).put(entry(s, m, teamId));
        c.put("joined", c.getInt("joined") + 1);
        Backend.log("joined " + c.getString("id") + " with team " + teamId + ", paid " + fee);
    }

    /** The entry of one of the user's teams, named T1, T2... by its place among them. */
    static JSONObject entry(State s, JSONObject m, String teamId) throws Exception {
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        JSONObject e = new JSONObject().put("user", s.user.getString("uuid")).put("uuid", s.user.getString("uuid"))
                .put("user_name", s.user.optString("name")).put("tid", teamId).put("lu", iso.format(new java.util.Date()));
        JSONArray teams = TeamRoutes.userTeams(m);
        for (int i = 0; i < teams.length(); i++) {
            if (teams.getJSONObject(i).getString("team_id").equals(teamId)) {
                e.put("tn", "T" + (i + 1));
            }
        }
        JSONArray players = TeamRoutes.findTeam(m, teamId).getJSONArray("players");
        JSONArray t = new JSONArray();
        for (int i = 0; i < players.length(); i++) {
            JSONObject p = players.getJSONObject(i);
            t.put(new JSONObject().put("pf", p.getString("pkey")).put("role", p.get("role"))
                    .put("credits", p.get("credits")).put("tf", p.getString("tkey")));
            if ("1".equals(p.getString("is_c"))) {
                e.put("c", p.getString("pkey")).put("captain", p.getString("pkey")).put("captain_team", p.getString("tkey"));
            }
            if ("1".equals(p.getString("is_vc"))) {
                e.put("vc", p.getString("pkey")).put("vice_captain", p.getString("pkey")).put("vice_captain_team", p.getString("tkey"));
            }
        }
        return e.put("t", t);
    }

    static final class JoinError extends RuntimeException {
        final String code;

        JoinError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Response joinOne(Request req, State s) throws Exception {
        TeamRoutes.requireUser(req, s);
        JSONObject c = contest(s, req.json());
        String teamId = req.require("team_id");
        try {
            join(s, c, teamId, req.json().optInt("bonus_applied", 0) == 1);
        } catch (JoinError e) {
            JSONObject error = new JSONObject().put("errCode", e.code).put("message", e.getMessage());
            if ("CF001".equals(e.code)) {
                // The sheet offers another open contest of the match with the same terms.
                error.put("entry_fee", String.valueOf(c.getInt("entry_fee")));
                for (JSONObject other : contestsOf(s, c.getString("match"))) {
                    if (other != c && other.getInt("entry_fee") == c.getInt("entry_fee")
                            && other.getInt("size") == c.getInt("size") && other.getInt("joined") < other.getInt("size")) {
                        error.put("duplicate", other.getString("id"));
                        break;
                    }
                }
            }
            return new Response(400, "application/json", error.toString());
        }
        return Response.json(new JSONObject().put("status", 1).put("contest_id", c.getString("id"))
                .put("team_id", teamId).put("lock", "").put("message", "Contest joined"));
    }

    static Response joinMany(Request req, State s) throws Exception {
        TeamRoutes.requireUser(req, s);
        JSONObject c = contest(s, req.json());
        JSONArray teams = req.json().optJSONArray("team_id_array");
        if (teams == null || teams.length() == 0) {
            throw new HttpError(400, "missing team_id_array");
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < teams.length(); i++) {
            String tid = teams.getJSONObject(i).getString("tid");
            JSONObject r = new JSONObject().put("tid", tid).put("lock", "");
            try {
                join(s, c, tid, req.json().optInt("bonus_applied", 0) == 1);
                r.put("status", 1);
            } catch (JoinError e) {
                r.put("status", 2).put("errCode", e.code).put("message", e.getMessage());
            }
            out.put(r);
        }
        return Response.json(out);
    }

    /** Body {user_id, mfkey, old_team_id, new_team_id, contest_id}: the entry changes team. */
    static Response switchTeam(Request req, State s) throws Exception {
        TeamRoutes.requireUser(req, s);
        JSONObject body = req.json();
        JSONObject c = contest(s, body);
        String from = req.require("old_team_id");
        String to = req.require("new_team_id");
        JSONObject m = TeamRoutes.match(s, c.getString("match"));
        if (TeamRoutes.findTeam(m, to) == null) {
            throw new HttpError(404, "no team " + to);
        }
        String uuid = s.user.getString("uuid");
        if (myTeams(c, uuid).contains(to)) {
            throw new HttpError(400, "that team is already in this contest");
        }
        JSONArray e = entries(c);
        for (int i = 0; i < e.length(); i++) {
            JSONObject entry = e.getJSONObject(i);
            if (entry.getString("uuid").equals(uuid) && entry.getString("tid").equals(from)) {
                e.put(i, entry(s, m, to));
                return Response.json(new JSONObject().put("status", 1).put("message", "Team switched"));
            }
        }
        throw new HttpError(400, "team " + from + " has not joined this contest");
    }

    /**
     * The user's contests of a match, each with the ids of the teams that joined it. The app's
     * reader (GetJoinedContestsRepository) takes is_mega as the contest's team limit, which the
     * joined-contest cards show ("Single team", "6 teams"), so is_mega carries max_entry here.
     */
    static Response joined(Request req, State s) throws Exception {
        TeamRoutes.requireUser(req, s);
        String matchId = TeamRoutes.matchKey(req);
        TeamRoutes.match(s, matchId);
        JSONArray out = new JSONArray();
        for (JSONObject c : contestsOf(s, matchId)) {
            List<String> mine = myTeams(c, s.user.getString("uuid"));
            if (!mine.isEmpty()) {
                out.put(contestJson(c).put("team_id", String.join(",", mine)).put("is_settle", 0)
                        .put("is_mega", c.getInt("max_entry")));
            }
        }
        return Response.json(out);
    }

    /** Body {mfkey}: the lobby's more-options sheet: status 1 when the match has expert teams, its links. */
    static Response analytics(Request req, State s) throws Exception {
        JSONObject m = TeamRoutes.match(s, TeamRoutes.matchKey(req));
        JSONArray experts = m.optJSONArray("expert_teams");
        return Response.json(new JSONObject().put("status", experts != null && experts.length() > 0 ? 1 : 0)
                .put("oc_url", m.optString("oc_url", "")).put("yt_url", m.optString("yt_url", "")));
    }
}
