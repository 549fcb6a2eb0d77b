/*
 * Runs a payout withdrawal screen. On creation it reads the account details, transfer mode and
 * amount from the launching intent, turns the four native-supplied strings into endpoint URLs, and
 * sends one request to the status endpoint. createWithdrawal posts the withdrawal with a transfer
 * id that it builds once and then reuses. startTransferDelayed queries the transfer endpoint for
 * that id after a delay on the main thread. handleTransferResponse maps a reply to a status code,
 * opens TransactionDetailActivity, returns the code as the result and finishes. Four boolean flags
 * stop duplicate requests and make the back button show a warning while any of them is set.
 */
package in.telnetec.fantasy.Payout;

import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import app.util.TextBuilder;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.payout.TransactionDetail;
import app.payout.TransferModeRequest;
import app.payout.UserAccountDetails;
import app.payout.WithdrawErrorListener2;
import app.payout.WithdrawInfoRequest;
import app.payout.WithdrawResponseHandler;
import app.payout.WithdrawSuccessListener;

public class WithdrawRequestActivity extends androidx.appcompat.app.AppCompatActivity {
    static {
        // The library must load before any native method runs; otherwise the calls to a() through
        // d() in onCreate throw UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * Values for the transferMode body field; DEFAULT_MODE (2) is used when the launching intent
     * has no "mode" extra.
     */
    public static int DEFAULT_MODE = 2, ALT_MODE = 1;
    public MyApplication app;
    public FirebaseAnalytics analytics;
    public String userId = "";
    public float amount = 0;
    public UserAccountDetails accountDetails;
    public int transferMode;
    /**
     * Empty until the first getBody call builds it, then kept so that request retries and the
     * later transfer lookup all use the same id.
     */
    public String transferId = "";
    public Handler handler;
    public String requestUrl = "", transferBaseUrl = "", statusUrl = "", fallbackUrl = "";

    /**
     * In-flight guards: each one blocks a duplicate request of its kind, and onBackPressed refuses
     * to leave while any of them is true.
     */
    public boolean isRequesting = false, isTransferring = false, isStatusRequested = false, isPolling = false;

    // Encoded endpoint strings provided by native-lib
    public native String a();

    public native String b();

    public native String c();

    public native String d();
    /**
     * Caches the Application cast on first use; it is static with an explicit activity so the
     * anonymous listeners below can reach it.
     */
    public static MyApplication getApp(WithdrawRequestActivity activity) {
        if(activity.app == null) {
            activity.app = (MyApplication) activity.getApplication();
        }
        return activity.app;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp(WithdrawRequestActivity.this).applyTheme(WithdrawRequestActivity.this, getWindow());
        setContentView(R.layout.activity_withdrawal_request);

        accountDetails = (UserAccountDetails) getIntent().getSerializableExtra("userAccountDetails");
        transferMode = getIntent().getIntExtra("mode", DEFAULT_MODE);
        amount = getIntent().getFloatExtra("amount", 0);

        // Each native string is decoded to bytes by StaticHelper.decode, read as UTF-8, and
        // stripped of newlines so the resulting URL is one line.
        requestUrl = new String(StaticHelper.decode(a()), Charset.forName("UTF-8")).replaceAll("\n", "");
        transferBaseUrl = new String(StaticHelper.decode(b()), Charset.forName("UTF-8")).replaceAll("\n", "");
        statusUrl = new String(StaticHelper.decode(c()), Charset.forName("UTF-8")).replaceAll("\n", "");
        fallbackUrl = new String(StaticHelper.decode(d()), Charset.forName("UTF-8")).replaceAll("\n", "");

        // The stored user id, or "" if none; it goes into the request body and into the transfer
        // id.
        userId = PrefsHelper.getStringPref(this, "loginPrefs", "uuid", "");

        // Makes sure the status request is sent only once for each activity instance.
        if (!isStatusRequested) {
            isStatusRequested = true;
            Request request = new TransferModeRequest(this, statusUrl
                    , new WithdrawResponseHandler(this, 0)
                    , new WithdrawResponseHandler(this, 1));
            // Volley policy: 30 s timeout, one retry, backoff multiplier 1, so the retry also
            // waits 30 s. The same policy is used for every request here.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            DeepLinkManager.getInstance(this).removeCachedRequest(request);
        }

    }

    @Override
    public final void onPause() {
        try {
            // handler exists only after startTransferDelayed has run, so before that this call
            // throws and the catch absorbs it. After that, pausing cancels a transfer lookup that
            // has not run yet.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    public final void createWithdrawal() {

        // Prevents a second POST while one is pending; the error listener below clears the flag.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        // Method 1 is Volley's POST. The JSON argument is null because getBody below supplies the
        // body.
        Request request = new JsonObjectRequest(1, requestUrl, null
                , new WithdrawResponseHandler(this, 2)
                , new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError volleyError) {
                // On failure the flag is reset and the error is passed to StaticHelper before the
                // activity finishes; the message is shown last, and any exception it throws is
                // only logged.
                isRequesting = false;
                StaticHelper.handleVolleyError(volleyError, WithdrawRequestActivity.this);
                WithdrawRequestActivity.this.finish();
                try {
                    String errorMessage = StaticHelper.getErrorMessage(volleyError);
                    StaticHelper.showError(WithdrawRequestActivity.this, WithdrawRequestActivity.this, errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            public final byte[] getBody() {
                JSONObject json = new JSONObject();
                try {
                    json.put("user_id", userId);
                    // Volley may call getBody once per attempt, so the id is built only the first
                    // time. Example: user "u1" at 1700000000000 ms gives "Withdraw_u1_<yyyy-MM-dd
                    // in IST>_1700000000".
                    if (transferId.isEmpty()) {
                        long currentTime = System.currentTimeMillis();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(currentTime);
                        String currentDate = dateFormat.format(cal.getTime());
                        transferId = "Withdraw_" + userId + "_" + currentDate + "_" + currentTime / 1000;
                    }
                    // Formatted with the English locale so the decimal separator is always a dot,
                    // for example 99.5f becomes "99.50".
                    json.put("amount", String.format(Locale.ENGLISH, "%.2f", amount));
                    json.put("transferId", transferId);
                    json.put("transferMode", transferMode);
                    json.put("partial_tds", 1);
                    json.put("platform", "8");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // String.getBytes() uses the platform default charset, which is UTF-8 on Android
                // and matches the Content-Type header.
                return json.toString().getBytes();
            }

            @Override
            public final Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = TextBuilder.hashMapOf("Content-Type", "application/json; charset=UTF-8");
                // The raw login token from prefs is sent, or "" if none is stored.
                headers.put("authorization", PrefsHelper.getStringPref(getApp(WithdrawRequestActivity.this), "loginPrefs", "token", ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        DeepLinkManager.getInstance(this).removeCachedRequest(request);
    }

    /**
     * Each call replaces handler with a new main-looper Handler, so onPause cancels only the most
     * recent lookup. isTransferring makes sure only one lookup is sent. The URL is transferBaseUrl
     * with transferId appended, so transferId should already have been built by createWithdrawal.
     */
    public final void startTransferDelayed(long delay) {
        isPolling = true;
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (!isTransferring) {
                    isTransferring = true;
                    String url = transferBaseUrl + transferId;
                    Request request = new WithdrawInfoRequest(WithdrawRequestActivity.this, url
                            , new WithdrawSuccessListener(WithdrawRequestActivity.this)
                            , new WithdrawErrorListener2(WithdrawRequestActivity.this));
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                    DeepLinkManager.getInstance(WithdrawRequestActivity.this).removeCachedRequest(request);
                }
            }
        }, delay);
    }

    @Override
    public final void onBackPressed() {
        if (isPolling || isTransferring || isRequesting || isStatusRequested) {
            Toast.makeText(WithdrawRequestActivity.this,
                    "Do not press back while withdrawal is in progress",
                    Toast.LENGTH_LONG).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * View-argument overload, so a layout click handler can use the same back-press guard.
     */
    public void onBackPressed(View v) {
        onBackPressed();
    }

    /**
     * Accepts two reply shapes: a data.transfer object holding status, amount and optional
     * referenceId, reason (lowercased) and discount_point, or a plain top-level status. If neither
     * is present, status stays "" and ends up as failure (2). A transfer object with no amount
     * throws, and the outer catch then skips the rest.
     */
    public static void handleTransferResponse(WithdrawRequestActivity activity, String transferId, JSONObject response) {
        try {
            String status = "";
            int s = 0;
            String msg = "";
            String referenceId = "";
            String amount = "";
            int discount_point = 0;
            TransactionDetail detail;
            if (response.has("data") && response.get("data") instanceof JSONObject
                    && response.getJSONObject("data").has("transfer")
                    && response.getJSONObject("data").get("transfer") instanceof JSONObject) {
                JSONObject transferObject = response.getJSONObject("data").getJSONObject("transfer");
                status = transferObject.getString("status");
                referenceId = transferObject.has("referenceId") ? transferObject.getString("referenceId") : "";
                amount = transferObject.getString("amount");
                msg = transferObject.has("reason") ? transferObject.getString("reason").toLowerCase() : "";
                discount_point = transferObject.has("discount_point") ? transferObject.getInt("discount_point") : 0;
                if(StaticHelper.isEmpty(msg)) {
                    msg = "Something went wrong.";
                }

            } else if (response.has("status")) {
                status = response.getString("status");
            }
            // The time defaults to now. If the transfer id splits into at least four parts, the
            // fourth is taken as its epoch time. A 10-digit value is seconds and is scaled to ms:
            // 1700000000 becomes 1700000000000. If parsing fails, the time stays at now.
            long currentTime = System.currentTimeMillis();
            try {
                String[] split = transferId.split("_");
                if (split.length >= 4) {
                    currentTime = Long.parseLong(split[3]);
                }
                long time = currentTime;
                int digitCount = 0;
                while (time > 0) {
                    time = time / 10;
                    digitCount++;
                }
                if (digitCount == 10) currentTime *= 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Analytics is logged only on success and is created lazily. Any parse or logging
                // failure is caught, so it never stops the result from being delivered.
                if (status.equalsIgnoreCase("success")) {
                    Bundle b = new Bundle();
                    b.putFloat("amount", Float.parseFloat(amount));
                    if(activity.analytics == null) {
                        activity.analytics = FirebaseAnalytics.getInstance(activity);
                    }
                    activity.analytics.logEvent("amount_withdrawn", b);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Case-insensitive mapping: "success" or "already processed" gives 1, "pending" gives
            // 0, and anything else gives 2.
            if (status.equalsIgnoreCase("success") || status.equalsIgnoreCase("already processed")) {
                s = 1;
            } else if (status.equalsIgnoreCase("pending")) {
                s = 0;
            } else {
                s = 2;
            }
            // The detail carries the code s, the time derived above, and the tds value from
            // accountDetails.
            detail = new TransactionDetail(referenceId, "", amount, s, 2, currentTime, 0, msg, "", "", activity.accountDetails.tds, -1, 0, "", 0, discount_point);
            activity.startActivity(new Intent(activity, TransactionDetailActivity.class).putExtra("detail", detail));
            // Every path that reaches this line returns RESULT_OK, including failures. The caller
            // tells outcomes apart by the "status" extra.
            Intent i = new Intent();
            i.putExtra("status", s);
            activity.setResult(RESULT_OK, i);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
