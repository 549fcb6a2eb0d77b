// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * MyApplication's static-data calls (names of series, teams and players).
 *
 * <p>Update feeds, {@code <base>/MyApplication/b/{c,d,e}/<timestamp>}: header {@code authorization}
 * must be an HS256 JWT under {@link Jwt#APP_SECRET} (else 401). The answer is a JSON array of the
 * entries changed at or after the timestamp (epoch seconds, or milliseconds as the app stores
 * after a fetch), read by FantasyDataCallback:
 * <ul>
 *   <li>teams (c): {@code {"f_key", "n", "sn", "cc"}}, cc = {@code "1-<#colour>"} (getTeamColour
 *       keeps the part after '-'),</li>
 *   <li>series (d): {@code {"f_key", "n", "sn"}},</li>
 *   <li>players (e): {@code {"f_key", "n"}}.</li>
 * </ul>
 * Ids the app asks for that are not in the feed it fetches one by one, from the per-id lookups
 * under {@code <base>/MyApplication/db}: {@code /players/<id>/en.json} (a JSON string, the name),
 * {@code /series_fantasy/<id>.json} ({@code {"f_key","n","sn"}}), {@code /teams_fantasy/<id>.json}
 * ({@code {"f_key","n","sn","cc"}}). These need no token; an unknown id gives JSON {@code null}
 * (status 200), as a realtime-database lookup does.
 */
final class StaticData {
    static final String UPDATES = "/MyApplication/b/";
    static final String DB = "/MyApplication/db/";

    private StaticData() {
    }

    static void register(Backend b) {
        b.prefix(UPDATES + "c/", (req, s) -> feed(req, s.teams, StaticData::teamJson));
        b.prefix(UPDATES + "d/", (req, s) -> feed(req, s.series, StaticData::seriesJson));
        b.prefix(UPDATES + "e/", (req, s) -> feed(req, s.players, StaticData::playerJson));
        b.prefix(DB + "players/", StaticData::playerName);
        b.prefix(DB + "series_fantasy/", (req, s) -> byId(req, s.series, StaticData::seriesJson));
        b.prefix(DB + "teams_fantasy/", (req, s) -> byId(req, s.teams, StaticData::teamJson));
    }

    interface Shape {
        JSONObject of(JSONObject entity) throws Exception;
    }

    static JSONObject teamJson(JSONObject t) throws Exception {
        return new JSONObject()
                .put("f_key", t.getString("id"))
                .put("n", t.getString("name"))
                .put("sn", t.getString("short_name"))
                .put("cc", "1-" + t.getString("colour"));
    }

    static JSONObject seriesJson(JSONObject s) throws Exception {
        JSONObject o = new JSONObject().put("f_key", s.getString("id")).put("n", s.getString("name"));
        if (s.has("short_name")) {
            o.put("sn", s.getString("short_name"));
        }
        return o;
    }

    static JSONObject playerJson(JSONObject p) throws Exception {
        return new JSONObject().put("f_key", p.getString("id")).put("n", p.getString("name"));
    }

    private static Response feed(Request req, Map<String, JSONObject> entities, Shape shape) throws Exception {
        Jwt.verify(req.header("authorization"), Jwt.APP_SECRET);
        long since;
        try {
            since = req.rest.isEmpty() ? 0 : Long.parseLong(req.rest);
        } catch (NumberFormatException e) {
            throw new HttpError(400, "bad timestamp " + req.rest);
        }
        if (since > 100_000_000_000L) {
            since /= 1000; // the app sends milliseconds once it has fetched (Date.getTime())
        }
        JSONArray out = new JSONArray();
        for (JSONObject e : State.changedSince(entities, since)) {
            out.put(shape.of(e));
        }
        return Response.json(out);
    }

    /** {@code <id>.json} -> the entity's shape, or JSON null. */
    private static Response byId(Request req, Map<String, JSONObject> entities, Shape shape) throws Exception {
        if (!req.rest.endsWith(".json")) {
            throw new HttpError(404, "expected <id>.json");
        }
        JSONObject e = entities.get(req.rest.substring(0, req.rest.length() - ".json".length()));
        if (e == null) {
            return Response.jsonNull();
        }
        return Response.json(shape.of(e));
    }

    /** {@code players/<id>/en.json} -> the player's name as a JSON string, or JSON null. */
    private static Response playerName(Request req, State s) {
        String rest = req.rest;
        if (!rest.endsWith("/en.json")) {
            throw new HttpError(404, "expected players/<id>/en.json");
        }
        JSONObject p = s.players.get(rest.substring(0, rest.length() - "/en.json".length()));
        return p == null ? Response.jsonNull() : Response.jsonString(p.optString("name"));
    }
}
