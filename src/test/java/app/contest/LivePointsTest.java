package app.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;
import backend.State;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Live player points and match status reach the app through the realtime-database stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LivePointsTest {
    private Backend backend;
    private final List<DataSnapshot> seen = new ArrayList<>();
    private final ValueEventListener listener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            seen.add(snapshot);
        }

        @Override
        public void onCancelled(DatabaseError error) {
        }
    };

    @Before
    public void setUp() {
        System.setProperty("firebase.poll.ms", "50");
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 200 && seen.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pointsFollowTheServer() throws Exception {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("playerPoints").child("m1");
        ref.addValueEventListener(listener);
        waitFor(1);
        assertEquals(1, seen.size());
        assertNull(seen.get(0).getValue());

        State s = Backend.state();
        synchronized (s) {
            s.matches.get("m1").put("player_points", new JSONObject().put("p101", 42.5).put("p102", 8));
        }
        waitFor(2);
        assertEquals(2, seen.size());
        DataSnapshot points = seen.get(1);
        assertEquals("m1", points.getKey());
        assertTrue(points.hasChild("p101"));
        assertEquals(42.5, points.child("p101").getValue());
        assertEquals(8L, points.child("p102").getValue());
        List<String> keys = new ArrayList<>();
        for (DataSnapshot child : points.getChildren()) keys.add(child.getKey());
        assertEquals(List.of("p101", "p102"), keys);

        ref.removeEventListener(listener);
        synchronized (s) {
            s.matches.get("m1").put("player_points", new JSONObject().put("p101", 50));
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, seen.size());
    }

    @Test
    public void liveNodeNamesTheTeams() throws Exception {
        FirebaseDatabase.getInstance().getReference("MatchActivity/a").child("m2").addValueEventListener(listener);
        waitFor(1);
        DataSnapshot live = seen.get(0);
        assertEquals("t3", live.child("b").getValue());
        assertEquals("t4", live.child("c").getValue());
        assertEquals("RVR vs SML", live.child("q").getValue());
        FirebaseDatabase.getInstance().getReference("MatchActivity/a").child("m2").removeEventListener(listener);
    }
}
