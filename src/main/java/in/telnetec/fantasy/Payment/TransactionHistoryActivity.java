/*
 * Shows the signed-in user's transaction history as a paged list with filter chips for transaction
 * types. onCreate wires the two RecyclerViews, the back and support buttons and an infinite-scroll
 * listener. loadTransactions then posts a JSON request whose endpoint comes from the native a(),
 * and the response parser turns each record into a TransactionItem appended to the shared
 * transactions list. The scroll listener, the filter callback and the request share page,
 * isLoading and selectedTypes. isLoading allows one request at a time, page counts the non-empty
 * pages received, and selectedTypes becomes the optional type filter in the request body.
 */
package in.telnetec.fantasy.Payment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import payment.FilterAdapter;
import payment.FilterItem;
import payment.FilterSelectionListener;
import app.payment.addmoney.TransactionHistoryAdapter;
import app.payment.addmoney.TransactionItem;
import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;
import app.util.TextBuilder;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionHistoryActivity extends AppCompatActivity implements FilterSelectionListener {

    public MyApplication app;
    public FirebaseAnalytics analytics;

    public RecyclerView historyRecycler;
    public TransactionHistoryAdapter historyAdapter;
    public FilterAdapter filterAdapter;
    public RecyclerView filterChipsRecycler;
    public View progressBar;

    /**
     * Counts the non-empty pages received so far, so it is also the next page the scroll listener
     * asks for.
     */
    public int page = 0;
    public ArrayList<TransactionItem> transactions = new ArrayList<>();
    public ArrayList<FilterItem> filterItems = new ArrayList<>();
    public ArrayList<FilterItem> selectedFilters = new ArrayList<>();
    /**
     * Transaction type codes sent as "tt". The list stays empty until onFilterSelected runs, so
     * early requests carry no filter.
     */
    public ArrayList<Integer> selectedTypes = new ArrayList<>();
    /**
     * Set when a request starts; only the success and error listeners clear it.
     */
    public boolean isLoading = false;
    public static final int DEFAULT_TYPE = 0;

    static {
        // Must run before the native a() is called in loadTransactions.
        System.loadLibrary("native-lib");
    }

    /**
     * Lazily caches the Application cast to MyApplication, so the request callbacks can use it
     * even before onCreate assigns it.
     */
    public final MyApplication getApp() {
        if (app == null) {
            app = (MyApplication) getApplication();
        }
        return app;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getApp().applyTheme(TransactionHistoryActivity.this, getWindow());
        setContentView(R.layout.activity_transaction_history);

        historyRecycler = findViewById(R.id.activity_transaction_history_recycler_view);
        filterChipsRecycler = findViewById(R.id.filter_chips_recycler);
        progressBar = findViewById(R.id.progressbar);

        historyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        filterChipsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        historyAdapter = new TransactionHistoryAdapter(
                TransactionHistoryActivity.this,
                transactions,
                getApp()
        );
        filterAdapter = new FilterAdapter(filterItems, this, this);

        historyRecycler.setAdapter(historyAdapter);
        filterChipsRecycler.setAdapter(filterAdapter);

        // Initial load
        loadTransactions(0);

        findViewById(R.id.activity_transaction_history_back_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        findViewById(R.id.transaction_history_support).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String url = "https://help-desk.example/home/chat-widgets";
                            Intent launchbrowser = new Intent(android.content.Intent.ACTION_VIEW);

                            // A fresh intent never carries this extra, so the check always passes.
                            // Adding the Custom Tabs session extra, even with a null binder, marks
                            // the intent as a Custom Tabs request for browsers that support them.
                            if (!launchbrowser.hasExtra("android.support.customtabs" +
                                    ".extra.SESSION")) {
                                Bundle extras = new Bundle();
                                extras.putBinder("android.support.customtabs.extra.SESSION"
                                        , null);
                                launchbrowser.putExtras(extras);
                            }
                            launchbrowser.putExtra(
                                    "android.support.customtabs.extra" +
                                            ".EXTRA_ENABLE_INSTANT_APPS", true
                            );
                            Bundle bundle = new Bundle();
                            launchbrowser.putExtras(bundle);
                            launchbrowser.putExtra(
                                    "androidx.browser.customtabs.extra" +
                                            ".SHARE_STATE", 0
                            );
                            launchbrowser.setData(Uri.parse(url));
                            // If no app can open the link, the exception is caught and a toast
                            // asks the user to install a browser.
                            androidx.core.content.ContextCompat.startActivity(TransactionHistoryActivity.this, launchbrowser, null);
                        } catch (Exception exception) {
                            Toast.makeText(TransactionHistoryActivity.this, "No application can handle this request." + " Please install a webbrowser", Toast.LENGTH_LONG)
                                    .show();
                            exception.printStackTrace();
                        }
                    }
                }
        );

        historyRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // True when the last visible row reaches the final adapter position. For example,
                // with 20 rows and row 19 visible, 19 >= 19.
                boolean lastItem = ((LinearLayoutManager) historyRecycler.getLayoutManager())
                        .findLastVisibleItemPosition() >= (historyAdapter.getItemCount() - 1);
                // Loads only on a downward scroll. Repeated scroll events during a load are
                // dropped by the isLoading guard.
                if (lastItem && dy > 1) {
                    loadTransactions(page);
                }
            }
        });

        // Setup filter options (define all possible filters here)
        filterItems.add(new FilterItem(3, "Joined"));
        filterItems.add(new FilterItem(4, "Winnings"));
        filterItems.add(new FilterItem(1, "Deposits"));
        filterItems.add(new FilterItem(2, "Withdrawals"));
        filterItems.add(new FilterItem(5, "Refunds"));
        filterItems.add(new FilterItem(7, "Others"));

        selectedFilters.addAll(filterItems);
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the page numbered pageToLoad. Page 0 replaces the list and later pages are
     * appended. A call made while another request is in flight returns at once.
     */
    public final void loadTransactions(final int pageToLoad) {
        if (isLoading) return;
        isLoading = true;
        // The loading placeholder is keyed on the field page rather than pageToLoad, so it shows
        // only while no page has been received yet.
        if (historyAdapter != null && page == 0) {
            historyRecycler.setVisibility(View.VISIBLE);
            findViewById(R.id.empty_state_transaction).setVisibility(View.GONE);
            historyAdapter.loading = true;
            historyAdapter.notifyDataSetChanged();
        }
        // Only later pages show the bottom progress bar; the first page relies on the adapter's
        // loading state instead.
        if (pageToLoad == 0) {
            transactions.clear();
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The endpoint comes from the native string, decoded by StaticHelper, with newlines
        // removed.
        String url = new String(StaticHelper.decodeToBytes(a()), Charset.forName("UTF-8")).
                replaceAll("\n", "");

        // Method 1 is a Volley POST. The body passed here is null because getBody below supplies
        // it.
        Request request = new JsonArrayRequest(1,
                url,
                null,
                new Response.Listener() {
                    @Override
                    public final void onResponse(Object response) {
                        JSONArray array = (JSONArray) response;
                        if (historyAdapter != null) {
                            historyAdapter.loading = false;
                            historyAdapter.notifyDataSetChanged();
                        }
                        isLoading = false;
                        progressBar.setVisibility(View.GONE);
                        // An empty first page swaps the list for the empty-state view.
                        if (TransactionHistoryActivity.this.page == 0 && array.length() == 0) {
                            historyRecycler.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            findViewById(R.id.empty_state_transaction).setVisibility(View.VISIBLE);
                        } else {
                            // page grows only when records arrive. After an empty later page, the
                            // next scroll asks for the same page again.
                            if (array.length() > 0) page++;
                            for (int i = 0; i < array.length(); i++) {
                                // Each record is parsed in its own try, so one bad record is
                                // dropped and the rest are kept.
                                try {
                                    JSONObject object = array.getJSONObject(i);
                                    String txnId = "";
                                    String transactionId = "";
                                    String matchTitle = "", contestName = "",
                                            contestPrizePool = "", contestJoinedSpots = "";

                                    if (object.has("txnId")) {
                                        txnId = object.getString("txnId");
                                    }
                                    // Falls back to the current time when the order id yields no
                                    // usable timestamp.
                                    long timestamp = System.currentTimeMillis();
                                    if (object.has("transaction_id")) {
                                        transactionId = object.getString("transaction_id");
                                    }
                                    // The fourth underscore-separated part of the order id holds the payment time
                                    String orderId = object.getString("orderId");
                                    try {
                                        String[] parts = orderId.split("_");

                                        // Check if there are at least 4 parts
                                        if (parts.length >= 4) {
                                            // For example, the order id "x_y_z_1234567890" gives
                                            // parts[3] = "1234567890". A non-numeric part throws,
                                            // the inner catch takes it, and the current time is
                                            // kept.
                                            timestamp = Long.parseLong(parts[3]);
                                        }
                                        // Counts decimal digits; zero or a negative value counts
                                        // as 0 digits.
                                        long number = timestamp;
                                        int digitCount = 0;
                                        while (number > 0) {
                                            number /= 10; // Remove the last digit
                                            digitCount++;
                                        }
                                        // Ten digits means seconds; convert to milliseconds
                                        if (digitCount == 10) {
                                            timestamp = timestamp * 1000;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Both amounts default to "0" so that the sum below still
                                    // parses.
                                    String amount = (object.has("change_value")) ? object.getString("change_value") : "0";
                                    String bonus = (object.has("change_deposit")) ? object.getString("change_deposit") : "0";
                                    String status = object.has("status") ? object.getString("status") : "";
                                    // A missing respMsg becomes the literal string "null", not an
                                    // empty string.
                                    String respMsg = object.has("respMsg") ? object.getString("respMsg") : "null";
                                    // date_of_payment is required; a missing value drops the
                                    // record.
                                    String date = object.getString("date_of_payment");
                                    double bohold = object.has("bonus_amount") ? object.getDouble("bonus_amount") : 0;
                                    // transaction_type is read twice, so platform and itemType
                                    // always hold the same value.
                                    int platform = object.getInt("transaction_type");
                                    double tds = (object.has("tds") ? object.getDouble("tds") : 0);
                                    // The gst value is read from the "per" key.
                                    double gst = (object.has("per") ? object.getDouble("per") : 0);
                                    int itemType = object.getInt("transaction_type");
                                    String team1fkey = "";
                                    if (object.has("team1_fkey"))
                                        team1fkey = object.getString("team1_fkey");
                                    String team2fkey = "";
                                    if (object.has("team2_fkey"))
                                        team2fkey = object.getString("team2_fkey");
                                    String entryFee = "";
                                    if (object.has("entry_fee"))
                                        entryFee = object.getString("entry_fee");
                                    int depositAmount = 0;
                                    if (object.has("deposit_coupon"))
                                        depositAmount = object.getInt("deposit_coupon");
                                    String couponName = "";
                                    if (object.has("coupon_name"))
                                        couponName = object.getString("coupon_name");
                                    String contestId = "";
                                    if (object.has("contest_id"))
                                        contestId = object.getString("contest_id");
                                    if (object.has("name"))
                                        matchTitle = object.getString("name");
                                    if (object.has("cs"))
                                        contestJoinedSpots = object.getString("cs");
                                    if (object.has("cn"))
                                        contestName = object.getString("cn");
                                    if (object.has("pp"))
                                        contestPrizePool = object.getString("pp");
                                    else
                                        contestPrizePool = "";
                                    int conId = 0;
                                    // An empty or "null" contest id becomes 0. A non-numeric id
                                    // throws and drops the record.
                                    if (contestId != null && !contestId.equals("") && !contestId.equalsIgnoreCase("null")) {
                                        conId = Integer.parseInt(contestId);
                                    }
                                    // -1 marks a missing entry fee; a non-numeric fee drops the
                                    // record.
                                    int eFee = -1;
                                    if (entryFee != null && !entryFee.equals("") && !entryFee.equalsIgnoreCase("null")) {
                                        eFee = Integer.parseInt(entryFee);
                                    }
                                    // A JSON null that arrives as the text "null" is normalised to
                                    // an empty key.
                                    if (team1fkey.equalsIgnoreCase("null")) team1fkey = "";
                                    if (team2fkey.equalsIgnoreCase("null")) team2fkey = "";
                                    try {
                                        // The shown amount is the sum printed as a float. For
                                        // example, "100" and "25" give "125.0". If either value
                                        // fails to parse, the raw change_value is kept.
                                        amount = "" + (Float.parseFloat(amount) + Float.parseFloat(bonus));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    TransactionItem item = new TransactionItem(txnId, transactionId, amount, date, platform, itemType, timestamp, (float) bohold, status, respMsg,
                                            (float) tds, team1fkey, team2fkey, eFee, depositAmount, couponName, (float) gst, conId, contestPrizePool, contestJoinedSpots, matchTitle, contestName);

                                    transactions.add(item);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The adapter is notified once after the whole batch rather than once
                            // per record.
                            historyAdapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError error) {
                        isLoading = false;
                        progressBar.setVisibility(View.GONE);
                        if (historyAdapter != null) {
                            historyAdapter.loading = false;
                            historyAdapter.notifyDataSetChanged();
                        }
                        // An error on the first page shows the empty state, while an error on a
                        // later page leaves the existing rows visible.
                        if (page == 0) {
                            historyRecycler.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            findViewById(R.id.empty_state_transaction).setVisibility(View.VISIBLE);
                        }
                        // The shared error handler runs first. A failure while showing the message
                        // is swallowed.
                        StaticHelper.handleVolleyError(error, TransactionHistoryActivity.this);
                        try {
                            String msg = StaticHelper.extractErrorMessage(error);
                            StaticHelper.showMessage(TransactionHistoryActivity.this, TransactionHistoryActivity.this, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }) {
            @Override
            public final byte[] getBody() {
                JSONObject jsonBody = new JSONObject();
                try {
                    jsonBody.put("platform", "8");
                    jsonBody.put("user_id", PrefsHelper.getStringPref(
                            getApp(),
                            "loginPrefs",
                            "uuid",
                            ""
                    ));
                    jsonBody.put("page", pageToLoad);
                    if (selectedTypes.size() > 0) {
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < selectedTypes.size(); i++) {
                            array.put(selectedTypes.get(i));
                        }
                        jsonBody.put("tt", array);
                    }
                    // Both returns produce the same bytes, so a JSONException yields whatever
                    // fields were added before it. getBytes uses the platform default charset.
                    return jsonBody.toString().getBytes();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonBody.toString().getBytes();
            }

            @Override
            public final Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = TextBuilder.buildHeader(
                        "Content-Type", "application/json; charset=UTF-8"
                );
                // The saved token is sent as-is; an empty string is sent when none is stored.
                headers.put(
                        "authorization",
                        PrefsHelper.getStringPref(
                                getApp(),
                                "loginPrefs",
                                "token",
                                ""
                        )
                );
                return headers;
            }

            @Override
            public final String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // 30-second timeout, one retry and a backoff multiplier of 1, so the retry waits the same
        // 30 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1
        , 1f));

        // The built request is passed to this manager. Because isLoading is cleared only in the
        // listeners above, it stays set until one of them runs.
        DeepLinkManager.getInstance(this).removeCachedRequest(request);
    }

    @Override
    public void onFilterSelected(ArrayList<Integer> values) {
        if (values.size() > 0) {
            selectedTypes.clear();
            for (int z = 0; z < values.size(); z++) {
                selectedTypes.add(values.get(z));
            }
        } else {
            selectedTypes.clear();
        }
        page = 0;
        loadTransactions(page);
    }

    /**
     * Supplies the encoded endpoint that loadTransactions decodes.
     */
    public native String a();

}
