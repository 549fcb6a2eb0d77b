/*
 * Handles a VolleyError emitted to an observer for MyContestsFragment: it clears suggestionsLocked
 * and forceRefresh, updates the refresh state, logs the error and shows its message.
 */
package app.valdazo;

import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Match.fragments.MyContestsFragment;
import in.telnetec.fantasy.StaticHelper;

public final class ContestsErrorObserver implements Observer {
    public final MyContestsFragment fragment;

    public ContestsErrorObserver(final MyContestsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onChanged(Object value) {
        VolleyError volleyError = (VolleyError) value;
        MyContestsFragment fragment = this.fragment;
        // The reverse of the success observer, which sets suggestionsLocked; both clear
        // forceRefresh first.
        fragment.suggestionsLocked = false;
        fragment.forceRefresh = false;
        fragment.updateRefreshState();
        StaticHelper.logError(volleyError, this.fragment.getAppContext());
        try {
            // Message failures are only printed.
            String errorMessage = StaticHelper.getErrorMessage(volleyError);
            StaticHelper.showError(this.fragment.getAppContext(), this.fragment.getActivity(), errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
