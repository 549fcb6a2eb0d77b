/*
 * Shows the signed-in user's joined contests for one match in a RecyclerView, and opens the detail
 * sheets, dialogs and screens those rows lead to. loadContestData reads the match's joined
 * contests from the Room cache on a background thread and falls back to fetchMyContests, a Volley
 * POST whose parsed users fill contestUsers and userPairsByContest and are handed to
 * DispatchRunnable. ContestListAdapter and this fragment share one MatchRankUpdater,
 * myContestsState, so changes to its fields reach the list through notifyDataSetChanged. A bound
 * ContestsRankingService gets pointsByTeam and contestUsers again whenever either changes, and
 * live Firebase snapshots refresh the points, any open detail sheet and the top-scoring team
 * passed to the suggestion repository. onCreate must run before onCreateView, because the adapter
 * reads state that onCreate prepares.
 */
package in.telnetec.fantasy.Match.fragments;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.Response;

import app.prefs.PrefsHelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contest.FantasyTeam;
import app.contest.MyContestDetailsSheet;
import app.contest.PlayerEntry;
import app.contest.TeamSelection;
import app.contest.ui.ContestInfo;
import app.contest.ui.CouponWon;
import app.contest.ui.MatchSummaryModel;
import app.contest.ui.TdsData;
import app.createteam.PlayerData;
import app.fantasy.TeamInfo;
import app.valdazo.ContestsDismissListener;
import app.valdazo.ContestsDataObserver;
import app.contest.TeamEntry;
import app.valdazo.ContestsErrorHandler;
import app.valdazo.ContestsErrorObserver;
import app.valdazo.ContestsRefreshListener;
import app.valdazo.DialogDismissClickListener;
import app.network.DispatchRunnable;
import app.prefs.ActionCallback;
import app.prefs.DeepLinkManager;
import app.util.TextBuilder;
import format.StringFormatter;
import strings.PathUtil;
import androidx.core.graphics.ColorUtils;
import analytics.AnalyticsLogger;
import entities.ContestKeyEntry;
import entities.ContestUsersEntry;
import app.entities.ContestRecord;

import com.android.volley.AuthFailureError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.Match.ContestSuggestionInMatchRepository;
import in.telnetec.fantasy.Match.ContestsRankingService;
import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.Match.MatchRankUpdater;
import in.telnetec.fantasy.Match.ContestListAdapter;
import in.telnetec.fantasy.Match.UserContestActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.room.CE11Database;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment passes itself to ContestListAdapter as the third constructor argument, and the
 * overridden ActionCallback methods below turn click ids and loaded contest data into sheets,
 * dialogs and activity launches.
 */
public class MyContestsFragment extends Fragment implements ActionCallback {

    public RecyclerView recyclerView;
    public View rootView;
    public Context context;
    public TeamSelection matchContestData;
    public MyContestDetailsSheet detailsSheet;
    /**
     * Maps a contest id to the users other than the signed-in one as (uuid, user name) pairs, plus
     * the size of that list; updateContestsList fills it and hands it to the adapter as
     * myContestsState.scoreboard. Entries are only added or replaced, never removed.
     */
    public HashMap<String, Pair<ArrayList<Pair<String, String>>, Integer>> userPairsByContest = new HashMap<>();


    HashSet<String> teamsWithContest = new HashSet<>();
    HashSet<String> contestKeys = new HashSet<>();
    /**
     * One of the four flags updateRefreshState checks; while it is true the pull-to-refresh
     * spinner stays on.
     */
    public boolean forceRefresh = false;
    public MyApplication application;
    public BottomSheetDialog cancelledDialog;

    public CE11Database database;
    /**
     * When true, updateTopScorer still tracks the best team but does not ask the suggestion
     * repository for contests.
     */
    public boolean suggestionsLocked = false;
    public ContestSuggestionInMatchRepository suggestionRepository;
    /**
     * contestCount and rankFilter are only forwarded as the "mc" and "rf" extras when
     * UserContestActivity is opened.
     */
    public int contestCount = 0;
    public int rankFilter = -1;
    /**
     * True from onServiceConnected until onServiceDisconnected or onStop; every call on
     * rankingService checks it first, because the field stays null until the first connection
     * arrives.
     */
    public boolean serviceBound = false;
    public ContestsRankingService rankingService;
    public boolean matchLoading = false;

    public String userUuid = "";
    public TeamInfo team1Info;
    public TeamInfo team2Info;

    /**
     * status starts as "0", but onCreate overwrites it from the arguments with "" as the default.
     */
    public String matchKey = "", team1Key = "", team2Key = "", status = "0", fantasyTeamId = "", seriesType = "";
    /**
     * Keyed by player key, not team: the snapshot children supply the keys, and updateTopScorer
     * looks players up by playerKey and parses each value with Float.parseFloat.
     */
    public HashMap<String, String> pointsByTeam = new HashMap<>();
    /**
     * Set while the contests request is in flight so a second fetchMyContests call returns at
     * once; cleared in updateContestsList or, for a single contest, just before setContestUsers.
     */
    public boolean contestsLoading = false;
    /**
     * String form of the last contest list that was applied; an identical response skips the whole
     * rebuild in updateContestsList.
     */
    public String lastContestsResponse = "";
    /**
     * Guards fetchWinningsSummary the same way contestsLoading guards fetchMyContests.
     */
    public boolean summaryLoading = false;
    /**
     * Contest id to (team id to FantasyTeam). It stays null until storeContestUsers first runs,
     * which is why setContestUsersFromSnapshot checks it before handing it to the service.
     */
    public HashMap<String, HashMap<String, FantasyTeam>> contestUsers;
    /**
     * Set when a tax summary needs the "got it" tip; onDestroy then records the tip as seen in the
     * "extras" prefs.
     */
    public boolean showGotItTip = false;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FirebaseAnalytics analytics;

    /**
     * Volatile so a write from another thread is seen here; updateTopScorer does nothing while it
     * is false.
     */
    public volatile boolean dataReady = false;
    /**
     * Best team id and score found so far across every updateTopScorer call; neither is reset, so
     * a team must beat the earlier best to replace it.
     */
    public String topTeamId = "";
    public float topScore = 0;
    public MyContestDetailsSheet teamDetailsSheet;
    /**
     * Team id to that team's players. updateTopScorer scores it, onFailure builds the team sheet
     * from it, and the details sheet receives it as playersByRole.
     */
    public HashMap<String, ArrayList<PlayerData>> contestParticipants = new HashMap<>();

    public HashMap<String, app.contest.ui.TeamInfo> teamDataByTeam = new HashMap<>();

    /**
     * Contest id to that contest's ranking map; onContestJoined reads it inside a try, which also
     * covers the map still being null.
     */
    public HashMap<String, HashMap<String, ContestsRankingService.PlayerRank>> teamRankings;

