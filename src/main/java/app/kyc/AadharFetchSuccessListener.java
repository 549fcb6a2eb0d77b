/*
 * Fills the Aadhar form from a successful fetch. It sets the number from the response, decodes
 * both side images from local preferences, then refreshes the UI. The images come from
 * preferences, not from the response.
 */
package app.kyc;

import com.android.volley.Response;

import in.telnetec.fantasy.KYC.AadharActivity;
import in.telnetec.fantasy.StaticHelper;

import app.prefs.PrefsHelper;

import org.json.JSONObject;

public final class AadharFetchSuccessListener implements Response.Listener {
    public final AadharActivity activity;

    public AadharFetchSuccessListener(AadharActivity aadharActivity) {
        this.activity = aadharActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        try {
            String str = "";
            // A missing key and the literal string "null" both leave the field empty.
            if (jSONObject.has("aadhar_no") && !jSONObject.getString("aadhar_no").equals("null")) {
                str = jSONObject.getString("aadhar_no");
            }
            this.activity.aadharNumberEdit.setText(str);
            String stringPref = PrefsHelper.getStringPref(this.activity, "extras", "added_aadhar_front_image", "-1");
            // "-1" is the marker written when a side is removed, so that side stays without a
            // bitmap.
            if (!stringPref.equals("-1")) {
                this.activity.frontBitmap = StaticHelper.decodeImage(stringPref);
            }
            String stringPref2 = PrefsHelper.getStringPref(this.activity, "extras", "added_aadhar_back_image", "-1");
            if (!stringPref2.equals("-1")) {
                this.activity.backBitmap = StaticHelper.decodeImage(stringPref2);
            }
            this.activity.updateUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
