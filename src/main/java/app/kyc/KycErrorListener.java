/*
 * Reports a failed KYC request. The error first goes to StaticHelper.handleVolleyError, then a
 * message extracted from it is shown on the activity; any failure while showing it is printed and
 * ignored.
 */
package app.kyc;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.KYC.KYCActivity;
import in.telnetec.fantasy.StaticHelper;

public final class KycErrorListener implements Response.ErrorListener {
    public final KYCActivity activity;

    public KycErrorListener(KYCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        StaticHelper.handleVolleyError(error, activity);
        try {
            String actualError = StaticHelper.getErrorMessage(error);
            StaticHelper.showError(activity, activity, actualError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
