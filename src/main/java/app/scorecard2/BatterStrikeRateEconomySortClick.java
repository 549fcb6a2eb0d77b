/*
 * Handles a tap on column 5 of the batter sort header. It highlights column 5 on the owning
 * holder, sends the fragment an order and column 5 for the selected inning and row type, and then
 * sets that column's sort icon to reflect the order sent.
 */
package app.scorecard2;

import android.view.View;

import in.telnetec.fantasy.scorecard.ScoreCardFragment2;

import sorting.SortClickHandler;

public final class BatterStrikeRateEconomySortClick implements View.OnClickListener {
    public final ScorecardRowHolder owner;
    public final int sortType;
    /**
     * This is the column sorted when the listener was built, with sortType as the order then in
     * use; both are final, so they do not follow later re-sorts.
     */
    public final int sortByType;
    public final SortClickHandler listener;
    public final int selectedInning;

    @Override
    public final void onClick(View v) {
        owner.applySortHighlight(5);
        int targetSort = sortType;
        // The current order is kept only when this column is already the sort column
        if (sortByType == 5) {
            // Any SortClickHandler that is not a ScoreCardFragment2 makes this cast throw
            // ClassCastException.
            ScoreCardFragment2 scoreCardFragment2 = (ScoreCardFragment2) listener;
            int applySort = sortType;
            int inning = selectedInning;
            int rowType = owner.rowType;
            scoreCardFragment2.updateSortOrder(applySort, 5, inning, rowType);
        } else {
            ScoreCardFragment2 scoreCardFragment2 = (ScoreCardFragment2) listener;
            int applySort = 0;
            int inning = selectedInning;
            int rowType = owner.rowType;
            scoreCardFragment2.updateSortOrder(applySort, 5, inning, rowType);
            targetSort = 0;
        }

        // Example: sortByType 5 and sortType 1 send order 1 and turn the icon to 180 degrees;
        // sortByType 3 sends order 0 and puts the icon at 0 degrees.
        if (targetSort == 0) {
            owner.itemView.findViewById(in.telnetec.fantasy.R.id.strikerate_economy_sort_icon).setRotation(0f);
        } else {
            owner.itemView.findViewById(in.telnetec.fantasy.R.id.strikerate_economy_sort_icon).setRotation(180f);
        }
    }

    public BatterStrikeRateEconomySortClick(final ScorecardRowHolder scorecardRowHolder, final int sortType, final int sortByType, final SortClickHandler sortClickHandler, final int selectedInning) {
        this.owner = scorecardRowHolder;
        this.sortType = sortType;
        this.sortByType = sortByType;
        this.listener = sortClickHandler;
        this.selectedInning = selectedInning;
    }
}
