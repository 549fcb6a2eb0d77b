/*
 * Builds a Volley POST request for a contest the user has joined and, on success, publishes a
 * ContestPrizeList with the contest's ContestInfo, its current prize breakup rows and its rules
 * through insideInfoLiveData. The URL comes from the native a() string, the JSON body carries
 * contest_id, user_id and a platform field, and the saved token goes in the authorization header.
 * The response uses short keys such as cs, cu, ef and wn. The fantasyType and teamId from the
 * caller are copied onto the ContestInfo. A failed request shows an error dialog and sets no
 * LiveData value.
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

import app.util.TextBuilder;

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
 * Keeps one LiveData output only; errors go through StaticHelper and a dialog rather than being
 * published.
 */
public class GetInsideInfoOfUserJoinedContestRepository {

    static {
        System.loadLibrary("native-lib");
    }

    public static final int DEFAULT_FLAG = 0;
    public MyApplication app;
    public Context context;
    /**
     * Receives one ContestPrizeList per successful response and nothing on failure.
     */
    public MutableLiveData<ContestPrizeList> insideInfoLiveData = new MutableLiveData<>();
    public Activity activity;

    // Encoded request URL, decoded with StaticHelper.decode
    public native String a();

    public GetInsideInfoOfUserJoinedContestRepository(MyApplication application, Context context, Activity activity) {
        app = application;
        this.context = context;
        this.activity = activity;
    }

