/*
 * A Runnable that does no work on its own thread. It only posts, through the activity's
 * runOnUiThread, one call to repository.fetchUsers with the key, the ftid and both maps captured
 * at construction. The maps are passed by reference, not copied, so whatever fetchUsers puts in
 * them is visible to whoever built the task.
 */
package usersloader;

import android.app.Activity;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;

import app.contest.FantasyTeam;
import in.telnetec.fantasy.contests.usersrepository.GetAllUsersRepository;

/**
 * Started off the main thread by the My Teams tab: hands the fetch of every contest's users back
 * to the activity's main thread, where the repository publishes its status, with the prize and
 * team maps it fills.
 */
public final class LoadAllUsersTask implements Runnable {
    private final GetAllUsersRepository repository;
    private final String mfKey;
    private final Activity activity;
    private final String ftid;
    private final HashMap<String, Pair<ArrayList<Pair<String, String>>, Integer>> versusMap;
    private final HashMap<String, HashMap<String, FantasyTeam>> teamsMap;

    public LoadAllUsersTask(GetAllUsersRepository repository, String mfKey, Activity activity, String ftid,
                            HashMap<String, Pair<ArrayList<Pair<String, String>>, Integer>> versusMap,
                            HashMap<String, HashMap<String, FantasyTeam>> teamsMap) {
        this.repository = repository;
        this.mfKey = mfKey;
        this.activity = activity;
        this.ftid = ftid;
        this.versusMap = versusMap;
        this.teamsMap = teamsMap;
    }

    @Override
    public void run() {
        // With no activity there is no UI thread to post to, so the run ends and fetchUsers is
        // never called.
        if (activity == null) return;
        // runOnUiThread runs the call at once when already on the UI thread, and otherwise queues
        // it.
        activity.runOnUiThread(() -> repository.fetchUsers(mfKey, ftid, versusMap, teamsMap));
    }
}
