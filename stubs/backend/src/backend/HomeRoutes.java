// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import javax.imageio.ImageIO;

/**
 * Home screen routes (HomeRepository's native addresses), all computed from {@link State}:
 * <ul>
 *   <li>{@code /HomeRepository/a}: upcoming matches in start order, grouped by day ({@code dt}
 *       yyyy/MM/dd, India time):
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
 * {@code entries} array ({@code {"team_id", "user_id": uuid, "prize_won"?}}), which contest joins
 * add. Team logos, banners and the weekly leaderboard's art are placeholder PNGs ({@link #image}).
 */
final class HomeRoutes {
    static final int PAGE_SIZE = 10;

    private HomeRoutes() {
    }

    static void register(Backend b) {
        b.route("/HomeRepository/a", (req, s) -> Response.json(upcoming(s, req.header("Host"))));
        b.route("/HomeRepository/b", (req, s) -> Response.json(userMatches(s, userId(req, s), -1)));
        b.route("/HomeRepository/c", (req, s) -> Response.json(userMatches(s, userId(req, s), req.json().optInt("page", 0))));
        b.route("/HomeRepository/d", (req, s) -> Response.json(new JSONArray(new ArrayList<>(s.banners.values()))));
        b.route("/user/updateUserNotificationToken", HomeRoutes::pushToken);
        b.prefix("/MyApplication/h/", HomeRoutes::image);
        b.prefix("/banners/", HomeRoutes::image);
        b.prefix("/wl/", HomeRoutes::image);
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

    /**
     * A plain placeholder for each image the home screen loads: a team's logo
     * ({@code /MyApplication/h/Teams/<id>.png}) is a disc in the team's colour; a banner
     * ({@code /banners/<name>}) and the weekly leaderboard's art ({@code /wl/<name>}) a wide
     * panel, its colour picked by the name.
     */
    static Response image(Request req, State s) throws Exception {
        String name = req.rest.replaceAll("\\.[a-z]+$", "");
        boolean logo = req.path.startsWith("/MyApplication/h/");
        JSONObject team = logo ? s.teams.get(name.substring(name.lastIndexOf('/') + 1)) : null;
        if (logo && team == null) {
            throw new HttpError(404, "no team logo " + req.rest);
        }
        int[] panel = {0x1B3A5C, 0x2E7D32, 0x6A1B9A, 0xAD1457, 0x00838F};
        int colour = team != null ? Integer.parseInt(team.optString("colour", "#888888").substring(1), 16)
                : panel[Math.floorMod(req.path.hashCode(), panel.length)];
        int w = logo ? 200 : 1080;
        int h = logo ? 200 : 360;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(colour));
        if (logo) {
            g.fillOval(0, 0, w, h);
        } else {
            g.fillRoundRect(0, 0, w, h, 48, 48);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Response(200, "image/png", out.toByteArray());
    }

    static String userId(Request req, State s) throws Exception {
        return req.json().optString("user_id", s.user.getString("user_id"));
    }

    static JSONArray upcoming(State s, String host) throws Exception {
        long now = State.nowSeconds();
        // the app parses a group's "dt" as the day yyyy/MM/dd and heads each day's run of cards
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        day.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        List<JSONObject> byStart = new ArrayList<>(s.matches.values());
        byStart.sort((a, b) -> Long.compare(a.optLong("start"), b.optLong("start")));
        List<String> order = new ArrayList<>(s.matches.keySet());
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (JSONObject m : byStart) {
            if (m.getLong("start") <= now) {
                continue;
            }
            double pool = 0;
            int free = 0;
            boolean assured = false;
            for (JSONObject c : ContestRoutes.contestsOf(s, m.getString("id"))) {
                pool += c.optDouble("prize_pool", 0);
                if (c.optDouble("entry_fee", 0) == 0) free = 1;
                assured |= c.optBoolean("guaranteed", false);
            }
            // "assured" is the address of the badge image the card shows, "" for none
            JSONObject o = new JSONObject()
                    .put("id", m.getString("id")).put("mf", m.getString("id"))
                    .put("sf", m.getString("series")).put("t1f", m.getString("team1")).put("t2f", m.getString("team2"))
                    .put("ft", "1").put("t", String.valueOf(m.getLong("start") * 1000L))
                    .put("mn", String.valueOf(order.indexOf(m.getString("id")) + 1)).put("ready", "1").put("st", "1")
                    .put("lineups_out", m.has("lineups") ? "1" : "0")
                    .put("pool_amt", String.valueOf((long) pool)).put("oc_url", "")
                    .put("is_free", free).put("assured", assured ? "http://" + (host == null ? "127.0.0.1" : host) + "/banners/assured.png" : "");
            groups.computeIfAbsent(day.format(new Date(m.getLong("start") * 1000L)), k -> new JSONArray()).put(o);
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
            out.put(new JSONObject().put("dt", e.getKey()).put("m", e.getValue()));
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
            List<JSONObject> all = ContestRoutes.contestsOf(s, m.getString("id"));
            int joined = 0;
            JSONObject firstEntry = null;
            double fees = 0;
            double won = 0;
            for (JSONObject c : all) {
                JSONArray entries = c.optJSONArray("entries");
                if (entries == null) continue;
                boolean in = false;
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject e = entries.getJSONObject(i);
                    if (isUsers(e, s, userId)) {
                        in = true;
                        fees += c.optDouble("entry_fee", 0);
                        won += e.optDouble("prize_won", 0);
                        if (firstEntry == null) firstEntry = e;
                    }
                }
                if (in) joined++;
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
                    .put("ef", String.valueOf((long) fees)).put("pw2", String.valueOf(won))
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

    /**
     * Whether a contest entry is the user's: joins write the account's uuid as {@code user_id}
     * (older entries {@code uuid} or {@code user}); the app asks with the uuid, the seed user's
     * {@code user_id} names the same account.
     */
    static boolean isUsers(JSONObject entry, State s, String userId) throws Exception {
        String owner = entry.optString("user_id", entry.optString("uuid", entry.optString("user")));
        boolean seedUser = userId.equals(s.user.optString("uuid")) || userId.equals(s.user.optString("user_id"));
        return owner.equals(userId) || seedUser && (owner.equals(s.user.optString("uuid")) || owner.equals(s.user.optString("user_id")));
    }
}
