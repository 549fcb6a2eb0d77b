/*
 * Volley error listener for MyContestsFragment whose type picks which loading flag to clear: 0
 * clears summaryLoading, any other value clears contestsLoading. Both paths log the error, update
 * the refresh state and show the error message.
 */
package app.valdazo;

import com.android.volley.Response;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Match.fragments.MyContestsFragment;
import in.telnetec.fantasy.StaticHelper;

public final class ContestsErrorHandler implements Response.ErrorListener {
    /**
     * Set by the creator; 0 and any nonzero value are the only two cases handled.
     */
    public final int type;
    public final MyContestsFragment fragment;

    public ContestsErrorHandler(MyContestsFragment myContestsFragment, int type) {
        this.type = type;
        this.fragment = myContestsFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        switch (type) {
            case 0: {
                MyContestsFragment fragment = this.fragment;
                StaticHelper.logError(volleyError, fragment.getAppContext());
                // The flag is cleared before the message is shown, so a failure to show it still
                // ends the loading state.
                fragment.summaryLoading = false;
                fragment.updateRefreshState();
                try {
                    // Failures reading or showing the message are only printed, never rethrown.
                    String errorMessage = StaticHelper.getErrorMessage(volleyError);
                    StaticHelper.showError(fragment.getAppContext(), fragment.getActivity(), errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                MyContestsFragment fragment = this.fragment;
                StaticHelper.logError(volleyError, fragment.getAppContext());
                fragment.contestsLoading = false;
                fragment.updateRefreshState();
                try {
                    String errorMessage = StaticHelper.getErrorMessage(volleyError);
                    StaticHelper.showError(fragment.getAppContext(), fragment.getActivity(), errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