    /**
     * fantasyType and teamId are not sent; they are copied into the resulting ContestInfo. The
     * method returns at once, and the result arrives through insideInfoLiveData.
     */
    public final void loadUserJoinedContestInfo(String contestId, String fantasyType, String teamId) {
        String secret = a();
        byte[] encodeValue = StaticHelper.decode(secret);
        // Newlines are removed so the decoded URL is one line.
        String result = new String(encodeValue, Charset.forName("UTF-8")).replaceAll("\n", "");
        // Method 1 is POST, and the body comes from getBody below rather than from the null JSON
        // argument.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(1, result, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;


                // These are the defaults kept when a key is missing or parsing stops early:
                // discEntryFee is -1, max_entry is 1, and every other field is 0 or an empty
                // string.
                int contestSize = 0, currentSize = 0, entryFee = 0, discEntryFee = -1, firstPrize = 0,
                        category = 0, isMega = 0, win_number = 0, max_entry=1, fixedInPrizeBreakup=0;
                String categoryName = "", winningSummary = "", couponText = "", poolAmt = "", contestName = "", assured="",
                        fcb_id = "";
                JSONArray couponBreakUp = new JSONArray();
                JSONArray winnerBreakUpCurrent = new JSONArray();

                // Unlike the has-guarded keys, cs, cu, ef, pp, fp, c and cn are read directly, so
                // a missing one throws and every later field keeps its default. A response without
                // cs leaves all fields at their defaults.
                try {
                    currentSize = jsonObject.getInt("cs");
                    contestSize = jsonObject.getInt("cu");
                    entryFee = jsonObject.getInt("ef");

                    if (jsonObject.has("disc_entry_fee")) {
                        discEntryFee = jsonObject.getInt("disc_entry_fee");
                    }

                    // values unused; a malformed field still ends parsing here
                    jsonObject.getInt("pp");
                    firstPrize = jsonObject.getInt("fp");
                    category = jsonObject.getInt("c");
                    jsonObject.getString("cn");

                    if (jsonObject.has("fcb_id")) {
                        fcb_id = jsonObject.getString("fcb_id");
                    }
                    if (jsonObject.has("wn")) {
                        win_number = jsonObject.getInt("wn");
                    }

                    // The response's name key fills categoryName, while cn fills contestName.
                    if (jsonObject.has("name")) {
                        categoryName = jsonObject.getString("name");
                    }
                    if (jsonObject.has("cn")) {
                        contestName = jsonObject.getString("cn");
                    }
                    if (jsonObject.has("assured")) {
                        assured = jsonObject.getString("assured");
                    }
                    if (jsonObject.has("winnerBreakUpCurrent")) {
                        winnerBreakUpCurrent = jsonObject.getJSONArray("winnerBreakUpCurrent");
                    }
                    if (jsonObject.has("is_mega")) {
                        isMega = jsonObject.getInt("is_mega");
                    }
                    if (jsonObject.has("max_entry")) {
                        max_entry = jsonObject.getInt("max_entry");
                    }
                    if (jsonObject.has("fixed")) {
                        fixedInPrizeBreakup = jsonObject.getInt("fixed");
                    }
                    // The string read only tests for emptiness. A non-empty value is re-read as an
                    // array, and a non-array value throws and ends parsing.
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
                    if (jsonObject.has("ws")) {
                        winningSummary = jsonObject.getString("ws");
                    }

                } catch (Exception e) {

                }
                // rank ends up as the last breakup entry's endRank. It stays 0 if there are no
                // entries or the last one fails.
                int rank = 0;
                ArrayList<PrizeBreakup> prizeBreakups = new ArrayList<PrizeBreakup>();

                // Each entry has its own try, so a malformed one is skipped. An entry without a
                // numeric amount fails at the first getDouble.
                for (int i = 0; i < winnerBreakUpCurrent.length(); i++) {
                    try {
                        JSONObject jsonObject1 = winnerBreakUpCurrent.getJSONObject(i);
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
                        // amount is read with getInt here, so org.json truncates a fractional
                        // value such as 12.5 to 12. The contest-level assured string is given to
                        // every row.
                        prizeBreakups.add(new PrizeBreakup(
                                jsonObject1.getInt("amount"),
                                jsonObject1.getInt("startRank"),
                                jsonObject1.getInt("endRank"),
                                (float) assured1,
                                assured,
                                (float) bonus_perc,
                                fixedInCurrentBreakup) );
                        if (i == (winnerBreakUpCurrent.length() - 1)) {
                            rank = jsonObject1.getInt("endRank");
                        }
                    } catch (Exception ex) {

                    }
                }
                // without "wn" the winner count is the last breakup's end rank
                if (!jsonObject.has("wn")) {
                    win_number = rank;
                }


                ArrayList<String> rules = new ArrayList<>();
                ArrayList<String> pdfUrls = new ArrayList<>();
                // A rules value that is not a JSONArray throws a ClassCastException, which is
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

                // The label uses rank, not win_number. With wn 50 and a last endRank of 100, it
                // reads "Top 100 Win" while win_number is 50.
                ContestInfo contestInfo = new ContestInfo(

                        StringFormatter.formatInt(firstPrize,""),
                        -1,
                        -1,
                        StringFormatter.formatInt(entryFee,""),
                        "Top " + rank + " Win",
                        TextBuilder.withPrefix("", contestSize),
                        StringFormatter.formatInt(currentSize,""),
                        "",
                        false,
                        contestId,
                        0, 0,
                        contestName,
                        win_number,
                        StringFormatter.formatInt(category,""),
                        categoryName,
                        TextBuilder.withPrefix("", category),
                        null,
                        isMega, poolAmt, teamId, 0, winningSummary, fcb_id, fixedInPrizeBreakup);
                // These fields are set after construction. Coupons come from the array read above,
                // which stays empty when couponBreakUp is missing or empty.
                contestInfo.maxEntry = max_entry;
                contestInfo.fantasyType = fantasyType;
                contestInfo.parseCoupons(couponBreakUp);
                // Stored as text, so the -1 default becomes "-1".
                contestInfo.discEntryFee = discEntryFee + "";

                // pool amount is expected as "x/y"; another format is only logged
                try {

                    String maxTeam = poolAmt.split("/")[1];
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Uses the five-argument constructor, and pdfUrls is always empty.
                ContestPrizeList contestPrizeList = new ContestPrizeList(
                        contestInfo,
                        prizeBreakups,
                        rules,
                        pdfUrls,
                        context);
                insideInfoLiveData.setValue(contestPrizeList);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // On failure, only StaticHelper handling and a dialog run, so observers of
                // insideInfoLiveData only ever see successful responses.
                StaticHelper.handleVolleyError(error, context);

                // Message lookup and the dialog are guarded, so a failure there is only logged.
                try {
                    String errMsg = StaticHelper.getErrorMessage(error);
                    StaticHelper.showErrorDialog(context, activity, errMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final Map<String, String> headers = new HashMap<>();

                // Preferences are read through the application object rather than the stored
                // context. The token is an empty string when none is saved.
                headers.put("authorization", PrefsHelper.getStringPref(app, "loginPrefs", "token", ""));


                return headers;
            }

            @Override
            public byte[] getBody() {
                JSONObject postData = new JSONObject();
                // contest_id and platform share one try, and user_id is added in its own.
                try {
                    // platform id sent to the server
                    postData.put("platform", "8");
                    postData.put("contest_id", contestId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    postData.put("user_id", PrefsHelper.getStringPref(app, "loginPrefs", "uuid", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // getBytes uses the platform charset, which is UTF-8 on Android and matches the
                // content type below.
                return postData.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // The first timeout is 30 s with one retry. With multiplier 1, Volley doubles the timeout,
        // so the retry waits up to 60 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1, 1f));
        // As the last step, the configured request is passed to
        // DeepLinkManager.removeCachedRequest, and the method returns without waiting for a
        // response.
        DeepLinkManager.getInstance(context).removeCachedRequest(jsonObjectRequest);


    }


}
