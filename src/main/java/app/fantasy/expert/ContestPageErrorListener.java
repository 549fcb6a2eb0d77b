package app.fantasy.expert;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

/**
 * On a failed page request this ends the loading state, logs the error, hides the progress bar if
 * it is visible and shows the error text.
 */
public final class ContestPageErrorListener implements com.android.volley.Response.ErrorListener {

    public final ChooseContestActivity activity;
    public final View progressView;

    public ContestPageErrorListener(ChooseContestActivity activity,
                                    View progressView){
        this.activity = activity;
        this.progressView = progressView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.isPaginationLoading = false;
        StaticHelper.logError(error, activity);
        if (progressView.findViewById(R.id.user_list_load_progress_bar) != null) {
            if (progressView.findViewById(R.id.user_list_load_progress_bar).getVisibility() == View.VISIBLE) {
                progressView.findViewById(R.id.user_list_load_progress_bar).setVisibility(View.GONE);
            }
        }
        // Wrapped so that a failure building or showing the message does not escape the callback.
        try {
            Toast.makeText(activity, StaticHelper.getErrorMessage(error), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
