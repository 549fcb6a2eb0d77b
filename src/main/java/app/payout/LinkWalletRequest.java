/*
 * POST request that links a wallet for the current user. The headers carry a JSON content type and
 * the login token stored in "loginPrefs". The body is built from the activity's userUuid and
 * pendingRef plus a new order id. Building the body also writes that id back to activity.orderId,
 * so the activity holds the id that was last sent. Replies and errors go to the listeners passed
 * to the constructor.
 */
package app.payout;

import com.android.volley.AuthFailureError;

import in.telnetec.fantasy.Payout.AddWalletActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.prefs.PrefsHelper;
import app.util.TextBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class LinkWalletRequest extends StringRequest {
    public final AddWalletActivity activity;

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        HashMap map = TextBuilder.newHashMap("Content-Type", "application/json; charset=UTF-8");
        // The token is read from preferences each time the headers are built, with an empty string
        // as the fallback argument.
        map.put("authorization", PrefsHelper.getStringPref(AddWalletActivity.getMyApplication(this.activity), "loginPrefs", "token", ""));
        return map;
    }

    @Override
    public final String getBodyContentType() {
        // Volley sends this as the body's content type; it agrees with the header set in
        // getHeaders.
        return "application/json; charset=utf-8";
    }

    @Override
    public final byte[] getBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("user_id", this.activity.userUuid);
            // A null application object throws NullPointerException before "platform" is added;
            // that is not a JSONException, so it escapes this method.
            Objects.requireNonNull(AddWalletActivity.getMyApplication(this.activity));
            jSONObject.put("platform", "8");
            jSONObject.put("wallet_no", this.activity.pendingRef);
            long currentTimeMillis = System.currentTimeMillis();
            // A new formatter on each call, fixed to English and the Asia/Kolkata zone, so the
            // date does not follow the device locale or zone; for example, 20:00 UTC already
            // formats as the next day.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(currentTimeMillis);
            String format = simpleDateFormat.format(instance.getTime());
            // Order id: user id, date in India time and the epoch seconds
            // Each body build makes a new id. For 12345678 ms the suffix is "_12345", whole
            // seconds rounded down.
            StringBuilder sb = new StringBuilder("VERIFY_");
            sb.append(this.activity.userUuid);
            sb.append("_");
            sb.append(format);
            sb.append("_");
            sb.append(currentTimeMillis / 1000);
            this.activity.orderId = sb.toString();
            jSONObject.put("orderId", this.activity.orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a JSONException stops the build part-way, the partly filled object is still sent;
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return jSONObject.toString().getBytes();
    }

    public LinkWalletRequest(AddWalletActivity addWalletActivity, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Method 1 is Volley's POST.
        super(1, "https://wallet.payouts.example/payout/linkUserWalletV2", responseListener, errorListener);
        this.activity = addWalletActivity;
    }
}
