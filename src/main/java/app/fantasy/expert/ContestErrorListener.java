/*
 * LiveData observer for a failed contest request: it clears the activity's pending-refresh flag
 * and shows StaticHelper's error message in a dialog.
 */
package app.fantasy.expert;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.StaticHelper;

public final class ContestErrorListener implements androidx.lifecycle.Observer {
    public final ChooseContestActivity activity;

    public ContestErrorListener(final ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        VolleyError error = (VolleyError) obj;
        // Cleared before the dialog so the flag is reset even if building or showing the dialog
        // throws; such failures are only printed.
        activity.isPendingRefresh = false;
        try {
            String errorMsg = StaticHelper.getErrorMessage(error);
            StaticHelper.showErrorDialog(activity, activity, errorMsg);
        } catch (Exception certError) {
            certError.printStackTrace();
        }
    }
}
