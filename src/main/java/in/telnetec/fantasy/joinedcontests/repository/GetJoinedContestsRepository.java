/*
 * Posts the saved user id and an mfkey, turns the returned contest array into ContestInfo objects
 * and publishes them through contestsLiveData, or publishes the Volley error through
 * errorLiveData. fetchJoinedContests clears the shared contests list, publishes it empty, then
 * sends the request. The response listener refills that same list one entry at a time. The one
 * ArrayList instance is posted every time, so observers hold a list that the next fetch clears in
 * place.
 */
package in.telnetec.fantasy.joinedcontests.repository;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;
import app.contest.ui.ContestInfo;
import app.util.TextBuilder;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.StaticHelper;

import com.android.volley.DefaultRetryPolicy;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetJoinedContestsRepository {

    public MutableLiveData<VolleyError> errorLiveData = new MutableLiveData<>();
    /**
     * The single list instance behind every contestsLiveData value; it is cleared at the start of
     * each fetch and again when each response arrives.
     */
    public ArrayList<ContestInfo> contests = new ArrayList<>();
    public MutableLiveData<ArrayList<ContestInfo>> contestsLiveData = new MutableLiveData<>();
    public Context context;
    public Activity activity;
    public MyApplication application;

    static {
        System.loadLibrary("native-lib");
    }


    public GetJoinedContestsRepository(MyApplication application, Context context, Activity activity) {
        this.application = application;
        this.context = context;
        this.activity = activity;
    }

    // Encoded request URL supplied by the native library.
    public native String a();


    /**
     * Observers see an empty list right away, before the reply arrives. There is no loading guard,
     * so overlapping calls each clear and refill the same list.
     */
    public final void fetchJoinedContests(String mfKey) {
        contests.clear();
        contestsLiveData.setValue(contests);
        String encodedurl = a();
        String url = new String(StaticHelper.decode(encodedurl), Charset.forName("UTF-8"));
        url = url.replaceAll("\n", "");

        Request volleyRequest = new JsonArrayRequest(Request.Method.POST, url, null,
                new Response.Listener() {
                    @Override
                    public final void onResponse(Object response) {
                        JSONArray responseObject = (JSONArray) response;
                        // Cleared again on arrival so that entries added by an earlier reply do
                        // not remain.
                        contests.clear();
                        JSONObject contest = new JSONObject();
                        for (int i = 0; i < responseObject.length(); i++) {
                            try {
                                contest = responseObject.getJSONObject(i);
                                // Absent string fields default to empty, rank and disc_entry_fee
                                // to -1, max_entry to 1 and the other integers to 0. A key whose
                                // value has the wrong type throws and drops only this contest.
                                String title = contest.has("first_prize") ? contest.getString("first_prize") : "";
                                String id = contest.has("id") ? contest.getString("id") : "";
                                String entryfee = contest.has("entry_fee") ? contest.getString("entry_fee") : "";
                                String extraInfo = contest.has("team_id") ? contest.getString("team_id") : "";
                                int discountedEntryFee = contest.has("disc_entry_fee") ? contest.getInt("disc_entry_fee") : -1;
                                String categoryDescription = contest.has("name") ? contest.getString("name") : "";
                                String categoryName = contest.has("category_name") ? contest.getString("category_name") : "";
                                String contestSize = contest.has("contest_size") ? contest.getString("contest_size") : "";
                                String fillXxx = contest.has("current_size") ? contest.getString("current_size") : "";
                                int rank = contest.has("rank") ? contest.getInt("rank") : -1;
                                String displayRank = contest.has("prize_won") ? contest.getString("prize_won") : "";
                                int won = contest.has("win_number") ? contest.getInt("win_number") : 0;
                                String type = contest.has("category") ? contest.getString("category") : "";
                                double prize_pool = contest.has("prize_pool") ? contest.getDouble("prize_pool") : 0;
                                String budget = contest.has("pool_amt") ? contest.getString("pool_amt") : "";
                                int is_settle = contest.has("is_settle") ? contest.getInt("is_settle") : 0;
                                int is_mega = contest.has("is_mega") ? contest.getInt("is_mega") : 0;
                                int maxEntry = contest.has("max_entry") ? contest.getInt("max_entry") : 1;

                                String fcb_id = contest.has("fcb_id") ? contest.getString("fcb_id") : "";
                                String ws = contest.has("ws") ? contest.getString("ws") : "";
                                int pb = contest.has("pb") ? contest.getInt("pb") : 0;
                                int fixed = contest.has("fixed") ? contest.getInt("fixed") : 0;

                                JSONObject couponWon = new JSONObject();
                                // A top_coupon is parsed only when it is present and its string
                                // form is not null or empty; otherwise parseCoupon gets an empty
                                // object. A non-empty top_coupon that is not a JSON object makes
                                // getJSONObject throw, and the contest is skipped.
                                if (contest.has("top_coupon") && !StaticHelper.isNullOrEmpty(contest.getString("top_coupon")))
                                    couponWon = contest.getJSONObject("top_coupon");
                                int coupon_enabled =
                                        (contest.has("coupon_enabled") ?
                                                contest.getInt("coupon_enabled") : 0) ;

                                // The constructor receives rank twice and categoryName twice, and
                                // first_prize is passed as the title.
                                ContestInfo contestInfo = new ContestInfo(title, rank, rank, entryfee, categoryName, fillXxx
                                        , contestSize, displayRank, id, is_settle, categoryName, won, categoryDescription, type, is_mega, fcb_id
                                        , mfKey, budget, maxEntry, ws, pb, fixed);
                                contestInfo.extraInfo = extraInfo;
                                contestInfo.maxEntry = maxEntry;
                                contestInfo.parseCoupon(couponWon);
                                // description holds the discounted entry fee as text, so a contest
                                // without disc_entry_fee gets "-1".
                                contestInfo.description = discountedEntryFee + "";
                                contests.add(contestInfo);
                                // Posted after every added contest. For example, a reply with
                                // three contests notifies observers three times, with the list
                                // growing from one entry to three.
                                contestsLiveData.setValue(contests);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // handleVolleyError runs first and outside the try. The message lookup and
                        // display below are wrapped so that if they fail, errorLiveData still
                        // receives the error.
                        StaticHelper.handleVolleyError(volleyError, context);
                        try {
                            String response = StaticHelper.getErrorMessage(volleyError);
                            StaticHelper.handleErrorMessage(context, activity, response);
                        } catch (Exception e) {


                            e.printStackTrace();
                        }

                        errorLiveData.setValue(volleyError);
                    }
                }
        ) {


            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each attempt sends the saved login token as the authorization header, or an
                // empty string if none is saved.
                Map<String, String> headers = TextBuilder.newHashMap("Content-Type", "application/json; charset=UTF-8");
                String oldToken = PrefsHelper.getStringPref(application, "loginPrefs", "token", "");
                headers.put("authorization", oldToken);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // This body replaces the null constructor JSON: mfkey, platform "8", the saved
                // uuid and category "-1". On a JSONException, the fields already put are still
                // sent.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("mfkey", mfKey);
                    obj.put("platform", "8");
                    obj.put("user_id", PrefsHelper.getStringPref(application, "loginPrefs", "uuid", ""));
                    obj.put("category", "-1");


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return obj.toString().getBytes();
            }
        };

        // The first attempt times out after 30 seconds; there is one retry, whose timeout the
        // multiplier of 1 doubles to 60 seconds.
        volleyRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 1, 1f));
        // The request is handed only to DeepLinkManager's removeCachedRequest.
        DeepLinkManager.getInstance(context).
                removeCachedRequest(volleyRequest);

    }

}
