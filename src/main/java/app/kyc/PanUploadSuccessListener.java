/*
 * Completes a successful PAN upload. It hides the loader, keeps the uploaded image locally, and
 * subscribes the device to a per-user KYC messaging topic. It then either opens the Aadhar screen
 * or just closes. The Aadhar screen is started only when the application's KYC flag is "1", and it
 * carries the activity's kycStatus.
 */
package app.kyc;

import android.view.View;

import android.content.Intent;

import com.android.volley.Response;
import com.google.firebase.messaging.FirebaseMessaging;

import in.telnetec.fantasy.KYC.AadharActivity;
import in.telnetec.fantasy.KYC.PanActivity;

import app.prefs.PrefsHelper;

import java.util.Objects;

import org.json.JSONObject;

public final class PanUploadSuccessListener implements Response.Listener {
    public final PanActivity activity;

    public PanUploadSuccessListener(PanActivity panActivity) {
        this.activity = panActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        this.activity.loadingLayout.setVisibility(View.GONE);
        if (!this.activity.pendingValue.isEmpty()) {
            PrefsHelper.putStringPref(this.activity, "extras", "added_pan_image", this.activity.pendingValue);
        }
        String stringPref = PrefsHelper.getStringPref(this.activity.getApp(), "loginPrefs", "uuid", "");
        // The topic name is "kyc_" plus the stored uuid, so an empty uuid gives plain "kyc_".
        FirebaseMessaging.getInstance().subscribeToTopic("kyc_" + stringPref);
        Objects.requireNonNull(this.activity.getApp());
        if (this.activity.getApp().getKycFlag().equals("1")) {
            this.activity.startActivity(new Intent(this.activity, AadharActivity.class).putExtra("isKycVerified", this.activity.kycStatus));
        }
        this.activity.finish();
    }
}
