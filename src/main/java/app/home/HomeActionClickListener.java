/*
 * Click listener that opens HomeActivity's login sheet on every tap; the clicked view is not read,
 * so one instance can serve several views.
 */
package app.home;

import android.view.View;

import in.telnetec.fantasy.Home.HomeActivity;

public final class HomeActionClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public void onClick(final View view) {
        activity.showLoginSheet();
    }

    public HomeActionClickListener(final HomeActivity activity) {
        this.activity = activity;
    }
}
