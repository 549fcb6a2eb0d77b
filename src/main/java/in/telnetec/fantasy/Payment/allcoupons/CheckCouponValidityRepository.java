/*
 * Sends one coupon code and amount as a JSON POST through Volley and publishes the outcome through
 * two LiveData fields: validityResult for a JSON response and validityError for a failure.
 * requestInFlight blocks a second request until one of the two listeners clears it. The endpoint
 * comes from the native method a(), so the static initializer must load the native library before
 * any call.
 */
package in.telnetec.fantasy.Payment.allcoupons;

import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.StaticHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckCouponValidityRepository {
    public MutableLiveData<JSONObject> validityResult;
    public MutableLiveData<VolleyError> validityError;
    public MyApplication app;
    public Context context;
    public boolean requestInFlight = false;

    public CheckCouponValidityRepository(MyApplication app, Context context) {

        validityResult = new MutableLiveData<>();
        validityError = new MutableLiveData<>();
        this.app = app;
        this.context = context;
    }

    static {
        System.loadLibrary("native-lib");
    }

    public void requestValidity(final String couponCode, final String amount) {

        // A tap while a request is pending is dropped silently; only the response or error
        // listener clears the flag.
        if (requestInFlight) {
            return;
        }
        requestInFlight = true;
        // The URL is the decoded bytes of the string from a(), read as UTF-8, with newline
        // characters removed.
        String main = new String(StaticHelper.decode(a()), Charset.forName("UTF-8")).replaceAll("\n", "");
        // Method 1 is Volley's POST; the null request body is never used because getBody is
        // overridden.
        Request s = new JsonObjectRequest(1, main, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestInFlight = false;
                validityResult.setValue(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestInFlight = false;
                validityError.setValue(error);
            }
        }) {

            @Override
            public byte[] getBody() {
                // A JSONException while filling these fields is swallowed, so the request still
                // goes out with whatever fields were set.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("platform", "8");
                    obj.put("user_id", PrefsHelper.getStringPref(app, "loginPrefs", "uuid", ""));
                    obj.put("coupon_code", couponCode);
                    obj.put("amount", amount);
                } catch (JSONException e) {
                }
                return obj.toString().getBytes();
            }

            // Replaces Volley's default headers with the stored login token alone under
            // "authorization", or an empty string when none is stored.
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("authorization", PrefsHelper.getStringPref(app, "loginPrefs", "token", ""));
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // 30-second timeout and one retry; the backoff multiplier of 1 keeps the retry at the same
        // 30 seconds.
        s.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        // The finished request is passed to removeCachedRequest on the DeepLinkManager instance
        // for this context.
        DeepLinkManager.getInstance(context).removeCachedRequest(s);
    }

    public native String a();
}
