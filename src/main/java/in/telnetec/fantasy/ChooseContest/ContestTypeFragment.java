/*
 * Shows one category of a match's contests as a scrolling list inside ChooseContestActivity.
 * onCreate reads the launch arguments (match key, category, an optional contest to preselect) and
 * builds the adapter, so the adapter exists before onCreateView attaches it. loadContests posts a
 * JSON request through Volley. Its response records the joined-contest count and total entry
 * amount, then passes the active contests to populateContests, which rebuilds the shared list with
 * group header rows and refreshes the adapter. The total entry amount is also saved per match in
 * the "extras" preferences, so setAmountSpent can show the last known value before any response
 * arrives.
 */
package in.telnetec.fantasy.ChooseContest;

import app.fantasy.expert.ContestItem;
import app.fantasy.expert.PositionHolder;
import app.format.StringFormatter;
import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.joinedcontests.JoinedContestActivity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContestTypeFragment extends Fragment implements ContestListAdapter.ContestClickListener {
    public Context cachedContext;
    public View rootView;
    public RecyclerView contestRecycler;
    public ContestListAdapter contestAdapter;
    public MyApplication app;
    /**
     * Passed to the adapter in onCreate; populateContests clears and refills this same list in
     * place rather than assigning a new one.
     */
    public ArrayList<ContestItem> contests = new ArrayList<>();
    public PositionHolder matchInfo;
    public String mfKey = "";
    public String team1Flag = "";
    public String team2Flag = "";

    /**
     * Looked up by category name to give each category header row its index in populateContests.
     */
    public HashMap<String, Integer> categoryIndexes;
    public String category = "";
    /**
     * hasLoaded becomes true only after a successful response and false after an error, so
     * onResume keeps retrying until one load succeeds.
     */
    public boolean isLoading = false, hasLoaded = false;
    public JSONArray activeContests;
    public String contestTitle = "", viceCaptain = "", captain = "";
    public String captainTeam = "", viceCaptainTeam = "";
    public boolean lineUpsAnnounced = false;
    public SwipeRefreshLayout swipeRefreshLayout;
    public String matchTeamId = "";
    public String contestStatus = "";
    /**
     * Taken from the first joined_contest entry's "count" (0 when absent) and copied into the
     * adapter's myContestsCount.
     */
    public int joinedCount = 0;
    public ArrayList<String> commentList = new ArrayList<>();

    static {
        // Runs at class initialization, before any instance field initializer such as requestUrl
        // calls the native a().
        System.loadLibrary("native-lib");
    }

    public ContestTypeFragment() {
        // Required empty public constructor
    }

    /**
     * Caches the Application on first use; the fragment must be attached at that moment, because
     * getActivity() is dereferenced.
     */
    public static MyApplication getApp(ContestTypeFragment act) {
        if (act.app == null) {
            act.app = (MyApplication) act.getActivity().getApplication();
        }
        return act.app;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, the string fields keep their "" defaults. With arguments,
        // Bundle.getString returns null for an absent key, replacing the default; only fcb,
        // contestStatus and commentList fall back explicitly.
        if (getArguments() != null) {
            mfKey = getArguments().getString("mf");
            team1Flag = getArguments().getString("t1f");
            team2Flag = getArguments().getString("t2f");

            captainTeam = getArguments().getString("c_team");
            viceCaptainTeam = getArguments().getString("vc_team");
            category = getArguments().getString("cat");
            matchTeamId = getArguments().getString("ftId");
            viceCaptain = getArguments().getString("vc");
            captain = getArguments().getString("c");
            String tossComment = getArguments().getString("tossComment");
            boolean isTeamPresent = getArguments().getBoolean("isTeamPresent");
            lineUpsAnnounced = getArguments().getBoolean("lineUpsAnnounced");
            boolean isDynamicCommentAvailable = getArguments().getBoolean("isDynamicCommentAvailable");
            String dynamicCommentHeader = getArguments().getString("dynamicCommentHeader");
            String dynamicCommentText = getArguments().getString("dynamicCommentText");
            // When true, the contest whose fcb_id equals contestFcb has its details opened once
            // the list has loaded.
            shouldShowContestDetails = getArguments().getBoolean("shouldShowContestDetailsBSAfterLogin");
            contestFcb = getArguments().containsKey("fcb") ? getArguments().getString("fcb") : "";
            contestStatus = getArguments().containsKey("contestStatus") ? getArguments().getString("contestStatus") : "";
            ArrayList<String> cl = getArguments().containsKey("commentList") ? (ArrayList<String>) getArguments().getStringArrayList("commentList") : new ArrayList<>();
            commentList.clear();
            commentList.addAll(cl);
        }
        // Built here, before setAmountSpent, because setAmountSpent writes into contestAdapter.
        contestAdapter = new ContestListAdapter(getCachedContext(), ContestTypeFragment.this, contestTitle, contests, mfKey, getActivity(), getApp(this), team1Flag, team2Flag, commentList);
        contestAdapter.notifyDataSetChanged();
        // totalEntryAmount is already "" at this point, since field initializers run at
        // construction even though it is declared further down.
        setAmountSpent("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_contest_type, container, false);
        contestRecycler = rootView.findViewById(R.id.contest_recycler);
        contestRecycler.setLayoutManager(new LinearLayoutManager(getCachedContext(), RecyclerView.VERTICAL, false));
        contestRecycler.setAdapter(contestAdapter);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_lay_contest_type);
        // Both response callbacks also clear the spinner, so a pull-to-refresh always ends whether
        // the load succeeds or fails.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContests();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads when no load has succeeded yet; category "3" reloads on every resume.
        if (!hasLoaded || category.equals("3")) {
            loadContests();
        }
        // Re-reads the saved per-match total, picking up any value stored under the same key since
        // the last resume.
        setAmountSpent("");
    }

    /**
     * The host must be a ChooseContestActivity, since every branch casts getActivity() to it; the
     * two category buttons forward value to openCategory.
     */
    public void onViewClicked(int viewId, int value) {
        if (viewId == R.id.element_empty_state_button) {
            ((ChooseContestActivity) getActivity()).openCategory(value);
            return;
        }
        if (viewId == R.id.view_all) {
            ((ChooseContestActivity) getActivity()).openCategory(value);
            return;
        }
        if (viewId == R.id.element_count_amount_contest_count_layout) {
            ChooseContestActivity activity = (ChooseContestActivity) getActivity();
            // SINGLE_TOP reuses the joined-contests screen if it is already on top. wallet_balance
            // is sent as the string form of deposit plus wallet balance.
            activity.startActivity(new Intent(activity, JoinedContestActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("mf", activity.matchKey).putExtra("ftid", activity.fantasyTournamentId).putExtra("notificationTitle", activity.notificationTitle)
                    .putExtra("seriesType", activity.seriesType).putExtra("t1f", activity.team1Key).putExtra("t2f", activity.team2Key)
                    .putExtra("lineupsAnnounced", activity.lineupsAnnounced).putExtra("is_discounted", activity.isDiscountApplied)
                    .putExtra("wallet_balance", "" + (activity.depositBalance + activity.walletBalance))
                    .putExtra("bonusBalance", "" + activity.bonusBalance).putExtra("is_bonus_applied", activity.isBonusApplied)
                    .putExtra("playerPointsMap", activity.selectedPlayerTags));
        }
    }

    public String contestFcb = "";
    public boolean shouldShowContestDetails = false;
    /**
     * Computed once per instance from the native a() result, decoded by StaticHelper.decode as
     * UTF-8 with every newline removed.
     */
    public String requestUrl = new String(StaticHelper.decode(a()), Charset.forName("UTF-8")).replaceAll("\n", "");

    /**
     * The shimmer stays on until either callback turns it off.
     */
    public void loadContests() {
        isLoading = true;
        contestAdapter.setShimmering(true);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, requestUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    contestAdapter.setShimmering(false);
                    // getJSONArray throws when either key is absent; the catch below then skips
                    // the rest of the update, leaving hasLoaded unchanged.
                    JSONArray myContests = response.getJSONArray("joined_contest");
                    activeContests = response.getJSONArray("active_contest");
                    if (myContests.length() > 0) {
                        // Only the first joined_contest element is read for the count and the
                        // entry-amount sum.
                        JSONObject counts = myContests.getJSONObject(0);
                        joinedCount = counts.has("count") ? counts.getInt("count") : 0;
                        // The new sum reaches the adapter in populateContests, which copies
                        // totalEntryAmount into totalWinnings.
                        totalEntryAmount = counts.has("sum") ? counts.getString("sum") : "";
                        String saved = PrefsHelper.getStringPref(getCachedContext(), "extras", mfKey + "_total_entry_amount", "");
                        // The preference is written only when the sum differs from the stored one,
                        // e.g. saved "100" and new "250" stores "250".
                        if (!totalEntryAmount.equals(saved)) {
                            PrefsHelper.putStringPref(getCachedContext(), "extras", mfKey + "_total_entry_amount", totalEntryAmount);
                            setAmountSpent(totalEntryAmount);
                        }
                    }
                    contestAdapter.hidePlaceholder = true;
                    // An empty active_contest array flags the adapter to show its unavailable
                    // state; populateContests still runs and leaves the list empty.
                    if (activeContests.length() == 0) {
                        contestAdapter.contestsUnavailable = true;
                        contestAdapter.notifyDataSetChanged();
                    } else {
                        contestAdapter.contestsUnavailable = false;
                        contestAdapter.notifyDataSetChanged();
                    }
                    isLoading = false;
                    hasLoaded = true;
                    swipeRefreshLayout.setRefreshing(false);
                    // Called last, after the flags are set, so the rebuilt list is drawn with the
                    // placeholder already hidden.
                    populateContests(activeContests);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                contestAdapter.setShimmering(false);
                StaticHelper.showRequestError(error, getCachedContext());
                isLoading = false;
                // Reset so the next onResume attempts the load again.
                hasLoaded = false;
                swipeRefreshLayout.setRefreshing(false);
                try {
                    // Wrapped so a failure while building or showing the message does not escape
                    // the Volley error callback.
                    String errorMessage = StaticHelper.getErrorMessage(error);
                    StaticHelper.showErrorDialog(getCachedContext(), getActivity(), errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject body = new JSONObject();
                try {
                    body.put("mfkey", mfKey);
                    body.put("category", category);
                    body.put("page", 0);
                    body.put("platform", "8");
                    if (getApp(ContestTypeFragment.this).isLoggedIn()) {
                        String uuid = PrefsHelper.getStringPref(getApp(ContestTypeFragment.this), "loginPrefs", "uuid", "");
                        body.put("user_id", uuid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return body.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json; charset=UTF-8");
                // Sends the stored token as-is, or an empty value when none is saved.
                params.put("authorization", PrefsHelper.getStringPref(getApp(ContestTypeFragment.this), "loginPrefs", "token", ""));
                return params;
            }
        };
        // 30 s timeout and one retry; a backoff multiplier of 1 keeps the retry's timeout at 30 s
        // as well.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        DeepLinkManager.getInstance(getCachedContext()).removeCachedRequest(jsonObjectRequest);
    }

    public native String a();

    /**
     * Only a non-null context is kept: while detached this returns null and asks getContext again
     * on the next call.
     */
    public Context getCachedContext() {
        if (cachedContext == null) {
            cachedContext = getContext();
        }
        return cachedContext;
    }

    /**
     * An empty argument falls back to the saved per-match total. For example, with s "" and a
     * stored "150" while totalEntryAmount is "", the total becomes "150" and the adapter is
     * redrawn.
     */
    public void setAmountSpent(String s) {
        String new_tea = s;
        if (new_tea.isEmpty())
            new_tea = PrefsHelper.getStringPref(getCachedContext(), "extras", mfKey + "_total_entry_amount", "");

        // Skips the full-list redraw when the value is unchanged, including when both are "".
        if (!totalEntryAmount.equals(new_tea)) {
            totalEntryAmount = new_tea;
            contestAdapter.totalWinnings = totalEntryAmount;
            contestAdapter.notifyDataSetChanged();
        }

    }

    public String totalEntryAmount = "";

    public void advanceBanner() {
        if (contestAdapter != null) {
            // Every eighth tick, move the pager to its next page unless the user is dragging it
            ViewPager2 commentViewPager = contestAdapter.commentViewPager;
            // Short-circuiting means tabScrollOffset advances only while the pager is not being
            // dragged and there are tab titles.
            if ((commentViewPager == null || commentViewPager.getScrollState() != ViewPager2.SCROLL_STATE_DRAGGING)
                    && contestAdapter.tabTitles.size() > 0 && ++contestAdapter.tabScrollOffset % 8 == 0) {
                // Wraps around the titles, e.g. position 2 with 3 titles gives (2 + 1) % 3 = 0.
                // The index is stored even when the pager is null.
                int position = contestAdapter.currentTabPosition = (contestAdapter.currentTabPosition + 1) % contestAdapter.tabTitles.size();
                if (commentViewPager != null) {
                    commentViewPager.setCurrentItem(position, true);
                }
            }
        }
    }

    /**
     * Rebuilds the contests list from the server array, inserting a header row wherever the group
     * changes between consecutive elements, then updates the adapter's totals.
     */
    public void populateContests(JSONArray activeContests) {
        contests.clear();
        JSONObject orderKeys = new JSONObject();
        int viewType = ContestItem.NONE;
        String catName = "";
        String selectedId = "";
        ContestItem selectedContest = null;
        boolean expanded = true;
        // These live across iterations. catId and maxSize keep the values of the last element
        // parsed; selectedEntryFee and selectedIsMega keep those of the preselected contest.
        int selectedEntryFee = 0, selectedIsMega = 0, maxSize = 0, catId = 0;
        // Starting at -1 makes the first trending element always open a header, and the first
        // category element open one unless its category is -1.
        int lastTrending = -1, lastCatId = -1;
        for (int i = 0; i < activeContests.length(); i++) {

            try {
                JSONObject contestObject = activeContests.getJSONObject(i);

                // Optional keys get defaults. A missing required key (mfkey, sfkey, fcb_id,
                // category_name, category, is_free, contest_size, is_guaranteed, prize_pool,
                // first_prize) throws, and the catch drops that element entirely.
                String id = contestObject.has("id") ? contestObject.getString("id") : "";
                String contestName = contestObject.has("name") ? contestObject.getString("name") : "";
                String mfkey = contestObject.getString("mfkey");
                String sfkey = contestObject.getString("sfkey");
                String fcb_id = contestObject.getString("fcb_id");
                String poolAmt = contestObject.has("pool_amt") ? contestObject.getString("pool_amt") : "";
                int entryFee = contestObject.has("entry_fee") ? contestObject.getInt("entry_fee") : 0;
                int isMega = contestObject.has("is_mega") ? contestObject.getInt("is_mega") : 0;
                // Assigned before later required reads, so an element that fails afterwards still
                // leaves its name in catName.
                catName = contestObject.getString("category_name");
                // An absent coupon_dist, or one StaticHelper.isEmptyValue reports as empty,
                // becomes an empty object before parseCoupons.
                JSONObject couponDist = contestObject.has("coupon_dist") ? (StaticHelper.isEmptyValue(contestObject.getString("coupon_dist")) ? new JSONObject() : contestObject.getJSONObject("coupon_dist")) : new JSONObject();
                catId = contestObject.getInt("category");
                int couponEnabled = contestObject.has("coupon_enabled") ? contestObject.getInt("coupon_enabled") : 0;
                int freeEntry = contestObject.getInt("is_free");
                int contestSize = contestObject.getInt("contest_size");
                int currentSize = contestObject.has("current_size") ? contestObject.getInt("current_size") : 0;
                int lockContest = contestObject.has("lock") ? contestObject.getInt("lock") : 0;
                int discEntryFee = -1;
                try {
                    discEntryFee = contestObject.has("disc_entry_fee") && contestObject.get("disc_entry_fee") != null ? contestObject.getInt("disc_entry_fee") : -1;
                } catch (Exception e) {
                    // a missing or non-numeric discounted fee keeps -1
                }
                int isGuaranteed = contestObject.getInt("is_guaranteed");
                int prizePool = contestObject.getInt("prize_pool");
                int firstPrize = contestObject.getInt("first_prize");
                int winNumber = contestObject.has("win_number") ? contestObject.getInt("win_number") : 0;
                int isTrending = contestObject.has("is_trending") ? contestObject.getInt("is_trending") : 0;
                int categoryContestCount = contestObject.has("contest_count") ? contestObject.getInt("contest_count") : 0;

                // Rounded down to an int, e.g. 49.9 becomes 49.
                int bonusMax = contestObject.has("bonus_max") ? (int) Math.floor(contestObject.getDouble("bonus_max")) : 0;
                double bonusPercent = contestObject.has("bonus_percent") ? contestObject.getDouble("bonus_percent") : 0.0;
                // A contest with no max_entry allows one entry.
                maxSize = contestObject.has("max_entry") ? contestObject.getInt("max_entry") : 1;
                String assured = contestObject.has("assured") ? contestObject.getString("assured") : "";
                String waitingStatus = contestObject.has("ws") ? contestObject.getString("ws") : "";
                String contestLabel = contestObject.has("t") ? contestObject.getString("t") : "";
                int pb = contestObject.has("pb") ? contestObject.getInt("pb") : 0;
                int fixed = contestObject.has("fixed") ? contestObject.getInt("fixed") : 0;

                ContestItem contestItem = new ContestItem(contestName, fcb_id, catId, catName, contestSize,
                        entryFee, firstPrize, winNumber, currentSize, id, isMega, poolAmt,
                        bonusMax, bonusPercent, maxSize, getActivity() != null ? ((ChooseContestActivity) getActivity()).bonusBalance : 0.0F, lockContest, assured,
                        waitingStatus, pb, fixed);
                contestItem.parseCoupons(couponDist);
                // The discounted fee, or -1 when none could be read, is stored in maxTeams.
                contestItem.maxTeams = discEntryFee;
                contestItem.label = contestLabel;
                // contestFcb is set to null once its details are shown, so this check must
                // tolerate null. If several elements match, the last one wins.
                if (contestFcb != null && !contestFcb.equals("")) {
                    if (contestFcb.equals(fcb_id)) {
                        selectedContest = contestItem;
                        selectedId = id;
                        selectedEntryFee = entryFee;
                        selectedIsMega = isMega;
                    }

                }
                // Trending contests are grouped by their is_trending value and the rest by
                // category id, both by comparing with the previous element only. For example,
                // category ids 5, 5, 7, 5 produce headers before the first 5, before 7, and again
                // before the last 5.
                if (isTrending > 0) {
                    if (lastTrending != isTrending) {
                        // Trending headers get index -1 instead of a categoryIndexes entry.
                        ContestItem parentItem = new ContestItem(catName, categoryContestCount, matchInfo, -1, expanded);
                        contests.add(parentItem);
                        // A trending header with three or fewer contests starts collapsed, e.g. a
                        // count of 3 collapses and 4 keeps the constructor's value.
                        if (categoryContestCount <= 3) {
                            parentItem.expanded = false;
                        }
                        // Only the first header of the whole list receives expanded as true.
                        if (expanded) {
                            expanded = false;
                        }
                    }
                    lastTrending = isTrending;
                } else {
                    if (lastCatId != catId) {
                        ContestItem parentItem = new ContestItem(catName, categoryContestCount, matchInfo, categoryIndexes.get(catName), expanded);
                        // In category "-1" a header expands only when it holds more than three
                        // contests; in any other category it always starts collapsed.
                        if (category.equals("-1")) {
                            if (categoryContestCount > 3) {
                                parentItem.expanded = true;
                            } else {
                                parentItem.expanded = false;
                            }
                        } else {
                            parentItem.expanded = false;
                        }
                        contests.add(parentItem);
                        if (expanded) {
                            expanded = false;
                        }
                    }
                    lastCatId = catId;
                }
                contests.add(contestItem);

            } catch (Exception ignored) {

            }

        }


        // contestTypeName is the category name of the last element parsed.
        contestAdapter.totalWinnings = totalEntryAmount;
        contestAdapter.myContestsCount = joinedCount;
        contestAdapter.contestTypeName = catName;
        contestAdapter.notifyDataSetChanged();

        if (selectedId != null && !selectedId.equals("")) {
            if (shouldShowContestDetails) {
                // The details are shown once: the flag is cleared here and contestFcb is nulled
                // below, so later reloads do not reopen them. getCachedContext() must be the
                // ChooseContestActivity for the cast.
                shouldShowContestDetails = false;
                ((ChooseContestActivity) getCachedContext()).showContestDetails(contestFcb, StringFormatter.formatValue(catId, ""), selectedEntryFee, selectedId, contestTitle, contestStatus, selectedIsMega, maxSize, selectedContest);
                // consume the data
                contestFcb = null;
            }
        }

    }


}
