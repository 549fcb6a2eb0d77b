// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen routes (HomeRepository's native addresses), all computed from {@link State}:
 * <ul>
 *   <li>{@code /HomeRepository/a}: upcoming matches, grouped by series:
 *       {@code [{"dt", "m": [{"id","mf","sf","t1f","t2f","ft","t","mn","ready","st","lineups_out",
 *       "pool_amt","oc_url","is_free","assured"}]}]}; {@code t} is the start in epoch ms.</li>
 *   <li>{@code /HomeRepository/b}: the user's matches (body {@code user_id}), an object keyed by
 *       match id: {@code {"i","t1f","t2f","s","mn","d","ft","sf","ef","pw2","cw","st","ms","lo",
 *       "nc","ncc","c","vc","cteam","vcteam"}}; {@code s} is 0 upcoming, 1 live, 2 completed.</li>
 *   <li>{@code /HomeRepository/c}: one page (body {@code page}, 10 a page) of the user's
 *       completed matches, same shape as b.</li>
 *   <li>{@code /user/updateUserNotificationToken}: stores the push token ({@code user_id}, {@code token})
 *       as the user's {@code push_token}; answers {@code {"msg": "User Data Successfully Updated"}}.</li>
 *   <li>{@code /HomeRepository/d}: home banners {@code [{"id","ad_type","image_url","landing_url",
 *       "landingType","is_new"}]}.</li>
 * </ul>
 * A match is the user's when one of its contests has an entry of the user in its
 * {@code entries} array ({@code {"user": user_id, ...}}), which contest joins add.
 */
final class HomeRoutes {
    static final int PAGE_SIZE = 10;

    private HomeRoutes() {
    }

    static void register(Backend b) {
        b.route("/HomeRepository/a", (req, s) -> Response.json(upcoming(s)));
        b.route("/HomeRepository/b", (req, s) -> Response.json(userMatches(s, userId(req, s), -1)));
        b.route("/HomeRepository/c", (req, s) -> Response.json(userMatches(s, userId(req, s), req.json().optInt("page", 0))));
        b.route("/HomeRepository/d", (req, s) -> Response.json(new JSONArray(new ArrayList<>(s.banners.values()))));
        b.route("/user/updateUserNotificationToken", HomeRoutes::pushToken);
    }

    /** Stores the device's push token on the user (body {@code user_id}, {@code token}). */
    static Response pushToken(Request req, State s) throws Exception {
        String token = req.require("token");
        if (!s.user.getString("user_id").equals(userId(req, s)) && !s.user.optString("uuid").equals(userId(req, s))) {
            throw new HttpError(404, "no such user");
        }
        s.user.put("push_token", token);
        return Response.json(new JSONObject().put("msg", "User Data Successfully Updated"));
    }

    static String userId(Request req, State s) throws Exception {
        return req.json().optString("user_id", s.user.getString("user_id"));
    }

    static JSONArray upcoming(State s) throws Exception {
        long now = State.nowSeconds();
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        int number = 0;
        for (JSONObject m : s.matches.values()) {
            number++;
            if (m.getLong("start") <= now) {
                continue;
            }
            double pool = 0;
            int free = 0;
            boolean assured = false;
            for (JSONObject c : contestsOf(s, m)) {
                pool += c.optDouble("prize_pool", 0);
                if (c.optDouble("entry_fee", 0) == 0) free = 1;
                assured |= c.optBoolean("guaranteed", false);
            }
            JSONObject o = new JSONObject()
                    .put("id", m.getString("id")).put("mf", m.getString("id"))
                    .put("sf", m.getString("series")).put("t1f", m.getString("team1")).put("t2f", m.getString("team2"))
                    .put("ft", "1").put("t", String.valueOf(m.getLong("start") * 1000L))
                    .put("mn", String.valueOf(number)).put("ready", "1").put("st", "1")
                    .put("lineups_out", m.has("lineups") ? "1" : "0")
                    .put("pool_amt", String.valueOf((long) pool)).put("oc_url", "")
                    .put("is_free", free).put("assured", assured ? "1" : "");
            groups.computeIfAbsent(m.getString("series"), k -> new JSONArray()).put(o);
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
            JSONObject series = s.series.get(e.getKey());
            out.put(new JSONObject().put("dt", series == null ? "" : series.optString("name")).put("m", e.getValue()));
        }
        return out;
    }

    /** The user's matches; page -1 gives all of them, else one page of the completed ones. */
    static JSONObject userMatches(State s, String userId, int page) throws Exception {
        long now = State.nowSeconds();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        List<JSONObject> rows = new ArrayList<>();
        int number = 0;
        for (JSONObject m : s.matches.values()) {
            number++;
            List<JSONObject> all = contestsOf(s, m);
            int joined = 0;
            JSONObject firstEntry = null;
            double fees = 0;
            for (JSONObject c : all) {
                JSONArray entries = c.optJSONArray("entries");
                if (entries == null) continue;
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject e = entries.getJSONObject(i);
                    if (userId.equals(e.optString("user"))) {
                        joined++;
                        fees += c.optDouble("entry_fee", 0);
                        if (firstEntry == null) firstEntry = e;
                        break;
                    }
                }
            }
            if (joined == 0) continue;
            String status = "completed".equals(m.optString("status")) ? "2" : m.getLong("start") <= now ? "1" : "0";
            if (page >= 0 && !status.equals("2")) continue;
            rows.add(new JSONObject()
                    .put("id", m.getString("id")).put("i", m.getString("id"))
                    .put("t1f", m.getString("team1")).put("t2f", m.getString("team2"))
                    .put("s", status).put("mn", String.valueOf(number))
                    .put("d", iso.format(new Date(m.getLong("start") * 1000L)))
                    .put("ft", "1").put("sf", m.getString("series")).put("st", "1")
                    .put("ef", String.valueOf((long) fees)).put("pw2", firstEntry.optString("won", "0"))
                    .put("cw", firstEntry.optInt("coupons_won", 0))
                    .put("nc", String.valueOf(joined)).put("ncc", "0").put("ms", String.valueOf(joined))
                    .put("lo", m.has("lineups") ? "1" : "0")
                    .put("c", firstEntry.optString("captain", "")).put("vc", firstEntry.optString("vice_captain", ""))
                    .put("cteam", firstEntry.optString("captain_team", "")).put("vcteam", firstEntry.optString("vice_captain_team", "")));
        }
        if (page >= 0) {
            rows.sort((a, b) -> b.optString("d").compareTo(a.optString("d")));
            int from = Math.min(rows.size(), page * PAGE_SIZE);
            rows = rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
        }
        JSONObject out = new JSONObject();
        for (JSONObject r : rows) {
            out.put(r.getString("id"), r);
        }
        return out;
    }

    static List<JSONObject> contestsOf(State s, JSONObject match) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.contests.values()) {
            if (match.getString("id").equals(c.optString("match"))) out.add(c);
        }
        return out;
    }
}
