/*
 * Stores the KYC status from a response on the activity: the submission step, the verification
 * flag and a bulleted list of rejection reasons. It then asks KYCActivity to update its progress
 * display.
 */
package app.kyc;

import com.android.volley.Response;

import in.telnetec.fantasy.KYC.KYCActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class KycStatusResponseListener implements Response.Listener {
    public final KYCActivity activity;

    public KycStatusResponseListener(KYCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {

        // Clicks are re-enabled before parsing, so they come back even if the response cannot be
        // read.
        activity.clickEnabled = true;

        JSONObject kycDetails = (JSONObject) response;
        try {

            activity.kycStep = kycDetails.has("submitted")?kycDetails.getString("submitted"):"";

            activity.verificationStatus = kycDetails.has("kyc_done")?kycDetails.getString("kyc_done"):"";

            JSONArray errorReasons = kycDetails.has("r")? kycDetails.getJSONArray("r") : new JSONArray();

            activity.stateMessage = "";
            // The first reason gets a bare bullet and later ones a newline first, so reasons A and
            // B give " • A\n • B" before the retry line. With no reasons, only the retry line
            // remains, after a blank line.
            for (int i = 0; i < errorReasons.length(); i++){
                if (i == 0) {
                    KYCActivity.appendStateMessage(activity, " • ");
                } else {
                    KYCActivity.appendStateMessage(activity, "\n • ");
                }
                // A reason that is not a string makes this cast throw, which skips the retry line
                // and the progress update.
                KYCActivity.appendStateMessage(activity, (String) errorReasons.get(i));
            }
            KYCActivity.appendStateMessage(activity, "\n\nPlease try again with correct details.");


            KYCActivity.updateKycProgress(activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
