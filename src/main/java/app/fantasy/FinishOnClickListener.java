/*
 * Click listener that finishes the SplashActivity it was built with when its view is tapped.
 */
package app.fantasy;

import android.view.View;

import in.telnetec.fantasy.SplashActivity;

public final class FinishOnClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public FinishOnClickListener(final SplashActivity activity) {
        super();
        this.activity = activity;
    }
}
