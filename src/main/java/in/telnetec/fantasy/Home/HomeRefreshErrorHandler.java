/*
 * Handles a failed home refresh. It first has the pager adapter refresh its fragments and stops
 * the my-matches spinner. It then sends DEV and DEV001 to the banned dialog and every other error
 * code to StaticHelper.handleErrorCode. Last, it updates the connectivity notice.
 */
package in.telnetec.fantasy.Home;

public final class HomeRefreshErrorHandler implements androidx.lifecycle.Observer {
  public final in.telnetec.fantasy.Home.HomeActivity activity;

  public HomeRefreshErrorHandler(final in.telnetec.fantasy.Home.HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    final com.android.volley.VolleyError error = ((com.android.volley.VolleyError) value);
    this.activity.pagerAdapter.refreshFragments();
    if (this.activity.pagerAdapter != null) {
      final app.home.MyMatchesFragment myMatchesFragment = this.activity.pagerAdapter.myMatchesFragment;
      if (myMatchesFragment != null) {
        try {
          myMatchesFragment.swipeRefresh.setRefreshing(false);
        } catch (final Exception exception) {
        }
        
      }
    }
    // A failure while reading or handling the code is printed and does not stop the connectivity
    // check below.
    try {
      final String code = in.telnetec.fantasy.StaticHelper.getErrorCode(error);
      if (!code.equals("DEV") && !code.equals("DEV001")) {
        final in.telnetec.fantasy.Home.HomeActivity homeActivity = this.activity;
        in.telnetec.fantasy.StaticHelper.handleErrorCode(homeActivity, homeActivity, code);
      } else {
        in.telnetec.fantasy.Home.HomeActivity.showBannedDialog(this.activity);
      }
    } catch (final Exception exception) {
      exception.printStackTrace();
    }
    // When offline, the snackbar shows. When online, the restored notice shows only after a
    // reconnect or an earlier offline snackbar.
    if (!in.telnetec.fantasy.StaticHelper.isInternetAvailable(this.activity)) {
      this.activity.showInternetOffSnackbar();
    } else if (this.activity.isReconnecting || this.activity.isOfflineSnackbarShown) {
      in.telnetec.fantasy.Home.HomeActivity.showInternetRestored(this.activity);
      
    }
  }
}
