/*
 * Click listener that closes the match screen: each click calls finish on the MatchActivity given
 * to the constructor, with no other check.
 */
package app.contest.ui;

import android.view.View;

import in.telnetec.fantasy.Match.MatchActivity;

public final class ActivityFinishClickListener implements View.OnClickListener {
    public final MatchActivity activity;

    public ActivityFinishClickListener(MatchActivity matchActivity) {
        this.activity = matchActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
