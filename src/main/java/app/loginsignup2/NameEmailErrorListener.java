package app.loginsignup2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.LoginSignup.NameEmailActivity;
import in.telnetec.fantasy.StaticHelper;

/**
 * Shows the request's error message in a dialog; any exception while building or showing it is
 * caught and logged.
 */
public final class NameEmailErrorListener implements Response.ErrorListener {
    public final NameEmailActivity activity;

    public NameEmailErrorListener(final NameEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            String errorMessage = StaticHelper.getErrorMessage(error);
            StaticHelper.showErrorDialog(activity, activity, errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
