/*
 * Fetches contest data for the stored user with one POST request and turns the reply into
 * observable data. fetchUserContests uses is_requesting to block overlapping calls, builds a
 * Volley JsonArrayRequest whose body, headers and content type come from the anonymous overrides,
 * and passes it to DeepLinkManager. When the JSON array reply arrives, the raw array is posted
 * first. Each contest object is then read field by field into a ContestInfo for every entry that
 * matches the stored user id, plus a per-contest table of every entry's rank. Both results are
 * stored on the shared contestData before it is posted.
 */
package in.telnetec.fantasy.contests.contestsrepository;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonArrayRequest;
import androidx.lifecycle.MutableLiveData;
import com.android.volley.Request;
import com.android.volley.Response;

import android.app.Activity;
import android.content.Context;


import com.android.volley.VolleyError;

import responses.ContestsResponse;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.StaticHelper;

import app.callbacks.CallbackDispatcher;
import app.contest.ui.ContestInfo;
import app.contest.ui.CouponWon;
import app.contest.ui.SettledUserRank;
import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;


import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllUserContestRepository {
    static {
        // The library is loaded when the class is initialised, before any call to the native
        // method declared at the bottom.
        System.loadLibrary("native-lib");
    }

    public MyApplication app;
    public Context activity;
    /**
     * A single instance is reused across responses and posted each time. A later response
     * overwrites its two fields in place, and an empty reply re-posts it unchanged, with whatever
     * the previous non-empty reply left.
     */
    public ContestsResponse contestData = new ContestsResponse();
    public MutableLiveData<ContestsResponse> contestDataLiveData = new MutableLiveData<>();
    /**
     * Receives the unparsed reply array, set before any parsing, so observers see it even when
     * parsing later fails.
     */
    public MutableLiveData<JSONArray> contestsLiveData = new MutableLiveData<>();
    public MutableLiveData<VolleyError> errorLiveData = new MutableLiveData<>();
    public String user_uuid = "";
    public boolean is_requesting = false;
    public Activity mainActivity;

    /**
     * The user id is read from preferences once, here. A login change after construction does not
     * reach the matching step in onResponse, which compares against this cached value.
     */
    public GetAllUserContestRepository(MyApplication app, Context activity, Activity mainActivity) {
        this.app = app;
        this.activity = activity;
        this.mainActivity = mainActivity;
        user_uuid = PrefsHelper.getStringPref(app, "loginPrefs", "uuid", "");

    }

    public final void fetchUserContests( final String mfKey, final boolean fixture_leagues_allowed,final String guest_user_id) {

        // A second call while a request is outstanding returns silently without queuing anything.
        // The flag is cleared at the start of onResponse.
        if (is_requesting)
            return;

        is_requesting = true;

        // The endpoint comes encoded from native code
        String urlStr = new String(StaticHelper.decodeBytes(a()), Charset.forName("UTF-8")).replaceAll("\n", "");

        // Method 1 is POST in Volley's Request.Method. The JSON argument is null because getBody
        // below supplies the payload.
        Request request = new JsonArrayRequest(1, urlStr, null, new Response.Listener() {
            @Override
            public final void onResponse(Object resultApi) {
                JSONArray responseApi = (JSONArray) resultApi;
                // The flag is cleared before parsing, so a parse failure below does not block the
                // next fetch.
                is_requesting = false;
                contestsLiveData.setValue(responseApi);

                // An empty array skips all parsing. Example: a reply of [] posts contestData
                // exactly as it already was.
                if (responseApi.length() == 0) {
                    contestDataLiveData.setValue(contestData);
                } else {

                    // Outer key is the contest id. Inner key is the team id of each entry, mapped
                    // to that entry's rank record.
                    HashMap<String, HashMap<String, SettledUserRank>> contestRanks = new HashMap<>();

                    try {

                        ArrayList<ContestInfo> contestInfos = new ArrayList<>();
                        boolean hasSettledContest = false;
                        int cancelledContests = 0;

                        // Each element must be a JSON object. Any other element throws a
                        // ClassCastException, which reaches the outer catch and abandons the whole
                        // reply, so contestDataLiveData is not updated.
                        for (int i = 0; i < responseApi.length(); i++) {
                            JSONObject obj = (JSONObject) responseApi.get(i);

                            // Every field keeps the default given here when its key is absent. For
                            // example, a contest without max_entry keeps 1, and one without rank
                            // keeps -1.
                            String first_prize = "", category_name = "", entry_fee = "", category = "", team_id = "";
                            String current_size = "", contest_size = "", prize_won = "", fcb_id = "", contest_name = "";
                            String ws = "", assured = "", pool_amt = "";
                            String contest_id = "";
                            int rank = -1, is_settle = 0, is_cancelled = 0, win_number = 0, min_fill = 0;
                            double prize_pool = 0.0;
                            int fixed = 0, endRank = 0, endRankAssured = 0, is_mega = 0;
                            JSONArray users = new JSONArray();
                            final JSONObject couponWonJsonObj;
                            JSONObject topCoupon = new JSONObject();
                            CouponWon couponWon;
                            int couponEnabled = 0, max_entry = 1;

                            if (obj.has("first_prize"))
                                first_prize = obj.getString("first_prize");
                            if (obj.has("id"))
                                contest_id = obj.getString("id");
                            if (obj.has("entry_fee"))
                                entry_fee = obj.getString("entry_fee");
                            if (obj.has("category_name"))
                                category_name = obj.getString("category_name");
                            if (obj.has("contest_size"))
                                contest_size = obj.getString("contest_size");
                            if (obj.has("current_size"))
                                current_size = obj.getString("current_size");
                            if (obj.has("fcb_id"))
                                fcb_id = obj.getString("fcb_id");
                            if (obj.has("rank"))
                                rank = obj.getInt("rank");
                            if (obj.has("prize_won"))
                                prize_won = ""+obj.getString("prize_won");
                            if (obj.has("contest_name"))
                                contest_name = obj.getString("contest_name");
                            if (obj.has("win_number"))
                                win_number = obj.getInt("win_number");
                            if (obj.has("is_settle"))
                                is_settle = obj.getInt("is_settle");
                            if (obj.has("is_cancelled"))
                                is_cancelled = obj.getInt("is_cancelled");
                            if (obj.has("min_fill"))
                                min_fill = obj.getInt("min_fill");
                            if (obj.has("category"))
                                category = obj.getString("category");
                            if (obj.has("team_id"))
                                team_id = obj.getString("team_id");
                            if (obj.has("prize_pool"))
                                prize_pool = obj.getDouble("prize_pool");
                            if (obj.has("pool_amt"))
                                pool_amt = obj.getString("pool_amt");

                            if (obj.has("assured"))
                                assured = obj.getString("assured");
                            if (obj.has("ws"))
                                ws = obj.getString("ws");
                            if (obj.has("fixed"))
                                fixed = obj.getInt("fixed");
                            if (obj.has("endRank"))
                                endRank = obj.getInt("endRank");
                            if (obj.has("endRankAssured"))
                                endRankAssured = obj.getInt("endRankAssured");
                            if (obj.has("users"))
                                users = obj.getJSONArray("users");
                            if (obj.has("is_mega"))
                                is_mega = obj.getInt("is_mega");

                            // Both branches assign, so the final variable is definitely set.
                            // Without the key, CouponWon is still constructed, with null.
                            if (obj.has("coupon_won"))
                                couponWonJsonObj = obj.getJSONObject("coupon_won");
                            else
                                couponWonJsonObj = null;

                            if (obj.has("max_entry"))
                                max_entry = obj.getInt("max_entry");

                            couponWon = new CouponWon(couponWonJsonObj);

                            // topCoupon stays an empty object unless the field's text passes
                            // StaticHelper.isNullOrEmpty. After that, getJSONObject requires a
                            // real object, and any other value throws into the outer catch.
                            if (obj.has("top_coupon")) {
                                if (!StaticHelper.isNullOrEmpty(obj.getString("top_coupon")))
                                    topCoupon = obj.getJSONObject("top_coupon");
                            }


                            if (obj.has("coupon_enabled"))
                                couponEnabled = obj.getInt("coupon_enabled");


                            // Despite its name, this map is keyed by team id. Two entries with the
                            // same team id keep only the later one, and entries without team_id
                            // share the key "".
                            HashMap<String, SettledUserRank> userIdRank = new HashMap<>();

                            for (int j = 0; j < users.length(); j++) {

                                // Failures are contained per entry: a malformed user entry is
                                // printed and skipped, and the rest of the contest's users are
                                // still read.
                                try {
                                    JSONObject user = users.getJSONObject(j);
                                    String user_id = "", user_name = "", prize_won_user = "", bonus_won_user = "", team_id_user = "";
                                    int rank_won_user = -1;
                                    JSONObject couponWonJson = null;
                                    CouponWon couponWonUser = null;

                                    if (user.has("uuid"))
                                        user_id = user.getString("uuid");

                                    if (user.has("user_name"))
                                        user_name = user.getString("user_name");

                                    if (user.has("prize_won"))
                                        prize_won_user = user.getString("prize_won");

                                    if (user.has("bonus_won"))
                                        bonus_won_user = user.getString("bonus_won");

                                    if (user.has("rank")) {
                                        rank_won_user = user.getInt("rank");
                                    }

                                    if (user.has("team_id"))
                                        team_id_user = user.getString("team_id");

                                    //coupon won for user
                                    if (user.has("coupon_won"))
                                        couponWonJson = user.getJSONObject("coupon_won");

                                    if (couponWonJson != null)
                                        couponWonUser = new CouponWon(couponWonJson);


                                    // One ContestInfo is created per matching entry. Example: the
                                    // stored user with two teams in one contest yields two
                                    // ContestInfo objects, each with its own rank and team id.
                                    if (user_id.equals(user_uuid)) {

                                        ContestInfo contestInfo = new ContestInfo(first_prize, rank_won_user, rank_won_user, entry_fee, category_name,
                                                current_size + "", contest_size, prize_won_user, fixture_leagues_allowed, contest_id + "", is_settle,
                                                is_cancelled, category_name, win_number, category, contest_name, category, couponWonUser,
                                                is_mega, pool_amt, mfKey, min_fill, ws,fcb_id,fixed);

                                        // These fields are set after construction because the
                                        // constructor does not take them. parseCoupon receives an
                                        // empty object when the contest had no usable top_coupon.
                                        contestInfo.maxEntry = max_entry;
                                        contestInfo.teamId = team_id_user;
                                        contestInfo.parseCoupon(topCoupon);
                                        contestInfo.assured = assured;
                                        contestInfo.endRank = endRank;
                                        contestInfo.endRankAssured = endRankAssured;
                                        contestInfo.bonusWon = bonus_won_user;
                                        contestInfos.add(contestInfo);

                                    }

                                    // Every entry, including the stored user's own, goes into the
                                    // rank table. This runs only if nothing above threw for this
                                    // entry.
                                    userIdRank.put(team_id_user, new SettledUserRank(user_id, user_name, rank_won_user, prize_won_user, bonus_won_user, couponWonUser));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                            // A repeated contest id replaces the earlier contest's table, and a
                            // contest without id is stored under "".
                            contestRanks.put(contest_id, userIdRank);

                            // hasSettledContest becomes true once any contest has is_settle 2.
                            // cancelledContests counts contests with is_cancelled 1; for example,
                            // three such contests out of ten gives 3.
                            if (is_settle == 2)
                                hasSettledContest = true;

                            if (is_cancelled == 1)
                                cancelledContests++;

                        }

                        // Both fields are assigned only after the loop finishes, so an exception
                        // mid-array leaves contestData untouched.
                        contestData.contestRanks = contestRanks;

                        contestData.myContests = contestInfos;

                        // LiveData.setValue must run on the main thread. Volley's default delivery
                        // calls onResponse there.
                        contestDataLiveData.setValue(contestData);

                    } catch (
                            Exception ignored) {
                        // An exception here means contestsLiveData was already posted but
                        // contestDataLiveData was not.
                        ignored.printStackTrace();
                    }

                }


            }
        }, new CallbackDispatcher(this, 24)) {
            // The body is built when Volley sends the request. user_id is re-read from preferences
            // here, while the matching step uses user_uuid cached at construction.
            @Override
            public final byte[] getBody() {
                JSONObject object = new JSONObject();
                try {
                    object.put("platform", "8");
                    object.put("user_id", PrefsHelper.getStringPref(app, "loginPrefs", "uuid", ""));
                    object.put("mfkey", mfKey);
                    // guest_user_id is sent only when non-null and non-empty. Otherwise the key is
                    // omitted entirely.
                    if((guest_user_id!=null) && (!guest_user_id.equals("") )) {
                        object.put("guest_user_id", guest_user_id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // String.getBytes() uses the platform default charset, which on Android is UTF-8,
                // matching the declared content type.
                return object.toString().getBytes();
            }

            @Override
            public final Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json; charset=UTF-8");
                // The stored token is sent as-is as the authorization value. It is an empty string
                // when no token is saved.
                params.put("authorization", PrefsHelper.getStringPref(app, "loginPrefs", "token", ""));
                return params;
            }

            @Override
            public final String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };

        // The arguments are a 30000 ms timeout, one retry and backoff multiplier 1. Volley grows
        // the timeout by current times multiplier, so the retry waits 30000 + 30000 = 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        // The finished request, with its retry policy, is passed to the DeepLinkManager instance
        // obtained from the stored context.
        DeepLinkManager.getInstance(activity).removeCachedRequest(request);
    }

    public native String a();

}
