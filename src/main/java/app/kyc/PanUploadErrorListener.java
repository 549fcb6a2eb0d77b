/*
 * Handles a failed PAN upload. It hides the loading overlay, lets the shared handler see the
 * error, then chooses the message. A 400 response whose JSON errCode is STL001 gets a
 * smaller-image toast. DP001 recolours the number field and shows an in-use notice. Any other
 * error falls through to showErrorMessage.
 */
package app.kyc;

import android.view.View;

import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.KYC.PanActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import org.json.JSONObject;

public final class PanUploadErrorListener implements Response.ErrorListener {
    public final PanActivity activity;

    public PanUploadErrorListener(PanActivity panActivity) {
        this.activity = panActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        StaticHelper.handleVolleyError(volleyError, this.activity);
        try {
            NetworkResponse networkResponse = volleyError.networkResponse;
            // Only a 400 with a body is parsed. If that body is not JSON, the exception lands in
            // the catch and the generic message is skipped as well.
            if (networkResponse != null && networkResponse.data != null && volleyError.networkResponse.statusCode == 400) {
                JSONObject jSONObject = new JSONObject(new String(volleyError.networkResponse.data));
                if (jSONObject.has("errCode")) {
                    String string = jSONObject.getString("errCode");
                    // Each recognised code returns early, so the generic message is not shown on
                    // top of the toast.
                    if (string.equals("STL001")) {
                        Toast.makeText(this.activity, "Upload Image of Smaller Size", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (string.equals("DP001")) {
                        TypedValue typedValue = new TypedValue();
                        // The colour is resolved from a theme attribute, so it follows the active
                        // theme.
                        this.activity.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
                        this.activity.panNumberEditText.setTextColor(typedValue.data);
                        this.activity.findViewById(R.id.activity_pan_number_check_text).setVisibility(View.VISIBLE);
                        ((TextView) this.activity.findViewById(R.id.activity_pan_number_check_text)).setText("PAN number already in use");
                        Toast.makeText(this.activity, "PAN number already in use", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            String message = StaticHelper.getErrorMessage(volleyError);
            StaticHelper.showErrorMessage(this.activity, this.activity, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
