/*
 * Builds a Volley POST request for one contest's details and, when the response arrives, publishes
 * the result as LiveData. loadInsideInfo takes the request URL from the native a() string, puts
 * contest_id, user_id and a platform field in a JSON body, and sends the saved token as the
 * authorization header. On success the raw JSON goes to rawInfoLiveData first. The JSON is then
 * turned into a ContestInfo, a list of PrizeBreakup rows and a list of rule strings, which are
 * wrapped in a ContestPrizeList for insideInfoLiveData. A failure goes to errorLiveData and to an
 * error dialog.
 */
package in.telnetec.fantasy.contests.inforepository;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import androidx.lifecycle.MutableLiveData;
import com.android.volley.Response;

import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;

import android.app.Activity;
import android.content.Context;


import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;

import app.contest.ContestPrizeList;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.StaticHelper;


import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;


import format.StringFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.contest.ui.PrizeBreakup;
import app.contest.ui.ContestInfo;

/**
 * Holds three LiveData outputs plus the app, context and activity used by the callbacks. Each call
 * to loadInsideInfo overwrites the values left by the previous response.
 */
public class GetInsideInfoOfContestRepository {

    static { System.loadLibrary("native-lib"); }

    // Encoded request URL, decoded with StaticHelper.decode
    public native String a();

    /**
     * Set once per successful response with the parsed contest; it stays unset if the request
     * fails.
     */
    public MutableLiveData<ContestPrizeList> insideInfoLiveData = new MutableLiveData<>();
    /**
     * Receives the response JSON unchanged before any field is parsed, so observers get it even
     * when parsing falls back to defaults.
     */
    public MutableLiveData<JSONObject> rawInfoLiveData = new MutableLiveData<>();

    /**
     * Gets the VolleyError of a failed request; the error listener also shows a dialog for the
     * same error.
     */
    public MutableLiveData<VolleyError> errorLiveData = new MutableLiveData<>();

    public MyApplication app;
    /**
     * The context is used for preferences, error handling and the ContestPrizeList, and the
     * activity is used only for the error dialog.
     */
    public Context context;
    public Activity activity;

    /**
     * These start empty and are only read in this class: cachedTeamName goes into ContestInfo as
     * is, and the two keys are looked up with getTeamShortName.
     */
    public String cachedContestKey = "";
    public String cachedUserKey = "";
    public String cachedTeamName = "";

    public GetInsideInfoOfContestRepository(MyApplication application, Context context, Activity activity) {
        app = application;
        this.context = context;
        this.activity = activity;
    }

