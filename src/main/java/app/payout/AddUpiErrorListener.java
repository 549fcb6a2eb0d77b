/*
 * Reacts to a failed UPI verify-and-link call. It re-enables the submit button, runs the shared
 * Volley error handling and sets status 4, then branches on the HTTP status. A 400 body is parsed
 * for an error code that either shows the server message on the form or closes the screen with a
 * result. Any other status opens the shared error screen for the derived error code.
 */
package app.payout;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Payout.AddUPIActivity;
import in.telnetec.fantasy.StaticHelper;

import com.android.volley.Response;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddUpiErrorListener implements Response.ErrorListener {
    public final AddUPIActivity activity;

    public AddUpiErrorListener(final AddUPIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.submitButton.setClickable(true);
        StaticHelper.handleVolleyError(error, activity);
        activity.updateStatus(4, "");
        try {
            // With no network response, for example after a timeout, this read throws and the
            // empty outer catch swallows it, so only the steps above take effect.
            if (error.networkResponse.statusCode == HttpsURLConnection.HTTP_BAD_REQUEST) {

                String responseBody = new String(error.networkResponse.data);
                try {
                    JSONObject errorObj = new JSONObject(responseBody);
                    String code = "";
                    // Missing keys leave empty strings, which match neither code below, so nothing
                    // more happens.
                    if (errorObj.has("errCode")) code = errorObj.getString("errCode");
                    String msg = "";
                    if (errorObj.has("message")) msg = errorObj.getString("message");
                    if (code.equals("VPA001")) {
                        // VPA001 keeps the user on the form and passes the server's message with
                        // status 7.
                        activity.updateStatus(7, msg);
                    } else if (code.equals("BENE001")) {
                        Intent intent = new Intent();
                        // BENE001 returns RESULT_OK with a status of -1 to whoever launched this
                        // activity, then closes it.
                        intent.putExtra("status", -1);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                try {
                    String screenCode = StaticHelper.getErrorCode(error);
                    StaticHelper.showErrorScreen(activity, activity, screenCode);


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {

        }

    }
}
