/*
 * Firebase listener for match data: each change goes to
 * ChooseContestActivity.processMatchSnapshot, and then the shared RefreshTicker is started; a
 * cancelled read does nothing.
 */
package app.fantasy.expert;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

import app.fantasy.RefreshTicker;

public final class MatchLoadListener implements com.google.firebase.database.ValueEventListener {
    public final ChooseContestActivity activity;

    public MatchLoadListener(final ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
        ChooseContestActivity.processMatchSnapshot(activity, dataSnapshot);
        // The ticker starts only after the snapshot is processed, and it does so on every data
        // change.
        RefreshTicker.getInstance().start();
    }

    @Override
    public final void onCancelled(com.google.firebase.database.DatabaseError error) {
    }
}
