/*
 * Runs the screen for one fantasy match: four tabs (joined contests, teams, scorecard, fantasy
 * team) in a ViewPager2, with a header and a toolbar that follow the match state. onCreate reads
 * the launch extras, builds the repositories and attaches their LiveData to observer classes, then
 * creates the tab fragments and starts the first contest and team fetches. onResume starts a
 * one-second tick that tracks whether the match is still upcoming, attaches a Firebase value
 * listener and registers a "ContestRankings" broadcast receiver; onPause undoes each of these.
 * Firebase snapshots come in through onSnapshot and are passed to every tab fragment that has been
 * created. The static fields are shared with other classes and overwritten by each onCreate, while
 * ownMatchFantasyId keeps this instance's match for its own requests.
 */
package in.telnetec.fantasy.Match;

import com.android.volley.DefaultRetryPolicy;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import analytics.AnalyticsLogger;
import app.prefs.PrefsHelper;
import app.prefs.DeepLinkManager;
import app.contest.ContestPrizeList;
import app.valdazo.FantasyTeamFragment;
import app.valdazo.MyTeamsFragment;
import app.valdazo.TopWinnerFragment;
import app.review.RatingDialog;
import app.contest.ui.ActivityFinishClickListener;
import app.contest.ui.DownloadTeamsClickListener;
import app.contest.ui.MatchDialogCloseListener;
import app.contest.ui.MatchSummaryModel;
import app.contest.ui.MatchTabsCallback;
import app.contest.ui.PointsCallback;
import app.contest.ui.WalletClickListener;
import dorravex.MyRankRequest;
import dorravex.RankErrorListener;
import dorravex.RankResponseListener;
import leaderboard.LeaderboardErrorListener;
import leaderboard.LeaderboardInfoRequest;
import leaderboard.LeaderboardResponseListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.webengage.sdk.android.WebEngage;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.Match.fragments.MyContestsFragment;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Payment.AddMoneyActivity;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.Utils.CustomTeamSimpleDraweeView;
import in.telnetec.fantasy.allteams.repository.AllTeamsRepository;
import in.telnetec.fantasy.allteams.repository.DetailFinishedFantasyTeamRepository;
import in.telnetec.fantasy.contests.contestrankrepository.GetMyRankForAllContestRepository;
import in.telnetec.fantasy.contests.contestsrepository.GetAllUserContestRepository;
import in.telnetec.fantasy.contests.inforepository.GetInsideInfoOfUserJoinedContestRepository;
import in.telnetec.fantasy.contests.playerteamsrepository.GetLeaderboardInfoJoinedContestRepository;
import in.telnetec.fantasy.contests.usersrepository.GetAllUsersRepository;
import in.telnetec.fantasy.scorecard.ScoreCardFragment2;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class MatchActivity extends AppCompatActivity implements PointsCallback {

    public native String a();

    {
        new HashSet<String>();
        new HashSet<String>();
    }

    /**
     * Read only once, in onCreate, where it goes into the scorecard tab's arguments as "isHB"; a
     * later change does not reach that fragment.
     */
    public boolean isHomeBanner = false;
    /**
     * Filled from the "ftid" extra and passed to all four tabs and to the first team fetch. Being
     * static, the latest MatchActivity to be created decides its value.
     */
    public static String fantasyTeamId = "";
    public DataSnapshot latestSnapshot;
    /**
     * onCreate replaces this default with the "status" extra, or "" when that extra is missing.
     * "2" makes the first contest load ask for live contests only; updateMatchStatus later
     * overwrites it with each status it is given.
     */
    public String matchStatus = "1";
    /**
     * Page selected at start, from the "tabPosition" extra; 0 when the extra is absent.
     */
    public int initialTab = 0;
    public String seriesType = "";
    public boolean hasLoadedData = false;
    /**
     * Short names looked up from the two team ids and shown in the toolbar title as "<team1> vs
     * <team2>".
     */
    public String team1Name,team2Name;

    /**
     * Built on the first onResume and kept after that, so it stays on the match id that was
     * current at that first resume.
     */
    public DatabaseReference matchDatabaseRef;
    public MatchSnapshotListener dataListener;
    /**
     * Keeps the value listener from being added twice. onResume sets it when it attaches the
     * listener, and onPause clears it when it removes the listener.
     */
    public boolean isListening = false;
    /**
     * Created once and then registered in every onResume and unregistered in every onPause, so the
     * register and unregister calls stay in pairs.
     */
    public ContestRankingsReceiver rankingReceiver;

    public int selectedTeamIndex = -1;
    public int selectedContestIndex = -1;
    // Joined contests arrive collapsed when set (MyContestsParser reads it); nothing sets it yet.
    public boolean collapseContests = false;
    /**
     * Match start time as epoch milliseconds in text form. Both the tick and showCouponSnackbar
     * read it with Long.parseLong. When there is no "matchTime" extra it comes from the
     * "selected_match_timestamp" preference, and it can be "".
     */
    public static String matchTimestamp;
    /**
     * A new Timer is created on every resume because onPause cancels the old one, and a cancelled
     * java.util.Timer accepts no more tasks.
     */
    public Timer refreshTimer;
    /**
     * Bound to the main looper. The timer thread only posts the tick here, so every view change
     * happens on the UI thread. onPause clears it, which drops any tick still queued.
     */
    public Handler mainHandler;
    public boolean isFirstLoad = false;
    /**
     * These statics are overwritten by every onCreate. The most recently created MatchActivity
     * therefore decides which match they hold; onResume puts this activity's match id back, and
     * the fetch methods use ownMatchFantasyId.
     */
    public static String team1FantasyId, team2FantasyId, matchFantasyId;
    // This activity's own match id, unaffected by later MatchActivity instances.
    private String ownMatchFantasyId = "";
    // Whether this activity's last tick found its match still upcoming.
    private boolean upcomingOnLastTick = false;
    public boolean isRefreshing = false;
    /**
     * The teams download bottom sheet. It is built when storage permission is granted, and it
     * blocks showReviewSheet while open; onPause dismisses it.
     */
    public BottomSheetDialog downloadDialog;
    /**
     * Replaced by every showReviewSheet call and dismissed in onStop.
     */
    public RatingDialog reviewDialog;
    public boolean isUpdatePending = false;
    public boolean isDownloadPending = false;
    public String pendingTitle = "";
    /**
     * Written by each tick of the resumed activity and read by refreshContestRankings. Being
     * static, it holds the result of whichever MatchActivity ticked last.
     */
    public static boolean isMatchUpcoming = false;
    // The match type code of the latest match summary (MatchSummaryModel writes it).
    public static String matchType = "";

    // Contest management
    public ArrayList<String> contestIds = new ArrayList<>();
    /**
     * Contest details keyed by contest key. On a hit, loadContestDetails hands the entry straight
     * to the pager adapter and skips the network.
     */
    public HashMap<String, ContestPrizeList> contestDetailsCache = new HashMap<>();
    public static int defaultTabLimit = 2;
    public View toolbar;
    // UI Components
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /**
     * Keeps typed references to the four tab fragments. Several callbacks can run before it is
     * set, so they check it for null first.
     */
    public MatchActivity.ContestPagerAdapter pagerAdapter;

    public FirebaseAnalytics analytics;
    public Snackbar couponSnackbar;
    public MyApplication app;
    static {
        // Runs once when the class is initialized, so the native methods declared here are bound
        // before onResume first calls one.
        System.loadLibrary("native-lib");
    }

    /**
     * Set while the live pulse animation runs, so repeated updateMatchStatus calls with status "1"
     * do not restart it.
     */
    public boolean isLiveAnimating = false;
    public String lastExtraComment = "";

    /**
     * The repositories below are built in onCreate and observed there with this activity as the
     * LifecycleOwner, so their results arrive only while the activity is at least started.
     */
    public GetAllUsersRepository allUsersRepository;
    public AllTeamsRepository allTeamsRepository;


    public DetailFinishedFantasyTeamRepository finishedTeamRepository;
    public GetInsideInfoOfUserJoinedContestRepository insideInfoRepository;
    public GetAllUserContestRepository userContestsRepository;
    public GetMyRankForAllContestRepository myRankRepository;
    public GetLeaderboardInfoJoinedContestRepository leaderboardRepository;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state means the FragmentManager restores no old
        // fragments. The four fragments built below are therefore always the ones shown, and
        // setSaveEnabled(false) on the pager keeps it consistent with that.
        super.onCreate(null); // savedInstanceState
        getApp().applyTheme(this, getWindow());
        setContentView(R.layout.activity_match);
        // Each missing extra becomes "" (0 for tabPosition), so later calls receive empty strings
        // rather than null.
        matchFantasyId = getIntent().hasExtra("mf") ? getIntent().getExtras().getString("mf") : "";
        // Kept apart from the static copy, because a MatchActivity created later overwrites the
        // static; the fetch methods and onResume use this field.
        ownMatchFantasyId = matchFantasyId;

        team1FantasyId = getIntent().hasExtra("t1f") ? getIntent().getExtras().getString("t1f") : "";
        team2FantasyId = getIntent().hasExtra("t2f") ? getIntent().getExtras().getString("t2f") : "";
        fantasyTeamId = getIntent().hasExtra("ftid") ? getIntent().getExtras().getString("ftid") : "";
        matchStatus = getIntent().hasExtra("status") ? getIntent().getExtras().getString("status") : "";
        seriesType = getIntent().hasExtra("seriesType") ? getIntent().getExtras().getString("seriesType") : "";
        initialTab = getIntent().hasExtra("tabPosition") ? getIntent().getExtras().getInt("tabPosition") : 0;
        // Uses the "matchTime" extra when present, otherwise the last match time stored in the
        // "extras" preferences, with "" as the final fallback.
        matchTimestamp = getIntent().hasExtra("matchTime") ? getIntent().getExtras().getString("matchTime") : PrefsHelper.getStringPref(this,"extras","selected_match_timestamp","");

        team1Name=getApp().getTeamShortName( team1FantasyId);
        team2Name=getApp().getTeamShortName( team2FantasyId);
        getApp().getTeamShortName( team1FantasyId);
        getApp().getTeamShortName( team2FantasyId);

        insideInfoRepository = new GetInsideInfoOfUserJoinedContestRepository(getApp(),this,this);
        userContestsRepository = new GetAllUserContestRepository(getApp(),this,this);
        myRankRepository = new GetMyRankForAllContestRepository(getApp(),this);
        leaderboardRepository = new GetLeaderboardInfoJoinedContestRepository(getApp(),this,this);
        allUsersRepository= new GetAllUsersRepository(getApp(),this,this);
        allTeamsRepository=new AllTeamsRepository(getApp(),this,this);
        // This repository gets the match id at construction, unlike the others, which receive it
        // with each request.
        finishedTeamRepository=new DetailFinishedFantasyTeamRepository(getApp(),this,this, matchFantasyId);

        // LiveData delivers to these observers only while this activity is started or resumed, and
        // removes them when it is destroyed, so nothing has to unregister them.
        insideInfoRepository.insideInfoLiveData.observe(this,new ContestDetailsObserver(this));
        userContestsRepository.contestDataLiveData.observe(this,new ContestsLoadedCallback(this));
        userContestsRepository.contestsLiveData.observe(this,new MyContestsParser(this));
        userContestsRepository.errorLiveData.observe(this,new ContestsErrorCallback(this));
        myRankRepository.rankJsonLiveData.observe(this,new RankingsLoadedCallback(this));
        leaderboardRepository.leaderboardLiveData.observe(this,new OtherUserTeamsCallback(this));
        allUsersRepository.statusLiveData.observe(this,new ContestsRefreshCallback(this));
        allTeamsRepository.teamsLiveData.observe(this,new UserTeamsListCallback(this));
        finishedTeamRepository.responseData.observe(this,new MatchJsonListener(this));


        // Initialize views
        toolbar =findViewById(R.id.match_toolbar);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);


        // Create adapter
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Both the contests tab and the teams tab get the same match, team, status, series and
        // ftid arguments. The contests tab also gets the literal text "null" for its two JSON
        // arguments, so a fragment reading them gets a non-null string.
        MyContestsFragment fragment1 = new MyContestsFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("mf", matchFantasyId);
        bundle1.putString("t1f", team1FantasyId);
        bundle1.putString("t2f", team2FantasyId);
        bundle1.putString("status", matchStatus);
        bundle1.putString("seriesType", seriesType);
        bundle1.putString("ftid", fantasyTeamId);
        bundle1.putString("myTeamFantasyCardObj","null");
        bundle1.putString("myTeamArray","null");

        fragment1.setArguments(bundle1);


        MyTeamsFragment fragment3 = new MyTeamsFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("mf", matchFantasyId);
        bundle3.putString("t1f", team1FantasyId);
        bundle3.putString("t2f", team2FantasyId);
        bundle3.putString("status", matchStatus);
        bundle3.putString("seriesType", seriesType);
        bundle3.putString("ftid", fantasyTeamId);
        fragment3.setArguments(bundle3);

        ScoreCardFragment2 fragment4 = new ScoreCardFragment2();
        Bundle bundle4 = new Bundle();
        bundle4.putString("seriesType", seriesType);
        bundle4.putString("ftid", fantasyTeamId);
        bundle4.putBoolean("isHB", isHomeBanner);
        bundle4.putString("myTeamArray","null");



        fragment4.setArguments(bundle4);

        FantasyTeamFragment fragment5 = new FantasyTeamFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putString("mf", matchFantasyId);
        bundle5.putString("seriesType", seriesType);
        bundle5.putString("ftid", fantasyTeamId);
        bundle5.putString("myTeamArray","null");
        fragment5.setArguments(bundle5);

        // The order here must match the casts in ContestPagerAdapter's constructor (contests,
        // teams, scorecard, fantasy team). Reordering the list makes those casts throw
        // ClassCastException.
        fragments.add(fragment1);
        fragments.add(fragment3);
        fragments.add(fragment4);
        fragments.add(fragment5);
        pagerAdapter = new ContestPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The pager saves and restores no fragment state, which matches the null passed to
        // super.onCreate.
        viewPager.setSaveEnabled(false); // Disable state restoration

        // ViewPager2 clamps the value to the page range, so a tabPosition of 7 opens the fourth
        // page and a negative one opens the first.
        viewPager.setCurrentItem(initialTab);
        // With four pages and a limit of 4, every page stays created once it is laid out, so
        // updates pushed to off-screen tabs reach fragments that still exist.
        viewPager.setOffscreenPageLimit(4); // Keep off-screen fragments alive

        // Connect TabLayout with ViewPager2 using TabLayoutMediator
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new MatchTabsCallback(this));
        // Tabs are created from the adapter's pages, and MatchTabsCallback configures each one.
        tabLayoutMediator.attach();

        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(team1Name+" vs "+ team2Name );
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new ActivityFinishClickListener(this));
        toolbar.findViewById(R.id.toolbar_wallet_icon).setOnClickListener(new WalletClickListener(this));


        boolean showOnlyLiveContest=false;
        // The null check avoids a crash when "status" was stored as null. Only "2" limits the
        // first load to live contests.
        if(matchStatus!=null&&matchStatus.equals("2")){
            showOnlyLiveContest=true;
        }

        loadUserContests(showOnlyLiveContest);

        allTeamsRepository.fetchTeams(matchFantasyId,matchStatus,fantasyTeamId);

        String matchIdForFirebase = matchFantasyId;
        // Created here because onResume and onPause call start and stop on it, and onCreate always
        // runs before them.
        playerPointsFirebase = new GetPlayerPointsFirebase(this, matchIdForFirebase);
    }
    public GetPlayerPointsFirebase playerPointsFirebase;
    @Override
    public final void onSnapshot(DataSnapshot snapshot) {
        try {
            this.latestSnapshot = snapshot;
            if (pagerAdapter == null) return;

            // 1. Update Info Fragment
            if (pagerAdapter.infoFragment != null) {
                pagerAdapter.infoFragment.onPlayersSnapshot(snapshot);
            }

            // 2. Update Contest Fragment
            if (pagerAdapter.contestsFragment != null) {
                pagerAdapter.contestsFragment.setContestUsersFromSnapshot(snapshot);
            }

            // 3. Update My Teams Fragment
            if (pagerAdapter.leaderboardFragment != null) {
                pagerAdapter.leaderboardFragment.updatePlayerPoints(snapshot);
            }

            // 4. Update Scorecard Fragment
            if (pagerAdapter.scoreCardFragment != null) {
                pagerAdapter.scoreCardFragment.applyPlayerScores(snapshot);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets leaderboardLiveData to an empty map before sending, so observers drop the old
     * contest's teams at once. Because of setValue, it must be called on the main thread.
     */
    public final void fetchLeaderboard( String contestId) {
        GetLeaderboardInfoJoinedContestRepository repository = leaderboardRepository;
        // This uses this activity's own match id.
        String matchId =  ownMatchFantasyId;
        repository.leaderboardLiveData.setValue(new HashMap<>());
        // Newlines are stripped from the decoded bytes so the request URL is a single line.
        String url = new String(StaticHelper.decode(repository.a()), Charset.forName("UTF-8")).replaceAll("\n", "");
        LeaderboardInfoRequest request = new LeaderboardInfoRequest(repository, url,
                new LeaderboardResponseListener(repository, contestId, matchId),
                new LeaderboardErrorListener(repository), matchId, contestId);
        // Volley's policy here is a 30000 ms first timeout, one retry and a backoff multiplier of
        // 1. The retry timeout becomes 30000 + 30000 × 1 = 60000 ms, so a request can take about
        // 90 s before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        // The request goes on the shared queue held by the DeepLinkManager singleton, built from
        // the repository's context.
        DeepLinkManager.getInstance(repository.context).addToRequestQueue(request);
    }

    /**
     * Casts the Application once and caches it. Every repository and preference call in this class
     * goes through this method.
     */
    public final MyApplication getApp() {
        if(app == null){
            app = (MyApplication) getApplication();
        }
        return app;
    }


    /**
     * On a cache hit, pagerAdapter must already exist, because it is used without a null check. On
     * a miss, the details are requested for this activity's own match, and the insideInfoLiveData
     * observer receives the result.
     */
    public final void loadContestDetails(String contestKey, String contestUtil) {
        ContestPrizeList existing =
                contestDetailsCache.get(contestKey);

        if (existing == null) {
            insideInfoRepository.loadUserJoinedContestInfo(
                    contestKey,
                    contestUtil, ownMatchFantasyId
            );
        } else {
            pagerAdapter.setContestDetails(
                    contestDetailsCache.get(contestKey)
            );
        }
    }

    /**
     * Created on first use and then reused.
     */
    public final FirebaseAnalytics getAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(MatchActivity.this);
        }
        return analytics;
    }
    /**
     * The teams tab's prize map and filter state go to the response listener. When that tab or the
     * adapter does not exist yet, both are passed as null.
     */
    public final void fetchMyRanks() {
        HashMap<String, Pair<ArrayList<Pair<String, String>>, Integer>> prizeMap =null;
        MatchRankUpdater savedState =null;

        if (pagerAdapter != null && pagerAdapter.leaderboardFragment != null){
            prizeMap = pagerAdapter.leaderboardFragment.contestPrizeMap;
        }
        if (pagerAdapter != null && pagerAdapter.leaderboardFragment != null){
            savedState = pagerAdapter.leaderboardFragment.filterState;
        }

        GetMyRankForAllContestRepository repository = myRankRepository;
        String matchId = ownMatchFantasyId;
        // Cleared even when no request follows, so observers always see an empty value first.
        repository.rankLiveData.setValue("");
        // Only one rank request at a time
        if (!repository.isFetching) {
            repository.isFetching = true;
            String url = new String(StaticHelper.decode(repository.a()), Charset.forName("UTF-8")).replaceAll("\n", "");
            MyRankRequest request = new MyRankRequest(repository, url,
                    new RankResponseListener(repository, prizeMap, savedState),
                    new RankErrorListener(repository), matchId);
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            DeepLinkManager.getInstance(repository.activity).addToRequestQueue(request);
        }
    }

    /**
     * Sets flags and short names for both teams, then fills the score views according to the
     * format. In format "3", statusCode chooses which innings go on the main score lines and which
     * go on the second "_1" lines. Any other format shows one score per team.
     */
    public final void updateHeader(MatchSummaryModel matchSummary){
            // --- Set Team 1 & 2 Flags/Names ---
            CustomTeamSimpleDraweeView team2Flag = findViewById(R.id.element_my_contests_header_team_2_flag);
            team2Flag.loadTeamImage(matchSummary.secondTeam.flagUrl,matchSummary.secondTeam.tfCode);
            ((TextView) findViewById(R.id.element_my_contests_header_team_2_name)).setText(matchSummary.secondTeam.shortName);
            CustomTeamSimpleDraweeView team1Flag = findViewById(R.id.element_my_contests_header_team_1_flag);
            team1Flag.loadTeamImage(matchSummary.firstTeam.flagUrl,matchSummary.firstTeam.tfCode);
            ((TextView) findViewById(R.id.element_my_contests_header_team_1_name)).setText(matchSummary.firstTeam.shortName);
            // --- Handle Scores by Match Format ---
            if (matchSummary.matchFormat.equals("3")) {

                // For "0" and "1", team 1's first-innings score is shown. Team 2's score appears
                // only for "1"; for "0" the yet-to-bat label appears in its place. Both second
                // lines are hidden.
                if (matchSummary.statusCode.equals("0") || matchSummary.statusCode.equals("1")) {

                    ((TextView) findViewById(R.id.element_my_contests_header_team_1_score)).setText(matchSummary.getFirstTeamRuns() + "-" + matchSummary.getFirstTeamWickets());
                    ((TextView) findViewById(R.id.element_my_contests_header_team_1_over)).setText(matchSummary.getFirstTeamOvers());

                    if(matchSummary.statusCode.equals("1")){
                        ((TextView) findViewById(R.id.element_my_contests_header_team_2_score)).setText(matchSummary.getSecondTeamRuns() + "-" + matchSummary.getSecondTeamWickets());
                        ((TextView) findViewById(R.id.element_my_contests_header_team_2_over)).setText(matchSummary.getSecondTeamOvers());

                        ((TextView) findViewById(R.id.element_my_contests_header_yet_to_bat)).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.element_my_contests_header_team_2_score)).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.element_my_contests_header_team_2_over)).setVisibility(View.VISIBLE);
                    }else {
                        ((TextView) findViewById(R.id.element_my_contests_header_yet_to_bat)).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.element_my_contests_header_team_2_score)).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.element_my_contests_header_team_2_over)).setVisibility(View.GONE);
                    }

                    ((TextView) findViewById(R.id.element_my_contests_header_team_1_score_1)).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.element_my_contests_header_team_2_score_1)).setVisibility(View.GONE);

                } else if (matchSummary.statusCode.equals("2")) {

                    ((TextView) findViewById(R.id.element_my_contests_header_team_2_score)).setText(matchSummary.getSecondTeamRuns() + "-" + matchSummary.getSecondTeamWickets());
                    ((TextView) findViewById(R.id.element_my_contests_header_team_2_over)).setText(matchSummary.getSecondTeamOvers());
                    ((TextView) findViewById(R.id.element_my_contests_header_team_1_score_1)).setText(matchSummary.getFirstTeamRuns());

                    ((TextView) findViewById(R.id.element_my_contests_header_team_1_score)).setText(matchSummary.inningsTwoWickets + "-" + matchSummary.thirdInningsRuns);
                    ((TextView) findViewById(R.id.element_my_contests_header_team_1_over)).setText(matchSummary.thirdInningsOvers);

                    ((TextView) findViewById(R.id.element_my_contests_header_team_1_score_1)).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.element_my_contests_header_team_2_score_1)).setVisibility(View.GONE);

                } else if (matchSummary.statusCode.equals("3")) {

                    ((TextView) findViewById(R.id.element_my_contests_header_team_1_score)).setText(matchSummary.getFirstTeamRuns() + "-" + matchSummary.getFirstTeamWickets());
                    ((TextView) findViewById(R.id.element_my_contests_header_team_1_over)).setText(matchSummary.getFirstTeamOvers());

                    ((TextView) findViewById(R.id.element_my_contests_header_team_2_score_1)).setText(matchSummary.getSecondTeamRuns() + "-" + matchSummary.getSecondTeamWickets());

                    ((TextView) findViewById(R.id.element_my_contests_header_team_2_score)).setText(matchSummary.inningsTwoWickets + "-" + matchSummary.thirdInningsRuns);
                    ((TextView) findViewById(R.id.element_my_contests_header_team_2_over)).setText(matchSummary.thirdInningsOvers);


                    ((TextView) findViewById(R.id.element_my_contests_header_team_2_score_1)).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.element_my_contests_header_team_1_score_1)).setVisibility(View.GONE);

                } else if (matchSummary.statusCode.equals("4") || matchSummary.statusCode.equals("5")){

                    ((TextView) findViewById(R.id.element_my_contests_header_team_1_score)).setText
                            (matchSummary.statusCode.equals("4")?matchSummary.inningsOneWickets + "-" +  matchSummary.fourthInningsRuns:matchSummary.inningsTwoWickets + "-" + matchSummary.thirdInningsRuns);
                    ((TextView) findViewById(R.id.element_my_contests_header_team_1_over)).setText(matchSummary.statusCode.equals("4")?matchSummary.fourthInningsOvers:matchSummary.thirdInningsOvers);

                    ((TextView) findViewById(R.id.element_my_contests_header_team_2_score)).setText
                            ( matchSummary.statusCode.equals("4")? matchSummary.inningsTwoWickets + "-" + matchSummary.thirdInningsRuns: matchSummary.inningsOneWickets + "-" + matchSummary.fourthInningsRuns);
                    ((TextView) findViewById(R.id.element_my_contests_header_team_2_over)).setText(matchSummary.statusCode.equals("4")?matchSummary.thirdInningsOvers:matchSummary.fourthInningsOvers);



                    ((TextView) findViewById(R.id.element_my_contests_header_team_2_score_1)).setText(matchSummary.getSecondTeamRuns() + "-" + matchSummary.getSecondTeamWickets());
                    ((TextView) findViewById(R.id.element_my_contests_header_team_1_score_1)).setText(matchSummary.getFirstTeamRuns() + "-" + matchSummary.getFirstTeamWickets());

                    ((TextView) findViewById(R.id.element_my_contests_header_team_2_score_1)).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.element_my_contests_header_team_1_score_1)).setVisibility(View.VISIBLE);
                }
            } else {
                ((TextView) findViewById(R.id.element_my_contests_header_team_1_score)).setText(matchSummary.getFirstTeamRuns() + "-" + matchSummary.getFirstTeamWickets());
                ((TextView) findViewById(R.id.element_my_contests_header_team_1_over)).setText(matchSummary.getFirstTeamOvers());
                ((TextView) findViewById(R.id.element_my_contests_header_team_2_score)).setText(matchSummary.getSecondTeamRuns() + "-" + matchSummary.getSecondTeamWickets());
                ((TextView) findViewById(R.id.element_my_contests_header_team_2_over)).setText(matchSummary.getSecondTeamOvers());

                // Outside format "3", winnerId "1" hides team 2's score and overs and shows the
                // yet-to-bat label; any other value shows them.
                if (matchSummary.winnerId.equals("1")) {
                    ((TextView) findViewById(R.id.element_my_contests_header_yet_to_bat)).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.element_my_contests_header_team_2_score)).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.element_my_contests_header_team_2_over)).setVisibility(View.GONE);
                } else {
                    ((TextView) findViewById(R.id.element_my_contests_header_yet_to_bat)).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.element_my_contests_header_team_2_score)).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.element_my_contests_header_team_2_over)).setVisibility(View.VISIBLE);
                }
            }
        }


    @Override
    public final void onBackPressed() {
        // If current tab is NOT the first one, go to the first tab
        if (tabLayout.getSelectedTabPosition() != 0) {
            viewPager.setCurrentItem(0);
        } else {
            // Already on the first tab: default back handling
            super.onBackPressed();
        }
    }
    /**
     * Serves a fixed list of fragment instances and keeps typed references so the activity can
     * push data to each tab directly.
     */
    public final class ContestPagerAdapter extends FragmentStateAdapter {

        public ArrayList<Fragment> fragments;
        public MyContestsFragment contestsFragment;
        public MyTeamsFragment leaderboardFragment;

        public ScoreCardFragment2 scoreCardFragment;
        public TopWinnerFragment pointsFragment;
        public FantasyTeamFragment infoFragment;

        /**
         * Expects at least four fragments in the order onCreate builds them, and casts each one by
         * its position.
         */
        public ContestPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, ArrayList<Fragment> fragments) {
            super(fragmentManager, lifecycle);
            this.fragments = fragments;
            contestsFragment = (MyContestsFragment) fragments.get(0);
            leaderboardFragment = (MyTeamsFragment) fragments.get(1);
            scoreCardFragment=(ScoreCardFragment2) fragments.get(2);
            infoFragment= (FantasyTeamFragment) fragments.get(3);

        }

        /**
         * Stores the contest details in both the contests tab and the teams tab. Any details
         * dialog already open on either tab is refreshed at once; a closed dialog picks up the
         * stored data later.
         */
        public final void setContestDetails(ContestPrizeList data) {

            // update contests fragment
            if (contestsFragment != null) {

                contestsFragment.matchContestData.matchInfo = data;

                if (contestsFragment.detailsSheet != null &&
                        contestsFragment.detailsSheet.isShowing()) {

                    contestsFragment.detailsSheet.updateData(contestsFragment.matchContestData,1);
                }
            }

            // update leaderboard fragment
            if (leaderboardFragment != null) {

                leaderboardFragment.teamsPresenterState.matchInfo = data;

                if (leaderboardFragment.contestDetailsDialog != null &&
                        leaderboardFragment.contestDetailsDialog.isShowing()) {

                    leaderboardFragment.contestDetailsDialog.updateData(leaderboardFragment.teamsPresenterState,1);
                }
            }
        }


        @Override
        public final boolean containsItem(long itemId) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i).hashCode() == itemId) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int getItemCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public final Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Uses the instance's identity hash as the item id, which keeps ids stable across
            // data-set changes as long as the list keeps the same instances.
            return fragments.get(position).hashCode();
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        playerPointsFirebase.stopListening();
        if(refreshTimer != null){
            refreshTimer.cancel();
        }
        // Stop handler callbacks
        if(mainHandler != null){
            mainHandler.removeCallbacksAndMessages(null);
        }

        // Dismiss download dialog if showing
        if(downloadDialog != null && downloadDialog.isShowing()){
            downloadDialog.dismiss();
        }
        // Unregister broadcast receiver
        if(rankingReceiver != null){
            unregisterReceiver(rankingReceiver);
        }

        // Stop Firebase snapshot listener
        if(isListening && matchDatabaseRef != null && dataListener != null){
            // Clearing the flag lets the next onResume attach the listener again on the same
            // reference.
            isListening = false;
            matchDatabaseRef.removeEventListener(dataListener);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 1 with the first permission granted; a denial or any other
        // code does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (downloadDialog != null && downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            isDownloadPending = false;
            downloadDialog = new BottomSheetDialog(this,R.style.BottomSheetDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.element_teams_download_dialog, null);
            view.findViewById(R.id.element_teams_download_dialog_close_button).setOnClickListener(new MatchDialogCloseListener(this));
            view.findViewById(R.id.element_team_download_dialog_button_selected).setOnClickListener(new DownloadTeamsClickListener(this));
            downloadDialog.setContentView(view);
            // 3 is BottomSheetBehavior.STATE_EXPANDED. Together with skipCollapsed, the sheet
            // opens fully and goes straight to hidden when dragged down.
            downloadDialog.getBehavior().setState(3);
            downloadDialog.getBehavior().setSkipCollapsed(true);
            downloadDialog.show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Another MatchActivity created after this one may have overwritten the static id, so it
        // is restored before the Firebase reference and other readers use it.
        matchFantasyId = ownMatchFantasyId;

        playerPointsFirebase.startListening();

        refreshTimer = new Timer();
        mainHandler = new Handler(Looper.getMainLooper());

        // Each tick compares the match time with the clock and sets isMatchUpcoming. A timestamp
        // that cannot be parsed throws, the error is printed, and that tick does nothing.
        Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // With no known match time, the upcoming flags keep their previous values and
                    // only the contest list state is refreshed.
                    if (matchTimestamp == null || matchTimestamp.equals("")) {
                        // No match time known yet: only refresh the contest list state
                        refreshContestRankings();
                        return;
                    }

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    format.setTimeZone(TimeZone.getDefault());

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getDefault());
                    long currentTimeMillis = calendar.getTimeInMillis();

                    long matchTimeMillis = Long.parseLong(matchTimestamp);
                    // Worked example: match time 1,000,000 and clock 999,000 give 1000, so the
                    // match counts as upcoming; once the clock passes 1,000,000, the difference is
                    // 0 or less.
                    long timeDifference = matchTimeMillis - currentTimeMillis;

                    if (timeDifference > 0) {
                        isMatchUpcoming = true;
                        upcomingOnLastTick = true;
                    } else {
                        // The contest list reloads only on the first tick that finds the match
                        // started after an earlier tick found it upcoming. An activity first
                        // resumed after the start never triggers it. Because upcomingOnLastTick
                        // survives a pause, a match that starts while paused still triggers it on
                        // the next resume.
                        boolean startedNow = upcomingOnLastTick;
                        upcomingOnLastTick = false;
                        isMatchUpcoming = false;
                        if (startedNow) {
                            if (pagerAdapter != null && pagerAdapter.contestsFragment != null) {
                                pagerAdapter.contestsFragment.loadContestData("");
                            }
                        }
                    }

                    refreshContestRankings();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Runs immediately and then every 1000 ms. The timer thread only posts, so
        // refreshContestRankings and the fragment calls run on the main thread.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(refreshRunnable);
            }
        }, 0, 1000);

        // Attaches the value listener only once per resume cycle. The reference is built lazily
        // under the restored match id, and the listener object is created once and reused.
        if(!isListening){
            if(matchDatabaseRef == null) {
                matchDatabaseRef = FirebaseDatabase.getInstance().getReference(a()).child(matchFantasyId);

            }
            if(dataListener == null) {

                dataListener = new MatchSnapshotListener(this);
            }
            if(matchDatabaseRef != null && dataListener != null) {
                isListening = true;
                matchDatabaseRef.addValueEventListener(dataListener);
            }
        }

        if(rankingReceiver == null) {
            rankingReceiver = new ContestRankingsReceiver();
        }
        IntentFilter filter = new IntentFilter("ContestRankings");

        // RECEIVER_NOT_EXPORTED means broadcasts from other apps do not reach this receiver.
        ContextCompat.registerReceiver(this, rankingReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    @Override
    public final void onStart() {
        super.onStart();
        // Reports the screen as "LiveMatchScreen" on every start, including a return from another
        // activity.
        WebEngage.get().analytics().screenNavigated("LiveMatchScreen");
    }



    @Override
    public final void onStop() {
        // The review sheet is dismissed while the window is still valid, before the activity
        // stops.
        if(reviewDialog != null && reviewDialog.isShowing()) {
            reviewDialog.dismiss();
        }
        super.onStop();
    }




    /**
     * Stores the status, passes it to the scorecard tab and redraws that tab, then updates the
     * toolbar. An exception in the scorecard step is printed and does not block the toolbar
     * update.
     */
    public final void updateMatchStatus(String status,String comment) {

        this.matchStatus=status;

        try{
            if(pagerAdapter!=null) {
                ScoreCardFragment2 scoreCardFragment = pagerAdapter.scoreCardFragment;
                if (scoreCardFragment != null) {
                    scoreCardFragment.matchStatus = status;
                    scoreCardFragment.adapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        if (toolbar != null) {
            if (status.equals("1")) {
                toolbar.findViewById(R.id.match_status_layout).setVisibility(View.VISIBLE);
                // A non-empty comment replaces the live tag: the indicator is hidden, the pulse is
                // stopped, and the comment is shown as the status text.
                if(!comment.equals("")){//show comment in place of live text tag
                    toolbar.findViewById(R.id.home_card_live_indicator).setVisibility(View.GONE);
                    findViewById(R.id.big_circle).clearAnimation();
                    isLiveAnimating=false;
                    ((TextView) toolbar.findViewById(R.id.home_card_match_status)).setText(comment);
                }else{//show live text tag
                    toolbar.findViewById(R.id.home_card_live_indicator).setVisibility(View.VISIBLE);
                    // Begin pulsating animation
                    View bigCircle = toolbar.findViewById(R.id.big_circle);
                    if (!isLiveAnimating) {
                        // Scales from 1x to 2x around the view centre over 1000 ms, then reverses,
                        // repeating without end: 1 s to grow and 1 s to shrink.
                        Animation pulsate = new ScaleAnimation(
                                1f, 2f, 1f, 2f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f
                        );
                        pulsate.setDuration(1000); // Duration of the pulsate animation
                        pulsate.setRepeatMode(Animation.REVERSE);
                        pulsate.setRepeatCount(Animation.INFINITE);
                        bigCircle.startAnimation(pulsate);
                        isLiveAnimating = true;
                    }
                    ((TextView) toolbar.findViewById(R.id.home_card_match_status)).setText("Live");
                }
            }else{

                // Any status other than "1" hides the whole status area and stops the pulse, so
                // the next live update starts it again.
                toolbar.findViewById(R.id.match_status_layout).setVisibility(View.GONE);
                findViewById(R.id.big_circle).clearAnimation();
                isLiveAnimating=false;
            }
        }
    }


    // ========== CONTEST MANAGEMENT ==========


    public final class ContestRankingsReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (pagerAdapter != null && pagerAdapter.contestsFragment != null  && intent.getAction().equals("ContestRankings") && intent.hasExtra("rankMap")) {
                pagerAdapter.contestsFragment.teamRankings = (HashMap) intent.getSerializableExtra("rankMap");
                // The ranks are applied to the contest state before the list is redrawn, so the
                // redraw shows the new ranks.
                pagerAdapter.contestsFragment.myContestsState.applyContestRanks(pagerAdapter.contestsFragment.teamRankings);
                pagerAdapter.contestsFragment.contestAdapter.notifyDataSetChanged();

                try{
                    if(pagerAdapter.contestsFragment.detailsSheet!=null){
                        if(pagerAdapter.contestsFragment.detailsSheet.isShowing()){
                            pagerAdapter.contestsFragment.detailsSheet.setRankMap( pagerAdapter.contestsFragment.teamRankings.get(pagerAdapter.contestsFragment.matchContestData.contestKey));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(pagerAdapter != null && pagerAdapter.leaderboardFragment != null  && intent.getAction().equals("ContestRankings") && intent.hasExtra("rankMap")) {

                pagerAdapter.leaderboardFragment.teamContestsByName = (HashMap) intent.getSerializableExtra("rankMap");

                pagerAdapter.leaderboardFragment.filterState.applyContestRanks(pagerAdapter.leaderboardFragment.teamContestsByName);

                pagerAdapter.leaderboardFragment.contestAdapter.notifyDataSetChanged();

                try{
                    if(pagerAdapter.leaderboardFragment.contestDetailsDialog!=null){
                        if(pagerAdapter.leaderboardFragment.contestDetailsDialog.isShowing()){
                            pagerAdapter.leaderboardFragment.contestDetailsDialog.setRankMap( pagerAdapter.leaderboardFragment.teamContestsByName.get(pagerAdapter.leaderboardFragment.teamsPresenterState.contestKey));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on every tick. The list is redrawn only when showJoinMore changes, so a change between
     * upcoming and started causes one redraw instead of one per second.
     */
    public final void refreshContestRankings() {

        if (pagerAdapter == null || pagerAdapter.contestsFragment == null) {
            return;
        }

        MyContestsFragment fragment = pagerAdapter.contestsFragment;

        // Refresh adapter state
        if (fragment.contestAdapter != null) {
            boolean newState = MatchActivity.isMatchUpcoming;

            if (fragment.contestAdapter.showJoinMore != newState) {
                fragment.contestAdapter.showJoinMore = newState;
                fragment.contestAdapter.notifyDataSetChanged();
            }

            if (fragment.matchContestData != null) {
                // The saved flag is always the inverse of isMatchUpcoming, and sortOrder is copied
                // from the contest state's matchKey on each tick.
                fragment.matchContestData.isSaved = !MatchActivity.isMatchUpcoming;
                fragment.matchContestData.sortOrder = fragment.myContestsState.matchKey;
            }
        }
    }

    public final void showCouponSnackbar(){
        // Days are truncated: 10 days and 23 hours count as 10, so the snackbar still shows. A
        // match time in the future gives a negative count, which also passes the 10-day limit. An
        // empty or non-numeric matchTimestamp throws here.
        long diff = System.currentTimeMillis() - Long.parseLong(matchTimestamp);
        // Convert to days
        long daysSince = TimeUnit.MILLISECONDS.toDays(diff);
        // Shown at most once per match id, because the "coupons" preference flag for that id is
        // set right after showing.
        if(!PrefsHelper.getBooleanPref(getApp(), "coupons", matchFantasyId) && daysSince <= 10){
            LayoutInflater inflater = getLayoutInflater();
            View customView = inflater.inflate(R.layout.coupons_available_snackbar, null);

            couponSnackbar = Snackbar.make(
                    (CoordinatorLayout) findViewById(R.id.activity_match_container_layout),
                    "",
                    Snackbar.LENGTH_INDEFINITE
            );

            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) couponSnackbar.getView();

            // Remove default padding
            snackbarLayout.setPadding(0, 0, 0, 0);

            // Add custom view
            snackbarLayout.addView(customView);
            snackbarLayout
                    .findViewById(R.id.coupons_available_snackbar_cta)
                    .setOnClickListener(v -> {

                        // The tap logs "coupon_snackbar_add_money" with the source "Match Inside",
                        // then opens the add-money screen.
                        Bundle bundle = AnalyticsLogger.bundleOf("from", "Match Inside");
                        getApp().logAnalyticsEvent("coupon_snackbar_add_money",
                                bundle);
                        startActivity(
                                new Intent(MatchActivity.this,
                                        AddMoneyActivity.class)
                        );
                    });

            // Optional: show for longer
            couponSnackbar.setDuration(10000); // 10 seconds
            couponSnackbar.show();

            PrefsHelper.putBooleanPref(getApp(), "coupons", matchFantasyId, true);


        }
    }

    /**
     * Always builds a new review sheet instead of reusing one, so its views are bound to a fresh
     * layout each time.
     */
    public final void showReviewSheet() {
        // Don't open while the download sheet is showing
        if (downloadDialog != null && downloadDialog.isShowing()) {
            return;
        }

        // Dismiss and drop the old one
        if (reviewDialog != null && reviewDialog.isShowing()) {
            reviewDialog.dismiss();
        }
        reviewDialog=null;


        reviewDialog =   new RatingDialog(this, getApp());

        View dialogView = getLayoutInflater().inflate(R.layout.app_review_bottomsheet_lay, null);

        // --- Behaviour Setup ---
        reviewDialog.setCanceledOnTouchOutside(false);

        reviewDialog.getBehavior().setHideable(true);
        reviewDialog.getBehavior().setSkipCollapsed(true);

        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully. Because it is
        // hideable and skips collapsed, dragging it down closes it.
        reviewDialog.getBehavior().setState(3);
        reviewDialog.getBehavior().setSkipCollapsed(true);

        // --- Keyboard / window setup ---
        reviewDialog.getWindow().setSoftInputMode(0);

        reviewDialog.setContentView(dialogView);

        // Bind all views & logic now that sheet view exists
        reviewDialog.bindViews((CoordinatorLayout)findViewById(R.id.activity_match_container_layout));

        // === Show Dialog ===

        reviewDialog.show();
    }

    /**
     * Always requests contests for this activity's own match, passing "" as the third argument.
     */
    public final void loadUserContests(boolean showOnlyLive) {
        userContestsRepository.fetchUserContests(
                ownMatchFantasyId,
                showOnlyLive,
                ""

        );
    }
}
