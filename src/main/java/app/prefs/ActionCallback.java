/*
 * Callback contract for contest screens: it reports loaded contest data, the position of a removed
 * item, the full details of a joined contest, or a failure message.
 */
package app.prefs;

import app.contest.TeamEntry;

import app.contest.ui.ContestInfo;

public interface ActionCallback {

    void onDataLoaded(ContestInfo items);

    void onItemRemoved(int pos);

    void onContestJoined(int type, String catTitle, String contestSize, String entryFees,
                         boolean guaranteed, int pos, String matchKey, TeamEntry teamsInEntry, ContestInfo contestInfo);

    void onFailure(String message);
}
