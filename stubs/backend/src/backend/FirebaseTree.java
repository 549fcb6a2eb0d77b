// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The realtime-database tree that the firebase-database stand-in reads and polls, served as the
 * database's REST API does: {@code GET <base>/firebase/<path>.json} answers the JSON at that path,
 * or JSON {@code null}. The tree is computed from the state on every call, per match id:
 * <ul>
 *   <li>{@code playerPoints/<match>} and {@code GetPlayerPointsFirebase/a/<match>}: the match's
 *       {@code player_points} ({@code {playerId: points}}), set once a match is live;</li>
 *   <li>{@code MatchActivity/a/<match>} (also {@code CreateTeamActivity/a},
 *       {@code ChooseCaptianActivity/a}, {@code ChooseContestActivity/a}): the live node, the
 *       match's {@code live} object (the app's one-letter keys: a status text, d status code, j..m
 *       innings scores, n format id x 10 + status (0 upcoming, 1 live, 2 completed), o target, p result, s toss "x/y",
 *       rf the rankings' version, one up at each change of the match's points, ...) with {@code b}/{@code c}
 *       (the two team ids) and {@code q} (the title, "T1 vs T2") filled from the match;</li>
 *   <li>{@code ScoreCardFragment2/a/<match>}: the match's {@code scorecard} object.</li>
 * </ul>
 * The paths are the plain-text values that native-lib gives for the database paths.
 */
final class FirebaseTree {
    static final String PREFIX = "/firebase/";
    static final String[] LIVE_PATHS = {"MatchActivity", "CreateTeamActivity", "ChooseCaptianActivity", "ChooseContestActivity"};

    private FirebaseTree() {
    }

    static void register(Backend b) {
        b.prefix(PREFIX, FirebaseTree::read);
    }

    /**
     * Every request under this prefix is answered as a read, whatever its HTTP method, and neither
     * the query string nor an Accept header is looked at, unlike the Realtime Database REST API,
     * where PUT, PATCH, POST and DELETE write to the path, parameters such as shallow or orderBy
     * shape the answer, and text/event-stream streams changes.
     */
    private static Response read(Request req, State s) throws Exception {
        String rest = req.rest;
        if (!rest.endsWith(".json")) {
            throw new HttpError(404, "expected <path>.json");
        }
        Object node = tree(s);
        for (String part : rest.substring(0, rest.length() - ".json".length()).split("/")) {
            if (part.isEmpty()) continue;
            node = node instanceof JSONObject ? ((JSONObject) node).opt(java.net.URLDecoder.decode(part, "UTF-8")) : null;
            if (node == null) return Response.jsonNull();
        }
        if (node instanceof JSONObject) return Response.json((JSONObject) node);
        if (node instanceof JSONArray) return Response.json((JSONArray) node);
        if (node instanceof String) return Response.jsonString((String) node);
        // a number or boolean: its JSON text
        return new Response(200, "application/json; charset=utf-8", JSONObject.wrap(node).toString());
    }

    static JSONObject tree(State s) throws Exception {
        JSONObject points = new JSONObject();
        JSONObject live = new JSONObject();
        JSONObject scorecards = new JSONObject();
        for (JSONObject m : s.matches.values()) {
            String id = m.getString("id");
            JSONObject p = m.optJSONObject("player_points");
            if (p != null) points.put(id, p);
            live.put(id, liveNode(s, m));
            JSONObject card = m.optJSONObject("scorecard");
            if (card != null) scorecards.put(id, card);
        }
        JSONObject root = new JSONObject();
        root.put("playerPoints", points);
        root.put("GetPlayerPointsFirebase", new JSONObject().put("a", points));
        for (String path : LIVE_PATHS) root.put(path, new JSONObject().put("a", live));
        root.put("ScoreCardFragment2", new JSONObject().put("a", scorecards));
        return root;
    }

    private static JSONObject liveNode(State s, JSONObject m) throws Exception {
        JSONObject node = m.has("live") ? new JSONObject(m.getJSONObject("live").toString()) : new JSONObject();
        // the server re-ranks the match's contests when its players' points change and counts the
        // rankings in rf: a newer rf makes the match screen load its contests and their ranks again
        JSONObject points = m.optJSONObject("player_points");
        if (points != null && node.has("rf")) {
            // Reading the tree changes the state here, since this bumps the match's rankings
            // counter, whereas a GET on the Realtime Database never alters stored data.
            if (m.has("ranked_points") && !m.getString("ranked_points").equals(points.toString())) m.put("rankings", m.optInt("rankings") + 1);
            m.put("ranked_points", points.toString());
            node.put("rf", node.getInt("rf") + m.optInt("rankings"));
        }
        String t1 = m.optString("team1"), t2 = m.optString("team2");
        if (!node.has("b")) node.put("b", t1);
        if (!node.has("c")) node.put("c", t2);
        if (!node.has("q")) node.put("q", shortName(s, t1) + " vs " + shortName(s, t2));
        return node;
    }

    private static String shortName(State s, String teamId) {
        JSONObject t = s.teams.get(teamId);
        return t == null ? teamId : t.optString("short_name", teamId);
    }
}
