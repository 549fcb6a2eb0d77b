/*
 * When the pincode lookup fails, initialisation is marked finished and the location treated as
 * checked. updateSubmitState therefore sees the same flags as after a successful lookup of a
 * permitted state.
 */
package app.kyc;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.KYC.BasicInformationActivity;

public final class PinCodeErrorListener implements Response.ErrorListener {
    public final BasicInformationActivity activity;

    public PinCodeErrorListener(BasicInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.initializing = false;
        activity.locationChecked = true;
        activity.updateSubmitState();
    }
}