    /**
     * Shared with ContestListAdapter, which receives this instance in its constructor. Its
     * matchKey field holds the match status, not a match key.
     */
    public MatchRankUpdater myContestsState = new MatchRankUpdater();

    /**
     * On connection it gives the new service the current points and other users' teams, because
     * updates made while unbound skip the service.
     */
    public ServiceConnection rankingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ContestsRankingService.RankingBinder binder = (ContestsRankingService.RankingBinder) service;
            rankingService = binder.getService();
            rankingService.setPlayerPointsMap(pointsByTeam);
            rankingService.setOtherUsersTeamMap(contestUsers, userUuid);
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    // Encoded URL of the winnings summary request
    public native String a();

    // Encoded URL of the my contests request
    public native String b();

    /**
     * Reads the match, team, status, fantasy-team and series-type arguments, so getArguments()
     * must not be null. It then builds both TeamInfo objects from the application's team lookups,
     * binds the ranking service and prepares myContestsState before onCreateView builds the
     * adapter on top of it.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        matchKey = getArguments().getString("mf", "");
        team1Key = getArguments().getString("t1f", "");
        team2Key = getArguments().getString("t2f", "");
        status = getArguments().getString("status", "");
        fantasyTeamId = getArguments().getString("ftid", "");
        seriesType = getArguments().getString("seriesType", "");
        // Name, short name and logo URL come from MyApplication lookups keyed by the team key from
        // the arguments.
        team1Info = new TeamInfo(team1Key, getMyApplication().getTeamName(team1Key),
                getMyApplication().getTeamShortName(team1Key),
                getMyApplication().getTeamLogoUrl(team1Key));
        team2Info = new TeamInfo(team2Key, getMyApplication().getTeamName(team2Key),
                getMyApplication().getTeamShortName(team2Key),
                getMyApplication().getTeamLogoUrl(team2Key));

        // BIND_AUTO_CREATE starts the service if it isn't running; the binder arrives later and
        // asynchronously in rankingConnection.
        Intent intent = new Intent(getAppContext(), ContestsRankingService.class);
        getAppContext().bindService(intent, rankingConnection, Context.BIND_AUTO_CREATE);

        userUuid = PrefsHelper.getStringPref(getMyApplication(), "loginPrefs", "uuid", "");
        // The state is reset first, then matchKey takes the status and isReady is set, so the
        // adapter created in onCreateView starts from this status.
        myContestsState.prepareForReset();
        myContestsState.matchKey = status;
        myContestsState.isReady = true;

        matchContestData = new TeamSelection(team1Info, team2Info, seriesType, fantasyTeamId);

        suggestionRepository = new ContestSuggestionInMatchRepository(getMyApplication(), getAppContext(), getActivity());
        // The observers are bound to the fragment's lifecycle, so repository results reach
        // ContestsDataObserver and ContestsErrorObserver only while the fragment is active.
        suggestionRepository.getSuccessLiveData().observe(this, new ContestsDataObserver(this));
        suggestionRepository.getErrorLiveData().observe(this, new ContestsErrorObserver(this));
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the list, wires pull-to-refresh, starts the cached-contest load and builds the
        // adapter, then replays any contests and ranks the activity already holds.
        rootView = inflater.inflate(R.layout.fragment_my_contests, container, false);
        recyclerView = rootView.findViewById(R.id.my_contests_recycler_view);
        swipeRefreshLayout = rootView.findViewById(R.id.my_contest_fragment_swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new ContestsRefreshListener(this));

        // The load runs in the background and posts its result back to the main thread, which is
        // busy in this method, so the posted work runs only after contestAdapter is assigned
        // below.
        loadContestData("");
        // Stays -1 when the fragment has no activity; otherwise it is the activity's
        // selectedContestIndex and is passed to the adapter.
        int rankFilterVal = -1;
        if (getActivity() != null) {
            rankFilterVal = ((MatchActivity) getActivity()).selectedContestIndex;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext()));
        contestAdapter = new ContestListAdapter(
                getAppContext(),
                myContestsState,
                this,
                fantasyTeamId,
                seriesType,
                getMyApplication(),
                MatchActivity.defaultTabLimit,
                rankFilterVal);
        contestAdapter.setup();
        recyclerView.setAdapter(contestAdapter);
        // the match's contests and ranks may have come before this page was made: it takes them now
        JSONArray contests = ((MatchActivity) getActivity()).userContestsRepository.contestsLiveData.getValue();
        if (contests != null) new in.telnetec.fantasy.Match.MyContestsParser((MatchActivity) getActivity()).onChanged(contests);
        JSONObject ranks = ((MatchActivity) getActivity()).myRankRepository.rankJsonLiveData.getValue();
        if (ranks != null) new in.telnetec.fantasy.Match.RankingsLoadedCallback((MatchActivity) getActivity()).onChanged(ranks);
        return rootView;
    }

    /**
     * Assigned only in onCreateView; every method that calls notifyDataSetChanged on it relies on
     * the view having been created first.
     */
    public ContestListAdapter contestAdapter;

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Dismisses a showing details sheet so its window doesn't outlive the fragment, and records
     * the tax tip as seen when it was shown.
     */
    @Override
    public final void onDestroy() {
        if (detailsSheet != null && detailsSheet.isShowing()) {
            detailsSheet.dismiss();
        }

        if (showGotItTip) {
            PrefsHelper.putBooleanPref(getMyApplication(),
                    "extras",
                    "ContestsFragmentInsideGotItSeen",
                    true
            );
        }

        super.onDestroy();
    }

    /**
     * The connection from onCreate may not have completed yet, so serviceBound can still be false
     * here and another bind is requested.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (!serviceBound) {
            Intent intent = new Intent(getAppContext(), ContestsRankingService.class);
            getAppContext().bindService(intent, rankingConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * After unbinding, serviceBound is false, so points and team updates stop going to the service
     * until it reconnects.
     */
    @Override
    public final void onStop() {
        super.onStop();

        getAppContext().unbindService(rankingConnection);
        serviceBound = false;
    }

