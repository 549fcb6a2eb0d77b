/*
 * Handles a tap on column 3 of the bowler sort header. It highlights that column with the holder's
 * bowler highlight, has the fragment re-sort the selected inning for the holder's row type, and
 * then turns the bowler icon for this column to show the order sent.
 */
package app.scorecard2;

import android.view.View;

import in.telnetec.fantasy.scorecard.ScoreCardFragment2;

import sorting.SortClickHandler;

public final class BowlerFoursRunsSortClick implements View.OnClickListener {
    public final ScorecardRowHolder owner;
    public final int sortType;
    /**
     * This is the column captured at construction, compared against 3 to decide whether the stored
     * sortType carries over.
     */
    public final int sortByType;
    public final SortClickHandler listener;
    public final int selectedInning;

    @Override
    public final void onClick(View v) {
        owner.applyBowlerSortHighlight(3);
        int targetSort = sortType;
        // The current order is kept only when this column is already the sort column
        if (sortByType == 3) {
            // The cast requires the handler to be a ScoreCardFragment2, or it throws
            // ClassCastException.
            ScoreCardFragment2 scoreCardFragment2 = (ScoreCardFragment2) listener;
            int applySort = sortType;
            int inning = selectedInning;
            int rowType = owner.rowType;
            scoreCardFragment2.updateSortOrder(applySort, 3, inning, rowType);
        } else {
            ScoreCardFragment2 scoreCardFragment2 = (ScoreCardFragment2) listener;
            int applySort = 0;
            int inning = selectedInning;
            int rowType = owner.rowType;
            scoreCardFragment2.updateSortOrder(applySort, 3, inning, rowType);
            targetSort = 0;
        }
        // Example: sortByType 3 and sortType 2 send order 2 and the icon turns 180 degrees;
        // sortByType 1 sends 0 and the icon returns to 0 degrees.
        if (targetSort == 0) {
            owner.itemView.findViewById(in.telnetec.fantasy.R.id.fours_runs_sort_icon_bowler).setRotation(0f);
        } else {
            owner.itemView.findViewById(in.telnetec.fantasy.R.id.fours_runs_sort_icon_bowler).setRotation(180f);
        }
    }

    public BowlerFoursRunsSortClick(final ScorecardRowHolder scorecardRowHolder, final int sortType, final int sortByType, final SortClickHandler sortClickHandler, final int selectedInning) {
        this.owner = scorecardRowHolder;
        this.sortType = sortType;
        this.sortByType = sortByType;
        this.listener = sortClickHandler;
        this.selectedInning = selectedInning;
    }
}
