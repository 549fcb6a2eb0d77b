/*
 * Applies a new wallet response to the activity and redraws the visible contest page from the
 * contests it already holds. While the contest details dialog is open, it also updates the
 * dialog's join button and reloads inside info for the current contestId. Errors in the dialog
 * step are printed, and any other error is dropped silently.
 */
package in.telnetec.fantasy.ChooseContest;

public final class ContestRefreshObserver implements androidx.lifecycle.Observer {
  public final in.telnetec.fantasy.ChooseContest.ChooseContestActivity activity;

  public ContestRefreshObserver(final in.telnetec.fantasy.ChooseContest.ChooseContestActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    final org.json.JSONArray array = ((org.json.JSONArray) value);
    
    try {
      in.telnetec.fantasy.ChooseContest.ChooseContestActivity.applyWalletResponse(this.activity, array);
      // Only contestFragments is indexed here, and the size check stops a page index past the end
      // of the list from throwing.
      if ((this.activity.viewPager != null && this.activity.contestFragmentAdapter != null) && this.activity.contestFragments != null) {
        final int currentItem=this.activity.viewPager.getCurrentItem();
        if (this.activity.contestFragments.size() > currentItem) {
          in.telnetec.fantasy.ChooseContest.ContestTypeFragment contestTypeFragment = this.activity.contestFragments.get(currentItem);
          if (contestTypeFragment.activeContests != null) {
            // Reuses the fragment's cached activeContests, so no new contest request is made. A
            // page with nothing loaded is left as it is.
            contestTypeFragment.populateContests(contestTypeFragment.activeContests);
          }
        }
      }
      
      // Refresh the open contest dialog with the new wallet state
      if ((this.activity.contestDetailsDialog != null) && this.activity.contestDetailsDialog.isShowing()) {
        try {
          if (this.activity.selectedContest != null) {
            // entryFee takes the selected contest's categoryName before the join button is
            // rebuilt.
            this.activity.entryFee = this.activity.selectedContest.categoryName;
          }
          this.activity.updateJoinButton(this.activity.contestDetailsView);
        } catch (final Exception exception) {
          exception.printStackTrace();
        }
        // Sits outside the inner try, so it still runs when updating the join button fails.
        this.activity.getInsideInfoRepository().loadInsideInfo(this.activity.contestId, null);
        
      }
    } catch (final Exception exception) {
    }
    
  }
}
