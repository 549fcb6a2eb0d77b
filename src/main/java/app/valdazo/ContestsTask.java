/*
 * Runnable that calls MyContestsFragment.fetchMyContests with a team key; type 0 guards the call
 * and shows a short toast on failure, while any other type lets exceptions leave run.
 */
package app.valdazo;

import android.widget.Toast;

import in.telnetec.fantasy.Match.fragments.MyContestsFragment;

import java.util.Objects;

public final class ContestsTask implements Runnable {
    public final int type;
    public final MyContestsFragment fragment;
    public final String teamKey;


    public ContestsTask(MyContestsFragment myContestsFragment, String teamKey, int type) {
        this.type = type;
        this.fragment = myContestsFragment;
        this.teamKey = teamKey;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                MyContestsFragment fragment = this.fragment;
                String teamKey = this.teamKey;
                // Throws at once for a null fragment, before the try, so no toast is attempted.
                Objects.requireNonNull(fragment);
                try {
                    fragment.fetchMyContests(teamKey);
                } catch (Exception e) {
                    Toast.makeText(fragment.getAppContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                return;
            }
            default: {
                MyContestsFragment fragment = this.fragment;
                String teamKey = this.teamKey;
                // No try here: an exception propagates to whatever thread runs this task.
                fragment.fetchMyContests(teamKey);
                return;
            }
        }
    }
}
