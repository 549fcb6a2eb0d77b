/*
 * Fills the singleton CE11Database with contest keys per match, contest JSON per contest id and a
 * contest record, then reads them back through the joined-contests DAO. The work runs on a worker
 * thread, and any throwable is carried back to the test thread in a one-slot array. An assertion
 * that failed only on the worker would otherwise never fail the test.
 */
package in.telnetec.fantasy.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.entities.ContestRecord;

import entities.ContestKeyEntry;
import entities.ContestUsersEntry;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The joined contests of a match are cached on the device and read back by match and by contest. */
@RunWith(RobolectricTestRunner.class)
public class CE11DatabaseTest {
    @After
    public void tearDown() {
        // Closing and clearing the static instance makes the next test's getInstance build a new
        // database instead of reusing this one.
        if (CE11Database.instance != null) CE11Database.instance.close();
        CE11Database.instance = null;
    }

    @Test
    public void joinedContestsAreCachedPerMatch() throws Throwable {
        // Room refuses queries on the main thread, as the app's own background tasks expect.
        Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                readAndWrite();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        worker.start();
        worker.join();
        // Checked only after join, so the worker has finished writing the slot before it is read.
        if (failure[0] != null) throw failure[0];
    }

    private void readAndWrite() {
        CE11Database db = CE11Database.getInstance(RuntimeEnvironment.getApplication());
        db.entryDao().insertAll(Arrays.asList(new ContestKeyEntry("m1", "c1"), new ContestKeyEntry("m1", "c2"),
                new ContestKeyEntry("m2", "c3")));
        db.userDao().saveAll(Arrays.asList(new ContestUsersEntry("c1", "{\"id\":\"c1\"}"),
                new ContestUsersEntry("c3", "{\"id\":\"c3\"}")));
        // Saving c1 a second time is expected to replace its JSON, as the m1 assertion below shows
        // with the added users field.
        db.userDao().saveAll(Collections.singletonList(new ContestUsersEntry("c1", "{\"id\":\"c1\",\"users\":[]}")));
        db.contestDao().insert(new ContestRecord("m1", 0));

        // m1 has keys c1 and c2, but only c1 has saved JSON, so one entry comes back.
        List<String> m1 = db.getContestJoinedInMatchDao().getJoinedContests("m1");
        assertEquals(Collections.singletonList("{\"id\":\"c1\",\"users\":[]}"), m1);
        assertEquals(Collections.singletonList("{\"id\":\"c3\"}"), db.getContestJoinedInMatchDao().getContests("m2"));
        assertEquals("{\"id\":\"c3\"}", db.getContestJoinedInMatchDao().getContest("c3"));
        // An unknown contest id yields null rather than an exception.
        assertNull(db.getContestJoinedInMatchDao().getContest("c9"));
    }
}
