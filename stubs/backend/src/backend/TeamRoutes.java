// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Team building: the squad of a match, pick percentages, saving and editing a team, a team's
 * players, the user's teams of a match. Saved teams live on their match, in {@code user_teams}
 * ({team_id, user_id, players: [{pkey, pid, role, credits, tkey, is_c, is_vc}]}).
 *
 * <p>Role codes as the app reads them: 0 WK, 1 Bat, 2 All, 3 Bowl.
 *
 * <p>Expert teams live on their match too, in {@code expert_teams} ({eid, category, category_name,
 * user_name, tag, info, count, players: [player ids], c, vc}); the list gives each one as a
 * create-team link whose {@code team} is Base64 of "key/role/team/c|vc|/credits/pid" per player,
 * comma-separated, the form CreateTeamActivity decodes.
 */
final class TeamRoutes {
    static final String[] ROLES = {"WK", "Bat", "All", "Bowl"};
    static final int[][] ROLE_LIMITS = {{1, 4}, {3, 6}, {1, 4}, {3, 6}};
    static final int TEAM_MAX = 7;
    static final double CREDITS = 100.0;

    private TeamRoutes() {
    }

    static void register(Backend b) {
        // CreateTeamActivity: logged in and guest squads, body {"mkey"}.
        b.route("/pre-contest/fantasy/getPlayersForFantasyMatch", TeamRoutes::squad);
        b.route("/pre-contest/fantasy/fetchSquadForFantasyMatch", TeamRoutes::squad);
        b.route("/pre-contest/fantasy/getPlayerPercentage", TeamRoutes::percentages);
        // TeamsRepository: a() edits (body has team_id), b() creates, c() gives a team's players.
        b.route("/TeamsRepository/a", (req, s) -> save(req, s, true));
        b.route("/TeamsRepository/b", (req, s) -> save(req, s, false));
        b.route("/TeamsRepository/c", TeamRoutes::teamPlayers);
        // The user's teams of a match (AllTeamsRepository) and one team's players for a preview.
        b.route("/AllTeamsRepository/a", TeamRoutes::userTeams);
        b.route("/DetailFantasyTeamRepository/a", TeamRoutes::teamPlayers);
        b.route("/DetailFinishedFantasyTeamRepository/a", TeamRoutes::teamPlayers);
        // ChooseExpertTeamActivity: the match's expert teams, and "use this team" counts a copy.
        b.route("/pre-contest/fantasy/getExpertTeamsInMatch", TeamRoutes::expertTeams);
        b.route("/pre-contest/fantasy/addExpertTeamCount", TeamRoutes::expertTeamCopied);
    }

    static Response expertTeams(Request req, State s) throws Exception {
        LoginRoutes.account(req, s);
        String key = matchKey(req);
        JSONObject m = match(s, key);
        JSONArray experts = m.optJSONArray("expert_teams");
        JSONArray out = new JSONArray();
        for (int i = 0; experts != null && i < experts.length(); i++) {
            JSONObject e = experts.getJSONObject(i);
            List<String> entries = new ArrayList<>();
            JSONArray ids = e.getJSONArray("players");
            for (int j = 0; j < ids.length(); j++) {
                JSONObject p = s.players.get(ids.getString(j));
                String id = p.getString("id");
                String mark = id.equals(e.optString("c")) ? "c" : id.equals(e.optString("vc")) ? "vc" : "";
                entries.add(id + "/" + roleCode(p.getString("role")) + "/" + p.getString("team") + "/" + mark
                        + "/" + p.getDouble("credits") + "/" + pid(id));
            }
            String team = java.util.Base64.getEncoder().encodeToString(String.join(",", entries).getBytes("UTF-8"));
            out.put(new JSONObject().put("uid", e.getInt("eid")).put("category", e.getInt("category"))
                    .put("category_name", e.getString("category_name")).put("user_name", e.getString("user_name"))
                    .put("tag", e.optString("tag")).put("info", e.optString("info")).put("count", e.optInt("count"))
                    .put("type", 1).put("image", "").put("icon_url", "")
                    .put("team_url", "https://app.example/home/create-team/?mfkey=" + key + "&team="
                            + java.net.URLEncoder.encode(team, "UTF-8") + "&ftid=1&st=1"));
        }
        return Response.json(out);
    }

