/*
 * Holds two TeamInfo references, first and second, as a mutable public pair.
 */
package app.contest.ui;

import app.fantasy.TeamInfo;

public final class TeamScorePair {
    public TeamInfo first, second;
}
