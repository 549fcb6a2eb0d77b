/*
 * LiveData observer for a failed request that only clears the activity's isWalletLoaded flag; the
 * error object itself is not used.
 */
package app.fantasy.expert;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

public final class LoadErrorResetListener implements androidx.lifecycle.Observer {
    public final ChooseContestActivity activity;

    public LoadErrorResetListener(final ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        VolleyError error = (VolleyError) obj;
        activity.isWalletLoaded = false;
    }
}
