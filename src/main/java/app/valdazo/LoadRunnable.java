/*
 * Reloads the fragment's joined contests. Kind 0 reads every stored contest for the fragment's
 * match format from the local database, parses each into JSON and then posts follow-up work to the
 * UI thread. When no contests are stored it posts kind 1, and when the read or a parse fails it
 * posts kind 2; both call the fragment's loadUsers. Kind 1 catches a loadUsers failure and shows a
 * short toast, while kind 2 lets the failure propagate.
 */
package app.valdazo;

import android.content.Context;
import android.widget.Toast;

import in.telnetec.fantasy.room.CE11Database;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadRunnable implements Runnable {
    public final MyTeamsFragment fragment;
    public final int kind;

    public LoadRunnable(MyTeamsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MyTeamsFragment host = this.fragment;
                int unusedIndex = MyTeamsFragment.UNUSED_INDEX;

                Objects.requireNonNull(host);
                try {
                    // Creates the database handle once and keeps it on the fragment, where later
                    // runs and FetchRunnable reuse it.
                    if (host.database == null) {
                        Context context = host.getAppContext();
                        host.database = CE11Database.getInstance(context);
                    }

                    // A null list and an empty list are both treated as having no stored contests.
                    List<String> contests = host.database.getContestJoinedInMatchDao().getContests(host.matchFormat);
                    if (contests != null && contests.size() != 0) {
                        // Parses every entry; a malformed one falls through to the error path
                        JSONArray array = new JSONArray();
                        Iterator<String> iterator = contests.iterator();

                        while (iterator.hasNext()) {
                            JSONObject json = new JSONObject(iterator.next());
                            array.put(json);
                        }

                        if (host.getActivity() != null)
                            // A capture-free singleton runnable (an R8 lambda): it holds neither the
                            // fragment nor the array, so the UI thread has nothing of them to do.
                            host.getActivity().runOnUiThread(() -> { });
                    } else if (host.getActivity() != null) {
                        host.getActivity().runOnUiThread(new app.valdazo.LoadRunnable(host, 1));
                    }
                } catch (Exception e) {
                    // Each post checks getActivity first, because a detached fragment has no
                    // activity to run work on.
                    if (host.getActivity() != null) {
                        host.getActivity().runOnUiThread(new app.valdazo.LoadRunnable(host, 2));
                    }

                    e.printStackTrace();
                }
                break;
            case 1:
                host = this.fragment;
                unusedIndex = MyTeamsFragment.UNUSED_INDEX;

                Objects.requireNonNull(host);
                try {
                    this.fragment.loadUsers();
                } catch (Exception e) {
                    // The failure is reported with a toast rather than rethrown, so a broken user
                    // load does not crash the UI thread.
                    Context context = host.getAppContext();
                    Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            default:
                host = this.fragment;
                unusedIndex = MyTeamsFragment.UNUSED_INDEX;
                // Unlike kind 1, an exception from loadUsers here is not caught and propagates out
                // of run.
                this.fragment.loadUsers();
        }

    }
}
