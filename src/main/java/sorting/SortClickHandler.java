/*
 * A single-method callback, so it can be supplied as a lambda.
 */
package sorting;

/** What a scorecard header's sort click calls: re-sort one innings' batter (1) or bowler (2) rows. */
public interface SortClickHandler {
    void updateSortOrder(int sortType, int sortByType, int inning, int viewType);
}
