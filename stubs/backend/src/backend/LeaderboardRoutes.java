// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Weekly leaderboard routes (WeeklyLeaderboardRepository's native addresses), computed from
 * {@link State#leaderboards}; ranks come from the participants' points, highest first.
 * <ul>
 *   <li>{@code /WeeklyLeaderboardRepository/a}: body {@code id, user_id, page}: one page (20 rows)
 *       {@code {"u": [the user's row, page 0 only], "l": [{"uuid","un","point","rank","claimed"?}]}}.</li>
 *   <li>{@code .../b}: body {@code id} (-1: the current one): details {@code {"id","name","start_date",
 *       "end_date","base_url","lb_url","prize_url","prize","rules","wn","is_settled","tu","d_val"}}.</li>
 *   <li>{@code .../c}: body {@code page}: leaderboards, newest first, 10 a page
 *       {@code [{"id","name","start_date","end_date","is_active","is_settled"}]}.</li>
 *   <li>{@code .../d}: the running leaderboard as a home card {@code {"id","name","start_date",
 *       "end_date","base_url","url","prize_url","url_type"}}, url_type 0: the card is the image at
 *       base_url + url (1 would make the app fetch an animation there); 404 when none runs.</li>
 *   <li>{@code .../e}: body {@code id, user_id, guest_user_id} (the participant looked at, else the
 *       user): a summary {@code [{"t","v"}]}.</li>
 *   <li>{@code .../f}: body {@code id, user_id, mob, email}: a winner's claim; marks the row claimed.</li>
 * </ul>
 */
final class LeaderboardRoutes {
    static final int PAGE_SIZE = 20;

    private LeaderboardRoutes() {
    }

    static void register(Backend b) {
        b.route("/WeeklyLeaderboardRepository/a", LeaderboardRoutes::page);
        b.route("/WeeklyLeaderboardRepository/b", (req, s) -> Response.json(details(s, find(s, req.json().optInt("id", -1)))));
        b.route("/WeeklyLeaderboardRepository/c", LeaderboardRoutes::list);
        b.route("/WeeklyLeaderboardRepository/d", (req, s) -> Response.json(card(s, find(s, -1))));
        b.route("/WeeklyLeaderboardRepository/e", LeaderboardRoutes::summary);
        b.route("/WeeklyLeaderboardRepository/f", LeaderboardRoutes::claim);
    }

    static String iso(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getDefault());
        return f.format(new Date(seconds * 1000L));
    }

    /** The leaderboard with this id; -1 (or an unknown id) gives the one running now, else the latest. */
    static JSONObject find(State s, int id) throws Exception {
        JSONObject byId = s.leaderboards.get(String.valueOf(id));
        if (byId != null) return byId;
        long now = State.nowSeconds();
        JSONObject latest = null;
        for (JSONObject l : s.leaderboards.values()) {
            if (l.getLong("start") <= now && now < l.getLong("end")) return l;
            if (latest == null || l.getLong("start") > latest.getLong("start")) latest = l;
        }
        if (latest == null) throw new HttpError(404, "no leaderboard");
        return latest;
    }

    /** Participants ranked by points, highest first; equal points share a rank. */
    static List<JSONObject> ranked(JSONObject l) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray p = l.optJSONArray("participants");
        for (int i = 0; p != null && i < p.length(); i++) rows.add(p.getJSONObject(i));
        rows.sort((a, b) -> Double.compare(b.optDouble("point", 0), a.optDouble("point", 0)));
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject r = rows.get(i);
            int rank = i > 0 && rows.get(i - 1).optDouble("point") == r.optDouble("point") ? out.get(i - 1).getInt("rank") : i + 1;
            JSONObject row = new JSONObject().put("uuid", r.getInt("uuid")).put("un", r.optString("un"))
                    .put("point", r.optDouble("point", 0)).put("rank", rank);
            // A settled leaderboard's winners carry "claimed": 1 while their prize is unclaimed, 2 after.
            if (isSettled(l) && rank <= l.optInt("wn", 0)) row.put("claimed", r.optInt("claimed", 1));
            out.add(row);
        }
        return out;
    }

    static boolean isSettled(JSONObject l) throws Exception {
        return l.getLong("end") <= State.nowSeconds();
    }

    static Response page(Request req, State s) throws Exception {
        JSONObject l = find(s, req.json().optInt("id", -1));
        int page = req.json().optInt("page", 0);
        String me = req.json().optString("user_id", s.user.getString("user_id"));
        List<JSONObject> rows = ranked(l);
        JSONArray u = new JSONArray();
        JSONArray list = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            if (page == 0 && me.equals(String.valueOf(rows.get(i).getInt("uuid")))) u.put(rows.get(i));
            if (i >= page * PAGE_SIZE && i < (page + 1) * PAGE_SIZE) list.put(rows.get(i));
        }
        return Response.json(new JSONObject().put("u", u).put("l", list));
    }

    static JSONObject details(State s, JSONObject l) throws Exception {
        return new JSONObject().put("id", Integer.parseInt(l.getString("id"))).put("name", l.optString("name"))
                .put("start_date", iso(l.getLong("start"))).put("end_date", iso(l.getLong("end")))
                .put("base_url", l.optString("base_url")).put("lb_url", l.optString("lb_url"))
                .put("prize_url", l.optString("prize_url"))
                .put("prize", l.optJSONObject("prize") == null ? new JSONObject() : l.getJSONObject("prize"))
                .put("rules", l.optJSONArray("rules") == null ? new JSONArray() : l.getJSONArray("rules"))
                .put("wn", l.optInt("wn", 0)).put("is_settled", isSettled(l) ? 1 : 0)
                .put("tu", ranked(l).size()).put("d_val", l.optInt("d_val", 0));
    }

    static Response list(Request req, State s) throws Exception {
        int page = req.json().optInt("page", 0);
        List<JSONObject> all = new ArrayList<>(s.leaderboards.values());
        all.sort((a, b) -> Long.compare(b.optLong("start"), a.optLong("start")));
        long now = State.nowSeconds();
        JSONArray out = new JSONArray();
        for (int i = page * 10; i < Math.min(all.size(), page * 10 + 10); i++) {
            JSONObject l = all.get(i);
            out.put(new JSONObject().put("id", Integer.parseInt(l.getString("id"))).put("name", l.optString("name"))
                    .put("start_date", iso(l.getLong("start"))).put("end_date", iso(l.getLong("end")))
                    .put("is_active", l.getLong("start") <= now && now < l.getLong("end") ? 1 : 0)
                    .put("is_settled", isSettled(l) ? 1 : 0));
        }
        return Response.json(out);
    }

    static JSONObject card(State s, JSONObject l) throws Exception {
        return new JSONObject().put("id", Integer.parseInt(l.getString("id"))).put("name", l.optString("name"))
                .put("start_date", iso(l.getLong("start"))).put("end_date", iso(l.getLong("end")))
                .put("base_url", l.optString("base_url")).put("url", l.optString("lb_url"))
                .put("prize_url", l.optString("prize_url")).put("url_type", 0);
    }

    static Response summary(Request req, State s) throws Exception {
        JSONObject l = find(s, req.json().optInt("id", -1));
        String who = req.json().optString("guest_user_id", req.json().optString("user_id", ""));
        for (JSONObject r : ranked(l)) {
            if (who.equals(String.valueOf(r.getInt("uuid")))) {
                return Response.json(new JSONArray()
                        .put(new JSONObject().put("t", "Rank").put("v", r.getInt("rank")))
                        .put(new JSONObject().put("t", "Points").put("v", (int) Math.round(r.getDouble("point"))))
                        .put(new JSONObject().put("t", "Participants").put("v", ranked(l).size())));
            }
        }
        throw new HttpError(404, "not a participant");
    }

    static Response claim(Request req, State s) throws Exception {
        JSONObject l = find(s, req.json().optInt("id", -1));
        String me = req.require("user_id");
        String mob = req.require("mob");
        if (!mob.matches("[6-9][0-9]{9}")) throw new HttpError(400, "invalid mobile number");
        if (!req.require("email").contains("@")) throw new HttpError(400, "invalid email");
        for (JSONObject r : ranked(l)) {
            if (me.equals(String.valueOf(r.getInt("uuid")))) {
                if (r.optInt("claimed", 0) != 1) throw new HttpError(400, "no prize to claim");
                JSONArray p = l.getJSONArray("participants");
                for (int i = 0; i < p.length(); i++) {
                    JSONObject row = p.getJSONObject(i);
                    if (me.equals(String.valueOf(row.getInt("uuid")))) {
                        row.put("claimed", 2).put("mob", mob).put("email", req.require("email"));
                    }
                }
                return Response.json(new JSONObject().put("status", 1));
            }
        }
        throw new HttpError(400, "not a participant");
    }
}