    /**
     * contestId goes into the request body. When info is non-null, its currentSize and
     * discEntryFee replace the server values. The method returns at once, and results arrive later
     * through the LiveData fields.
     */
    public final void loadInsideInfo(String contestId, ContestInfo info) {
        String secret = a();
        byte[] encodeValue = StaticHelper.decode(secret);
        // Newlines are stripped from the decoded bytes so the URL is a single line.
        String result = new String(encodeValue, Charset.forName("UTF-8")).replaceAll("\n", "");
        // Method 1 is Volley's POST. The null JSON argument plays no part, because getBody below
        // supplies the body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(1, result, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                // JsonObjectRequest parses the response into a JSONObject, and the raw Listener
                // type hands it over as Object. By default Volley delivers on the main thread,
                // which setValue requires.
                JSONObject jsonObject = (JSONObject) response;
                rawInfoLiveData.setValue(jsonObject);

                // These are the defaults used when a key is absent or parsing stops early:
                // discEntryFee is -1, maxEntry is 1, and every other field is 0 or an empty
                // string.
                int contestSize = 0, currentSize = 0, entryFee = 0, discEntryFee = -1, firstPrize = 0,
                        category = 0, isMega = 0, win_number = 0, pb = 0, fixedPrizeBreakup = 0, maxEntry = 1;
                String categoryName = "", assured = "", winningSummary = "", couponText = "", poolAmt = "", contestName = "",
                        fcb_id = "";
                JSONArray couponBreakUp = new JSONArray();
                JSONArray prizeBreakJsonArray = new JSONArray();

                // All fields share one try, so the first getInt or getString that throws leaves
                // every later field at its default. org.json getInt also accepts numeric strings,
                // so "5" reads as 5.
                try {
                    if (jsonObject.has("contest_size")) {
                        contestSize = jsonObject.getInt("contest_size");
                    }
                    if (jsonObject.has("current_size")) {
                        currentSize = jsonObject.getInt("current_size");
                    }
                    if (jsonObject.has("entry_fee")) {
                        entryFee = jsonObject.getInt("entry_fee");
                    }

                    // a malformed discount does not stop the rest of the parsing
                    try {
                        if (jsonObject.has("disc_entry_fee")) {
                            discEntryFee = jsonObject.getInt("disc_entry_fee");
                        }
                    } catch (Exception e) {
                        discEntryFee = -1;
                    }

                    if (jsonObject.has("prize_pool")) {
                        // value unused; a malformed field still ends parsing here
                        jsonObject.getInt("prize_pool");
                    }
                    if (jsonObject.has("first_prize")) {
                        firstPrize = jsonObject.getInt("first_prize");
                    }
                    // A missing category becomes -1 rather than 0, and formatInt later turns that
                    // into the category text.
                    if (jsonObject.has("category")) {
                        category = jsonObject.getInt("category");
                    } else {
                        category = -1;
                    }
                    if (jsonObject.has("name")) {
                        contestName = jsonObject.getString("name");
                    }
                    if (jsonObject.has("category_name")) {
                        categoryName = jsonObject.getString("category_name");
                    }
                    if (jsonObject.has("fcb_id")) {
                        fcb_id = jsonObject.getString("fcb_id");
                    }
                    if (jsonObject.has("win_number")) {
                        win_number = jsonObject.getInt("win_number");
                    }

                    if (jsonObject.has("assured")) {
                        assured = jsonObject.getString("assured");
                    }

                    if (jsonObject.has("winnerBreakUpMax")) {
                        prizeBreakJsonArray = jsonObject.getJSONArray("winnerBreakUpMax");
                    }
                    if (jsonObject.has("pb")) {
                        pb = jsonObject.getInt("pb");
                    }
                    if (jsonObject.has("is_mega")) {
                        isMega = jsonObject.getInt("is_mega");
                    }
                    if (jsonObject.has("max_entry")) {
                        maxEntry = jsonObject.getInt("max_entry");
                    }
                    if (jsonObject.has("ws")) {
                        winningSummary = jsonObject.getString("ws");
                    }
                    if (jsonObject.has("fixed")) {
                        fixedPrizeBreakup = jsonObject.getInt("fixed");
                    }
                    // The value is first read as a string only to test for emptiness, and only a
                    // non-empty value is re-read as an array. A non-array value throws here and
                    // ends parsing.
                    if (jsonObject.has("couponBreakUp")) {
                        couponText = jsonObject.getString("couponBreakUp");
                        if (!StaticHelper.isEmptyValue(couponText)) {
                            couponBreakUp = jsonObject.getJSONArray("couponBreakUp");
                        }
                    }

                    if (jsonObject.has("coupon_enabled")) {
                        jsonObject.getInt("coupon_enabled");
                    }
                    if (jsonObject.has("pool_amt")) {
                        poolAmt = jsonObject.getString("pool_amt");
                    }
                } catch (Exception e) {

                }


                // Values from the passed ContestInfo win over the response. Both parses share one
                // try: if currentSize is not a number, discEntryFee keeps the response value; a
                // bad discEntryFee leaves the new currentSize in place.
                if (info != null) {
                    try {
                        currentSize = Integer.parseInt(info.currentSize);
                        discEntryFee = Integer.parseInt(info.discEntryFee);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                ArrayList<PrizeBreakup> prizeBreakups = new ArrayList<PrizeBreakup>();
                // Each entry has its own try, so a malformed entry is skipped and the others are
                // kept. The first getDouble on amount makes an entry without a numeric amount fail
                // before any optional field is read.
                for (int i = 0; i < prizeBreakJsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject1 = prizeBreakJsonArray.getJSONObject(i);
                        jsonObject1.getDouble("amount");
                        double assured1 = 0;
                        int fixedInCurrentBreakup = 0;
                        double bonus_perc = 0;
                        if (jsonObject1.has("assured")) {
                            assured1 = jsonObject1.getDouble("assured");
                        }
                        if (jsonObject1.has("fixed")) {
                            fixedInCurrentBreakup = jsonObject1.getInt("fixed");
                        }
                        if (jsonObject1.has("bonus")) {
                            bonus_perc = jsonObject1.getDouble("bonus");
                        }
                        // Every row gets the contest-level assured string next to the row's own
                        // numeric assured value, which is 0 when absent.
                        prizeBreakups.add(new PrizeBreakup(
                                (float) jsonObject1.getDouble("amount"),
                                jsonObject1.getInt("startRank"),
                                jsonObject1.getInt("endRank"),
                                (float) assured1,
                                assured,
                                (float) bonus_perc,
                                fixedInCurrentBreakup));
                        // Without a win_number from the server, the last entry's endRank becomes
                        // the winner count. For example, ranks 1-1, 2-10 and 11-100 give
                        // win_number 100 and the label "Top 100 Win". If the last entry fails to
                        // parse, win_number stays 0.
                        if (i == (prizeBreakJsonArray.length() - 1)) {
                            if (win_number == 0) {
                                win_number = jsonObject1.getInt("endRank");
                            }
                        }
                    } catch (Exception ex) {

                    }
                }


                ArrayList<String> rules = new ArrayList<>();
                ArrayList<String> pdfUrls = new ArrayList<>();
                // A rules value that is not a JSONArray throws a ClassCastException here, which is
                // logged and leaves rules empty.
                try {
                    JSONArray jsonArray;
                    if (jsonObject.has("rules")) {
                        jsonArray = (JSONArray) jsonObject.get("rules");
                    } else {
                        jsonArray = new JSONArray();
                    }

                    for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                        rules.add(jsonArray.getString(i1));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // Numbers become display strings through formatInt, and category is passed twice
                // in the same form.
                ContestInfo contestInfo = new ContestInfo(

                        StringFormatter.formatInt(firstPrize,""),

                        StringFormatter.formatInt(entryFee,""),
                        "Top " + win_number + " Win",
                        StringFormatter.formatInt(currentSize,""),
                        StringFormatter.formatInt(contestSize,""),
                        "883",
                        categoryName,
                        win_number,
                        StringFormatter.formatInt(category,""),
                        contestName,
                        StringFormatter.formatInt(category,""),
                        isMega, fcb_id,
                        cachedTeamName,
                        poolAmt,
                        winningSummary, pb, fixedPrizeBreakup);
                // Coupons are parsed after construction. A missing or empty couponBreakUp leaves
                // the empty array created above.
                contestInfo.parseCoupons(couponBreakUp);
                // Stored as text, so the -1 default becomes "-1" when no discount is known.
                contestInfo.discEntryFee = discEntryFee + "";
                contestInfo.maxEntry = maxEntry;


                // pool amount is expected as "x/y"; another format is only logged
                try {

                    String maxTeam = poolAmt.split("/")[1];
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                String team_1_shortname = app.getTeamShortName(cachedContestKey);
                String team_2_shortname = app.getTeamShortName(cachedUserKey);

                String fantasy_name = PrefsHelper.getStringPref(context, "loginPrefs", "name", "");
                // pdfUrls is always empty here, and the last four arguments are fixed values.
                ContestPrizeList contestPrizeList = new ContestPrizeList(
                        contestInfo,
                        prizeBreakups,
                        rules,
                        pdfUrls,
                        context,
                        "",
                        "",
                        false,
                        0);
                // This is reached after every parse step, because each one catches its own
                // exceptions, so a successful response always sets this value, even if it is made
                // only of defaults.
                insideInfoLiveData.setValue(contestPrizeList);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is published before the dialog, so observers see it even if building
                // the message fails.
                errorLiveData.setValue(error);
                StaticHelper.handleVolleyError(error, context);

                // Message lookup and the dialog are guarded, so a failure there is only logged.
                try {
                    String errorMsg = StaticHelper.getErrorMessage(error);
                    StaticHelper.showErrorDialog(context, activity, errorMsg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final Map<String, String> headers = new HashMap<>();

                // The token comes from the login preferences as is; it is an empty string when
                // none is saved.
                headers.put("authorization", PrefsHelper.getStringPref(context, "loginPrefs", "token", ""));


                return headers;
            }

            @Override
            public byte[] getBody() {
                JSONObject postData = new JSONObject();
                // contest_id and user_id share one try, while platform is added in its own, so a
                // failure in one group does not drop the other.
                try {
                    postData.put("contest_id", contestId);
                    postData.put("user_id", PrefsHelper.getStringPref(context, "loginPrefs", "uuid", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // platform id sent to the server
                    postData.put("platform", "8");
                } catch (Exception ignored) {
                }
                // String.getBytes uses the platform charset, which is UTF-8 on Android and matches
                // the content type below.
                return postData.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // The first timeout is 30 s with one retry. With multiplier 1, Volley adds the current
        // timeout again, so the retry waits up to 60 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1, 1f));
        // As the last step, the configured request is passed to
        // DeepLinkManager.removeCachedRequest, and loadInsideInfo returns without waiting for a
        // response.
        DeepLinkManager.getInstance(context).removeCachedRequest(jsonObjectRequest);

    }
}
