/*
 * Reads the joined contest stored locally under a key and hands its users array to the fragment
 * for parsing on the UI thread. Kind 0 does the database read and posts its follow-up work with
 * runOnUiThread. The other kinds ask MatchActivity to fetch the leaderboard for the key. Kind 0
 * falls back to that fetch when the read or the parse fails.
 */
package app.valdazo;

import android.content.Context;

import androidx.fragment.app.Fragment;

import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.room.CE11Database;

import java.util.Objects;

import org.json.JSONObject;

public final class FetchRunnable implements Runnable {
    public final MyTeamsFragment fragment;
    public final String key;
    public final int kind;

    public FetchRunnable(MyTeamsFragment fragment, String key, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.key = key;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                MyTeamsFragment host = this.fragment;
                String requestKey = this.key;
                int unusedIndex = MyTeamsFragment.UNUSED_INDEX;

                Objects.requireNonNull(host);
                try {
                    // The database handle is created once and kept on the fragment, where
                    // LoadRunnable uses it too.
                    if (host.database == null) {
                        Context context = host.getAppContext();
                        host.database = CE11Database.getInstance(context);
                    }

                    String contest = host.database.getContestJoinedInMatchDao().getContest(requestKey);
                    // With the fragment detached there is no activity to post to, so the result is
                    // dropped.
                    if (host.getActivity() != null) {
                        host.getActivity().runOnUiThread(() -> {
                            // the cached contest's teams, or the server's when none is cached
                            try {
                                host.parseTeamsResponse(requestKey, new JSONObject(contest).getJSONArray("users"));
                            } catch (Exception e) {
                                // A contest string that does not parse or has no users array leads
                                // to a leaderboard fetch instead. The activity is checked again
                                // because the fragment may have detached before this ran.
                                if (host.getActivity() != null) {
                                    ((MatchActivity) host.getActivity()).fetchLeaderboard(requestKey);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    if (host.getActivity() != null) {
                        // Database errors are passed to a kind 1 runnable, which fetches the
                        // leaderboard on the UI thread.
                        host.getActivity().runOnUiThread(new app.valdazo.FetchRunnable(host, requestKey, 1));
                    }

                    e.printStackTrace();
                }
                break;
            // The host activity must still be attached and must be a MatchActivity; otherwise the
            // cast or the call throws.
            case 1:
                Fragment owner = this.fragment;
                String key = this.key;
                int unusedValue = MyTeamsFragment.UNUSED_INDEX;
                ((MatchActivity) owner.getActivity()).fetchLeaderboard(key);
                break;
            // Behaves the same as kind 1.
            default:
                owner = this.fragment;
                key = this.key;
                unusedValue = MyTeamsFragment.UNUSED_INDEX;
                ((MatchActivity) owner.getActivity()).fetchLeaderboard(key);
        }
    }
}
