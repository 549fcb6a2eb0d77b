package app.contest;

import static org.junit.Assert.assertEquals;

import backend.Backend;
import backend.State;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Joined contests, leaderboards and ranks of a match follow the live player points. */
@RunWith(RobolectricTestRunner.class)
public class MatchContestsBackendTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        State s = Backend.state();
        synchronized (s) {
            s.contests.get("c1").put("entries", new JSONArray()
                    .put(entry("u-me", "Me", "T1", "p101", "p102", "p101", "p102", "p201"))
                    .put(entry("u-other", "Other", "T7", "p201", "p202", "p101", "p201", "p202")));
            s.matches.get("m1").put("player_points", new JSONObject().put("p101", 10).put("p102", 4).put("p201", 20).put("p202", 1));
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static JSONObject entry(String uuid, String name, String tid, String c, String vc, String... players) throws Exception {
        JSONArray t = new JSONArray();
        for (String p : players) t.put(new JSONObject().put("pf", p).put("role", "Bat").put("credits", "9").put("tf", "t1"));
        return new JSONObject().put("uuid", uuid).put("user_name", name).put("tid", tid).put("tn", "T").put("c", c).put("vc", vc).put("t", t);
    }

    private static String post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("fantasy.backend") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return b.toString(StandardCharsets.UTF_8.name());
        }
    }

    @Test
    public void joinedContestsAndRanks() throws Exception {
        JSONArray joined = new JSONArray(post("/MyContestsFragment/b", new JSONObject().put("user_id", "u-me").put("mfkey", "m1")));
        assertEquals(1, joined.length());
        assertEquals("c1", joined.getJSONObject(0).getString("id"));
        JSONArray users = joined.getJSONObject(0).getJSONArray("users");
        // me: 10*2 + 4*1.5 + 20 = 46; other: 20*2 + 1*1.5 + 10 = 51.5
        assertEquals(46.0, users.getJSONObject(0).getDouble("points"), 1e-9);
        assertEquals(2, users.getJSONObject(0).getInt("rank"));
        assertEquals(1, users.getJSONObject(1).getInt("rank"));

        JSONArray board = new JSONArray(post("/GetLeaderboardInfoJoinedContestRepository/a",
                new JSONObject().put("user_id", "u-me").put("mfkey", "m1").put("contest_id", "c1")));
        assertEquals("T7", board.getJSONObject(1).getString("tid"));

        JSONObject ranks = new JSONObject(post("/GetMyRankForAllContestRepository/a", new JSONObject().put("uid", "u-me").put("mfkey", "m1")));
        JSONObject mine = ranks.getJSONArray("rl").getJSONObject(0);
        assertEquals("c1", mine.getString("cid"));
        assertEquals(2, mine.getInt("r"));
        assertEquals("u-other", mine.getString("uil"));
        assertEquals(2, mine.getInt("cid_s"));

        assertEquals(0, new JSONArray(post("/MyContestsFragment/b", new JSONObject().put("user_id", "u-none").put("mfkey", "m1"))).length());
    }
}
