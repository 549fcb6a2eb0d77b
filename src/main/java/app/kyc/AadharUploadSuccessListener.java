/*
 * Completes a successful Aadhar upload. It clears the submitting flag and the loader, resets three
 * status-seen flags, keeps the uploaded images locally, and closes the screen with result code 2.
 */
package app.kyc;

import android.view.View;

import com.android.volley.Response;

import in.telnetec.fantasy.KYC.AadharActivity;

import app.prefs.PrefsHelper;

import org.json.JSONObject;

public final class AadharUploadSuccessListener implements Response.Listener {
    public final AadharActivity activity;

    public AadharUploadSuccessListener(AadharActivity aadharActivity) {
        this.activity = aadharActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        this.activity.isSubmitting = false;
        // All three seen flags are reset together, so none stays true from before this submission.
        PrefsHelper.putBooleanPref(this.activity, "extras", "aadhar_status_seen_2", false);
        PrefsHelper.putBooleanPref(this.activity, "extras", "aadhar_status_seen_3", false);
        PrefsHelper.putBooleanPref(this.activity, "extras", "aadhar_status_seen_4", false);
        this.activity.loadingLayout.setVisibility(View.GONE);
        // The pending data was filled in by the request body. An empty string leaves the image
        // stored earlier as it is.
        if (!this.activity.pendingFrontData.isEmpty()) {
            PrefsHelper.putStringPref(this.activity, "extras", "added_aadhar_front_image", this.activity.pendingFrontData);
        }
        if (!this.activity.pendingBackData.isEmpty()) {
            PrefsHelper.putStringPref(this.activity, "extras", "added_aadhar_back_image", this.activity.pendingBackData);
        }
        this.activity.setResult(2);
        this.activity.finish();
    }
}
