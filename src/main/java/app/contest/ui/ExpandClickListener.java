/*
 * Handles a click on a contest row by flipping the expanded flag stored on its ContestInfo,
 * rotating the arrow, and either clearing or binding the team cards in the view holder. It also
 * sets the application's dataLoaded flag: true after a collapse and false after an expand.
 */
package app.contest.ui;

import android.view.View;

import in.telnetec.fantasy.Match.MyContestViewHolder;
import in.telnetec.fantasy.MyApplication;

public final class ExpandClickListener implements View.OnClickListener {
    public ExpandClickListener(
            final MyContestViewHolder matchDetails,
            final ContestInfo rowData,
            final MyApplication application,
            final int matchIndex,
            final int rankFilter) {
        this.matchDetails = matchDetails;
        this.rowData = rowData;
        this.application = application;
        this.matchIndex = matchIndex;
        this.rankFilter = rankFilter;
    }

    public final MyContestViewHolder matchDetails;
    public final ContestInfo rowData;
    public final MyApplication application;
    public final int matchIndex;
    public final int rankFilter;

    // Toggles the row between expanded (team cards shown) and collapsed (team cards cleared).
    @Override
    public final void onClick(View view) {
        if (this.rowData.expanded) {
            this.rowData.expanded = false;
            this.matchDetails.teamCardContainer.removeAllViews();
            this.application.dataLoaded = true;
            this.matchDetails.joinedArrow.setRotation(0);
        } else {
            this.rowData.expanded = true;
            // An arrow rotated 180 degrees marks the expanded state, and a collapse resets it to
            // 0.
            this.matchDetails.joinedArrow.setRotation(180f);
            // Cards are built from this row's data with the stored matchIndex and rankFilter,
            // which the listener only carries and never changes.
            this.matchDetails.bindTeamCards(this.rowData, matchIndex, rankFilter);
            this.application.dataLoaded = false;
        }
    }
}
