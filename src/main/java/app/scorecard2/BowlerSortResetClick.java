/*
 * Handles a tap that moves the bowler sort back to column 0. It highlights column 0 through the
 * holder's bowler highlight and passes the stored sortType with column 0, the selected inning and
 * the holder's row type to the fragment. No sort icon is rotated here.
 */
package app.scorecard2;

import android.view.View;

import in.telnetec.fantasy.scorecard.ScoreCardFragment2;

import sorting.SortClickHandler;

public final class BowlerSortResetClick implements View.OnClickListener {
    public final ScorecardRowHolder owner;
    public final SortClickHandler listener;
    public final int sortType;
    public final int selectedInning;

    @Override
    public final void onClick(View v) {
        owner.applyBowlerSortHighlight(0);
        // The handler must be a ScoreCardFragment2, or the cast below throws ClassCastException.
        SortClickHandler sortClickHandler = listener;
        int applySort = sortType;
        int inning = selectedInning;
        int rowType = owner.rowType;
        ((ScoreCardFragment2) sortClickHandler).updateSortOrder(applySort, 0, inning, rowType);
    }

    public BowlerSortResetClick(final ScorecardRowHolder scorecardRowHolder, final SortClickHandler sortClickHandler, final int sortType, final int selectedInning) {
        this.owner = scorecardRowHolder;
        this.listener = sortClickHandler;
        this.sortType = sortType;
        this.selectedInning = selectedInning;
    }
}
