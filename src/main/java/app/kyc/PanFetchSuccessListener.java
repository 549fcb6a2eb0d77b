/*
 * Fills the PAN form from a successful fetch and then refreshes the view. When the response has no
 * usable pan_no, the saved image is restored instead. Otherwise the number is shown, and the image
 * is decoded from local preferences unless it is marked "-1".
 */
package app.kyc;

import com.android.volley.Response;

import in.telnetec.fantasy.KYC.PanActivity;
import in.telnetec.fantasy.StaticHelper;

import app.prefs.PrefsHelper;

import org.json.JSONObject;

public final class PanFetchSuccessListener implements Response.Listener {
    public final PanActivity activity;

    public PanFetchSuccessListener(PanActivity panActivity) {
        this.activity = panActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        try {
            String str = "";
            // A missing key and the literal string "null" both count as no number.
            if (jSONObject.has("pan_no") && !jSONObject.getString("pan_no").equals("null")) {
                str = jSONObject.getString("pan_no");
            }
            if (str.isEmpty()) {
                PanActivity.restoreSavedImage(this.activity);
            } else {
                this.activity.panNumberEditText.setText(str);
                String stringPref = PrefsHelper.getStringPref(this.activity, "extras", "added_pan_image", "-1");
                if (!stringPref.equals("-1")) {
                    this.activity.panBitmap = StaticHelper.decodeImage(stringPref);
                }
            }
            this.activity.updateViewState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
