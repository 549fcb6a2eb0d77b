/*
 * Volley error callback for the contest screen: it passes the error to the shared StaticHelper
 * handler together with the activity, then shows StaticHelper's message for it as a short toast.
 */
package app.fantasy.expert;

import android.widget.Toast;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.StaticHelper;

public final class ContestsErrorListener implements com.android.volley.Response.ErrorListener {
    public final ChooseContestActivity activity;

    public ContestsErrorListener(final ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        StaticHelper.handleVolleyError(error, activity);
        // A failure while building or showing the toast is only logged, so this callback does not
        // throw back into Volley.
        try {
            Toast.makeText(activity, StaticHelper.getErrorMessage(error), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
