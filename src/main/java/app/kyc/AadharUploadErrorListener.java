/*
 * Handles a failed Aadhar upload. It clears the submitting flag and the loading overlay, lets the
 * shared handler see the error, then picks a message. A 400 response with a JSON errCode of STL001
 * gets a smaller-image toast. DP001 highlights the number field and shows an in-use notice. Every
 * other error falls through to showErrorMessage.
 */
package app.kyc;

import android.view.View;

import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.KYC.AadharActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import org.json.JSONObject;

public final class AadharUploadErrorListener implements Response.ErrorListener {
    public final AadharActivity activity;

    public AadharUploadErrorListener(AadharActivity aadharActivity) {
        this.activity = aadharActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // This is reset first, so the user can submit again whatever the error turns out to be.
        this.activity.isSubmitting = false;
        this.activity.loadingLayout.setVisibility(View.GONE);
        StaticHelper.handleVolleyError(volleyError, this.activity);
        try {
            NetworkResponse networkResponse = volleyError.networkResponse;
            // Only a 400 with a body is parsed. If that body is not JSON, the exception lands in
            // the catch and the generic message is skipped too.
            if (networkResponse != null && networkResponse.data != null && volleyError.networkResponse.statusCode == 400) {
                JSONObject jSONObject = new JSONObject(new String(volleyError.networkResponse.data));
                if (jSONObject.has("errCode")) {
                    String string = jSONObject.getString("errCode");
                    if (string.equals("STL001")) {
                        Toast.makeText(this.activity, "Upload Image of Smaller Size", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (string.equals("DP001")) {
                        TypedValue typedValue = new TypedValue();
                        // The highlight colour is resolved from a theme attribute, so it follows
                        // the active theme.
                        this.activity.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
                        this.activity.aadharNumberEdit.setTextColor(typedValue.data);
                        this.activity.findViewById(R.id.activity_pan_number_check_text).setVisibility(View.VISIBLE);
                        ((TextView) this.activity.findViewById(R.id.activity_pan_number_check_text)).setText("aadhar number already in use");
                        Toast.makeText(this.activity, "Aadhar number already in use", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            Log.d("testToast", "PanAc 349");
            String message = StaticHelper.getErrorMessage(volleyError);
            StaticHelper.showErrorMessage(this.activity, this.activity, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
