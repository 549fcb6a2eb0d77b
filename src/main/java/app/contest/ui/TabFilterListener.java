package app.contest.ui;

/** Told the name of the contest filter tab the user picked. */
public interface TabFilterListener {
    void onTabSelected(String tabName);
}
