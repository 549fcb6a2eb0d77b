// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The backend's whole state, in memory, loaded from the seed ({@code /backend/seed.json} on the
 * classpath). Handlers read and change it; tests may read and change it too (through
 * {@link Backend#state()}). Requests are served one at a time under this object's lock, so a test
 * that changes it from another thread should do so in {@code synchronized (state) { ... }}.
 *
 * <p>Entities are kept as the seed's JSON objects, keyed by their {@code id}. Series, teams and
 * players carry {@code updated} (epoch seconds); {@link #touch} sets it to now.
 */
public final class State {
    public static final String SEED_RESOURCE = "/backend/seed.json";

    /** user_id, uuid, phone, name, email, and {@code wallet}: deposit, winnings, bonus. */
    public final JSONObject user;
    /** id -> {id, name, short_name, updated}. */
    public final Map<String, JSONObject> series = new LinkedHashMap<>();
    /** id -> {id, name, short_name, colour, updated}. */
    public final Map<String, JSONObject> teams = new LinkedHashMap<>();
    /** id -> {id, name, role (WK/Bat/All/Bowl), credits, team, updated}. */
    public final Map<String, JSONObject> players = new LinkedHashMap<>();
    /** id -> {id, series, team1, team2, venue, status, start (epoch s), squads: {teamId: [playerId]}}. */
    public final Map<String, JSONObject> matches = new LinkedHashMap<>();
    /** id -> {id, match, name, entry_fee, prize_pool, first_prize, size, joined, max_entry, guaranteed}. */
    public final Map<String, JSONObject> contests = new LinkedHashMap<>();
    /** id -> {id, code, title, type (percent/flat), value, max_bonus, min_amount, first_deposit_only}. */
    public final Map<String, JSONObject> coupons = new LinkedHashMap<>();
    /** pin code -> {id, district, state}: what the pin-code lookup knows. */
    public final Map<String, JSONObject> pincodes = new LinkedHashMap<>();
    /** Deposit, GST, withdrawal, TDS and KYC rules ({@code wallet_rules} of the seed; {} when absent). */
    public final JSONObject walletRules;
    /** id -> {id, ad_type, image_url, landing_url, landingType, is_new}: home banners. */
    public final Map<String, JSONObject> banners = new LinkedHashMap<>();
    /** id -> weekly leaderboard {id, name, start, end (epoch s), wn, base_url, prize {k: path}, rules [{h,t,bg}], participants [{uuid, un, point, claimed?}]}. */
    public final Map<String, JSONObject> leaderboards = new LinkedHashMap<>();

    public State(JSONObject seed) throws Exception {
        long now = nowSeconds();
        user = seed.getJSONObject("user");
        index(seed.getJSONArray("series"), series);
        index(seed.getJSONArray("teams"), teams);
        index(seed.getJSONArray("players"), players);
        index(seed.getJSONArray("matches"), matches);
        index(seed.getJSONArray("contests"), contests);
        if (seed.has("coupons")) {
            index(seed.getJSONArray("coupons"), coupons);
        }
        if (seed.has("pincodes")) {
            index(seed.getJSONArray("pincodes"), pincodes);
        }
        walletRules = seed.has("wallet_rules") ? seed.getJSONObject("wallet_rules") : new JSONObject();
        index(seed.optJSONArray("banners") == null ? new JSONArray() : seed.getJSONArray("banners"), banners);
        index(seed.optJSONArray("leaderboards") == null ? new JSONArray() : seed.getJSONArray("leaderboards"), leaderboards);
        // Match times are given relative to load time so that "upcoming" stays upcoming.
        for (JSONObject m : matches.values()) {
            if (!m.has("start")) {
                m.put("start", now + 60L * m.optLong("starts_in_minutes", 0));
            }
        }
        // Weekly leaderboards run relative to load time as well.
        for (JSONObject l : leaderboards.values()) {
            if (!l.has("start")) {
                l.put("start", now + 86400L * l.optLong("starts_in_days", 0));
                l.put("end", l.getLong("start") + 86400L * l.optLong("days", 7));
            }
        }
    }

    /** A fresh state from the classpath seed. */
    public static State fromSeed() {
        try (InputStream in = State.class.getResourceAsStream(SEED_RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException(SEED_RESOURCE + " is not on the classpath");
            }
            return new State(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED_RESOURCE, e);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("bad seed " + SEED_RESOURCE, e);
        }
    }

    private static void index(JSONArray array, Map<String, JSONObject> into) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            into.put(o.getString("id"), o);
        }
    }

    public JSONObject wallet() throws Exception {
        return user.getJSONObject("wallet");
    }

    /** Marks an entity as changed now (so update feeds send it again). */
    public void touch(JSONObject entity) throws Exception {
        entity.put("updated", nowSeconds());
    }

    /** Entities whose {@code updated} (epoch s) is at or after {@code sinceSeconds}, oldest first. */
    public static List<JSONObject> changedSince(Map<String, JSONObject> entities, long sinceSeconds) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : entities.values()) {
            if (o.optLong("updated", 0) >= sinceSeconds) {
                out.add(o);
            }
        }
        out.sort((a, b) -> Long.compare(a.optLong("updated", 0), b.optLong("updated", 0)));
        return out;
    }

    /** Keys of a JSON object, as a list (Android's org.json has no keySet() on every version). */
    public static List<String> keys(JSONObject o) {
        List<String> out = new ArrayList<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            out.add(it.next());
        }
        return out;
    }

    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }
}