    static Response expertTeamCopied(Request req, State s) throws Exception {
        LoginRoutes.account(req, s);
        JSONArray experts = match(s, matchKey(req)).optJSONArray("expert_teams");
        for (int i = 0; experts != null && i < experts.length(); i++) {
            JSONObject e = experts.getJSONObject(i);
            if (e.getInt("eid") == req.json().optInt("eid", -1)) {
                e.put("count", e.optInt("count") + 1);
                return Response.json(new JSONObject().put("count", e.getInt("count")));
            }
        }
        throw new HttpError(404, "no expert team " + req.json().opt("eid"));
    }

    static JSONObject match(State s, String id) throws Exception {
        JSONObject m = s.matches.get(id);
        if (m == null) {
            throw new HttpError(404, "no match " + id);
        }
        return m;
    }

    static String matchKey(Request req) throws Exception {
        JSONObject body = req.json();
        String key = body.optString("mkey", body.optString("mfkey", ""));
        if (key.isEmpty()) {
            throw new HttpError(400, "missing mkey");
        }
        return key;
    }

    /** The logged-in user: user_id must be the user's uuid. */
    static void requireUser(Request req, State s) throws Exception {
        if (!s.user.getString("uuid").equals(req.json().optString("user_id", ""))) {
            throw new HttpError(401, "not logged in");
        }
    }

    static int roleCode(String role) throws Exception {
        for (int i = 0; i < ROLES.length; i++) {
            if (ROLES[i].equalsIgnoreCase(role)) {
                return i;
            }
        }
        throw new IllegalStateException("unknown role " + role);
    }

