/*
 * Runs after a contest action. On success it reloads the contests of the visible page, and it then
 * closes the activity's contest details dialog whether or not the action succeeded.
 */
package in.telnetec.fantasy.ChooseContest;

public final class ContestDismissRunnable implements java.lang.Runnable {
  public final in.telnetec.fantasy.ChooseContest.ChooseContestActivity activity;

  public final boolean isSuccessful;

  public ContestDismissRunnable(final in.telnetec.fantasy.ChooseContest.ChooseContestActivity activity, final boolean isSuccessful) {
    this.activity = activity;
    this.isSuccessful = isSuccessful;
  }

  @Override
  public final void run() {
    try {
      // A reload needs the success flag, a non-null adapter and pager, and a current index inside
      // tabTitles. With two titles and page index 2, for example, the reload is skipped.
      if (this.isSuccessful && (this.activity.contestFragmentAdapter != null && this.activity.viewPager != null) && (this.activity.tabTitles != null && this.activity.tabTitles.size() > this.activity.viewPager.getCurrentItem())) {
        // Pages whose title pair starts with 3 are not reloaded.
        if (this.activity.tabTitles.get(this.activity.viewPager.getCurrentItem()).first.intValue() != 3) {
          final in.telnetec.fantasy.ChooseContest.ContestTypeFragment contestTypeFragment = (in.telnetec.fantasy.ChooseContest.ContestTypeFragment) this.activity.contestFragmentAdapter.getItem(this.activity.viewPager.getCurrentItem());
          contestTypeFragment.loadContests();
          
        }
      }
      // Dismissal runs on failure too. It is skipped only if an earlier step throws.
      this.activity.contestDetailsDialog.dismiss();
    } catch (final Exception exception) {
      exception.printStackTrace();
    }
    
  }
}
