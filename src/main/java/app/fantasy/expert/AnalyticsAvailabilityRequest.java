/*
 * Builds a Volley POST request (method code 1) that sends the activity's match key as a JSON body
 * and the saved login token as the authorization header. The request object given to the
 * superclass is null, so getBody builds the payload when Volley sends the request, reading the
 * activity's matchKey at that moment.
 */
package app.fantasy.expert;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;

import app.prefs.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsAvailabilityRequest extends com.android.volley.toolbox.JsonObjectRequest
{
    public final ChooseContestActivity activity;

    public AnalyticsAvailabilityRequest(ChooseContestActivity activity, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener)
    {
        super(1, "https://api.example/pre-contest/fantasy/isAnalyticsAvailableInMatch", null, listener, errorListener);

        this.activity = activity;
    }

    @Override
    public final byte[] getBody()
    {
        JSONObject body = new JSONObject();
        try
        {
            // A put failure is only logged, and the body is then sent as an empty JSON object.
            body.put("mfkey", activity.matchKey);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }

        return body.toString().getBytes();
    }

    @Override
    public final String getBodyContentType()
    {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError
    {
        Map<String, String> headersMap = new HashMap<>();
        // When no token is stored under loginPrefs/token, an empty string is sent as the header
        // value.
        headersMap.put("authorization", PrefsHelper.getStringPref(activity.getApp(), "loginPrefs", "token", ""));

        return headersMap;
    }
}
