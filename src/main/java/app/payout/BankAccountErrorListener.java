/*
 * Handles a failed add-bank-account request. It re-enables the submit button, runs the shared
 * Volley error handler and sets status 4, then branches on the HTTP status. For a 400 it reads
 * errCode and message from the JSON body: BA001 shows the message as status 7, and BENE001 returns
 * RESULT_OK with status -1 to the caller and closes the screen. Any other status code shows the
 * generic error message.
 */
package app.payout;

import android.app.Activity;

import android.content.Intent;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Payout.AddBankAccountActivity;
import in.telnetec.fantasy.StaticHelper;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.NetworkResponse;

public final class BankAccountErrorListener implements Response.ErrorListener {
    public final AddBankAccountActivity activity;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        String message;
        this.activity.submitButton.setClickable(true);
        StaticHelper.handleVolleyError(volleyError, this.activity);
        this.activity.updateStatus(4, "Something went wrong.");
        try {
            // networkResponse is null when no response arrived, for example on a timeout. The
            // outer catch absorbs the exception that follows.
            NetworkResponse networkResponse = volleyError.networkResponse;
            if (networkResponse.statusCode == 400) {
                // The bytes are decoded with the platform default charset.
                String body = new String(networkResponse.data);
                try {
                    JSONObject jSONObject = new JSONObject(body);
                    String errCode = "";
                    if (jSONObject.has("errCode")) {
                        errCode = jSONObject.getString("errCode");
                    }
                    if (jSONObject.has("message")) {
                        message = jSONObject.getString("message");
                    } else {
                        message = "";
                    }
                    // Any other errCode leaves in place the status 4 message set above.
                    if (errCode.equals("BA001")) {
                        this.activity.updateStatus(7, message);
                    } else if (errCode.equals("BENE001")) {
                        Intent intent = new Intent();
                        // The caller receives -1 in the status extra of the result intent.
                        intent.putExtra("status", -1);
                        this.activity.setResult(Activity.RESULT_OK, intent);
                        this.activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    String errorMessage = StaticHelper.getErrorMessage(volleyError);
                    StaticHelper.showError(this.activity, this.activity, errorMessage);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public BankAccountErrorListener(final AddBankAccountActivity addBankAccountActivity) {
        this.activity = addBankAccountActivity;
    }
}
