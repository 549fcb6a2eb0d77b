package app.contest.ui;

/**
 * Receives each snapshot before PointsValueListener parses it into playerPoints.
 */
public interface PointsCallback {
    void onSnapshot(sf.a_2 ds);
}
