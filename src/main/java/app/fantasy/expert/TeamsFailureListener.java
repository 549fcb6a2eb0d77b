/*
 * LiveData observer for a failed teams request: it starts the RefreshTicker, lets StaticHelper
 * handle the Volley error, then shows the error message in a dialog.
 */
package app.fantasy.expert;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.StaticHelper;

import app.fantasy.RefreshTicker;

public final class TeamsFailureListener implements androidx.lifecycle.Observer {
    public final ChooseContestActivity activity;

    public TeamsFailureListener(final ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        VolleyError error = (VolleyError) obj;
        // The ticker starts before any error handling, so it is running even when the steps below
        // throw.
        RefreshTicker.getInstance().start();
        StaticHelper.handleVolleyError(error, activity);
        try {
            String errorMsg = StaticHelper.getErrorMessage(error);
            StaticHelper.showErrorDialog(activity, activity, errorMsg);
        } catch (Exception certError) {
            certError.printStackTrace();
        }
    }
}
