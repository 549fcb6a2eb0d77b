/*
 * Handles a failed home request. The error code DEV or DEV001 opens the banned dialog, and any
 * other code goes to StaticHelper.handleErrorCode. It then stops the upcoming list's spinner and
 * updates the connectivity notice.
 */
package in.telnetec.fantasy.Home;

public final class HomeErrorHandler implements androidx.lifecycle.Observer {
  public final in.telnetec.fantasy.Home.HomeActivity activity;

  public HomeErrorHandler(final in.telnetec.fantasy.Home.HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    final com.android.volley.VolleyError error = ((com.android.volley.VolleyError) value);
    
    try {
      final String code = in.telnetec.fantasy.StaticHelper.getErrorCode(error);
      if (!code.equals("DEV") && !code.equals("DEV001")) {
        in.telnetec.fantasy.StaticHelper.handleErrorCode(this.activity, this.activity, code);
      } else {
        in.telnetec.fantasy.Home.HomeActivity.showBannedDialog(this.activity);
      }
    } catch (final Exception exception) {
      exception.printStackTrace();
    }
    if (this.activity.pagerAdapter != null) {
      final app.home.UpcomingMatchesFragment upcomingMatchesFragment = this.activity.pagerAdapter.upcomingFragment;
      if (upcomingMatchesFragment != null) {
        try {
          // Errors here are ignored so the connectivity check still runs.
          upcomingMatchesFragment.swipeRefreshLayout.setRefreshing(false);
        } catch (final Exception exception2) {
        }
      }
      
    }
    // With no connection the offline snackbar shows. With a connection, the restored notice
    // appears only if the activity was reconnecting or had already shown the offline snackbar.
    if (!in.telnetec.fantasy.StaticHelper.isInternetAvailable(this.activity)) {
      this.activity.showInternetOffSnackbar();
    } else if (this.activity.isReconnecting || this.activity.isOfflineSnackbarShown) {
      in.telnetec.fantasy.Home.HomeActivity.showInternetRestored(this.activity);
      
    }
  }
}
