/*
 * When the dialog it is attached to closes, reloads the contests of the page the activity's pager
 * is showing, getting that fragment from the activity's adapter at the pager's current index.
 */
package in.telnetec.fantasy.ChooseContest;

public final class ContestDismissListener implements android.content.DialogInterface.OnDismissListener {
  public final in.telnetec.fantasy.ChooseContest.ChooseContestActivity activity;

  public ContestDismissListener(final in.telnetec.fantasy.ChooseContest.ChooseContestActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(final android.content.DialogInterface dialog) {
    try {
      // A failure here, such as a page that is not a ContestTypeFragment or a missing adapter, is
      // printed and the dismissal goes on.
      final in.telnetec.fantasy.ChooseContest.ContestTypeFragment contestTypeFragment = (in.telnetec.fantasy.ChooseContest.ContestTypeFragment) this.activity.contestFragmentAdapter.getItem(this.activity.viewPager.getCurrentItem());
      contestTypeFragment.loadContests();
    } catch (final Exception exception) {
      exception.printStackTrace();
    }
    
  }
}
