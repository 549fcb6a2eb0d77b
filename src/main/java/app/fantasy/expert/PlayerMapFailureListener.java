/*
 * LiveData observer for a failed player-map request: StaticHelper handles the Volley error first,
 * and then its message is shown in an error dialog.
 */
package app.fantasy.expert;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.StaticHelper;

public final class PlayerMapFailureListener implements androidx.lifecycle.Observer {
    public final ChooseContestActivity activity;

    public PlayerMapFailureListener(final ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        VolleyError error = (VolleyError) obj;
        StaticHelper.handleVolleyError(error, activity);
        try {
            String errorMsg = StaticHelper.getErrorMessage(error);
            StaticHelper.showErrorDialog(activity, activity, errorMsg);
        } catch (Exception certError) {
            // Failures while building or showing the dialog are printed and dropped.
            certError.printStackTrace();
        }
    }
}