    /**
     * With an empty contestId it loads every cached joined contest of the match; otherwise it
     * loads the "users" array of that one contest. Cached data goes to DispatchRunnable with code
     * 3, and an empty or unreadable cache falls back to fetchMyContests.
     */
    public final void loadContestData(final String contestId) {
        // A one-element array so the background lambda can replace the array it holds while the
        // variable stays effectively final.
        final JSONArray[] contestObject = {new JSONArray()};
        AsyncTask.execute(() -> {
            // The cached contests of the match (or one contest's users) first; the server when the
            // cache has none or cannot be read.
            try {
                JSONArray contests = new JSONArray();
                if (contestId.equals("")) {
                    for (String row : getDatabase().getContestJoinedInMatchDao().getJoinedContests(matchKey)) {
                        contests.put(new JSONObject(row));
                    }
                } else {
                    String row = getDatabase().getContestJoinedInMatchDao().getContest(contestId);
                    // A contest with no cached row leaves the empty array, which sends the request
                    // to the network below.
                    if (row != null) contestObject[0] = new JSONObject(row).getJSONArray("users");
                }
                // If the fragment has lost its activity there is no UI thread to post to, so the
                // result is dropped.
                if (getActivity() == null) return;
                // Only one of the two can be filled: the whole-match branch never touches
                // contestObject, and the single-contest branch leaves contests empty.
                if (contests.length() == 0 && contestObject[0].length() == 0) {
                    getActivity().runOnUiThread(() -> fetchMyContests(contestId));
                } else {
                    // Inside the lambda, this is still the fragment, so DispatchRunnable receives
                    // the fragment together with the contest id, the parsed contests, the
                    // one-element users holder and code 3.
                    getActivity().runOnUiThread(new DispatchRunnable(this, contestId, contests, contestObject, 3));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (getActivity() != null) getActivity().runOnUiThread(() -> fetchMyContests(contestId));
            }
        });
    }

    /**
     * Builds and shows the bottom sheet for a cancelled contest, filling prize, entry fee, spots
     * and refund text from the ContestInfo, and replaces a sheet that is already showing.
     */
    @Override
    public final void onDataLoaded(ContestInfo data) {
        if (cancelledDialog != null) {
            if (cancelledDialog.isShowing()) {
                cancelledDialog.dismiss();
            }
        }
        cancelledDialog = new BottomSheetDialog(getAppContext(), R.style.BottomSheetDialog);
        View view = getLayoutInflater().inflate(R.layout.element_contest_cancelled_dialog, null);

        // The prize string is split on "/": element 0 is used as the first-prize text, element 1
        // as the practice contest's name.
        String[] winningBreakup = {};
        if (data.prize != null) {
            winningBreakup = data.prize.split("/");
        }

        // poolAmountName is also split on "/", and element 1 is parsed as the prize amount below.
        String[] contestMeta1 = {};
        if (data.poolAmountName != null && !data.poolAmountName.equals("")) {
            contestMeta1 = data.poolAmountName.split("/");
        }

        // For example "Pool/1500" parses to 1500, whose remainder mod 1 is 0, so "%2.0f" gives
        // "1500"; 12.5 would use "%2.2f" and give "12.50". A null or empty name leaves the array
        // empty, and reading index 1 throws into the fallback below.
        try {
            float amount = Float.parseFloat(contestMeta1[1]);
            ((TextView) view.findViewById(R.id.my_contest_prize_money)).setText("₹" + StaticHelper.formatAmount("" + String.format((amount % 1 == 0) ? "%2.0f" : "%2.2f", amount)));
        } catch (Exception e) {
            e.printStackTrace();
            // Category "15" shows the amount computed by calculateWinnings, and the max label only
            // when the breakup's first element is not empty; other categories show the raw prize
            // string.
            if (data.category.equals("15")) {
                double amount = data.calculateWinnings();

                if (winningBreakup.length > 0 && !StaticHelper.isNullOrEmpty(winningBreakup[0])) {
                    view.findViewById(R.id.max_label).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.max_label).setVisibility(View.GONE);
                }
                ((TextView) view.findViewById(R.id.my_contest_prize_money)).setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatAmount(TextBuilder.newBuilder("").append(String.format((amount % 1 == 0) ? "%2.0f" : "%2.2f", amount)).toString())).toString());
            } else {
                view.findViewById(R.id.max_label).setVisibility(View.GONE);

                ((TextView) view.findViewById(R.id.my_contest_prize_money)).setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatAmount(data.prize)).toString());
            }
        }

        // Coupon contests replace the money with the coupon code and hide both refund lines;
        // practice contests show their name from the breakup instead of money.
        if (data.hasCoupons()) {
            view.findViewById(R.id.my_contest_prize_money).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.contest_name)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.contest_name)).setText(data.getCouponCode());
            view.findViewById(R.id.contest_cancelled_fee_refunded).setVisibility(View.GONE);
            view.findViewById(R.id.cancelled_refund_rule).setVisibility(View.GONE);
        } else if (data.categoryName != null && data.categoryName.equalsIgnoreCase("Practice")) {
            ((TextView) view.findViewById(R.id.contest_name)).setText(winningBreakup.length > 1 ? winningBreakup[1] : "");
            view.findViewById(R.id.my_contest_prize_money).setVisibility(View.GONE);
            AnalyticsLogger.setVisibilities(view, R.id.contest_name, View.VISIBLE, R.id.contest_cancelled_fee_refunded, View.GONE);
            view.findViewById(R.id.cancelled_refund_rule).setVisibility(View.GONE);
        } else {
            AnalyticsLogger.setVisibilities(view, R.id.my_contest_prize_money, View.VISIBLE, R.id.contest_name, View.GONE);
            AnalyticsLogger.setVisibilities(view, R.id.contest_cancelled_fee_refunded, View.VISIBLE, R.id.cancelled_refund_rule, View.VISIBLE);
        }

        // Runs after the branches above and sets the refunded line again: hidden for free
        // contests, visible for any paid one, including coupon and practice contests.
        if (data.joiningCost != null && data.joiningCost.equals("0")) {
            ((TextView) view.findViewById(R.id.my_contest_num_spots)).setText("Free");
            view.findViewById(R.id.contest_cancelled_fee_refunded).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.contest_cancelled_fee_refunded).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.my_contest_num_spots)).setText(TextBuilder.newBuilder("Entry fee: ₹").append(data.joiningCost).toString());
        }

        // First-prize label: fixed for coupons; for category "15" the breakup text or "Max 1st
        // Prize*"; otherwise the practice breakup, "Top N Prize" for hot contests, or the string
        // resource.
        if (data.hasCoupons()) {
            ((TextView) view.findViewById(R.id.my_contest_1st_prize)).setText("1st Prize");
        } else if (data.category.equals("15")) {
            if (winningBreakup.length > 0 && !StaticHelper.isNullOrEmpty(winningBreakup[0])) {
                ((TextView) view.findViewById(R.id.my_contest_1st_prize)).setText(winningBreakup[0]);
            } else {
                ((TextView) view.findViewById(R.id.my_contest_1st_prize)).setText("Max 1st Prize*");
            }
        } else {
            if (data.categoryName != null && data.categoryName.equalsIgnoreCase("Practice") && winningBreakup.length > 0) {
                ((TextView) view.findViewById(R.id.my_contest_1st_prize)).setText(winningBreakup[0]);
            } else if (data.categoryName != null && data.categoryName.equalsIgnoreCase("hot contests")) {
                StringFormatter.appendAndSetText(TextBuilder.newBuilder("Top "), data.winNumber, " Prize", ((TextView) view.findViewById(R.id.my_contest_1st_prize)));
            } else {
                ((TextView) view.findViewById(R.id.my_contest_1st_prize)).setText(context.getResources().getString(R.string._1st_prize));
            }
        }

        ((TextView) view.findViewById(R.id.my_contest_win_type)).setText((data.spotsLeft()) + " spot" + (data.spotsLeft() > 1 ? "s" : "") + " left / " + data.totalSpots);

        // The opening words are coloured with the theme colour ce_highlight_ac3, which
        // resolveAttribute writes into typedValue.data; typedValue is reused for the button colour
        // further down.
        SpannableString part1 = new SpannableString("We’ve initiated the refund ");
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
        part1.setSpan(new ForegroundColorSpan(typedValue.data), 0, part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence finalText = TextUtils.concat(part1, "from our end and the amount should reflect in your wallet now. Thanks for your patience!");

        ((TextView) view.findViewById(R.id.cancelled_lay_rule2_refund)).setText(finalText);


        // On the activity's first load the personal explanation and separator are hidden;
        // otherwise category "15" gets a greeting with the user's saved name and, when
        // getActualWinNumber() is above 0, that count in brackets, such as "(5) ".
        if ((getActivity() != null && ((MatchActivity) getActivity()).isFirstLoad)) {
            ((TextView) view.findViewById(R.id.cancelled_lay_rule1)).setVisibility(View.GONE);
            view.findViewById(R.id.seperator).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.cancelled_lay_rule1)).setVisibility(View.VISIBLE);
            view.findViewById(R.id.seperator).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.cancelled_lay_rule1)).setText(data.category.equals("15")?
                    PathUtil.concat(TextBuilder.newBuilder("Hey ").append(PrefsHelper.getStringPref(context, "loginPrefs", "name", "")).append("! Sorry we didn’t have the minimum"),
                            (data.getActualWinNumber() > 0) ?
                                    TextBuilder.newBuilder("(").append(data.getActualWinNumber()).append(") ").toString() :
                                    " ", "participants for the contest to run.")
                    :
                    "Hey! Sorry we didn’t have enough participants for the contest to run. We can run a contest only when all spots are filled."
            );
        }

        // A full contest, or the first load, switches to the match-not-played wording and replaces
        // the spots text with "Top N Win". The try also catches joiningCost being null at the
        // equals call.
        try {
            if (data.spotsLeft() == 0 || (getActivity() != null && ((MatchActivity) getActivity()).isFirstLoad)) {
                ((TextView) view.findViewById(R.id.element_contest_cancelled_dialog_header)).setText("Contest cancelled as match couldn’t be played/completed");
                view.findViewById(R.id.element_contest_cancelled_dialog_text_1_layout).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.my_contest_win_type)).setText("Top " + data.winNumber + " Win");

                if (data.joiningCost.equals("0")) {
                    view.findViewById(R.id.cancelled_refund_rule).setVisibility(View.GONE);
                    view.findViewById(R.id.seperator).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Got it btn background
        GradientDrawable shape = new GradientDrawable();
        // Alpha 153 of 255 gives the stroke about 60% of the cta colour, and alpha 30 gives the
        // fill about 12%.
        context.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
        int strokeColor = ColorUtils.setAlphaComponent(typedValue.data, 153);
        shape.setColor(ColorUtils.setAlphaComponent(typedValue.data, 30));
        shape.setStroke(context.getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
        shape.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._7sdp));

        view.findViewById(R.id.got_it_btn).setBackground(shape);

        // The listener receives the fragment, which holds the dialog in cancelledDialog.
        view.findViewById(R.id.got_it_btn).setOnClickListener(new DialogDismissClickListener(this));

        cancelledDialog.setContentView(view);
        // Opening expanded with collapse skipped means a drag closes the sheet rather than
        // stopping half-way.
        cancelledDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        cancelledDialog.getBehavior().setSkipCollapsed(true);
        cancelledDialog.show();
    }

    /**
     * Chooses its action from the clicked view id: a contest row opens the details sheet, the TDS
     * button opens KYC or dismisses the tip, and a leaderboard row opens that user's contests.
     */
    @Override
    public final void onContestJoined(int id, String value, String catId, String categoryName, boolean isBeingSettled, int isMega, String teamId, TeamEntry data, ContestInfo myContestData) {
        if (id == R.id.my_content_item_parent || id == R.id.my_contest_settling) {
            int bowlCount = myContestData.endRank;
            int batCount = myContestData.endRankAssured;

            // The details sheet is built once and reused for each later contest.
            if (detailsSheet == null) {
                detailsSheet = new MyContestDetailsSheet(getAppContext(),0);
                View sheetView = getLayoutInflater().inflate(R.layout.dialog_my_contest_details, null);

                detailsSheet.setContentView(sheetView);

            }

            String contestKey = value;
            if (contestKey != null) {
                // For non-mega contests the contest's users are loaded again from cache or
                // network, which ends in setContestUsers updating this sheet; mega contests skip
                // that load.
                if (isMega == 0) {
                    loadContestData(contestKey);
                }
                matchContestData.contestKey = contestKey;
            }

            try {
                detailsSheet.setRankMap(teamRankings.get(contestKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
            detailsSheet.fantasyTeamId = fantasyTeamId;
            detailsSheet.teamId = teamId;
            detailsSheet.playersByRole = contestParticipants;
            matchContestData.isSaved = !MatchActivity.isMatchUpcoming;
            matchContestData.sortOrder = myContestsState.matchKey;
            matchContestData.isCaptainSet = isBeingSettled;
            // The value read from endRankAssured is the one stored in matchContestData.bowlCount.
            matchContestData.bowlCount = batCount;
            detailsSheet.fantasyTeamId = fantasyTeamId;
            detailsSheet.seriesType = seriesType;
            detailsSheet.setMatchStatus(MatchActivity.defaultTabLimit);
            detailsSheet.rankFilter = ((MatchActivity) getActivity()).selectedContestIndex;
            // The second argument is 1 whenever the status in myContestsState is anything but "0".
            detailsSheet.showContestDetails(matchContestData, !myContestsState.matchKey.equals("0") ? 1 : 0, value, getActivity(), matchKey, catId, categoryName, myContestsState.matchKey, isMega, getViewLifecycleOwner());

            detailsSheet.setPlayerPoints(pointsByTeam);

            if (teamDataByTeam != null && teamDataByTeam.containsKey(teamId)) {
                detailsSheet.initializeTeamData(teamDataByTeam.get(teamId));
            }

            detailsSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            detailsSheet.getBehavior().setSkipCollapsed(true);
            detailsSheet.setOnDismissListener(new ContestsDismissListener(this));
            detailsSheet.show();

            // matchInfo is cleared before the activity loads this contest's details, so details
            // from an earlier contest aren't shown.
            matchContestData.matchInfo = null;
            if (getActivity() != null) {
                ((MatchActivity) getActivity()).loadContestDetails(value, teamId);
            }
        }

        // The button's label decides the action. "Got it, Thanks" marks the tip seen and clears
        // hasRanks, which processWinningsResponse set to show the tip, then redraws the list.
        if (id == R.id.element_tds_clickable_btn) {
            if (value.equals("Complete KYC Now >")) {
                startActivity(new Intent(getAppContext(), MyProfileActivity.class));
            } else if (value.equals("Got it, Thanks")) {
                PrefsHelper.putBooleanPref(getMyApplication(),
                        "extras",
                        "ContestsFragmentInsideGotItSeen",
                        true
                );
                myContestsState.hasRanks = false;
                contestAdapter.notifyDataSetChanged();
            }

        } else if (id == R.id.leaderboard_item_parent) {

            // The clicked value is passed as the "uuid" extra, together with the match keys,
            // status, filters and contest count.
            Intent intent = new Intent(getAppContext(), UserContestActivity.class);
            intent.putExtra("mf", matchKey);
            intent.putExtra("t1f", team1Key);
            intent.putExtra("t2f", team2Key);
            intent.putExtra("status", status);
            intent.putExtra("ftid", fantasyTeamId);
            intent.putExtra("uuid", value);
            intent.putExtra("series_type", seriesType);
            intent.putExtra("mc", contestCount);
            intent.putExtra("rf", rankFilter);
            getAppContext().startActivity(intent);
        }
    }

    /**
     * Chooses its action from the clicked view id: the my-team card and the empty state's button
     * move the activity's pager or return home, and the suggestion card opens the suggested
     * contests.
     */
    @Override
    public final void onItemRemoved(int id) {
        if (id == R.id.my_contests_my_team_parent) {
            // The cast and pager access are wrapped because the activity may be missing or may not
            // be a MatchActivity.
            try {
                ((MatchActivity) getActivity()).viewPager.setCurrentItem(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (id == R.id.element_empty_state_button && getActivity() != null) {
            MatchActivity activity = (MatchActivity) getActivity();
            // With loaded data the empty state moves to pager page 1. Otherwise it sets
            // hasSubscribed, returns to HomeActivity with SINGLE_TOP and CLEAR_TOP so an existing
            // home screen is reused, and finishes this activity.
            if (activity.hasLoadedData) {
                AnalyticsLogger.logEvent(activity.getAnalytics(), "TW_see_winner_empty_click");
                activity.viewPager.setCurrentItem(1);
            } else {
                activity.getAnalytics().logEvent("TW_see_matches_empty_click", new Bundle());
                MyApplication application = activity.getApp();
                application.hasSubscribed = true;
                activity.startActivity(new Intent(activity, HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                activity.finish();
            }
        }

        if (id == R.id.contest_sugestion_winning_card_parent) {
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(getAppContext());
            }

            AnalyticsLogger.logEvent(analytics, "CS_Click");
            // The card opens nothing until matchInfo exists, because its extraAmount and
            // bannerText become the "maxPoints" and "teamIdWithMaxPoints" extras.
            if (myContestsState != null && myContestsState.matchInfo != null) {
                Intent intent = new Intent(getAppContext(), UserContestActivity.class);
                intent.putExtra("mf", matchKey);
                intent.putExtra("t1f", team1Key);
                intent.putExtra("t2f", team2Key);
                intent.putExtra("status", status);
                intent.putExtra("ftid", fantasyTeamId);
                intent.putExtra("series_type", seriesType);
                intent.putExtra("mc", contestCount);
                intent.putExtra("rf", rankFilter);
                intent.putExtra("maxPoints", myContestsState.matchInfo.extraAmount);
                intent.putExtra("teamIdWithMaxPoints", myContestsState.matchInfo.bannerText);
                intent.putExtra("from", 2);
                getAppContext().startActivity(intent);
            }
        }

    }

    /**
     * Builds a POST (Volley method 1) whose URL is the string from a() decoded by
     * StaticHelper.decode as UTF-8 with newlines removed. The success callback clears
     * summaryLoading and applies the result; failures go to ContestsErrorHandler with code 0.
     */
    public final void fetchWinningsSummary() {
        // Only one summary request runs at a time; a call made while one is loading returns at
        // once.
        if (summaryLoading) {
            return;
        }

        summaryLoading = true;
        showGotItTip = false;
        updateRefreshState();

        String payload = a();
        String decryptedPayload = new String(StaticHelper.decode(payload), Charset.forName("UTF-8")).replaceAll("\n", "");

        Request request = new JsonObjectRequest(1, decryptedPayload, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        summaryLoading = false;
                        updateRefreshState();
                        processWinningsResponse(response);
                    }
                }, new ContestsErrorHandler(this, 0)) {
            @Override
            public byte[] getBody() {
                // The body is a JSON object with platform "8", the saved uuid and the match key; a
                // JSONException is only printed, so the fields put before it are still sent.
                JSONObject params = new JSONObject();
                try {
                    params.put("platform", "8");
                    params.put("user_id", PrefsHelper.getStringPref(getMyApplication(), "loginPrefs", "uuid", ""));
                    params.put("mfkey", matchKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return params.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = TextBuilder.mapOf("Content-Type", "application/json; charset=UTF-8");
                // The saved login token is sent as the authorization header, or "" if none is
                // saved.
                headers.put("authorization", PrefsHelper.getStringPref(getMyApplication(), "loginPrefs", "token", ""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // 30-second timeout, one retry, and a backoff multiplier of 1, so the retry also waits 30
        // seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));

        DeepLinkManager.getInstance(getAppContext()).removeCachedRequest(request);
    }

    /**
     * Each missing key defaults to 0 or "". The values become a TdsData stored on myContestsState
     * and shown by the adapter. Any exception skips the whole update, including the redraw.
     */
    private void processWinningsResponse(JSONObject response) {
        try {
            float totalFee = (float) (response.has("tfc") ? response.getDouble("tfc") : 0);
            float totalWinnings = (float) (response.has("tw") ? response.getDouble("tw") : 0);
            float totalTax = (float) (response.has("tx") ? response.getDouble("tx") : 0);
            float totalBonus = (float) (response.has("tbc") ? response.getDouble("tbc") : 0);
            int kycStatus = response.has("kyc") ? response.getInt("kyc") : 0;
            int minAmount = response.has("m") ? response.getInt("m") : 0;
            String orderId = response.has("o") ? response.getString("o") : "";

            logAnalytics(totalFee, totalWinnings, totalTax);

            TdsData tdsData = new TdsData(totalFee, totalTax, totalWinnings, totalBonus,
                    kycStatus, minAmount, orderId);

            // Only a positive tax can show the tip. With kyc 0 the seen flag is reset, so for
            // example tx 120 with kyc 0 always shows the tip again, even after "Got it".
            if (totalTax > 0) {
                if (kycStatus == 0) {
                    PrefsHelper.putBooleanPref(getMyApplication(),
                            "extras",
                            "ContestsFragmentInsideGotItSeen",
                            false
                    );
                }

                if (!PrefsHelper.getBooleanPref(getMyApplication(),
                        "extras",
                        "ContestsFragmentInsideGotItSeen")) {
                    showGotItTip = true;
                    myContestsState.hasRanks = true;
                }
            }

            myContestsState.matchMeta = tdsData;
            contestAdapter.notifyDataSetChanged();

        } catch (Exception e) {
        }
    }

    /**
     * Sends the match's fee, winnings and tax as an analytics event; net winnings are winnings
     * minus fee, so 500 won on 200 paid logs 300.
     */
    private void logAnalytics(float fee, float winnings, float tax) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("mfkey", matchKey);
            map.put("Total Fee Paid", fee);
            map.put("Total Winnings", winnings);
            map.put("Total Tax Payed", tax);
            map.put("Total Net Winnings", winnings - fee);
            map.put("Match Name",
                    getMyApplication().getTeamShortName(team1Key) + " vs " +
                            getMyApplication().getTeamShortName(team2Key));
            StaticHelper.trackEvent("Match Wise User Winnings", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the user's joined contests for the match. An empty contestKey refreshes the whole
     * list; a contest id only rebuilds that contest's users for the open details sheet. Storage of
     * the result runs in the background through DispatchRunnable with code 4.
     */
    public final void fetchMyContests(final String contestKey) {
        if (contestsLoading) {
            return;
        }

        contestsLoading = true;
        updateRefreshState();

        String encrypted = b();
        // Decoded the same way as in fetchWinningsSummary, from b().
        String decrypted = new String(StaticHelper.decode(encrypted), Charset.forName("UTF-8")).replaceAll("\n", "");

        Request request = new JsonArrayRequest(1, decrypted, null,
                new ContestsSyncListener(this) {
                    @Override
                    public void onResponse(final JSONArray contestsArray) {
                        final ArrayList<ContestKeyEntry> contestKeys = new ArrayList<>();
                        final ArrayList<ContestUsersEntry> usersEntries = new ArrayList<>();
                        JSONArray targetUsers = new JSONArray();
                        // The record carries 1 when the server returned no contests and 0
                        // otherwise, and is given to DispatchRunnable along with the entries.
                        final ContestRecord refreshFlag = contestsArray.length() == 0 ?
                                new ContestRecord(matchKey, 1) :
                                new ContestRecord(matchKey, 0);

                        // A contest that fails to parse is skipped; its key is already added when
                        // only its "users" array is missing.
                        for (int i = 0; i < contestsArray.length(); i++) {
                            try {
                                String contestId = contestsArray.getJSONObject(i).getString("id");
                                contestKeys.add(new ContestKeyEntry(matchKey, contestId));

                                // Only contests with users are stored as ContestUsersEntry, each
                                // holding the contest's whole raw JSON string.
                                if (contestsArray.getJSONObject(i).getJSONArray("users").length() > 0) {
                                    usersEntries.add(new ContestUsersEntry(contestId, contestsArray.getString(i)));

                                    if (contestKey.equals(contestId)) {
                                        targetUsers = contestsArray.getJSONObject(i).getJSONArray("users");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Here this is the ContestsSyncListener subclass, not the fragment;
                        // DispatchRunnable can reach the fragment through the listener's fragment
                        // field.
                        AsyncTask.execute(new DispatchRunnable(
                                this,
                                usersEntries,
                                contestKeys,
                                refreshFlag,
                                4
                        ));

                        // The full-list path clears contestsLoading inside updateContestsList; the
                        // single-contest path clears it here before building the users.
                        if (contestKey.equals("")) {
                            updateContestsList(contestsArray);
                        } else {
                            contestsLoading = false;
                            updateRefreshState();
                            setContestUsers(contestKey, targetUsers);
                        }
                    }
                }, new ContestsErrorHandler(this, 1)) {
            @Override
            public byte[] getBody() {
                JSONObject params = new JSONObject();
                try {
                    params.put("platform", "8");
                    params.put("user_id", PrefsHelper.getStringPref(getMyApplication(), "loginPrefs", "uuid", ""));
                    params.put("mfkey", matchKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return params.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = TextBuilder.mapOf("Content-Type", "application/json; charset=UTF-8");
                headers.put("authorization", PrefsHelper.getStringPref(getMyApplication(), "loginPrefs", "token", ""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        DeepLinkManager.getInstance(getAppContext()).removeCachedRequest(request);
    }


    /**
     * Rebuilds each contest's teams and other-user lists from the response and passes the lists to
     * the adapter. contestsLoading is cleared first, so the spinner stops even when the response
     * is unchanged.
     */
    public final void updateContestsList(JSONArray response) {
        contestsLoading = false;
        updateRefreshState();

        // An unchanged response keeps the existing maps and skips the redraw.
        if (("" + response).equals(lastContestsResponse)) {
            return;
        }

        lastContestsResponse = "" + response;

        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject teamObj = (JSONObject) response.get(i);
                // A contest without an id is stored under the key "".
                String contestKey = teamObj.has("id") ? teamObj.getString("id") : "";
                JSONArray users = teamObj.has("users") ? teamObj.getJSONArray("users") : new JSONArray();

                storeContestUsers(users, contestKey);

                ArrayList<Pair<String, String>> topUsers = new ArrayList<>();
                for (int x = 0; x < users.length(); x++) {
                    try {
                        JSONObject user = users.getJSONObject(x);
                        String userId = user.has("uuid") ? user.getString("uuid") : "";

                        // The signed-in user is left out by comparing with the saved uuid, so a
                        // contest whose only user is the signed-in one adds no entry.
                        if (!userId.equals(PrefsHelper.getStringPref(context, "loginPrefs", "uuid", ""))) {
                            String userName = user.has("user_name") ? user.getString("user_name") : "";
                            topUsers.add(new Pair<>(userId, userName));
                        }
                    } catch (Exception ignored) {
                    }
                }

                if (topUsers.size() > 0) {
                    userPairsByContest.put(contestKey, new Pair<>(topUsers, topUsers.size()));
                }
            }

            myContestsState.scoreboard = userPairsByContest;
            contestAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses one contest's users into FantasyTeams keyed by team id, replaces that contest's whole
     * entry in contestUsers and, when bound, pushes the map to the ranking service.
     */
    public final void storeContestUsers(JSONArray response, String contest_id) {
        if (contestUsers == null) {
            contestUsers = new HashMap<>();
        }

        HashMap<String, FantasyTeam> userTeams = new HashMap<>();
        HashMap<String, String> team_pmap = new HashMap<>();

        // Each entry needs uuid, user_name, tid, c, vc and a "t" array, and is skipped when any is
        // missing; prize, bonus, rank, team name, lu and coupon default to "0", 0, "" or null.
        for (int i = 0; i < response.length(); i++) {
            // a team that fails to parse is left out
            try {
                FantasyTeam team = new FantasyTeam();
                String uuid = response.getJSONObject(i).getString("uuid");
                String name = response.getJSONObject(i).getString("user_name");
                String team_id = response.getJSONObject(i).getString("tid");
                String c_player = response.getJSONObject(i).getString("c");
                String vc_player = response.getJSONObject(i).getString("vc");

                JSONObject userJson = response.getJSONObject(i);
                String prizeWon = userJson.has("prize_won") ? userJson.getString("prize_won") : "0";
                String bonusWon = userJson.has("bonus_won") ? userJson.getString("bonus_won") : "0";
                int rank = userJson.has("rank") ? userJson.getInt("rank") : 0;
                String teamn = userJson.has("tn") ? userJson.getString("tn") : "";
                String lu = response.getJSONObject(i).has("lu") ? response.getJSONObject(i).getString("lu") : "";

                JSONObject couponWonJson = response.getJSONObject(i).has("coupon_won") ? response.getJSONObject(i).getJSONObject("coupon_won") : null;
                CouponWon couponWon = new CouponWon(couponWonJson);

                team.setTeamDetails(uuid, name, team_id, c_player, vc_player, lu, fantasyTeamId, teamn);
                team.setPrize(prizeWon, rank, bonusWon, couponWon);

                ArrayList<Pair<String, String>> players = new ArrayList<>();

                JSONArray playerArray = userJson.getJSONArray("t");

                String players_list = "";
                for (int p = 0; p < playerArray.length(); p++) {
                    JSONObject playerObject = playerArray.getJSONObject(p);
                    String playerKey = playerObject.has("pf") ? playerObject.getString("pf") : "";
                    String credits = playerObject.has("credits") ? playerObject.getString("credits") : "";
                    String type = playerObject.has("role") ? playerObject.getString("role") : "";
                    String teamKey = playerObject.has("tf") ? playerObject.getString("tf") : "";
                    players_list = players_list + " - " + playerKey;

                    int ip = playerObject.has("ip") ? playerObject.getInt("ip") : 0;
                    // Name, picture URL and team colour come from the application's lookups for
                    // each player and team key.
                    PlayerEntry playerEntry = new PlayerEntry(playerKey, type, credits, teamKey,
                            getMyApplication().getPlayerName(playerKey),
                            getMyApplication().getPlayerSvgUrl(playerKey),
                            getMyApplication().getTeamColour(teamKey), ip);

                    team.addPlayer(playerEntry);
                }

                // Two entries with the same team id leave only the later one.
                if (userTeams.containsKey(team_id)) {
                    userTeams.remove(team_id);
                    userTeams.put(team_id, team);
                } else {
                    userTeams.put(team_id, team);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        contestUsers.remove(contest_id);
        contestUsers.put(contest_id, userTeams);

        if (serviceBound) {
            rankingService.setOtherUsersTeamMap(contestUsers, userUuid);
        }
    }

    /**
     * Parses like storeContestUsers, except the name is taken from "name", then "user_name", then
     * "". The teams go to matchContestData.playersByTeam and the open details sheet, not into
     * contestUsers.
     */
    public final void setContestUsers(final String contestId, JSONArray response) {
        HashMap<String, FantasyTeam> userTeams = new HashMap<>();
        HashMap<String, String> team_pmap = new HashMap<>();
        for (int i = 0; i < response.length(); i++) {
            // a team that fails to parse is left out
            try {
                FantasyTeam team = new FantasyTeam();
                JSONObject userJson = response.getJSONObject(i);
                String uuid = response.getJSONObject(i).getString("uuid");
                String name = response.getJSONObject(i).has("name") ? response.getJSONObject(i).getString("name") : (response.getJSONObject(i).has("user_name") ? response.getJSONObject(i).getString("user_name") : "");
                String team_id = response.getJSONObject(i).getString("tid");
                String c_player = response.getJSONObject(i).getString("c");
                String vc_player = response.getJSONObject(i).getString("vc");

                String prizeWon = userJson.has("prize_won") ? userJson.getString("prize_won") : "0";
                String bonusWon = userJson.has("bonus_won") ? userJson.getString("bonus_won") : "0";
                int rank = userJson.has("rank") ? userJson.getInt("rank") : 0;
                String teamn = userJson.has("tn") ? userJson.getString("tn") : "";
                String lu = response.getJSONObject(i).has("lu") ? response.getJSONObject(i).getString("lu") : "";

                JSONObject couponWonJson = response.getJSONObject(i).has("coupon_won") ? response.getJSONObject(i).getJSONObject("coupon_won") : null;
                CouponWon couponWon = new CouponWon(couponWonJson);

                team.setTeamDetails(uuid, name, team_id, c_player, vc_player, lu, fantasyTeamId, teamn);
                team.setPrize(prizeWon, rank, bonusWon, couponWon);

                ArrayList<Pair<String, String>> players = new ArrayList<>();

                JSONArray playerArray = userJson.getJSONArray("t");

                String players_list = "";
                for (int p = 0; p < playerArray.length(); p++) {
                    JSONObject playerObject = playerArray.getJSONObject(p);
                    String playerKey = playerObject.has("pf") ? playerObject.getString("pf") : "";
                    String credits = playerObject.has("credits") ? playerObject.getString("credits") : "";
                    String type = playerObject.has("role") ? playerObject.getString("role") : "";
                    String teamKey = playerObject.has("tf") ? playerObject.getString("tf") : "";
                    players_list = players_list + " - " + playerKey;

                    int ip = playerObject.has("ip") ? playerObject.getInt("ip") : 0;
                    PlayerEntry playerEntry = new PlayerEntry(playerKey, type, credits, teamKey,
                            getMyApplication().getPlayerName(playerKey),
                            getMyApplication().getPlayerSvgUrl(playerKey),
                            getMyApplication().getTeamColour(teamKey), ip);

                    team.addPlayer(playerEntry);
                }

                if (userTeams.containsKey(team_id)) {
                    userTeams.remove(team_id);
                    userTeams.put(team_id, team);
                } else {
                    userTeams.put(team_id, team);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        matchContestData.playersByTeam = userTeams;
        matchContestData.isSaved = !MatchActivity.isMatchUpcoming;
        matchContestData.sortOrder = myContestsState.matchKey;

        // contestUsers is not changed by this method; the service gets the map as it already
        // stands.
        if (serviceBound) {
            rankingService.setOtherUsersTeamMap(contestUsers, userUuid);
        }

        if (detailsSheet != null) {
            detailsSheet.updateData(matchContestData, 0);
        }
    }

    /**
     * The spinner shows while any of the four loading flags is set. The try covers calls made
     * before onCreateView has assigned swipeRefreshLayout.
     */
    public final void updateRefreshState() {
        try {
            if (!matchLoading && !contestsLoading
                    && !summaryLoading && !forceRefresh) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                swipeRefreshLayout.setRefreshing(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the new status and live match data in the shared state, hands it to the adapter again
     * and redraws before updating the fragment's own status field.
     */
    public final void onLiveMatchUpdate(DataSnapshot match, String status, MatchSummaryModel liveMatchData) {

        myContestsState.setLiveMatchData(liveMatchData);
        myContestsState.matchKey = status;
        contestAdapter.fragmentData = myContestsState;
        contestAdapter.notifyDataSetChanged();
        this.status = status;
        // A missing "mc" child is treated as "3".
        String mc = match.hasChild("mc") ? match.child("mc").getValue().toString() : "3";

        if (mc.equals("3")) {

        }
    }

    /**
     * Copies every snapshot child into pointsByTeam as key to string value; existing keys are
     * overwritten and none are removed. It then refreshes an open details sheet and the service,
     * and recomputes the top scorer. A null snapshot changes nothing.
     */
    public final void setContestUsersFromSnapshot(DataSnapshot dataSnapshot) {
        if (dataSnapshot != null) {
            for (DataSnapshot child : dataSnapshot.getChildren()) {
                try {
                    pointsByTeam.put(String.valueOf(child.getKey()), String.valueOf(child.getValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            matchContestData.isSaved = !MatchActivity.isMatchUpcoming;
            matchContestData.sortOrder = myContestsState.matchKey;
            if (detailsSheet != null && detailsSheet.isShowing()) {
                detailsSheet.setPlayerPoints(pointsByTeam);

                if (detailsSheet.leaderboardAdapter != null) {
                    detailsSheet.leaderboardAdapter.buildRows();
                }
            }


            if (serviceBound) {
                rankingService.setPlayerPointsMap(pointsByTeam);
                if (contestUsers != null) {
                    // Other users' teams are sent only when both the map and a non-empty signed-in
                    // uuid exist.
                    if (userUuid != null && !userUuid.equals("")) {
                        rankingService.setOtherUsersTeamMap(contestUsers, userUuid);
                    }
                }
            }


            updateTopScorer();
        }
    }

    /**
     * Scores each team in contestParticipants as the sum of its players' points: double for
     * shortName "c", 1.5 times for "vc", plain otherwise. For example 10 (c), 8 (vc) and 5 score
     * 20 + 12 + 5 = 37. It keeps the best team and, unless locked, asks for suggestions with it.
     */
    public final void updateTopScorer() {
        if (!dataReady) {
            return;
        }

        // Nothing is scored until both participants and points exist.
        if (contestParticipants.size() > 0 && pointsByTeam.size() > 0) {

            for (Map.Entry<String, ArrayList<PlayerData>> teamParticipants : contestParticipants.entrySet()) {

                ArrayList<PlayerData> playersList = teamParticipants.getValue();
                String teamId = teamParticipants.getKey();
                float score = 0;

                // a team whose points can't be read scores nothing
                try {
                    float total = 0;
                    for (int i = 0; i < playersList.size(); i++) {
                        PlayerData playerData = playersList.get(i);
                        String playerKey = playerData.playerKey;
                        String cap = "", vc = "";
                        if (playerData.shortName.equals("c")) {
                            cap = "1";
                        }
                        if (playerData.shortName.equals("vc")) {
                            vc = "1";
                        }

                        // Players without a points entry add nothing rather than failing.
                        if (pointsByTeam.containsKey(playerKey)) {
                            float points = cap.equals("1") ? 2 : vc.equals("1") ? 1.5f : 1.0f;
                            total += Float.parseFloat(pointsByTeam.get(playerKey)) * points;
                        }
                    }
                    score = total;
                } catch (Exception e) {

                }

                // Strictly greater, so on a tie the team already held stays the top team.
                if (score > topScore) {
                    topScore = score;
                    topTeamId = teamId;
                }
            }

            // Suggestions are requested on every pass with the current best, even when it has not
            // changed.
            if (!suggestionsLocked) {
                suggestionRepository.loadSuggestions(matchKey, topScore, topTeamId, 1);
            }
        }
    }

    /**
     * Opens the team sheet for the given team id with that team's players, or with an empty list
     * when the team is unknown.
     */
    @Override
    public final void onFailure(String teamId) {

        // set the required values and pass it to the teams sheet
        try {
            ArrayList<PlayerData> allPlayers;

            if (contestParticipants.containsKey(teamId)) {
                allPlayers = contestParticipants.get(teamId);
            } else {
                allPlayers = new ArrayList<>();
            }

            matchContestData.allFiltered = allPlayers;
        } catch (Exception e) {

        }

        // The team sheet is built once in mode 2, can be closed by tapping outside, and is reused.
        if (teamDetailsSheet == null) {
            teamDetailsSheet = new MyContestDetailsSheet(context,2);
            teamDetailsSheet.fantasyTeamId = fantasyTeamId;
            View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_my_contest_details, null);
            teamDetailsSheet.setCanceledOnTouchOutside(true);
            teamDetailsSheet.setContentView(sheetView);
        }

        // The sheet is shown before its fields are set, and showMyTeam then fills it with this
        // match's data and the current points.
        teamDetailsSheet.show();
        teamDetailsSheet.activity = getActivity();
        teamDetailsSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        teamDetailsSheet.getBehavior().setSkipCollapsed(true);
        matchContestData.ftid = fantasyTeamId;
        teamDetailsSheet.showOpponentPlayers = true;
        teamDetailsSheet.seriesType = seriesType;
        teamDetailsSheet.fantasyTeamId = fantasyTeamId;
        teamDetailsSheet.showMyTeam(matchContestData, false, teamId, matchKey);
        teamDetailsSheet.setPlayerPoints(pointsByTeam);
    }

    /**
     * Cached after the first call; that first call needs an attached activity, because
     * getActivity() is dereferenced directly.
     */
    public final MyApplication getMyApplication() {
        if (application == null) {
            application = (MyApplication) getActivity().getApplication();
        }

        return application;
    }

    /**
     * A null context is not kept, so a call made before attach tries getContext() again next time.
     */
    public final Context getAppContext() {
        if (context == null) {
            context = getContext();
        }
        return context;
    }

    /**
     * The database instance is obtained once from CE11Database.getInstance and reused.
     */
    public final CE11Database getDatabase() {
        if (database == null) {
            database = CE11Database.getInstance(getAppContext());
        }
        return database;
    }

    static {
        // Runs when the class loads, so the native methods a() and b() are linked before any
        // instance can call them.
        System.loadLibrary("native-lib");
    }

    public static final int defaultIndex = 0;

    /** The answer to the joined-contests request; DispatchRunnable stores it through fragment's database. */
    public abstract static class ContestsSyncListener implements com.android.volley.Response.Listener<JSONArray> {
        /**
         * Set once from the constructor; an anonymous subclass passes itself to DispatchRunnable
         * and reaches the fragment only through this field.
         */
        public final MyContestsFragment fragment;

        public ContestsSyncListener(MyContestsFragment fragment) {
            this.fragment = fragment;
        }
    }
}