    /** The number in a player id (p101 -> 101), the app's numeric player id. */
    static int pid(String playerId) throws Exception {
        String digits = playerId.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    static JSONArray userTeams(JSONObject match) throws Exception {
        JSONArray teams = match.optJSONArray("user_teams");
        if (teams == null) {
            teams = new JSONArray();
            match.put("user_teams", teams);
        }
        return teams;
    }

    static JSONObject findTeam(JSONObject match, String teamId) throws Exception {
        JSONArray teams = userTeams(match);
        for (int i = 0; i < teams.length(); i++) {
            if (teams.getJSONObject(i).getString("team_id").equals(teamId)) {
                return teams.getJSONObject(i);
            }
        }
        return null;
    }

    static Response squad(Request req, State s) throws Exception {
        JSONObject m = match(s, matchKey(req));
        // the start as CreateTeamActivity parses it: India time in the form of the pattern below
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        JSONObject out = new JSONObject()
                .put("matchTime", iso.format(new java.util.Date(m.getLong("start") * 1000L)))
                .put("team1_fkey", m.getString("team1"))
                .put("team2_fkey", m.getString("team2"))
                .put("lineUp", "0");
        JSONObject limits = new JSONObject();
        for (int i = 0; i < ROLES.length; i++) {
            limits.put(ROLES[i], new JSONObject().put("min", ROLE_LIMITS[i][0]).put("max", ROLE_LIMITS[i][1]));
            out.put(ROLES[i], new JSONArray());
        }
        limits.put("Team", new JSONObject().put("max", TEAM_MAX));
        out.put("r", limits);
        JSONObject squads = m.getJSONObject("squads");
        for (String teamId : State.keys(squads)) {
            JSONArray ids = squads.getJSONArray(teamId);
            for (int i = 0; i < ids.length(); i++) {
                JSONObject p = s.players.get(ids.getString(i));
                if (p == null) {
                    continue;
                }
                int role = roleCode(p.getString("role"));
                out.getJSONArray(ROLES[role]).put(new JSONObject()
                        .put("pkey", p.getString("id"))
                        .put("tkey", teamId)
                        .put("pid", pid(p.getString("id")))
                        .put("role", String.valueOf(role))
                        .put("fantasy_credits", String.valueOf(p.getDouble("credits")))
                        .put("points", "0"));
            }
        }
        return Response.json(out);
    }

    /** tc = saved teams of the match; per player f (key), n (picked, not c/vc), c, v. {} when none. */
    static Response percentages(Request req, State s) throws Exception {
        JSONArray teams = userTeams(match(s, matchKey(req)));
        if (teams.length() == 0) {
            return Response.json(new JSONObject());
        }
        Map<String, int[]> counts = new HashMap<>();
        List<String> order = new ArrayList<>();
        for (int i = 0; i < teams.length(); i++) {
            JSONArray players = teams.getJSONObject(i).getJSONArray("players");
            for (int j = 0; j < players.length(); j++) {
                JSONObject p = players.getJSONObject(j);
                int[] c = counts.get(p.getString("pkey"));
                if (c == null) {
                    c = new int[3];
                    counts.put(p.getString("pkey"), c);
                    order.add(p.getString("pkey"));
                }
                c["1".equals(p.getString("is_c")) ? 1 : "1".equals(p.getString("is_vc")) ? 2 : 0]++;
            }
        }
        JSONArray pf = new JSONArray();
        for (String key : order) {
            int[] c = counts.get(key);
            pf.put(new JSONObject().put("f", key).put("n", c[0]).put("c", c[1]).put("v", c[2]));
        }
        return Response.json(new JSONObject().put("tc", teams.length()).put("pf", pf));
    }

    /** Checks the eleven against the match's squads and the rules the screen enforces. */
    static JSONArray validPlayers(State s, JSONObject m, JSONArray teamArray) throws Exception {
        if (teamArray == null || teamArray.length() != 11) {
            throw new HttpError(400, "a team has 11 players");
        }
        JSONObject squads = m.getJSONObject("squads");
        int[] roles = new int[4];
        Map<String, Integer> perTeam = new HashMap<>();
        Map<String, Boolean> seen = new HashMap<>();
        int captains = 0;
        int viceCaptains = 0;
        double credits = 0;
        JSONArray players = new JSONArray();
        for (int i = 0; i < teamArray.length(); i++) {
            JSONObject in = teamArray.getJSONObject(i);
            String key = in.optString("pkey", "");
            JSONObject p = s.players.get(key);
            if (p == null || seen.put(key, true) != null) {
                throw new HttpError(400, "unknown or repeated player " + key);
            }
            String teamId = p.getString("team");
            JSONArray squad = squads.optJSONArray(teamId);
            if (squad == null || !contains(squad, key)) {
                throw new HttpError(400, "player " + key + " is not in this match");
            }
            int role = roleCode(p.getString("role"));
            roles[role]++;
            perTeam.merge(teamId, 1, Integer::sum);
            credits += p.getDouble("credits");
            boolean c = "1".equals(in.optString("is_c"));
            boolean vc = "1".equals(in.optString("is_vc"));
            captains += c ? 1 : 0;
            viceCaptains += vc ? 1 : 0;
            players.put(new JSONObject().put("pkey", key).put("pid", pid(key)).put("role", role)
                    .put("credits", p.getDouble("credits")).put("tkey", teamId)
                    .put("is_c", c ? "1" : "0").put("is_vc", vc ? "1" : "0"));
        }
        for (int i = 0; i < 4; i++) {
            if (roles[i] < ROLE_LIMITS[i][0] || roles[i] > ROLE_LIMITS[i][1]) {
                throw new HttpError(400, "pick " + ROLE_LIMITS[i][0] + "-" + ROLE_LIMITS[i][1] + " " + ROLES[i]);
            }
        }
        for (int n : perTeam.values()) {
            if (n > TEAM_MAX) {
                throw new HttpError(400, "at most " + TEAM_MAX + " players from one team");
            }
        }
        if (credits > CREDITS) {
            throw new HttpError(400, "credits exceed " + CREDITS);
        }
        if (captains != 1 || viceCaptains != 1) {
            throw new HttpError(400, "choose one captain and one vice-captain");
        }
        return players;
    }

    static boolean contains(JSONArray array, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.getString(i))) {
                return true;
            }
        }
        return false;
    }

    static String signature(JSONArray players) throws Exception {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < players.length(); i++) {
            JSONObject p = players.getJSONObject(i);
            keys.add(p.getString("pkey") + p.getString("is_c") + p.getString("is_vc"));
        }
        keys.sort(null);
        return String.join(",", keys);
    }

    /** Saves a new team or edits one; answers {"teamId"}. A team equal to another is refused. */
    static Response save(Request req, State s, boolean edit) throws Exception {
        requireUser(req, s);
        JSONObject m = match(s, matchKey(req));
        if (m.getLong("start") <= State.nowSeconds()) {
            throw new HttpError(400, "the deadline has passed");
        }
        JSONArray players = validPlayers(s, m, req.json().optJSONArray("team_array"));
        JSONArray teams = userTeams(m);
        JSONObject team = edit ? findTeam(m, req.require("team_id")) : null;
        if (edit && team == null) {
            throw new HttpError(404, "no team " + req.json().optString("team_id"));
        }
        String sig = signature(players);
        for (int i = 0; i < teams.length(); i++) {
            JSONObject other = teams.getJSONObject(i);
            if (other != team && signature(other.getJSONArray("players")).equals(sig)) {
                throw new HttpError(400, "this team already exists");
            }
        }
        if (team == null) {
            int next = s.user.optInt("next_team_id", 5001);
            s.user.put("next_team_id", next + 1);
            team = new JSONObject().put("team_id", String.valueOf(next)).put("user_id", s.user.getString("uuid"));
            teams.put(team);
        }
        team.put("players", players);
        return Response.json(new JSONObject().put("teamId", team.getString("team_id")));
    }

    /**
     * A team's players: body {"mfkey", "teamId"}; with a {@code team_id} array (the finished
     * teams of MatchActivity) an object of each team's players keyed by its id.
     */
    static Response teamPlayers(Request req, State s) throws Exception {
        JSONObject m = match(s, matchKey(req));
        JSONArray ids = req.json().optJSONArray("team_id");
        if (ids != null) {
            JSONObject out = new JSONObject();
            for (int i = 0; i < ids.length(); i++) {
                out.put(ids.getString(i), teamRows(m, ids.getString(i)));
            }
            return Response.json(out);
        }
        return Response.json(teamRows(m, req.json().optString("teamId", req.json().optString("team_id", ""))));
    }

    static JSONArray teamRows(JSONObject m, String teamId) throws Exception {
        JSONObject team = findTeam(m, teamId);
        if (team == null) {
            throw new HttpError(404, "no team " + teamId);
        }
        JSONArray out = new JSONArray();
        JSONArray players = team.getJSONArray("players");
        for (int i = 0; i < players.length(); i++) {
            JSONObject p = players.getJSONObject(i);
            out.put(new JSONObject()
                    .put("id", String.valueOf(i + 1))
                    .put("team_id", teamId)
                    .put("player_id", p.getInt("pid"))
                    .put("player_fkey", p.getString("pkey"))
                    .put("tfkey", p.getString("tkey"))
                    .put("is_captain", p.getString("is_c"))
                    .put("is_vice_captain", p.getString("is_vc"))
                    .put("role", String.valueOf(p.getInt("role")))
                    .put("fantasy_credits", String.valueOf(p.getDouble("credits")))
                    .put("impact_player", 0));
        }
        return out;
    }

    /** The user's teams of a match with captain, vice-captain and role counts. */
    static Response userTeams(Request req, State s) throws Exception {
        requireUser(req, s);
        JSONObject m = match(s, matchKey(req));
        JSONArray teams = userTeams(m);
        JSONArray out = new JSONArray();
        for (int i = 0; i < teams.length(); i++) {
            JSONObject t = teams.getJSONObject(i);
            JSONArray players = t.getJSONArray("players");
            int[] roles = new int[4];
            JSONObject o = new JSONObject().put("team_id", t.getString("team_id"));
            for (int j = 0; j < players.length(); j++) {
                JSONObject p = players.getJSONObject(j);
                roles[p.getInt("role")]++;
                if ("1".equals(p.getString("is_c"))) {
                    o.put("captain", p.getString("pkey")).put("c_team", p.getString("tkey"));
                }
                if ("1".equals(p.getString("is_vc"))) {
                    o.put("vice_captain", p.getString("pkey")).put("vc_team", p.getString("tkey"));
                }
            }
            o.put("wk", roles[0]).put("bat", roles[1]).put("ar", roles[2]).put("bowl", roles[3]).put("npc", 0).put("ipc", 0);
            out.put(o);
        }
        return Response.json(out);
    }
}
