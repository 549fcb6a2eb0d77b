package app.contest.ui;

import com.google.firebase.database.DataSnapshot;

/**
 * Receives each snapshot before PointsValueListener parses it into playerPoints.
 */
public interface PointsCallback {
    void onSnapshot(DataSnapshot ds);
}
