/*
 * Runs one of three steps for PlayerSelectedByActivity, chosen by kind. Kind 0 opens the
 * activity's database on first use, reads the joined contests for matchKey, and posts the outcome
 * with runOnUiThread. Parsed JSON goes to parseJoinedContests, an empty result posts a kind 1
 * task, and a failed read posts a kind 2 task. Kind 1 and every other value both call
 * fetchJoinedContests; kind 1 logs exceptions, while the others let them propagate.
 */
package app.contest.ui;

import in.telnetec.fantasy.Match.PlayerSelectedByActivity;
import in.telnetec.fantasy.room.CE11Database;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlayerActivityTask implements Runnable {
    public final int kind;
    public final PlayerSelectedByActivity activity;
    public PlayerActivityTask(PlayerSelectedByActivity a, int k) { activity = a; kind = k; }
    @Override public final void run() {
        switch (kind) {
            case 0:
                try {
                    if(activity.appDatabase==null)
                        activity.appDatabase = CE11Database.getInstance(activity);

                    List<String> data = activity.appDatabase.getContestJoinedInMatchDao().getJoinedContests(activity.matchKey);
                    if(data==null||data.size()==0)
                        activity.runOnUiThread(new PlayerActivityTask(activity, 1));
                    else {
                        JSONArray array = new JSONArray();
                        for (String s : data) {
                            try {
                                // A stored string that is not valid JSON is logged and left out,
                                // so the array can be shorter than data.
                                array.put(new JSONObject(s));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }

                        activity.runOnUiThread(() -> activity.parseJoinedContests(array));
                    }
                }
                catch (Exception e)
                {
                    activity.runOnUiThread(new PlayerActivityTask(activity, 2));
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    activity.fetchJoinedContests();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            default:
                activity.fetchJoinedContests();
                break;
        }
    }
}
