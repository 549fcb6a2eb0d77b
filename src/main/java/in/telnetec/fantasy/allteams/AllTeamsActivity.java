/*
 * Lists the user's teams for one match and lets them pick teams to join a contest, switch a joined
 * team, or create, edit, duplicate and preview teams. onCreate reads the match and contest
 * settings from the launching intent, wires repositories whose LiveData results go to separate
 * observer classes, and builds the adapter with callbacks back into this activity. teamItems,
 * selectedTeamIds, selectedIndex and maxSelectable are shared state: refreshTeamList derives join
 * status and limits from myContestsCache, then updateBottomButtons rebuilds the bottom buttons
 * from that state. onResume refetches teams and joined contests every time the screen returns.
 */
package in.telnetec.fantasy.allteams;

import app.prefs.PrefsHelper;
import app.prefs.DeepLinkManager;

import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import allteams.listeners.AddMoneyClickListener;
import allteams.listeners.AllSpotsFilledCloseListener;
import app.fantasy.expert.AnimationHideListener;
import allteams.listeners.ButtonResetObserver;
import allteams.listeners.BonusToggleListener;
import allteams.listeners.CloseClickListener;
import allteams.listeners.ContestDetailsObserver;
import allteams.listeners.ContestJoinObserver;
import allteams.listeners.ContestListObserver;
import allteams.listeners.DismissClickListener;
import allteams.listeners.ErrorObserver;
import allteams.listeners.JoinAnotherListener;
import allteams.listeners.LeaderboardObserver;
import allteams.listeners.MultiJoinObserver;
import allteams.listeners.PlayerPointsObserver;
import allteams.listeners.PopupCloseListener;
import allteams.listeners.PopupHideRunnable;
import allteams.listeners.PopupShowListener;
import allteams.listeners.PopupTouchListener;
import allteams.listeners.SuccessObserver;
import allteams.listeners.TeamPreviewObserver;
import allteams.listeners.UserTeamComparator;
import allteams.listeners.UserTeamsObserver;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.webengage.sdk.android.WebEngage;

import userteams.UserTeam;
import fantasy.network.JoinContestErrorListener;
import fantasy.network.JoinContestRequest;
import fantasy.network.JoinContestSuccessListener;
import fantasy.network.SwitchTeamCallback;
import fantasy.network.SwitchTeamRequest;
import contestcache.MyContestsCache;

import app.createteam.PlayerData;
import app.contest.MyContestDetailsSheet;
import app.contest.TeamSelection;
import app.contest.ui.ContestInfo;
import app.fantasy.RefreshTicker;
import app.fantasy.SwipeGestureHandler;
import app.fantasy.TeamInfo;
import app.review.RatingSheet;
import teamlist.AllTeamsAdapter;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;
import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.allteams.repository.AllTeamsRepository;
import in.telnetec.fantasy.allteams.repository.DetailFantasyTeamRepository;
import in.telnetec.fantasy.allteams.repository.JoinContestRepository;
import in.telnetec.fantasy.allteams.repository.SwitchTeamRepository;
import in.telnetec.fantasy.contests.inforepository.GetInsideInfoOfContestRepository;
import in.telnetec.fantasy.contests.playerteamsrepository.GetLeaderboardInfoJoinedContestRepository;
import in.telnetec.fantasy.joinedcontests.repository.GetJoinedContestsRepository;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Every field is public, and the observer and listener objects built in onCreate and
 * updateBottomButtons are handed this activity, so a field may be read or changed outside this
 * class as well as inside it.
 */
public class AllTeamsActivity extends AppCompatActivity {
    public MyApplication app;
    public FirebaseAnalytics analytics;
    public DetailFantasyTeamRepository detailTeamRepository;
    public AllTeamsRepository allTeamsRepository;
    public AllTeamsAdapter teamsAdapter;
    public JoinContestRepository joinContestRepository;
    public GetJoinedContestsRepository joinedContestsRepository;
    public GetLeaderboardInfoJoinedContestRepository leaderboardRepository;
    public GetInsideInfoOfContestRepository insideInfoRepository;
    public SwitchTeamRepository switchTeamRepository;
    /**
     * Player lists keyed by team key; showContestDetails shows a team straight from here when its
     * list is non-empty, and otherwise asks detailTeamRepository to fetch it.
     */
    public HashMap<String, ArrayList<PlayerData>> teamPlayersMap = new HashMap<>();

    /**
     * Teams shown by the adapter, in display order. It is changed in place (selected, disabled,
     * alreadyJoined, expanded and contest fields) and handed back through updateTeams after each
     * change; refreshTeamList re-sorts it in the contest flows, so positions can move between
     * refreshes.
     */
    public ArrayList<UserTeam> teamItems = new ArrayList<>();

    /**
     * Creates the FirebaseAnalytics instance on the first call and keeps it in analytics, so later
     * calls reuse the same object.
     */
    public final FirebaseAnalytics getFirebaseAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(this);
        }
        return analytics;
    }


    /**
     * Joined contests per team; refreshTeamList looks up each team's contests here to mark teams
     * already in contestId and to fill joinedContestCount, and the expand callback copies them
     * onto a row.
     */
    public MyContestsCache myContestsCache = new MyContestsCache();

    /**
     * Team preview sheet opened by showContestDetails; it is cleared when dismissed, so the next
     * preview builds a new sheet.
     */
    public MyContestDetailsSheet contestDetailsDialog;

    /**
     * Scratch TypedValue reused for every theme attribute lookup; each resolveAttribute call
     * overwrites tv.data, so the color must be read right after its own lookup.
     */
    public TypedValue tv = new TypedValue();

    public BottomSheetDialog spotsFilledDialog;
    public BottomSheetDialog timesUpDialog;
    /**
     * Read from the fromContestSuggestion extra (0 when absent) and passed unchanged to
     * joinContest and JoinContestSuccessListener.
     */
    public int contestSuggestion = 0;

    /**
     * Contest detail sheet opened from a team's contest row; built on the first tap and reused for
     * later taps with new contest data.
     */
    public MyContestDetailsSheet myContestDialog;

    /**
     * Position in teamItems of the single selected team; single-team joins use
     * teamItems.get(selectedIndex), so it must be valid for the current order of the list.
     */
    public int selectedIndex = 0;

    /**
     * Team key of the single selected team, kept in step by selectTeamAt; used for button labels
     * and as the replacement team in a switch request.
     */
    public String selectedTeamId = "";
    /**
     * Team keys picked in multi-team mode; its size drives the join amount, the bonus cap and the
     * Join with N team label.
     */
    public HashSet<String> selectedTeamIds = new HashSet<>();
    public RelativeLayout selectedLayout;
    public RadioButton selectAllRadio;
    public TextView matchStartTimer;
    /**
     * Number of joined teams as counted in refreshTeamList; once it reaches teamItems.size(), the
     * join click opens contest selection instead of joining.
     */
    public int joinedTeamCount = 0;

    public String matchKey = "", tournamentId = "", openedFrom = "", team1Key = "", team2Key = "", seriesType = "", notificationTitle = "";
    public String fcbId = "";
    public String contestId = "";
    public String contestCategory = "";
    public String matchTimestamp = "";
    public String categoryId = "";
    /**
     * Fees and balances stay as strings from the intent and are parsed on each join click; when
     * Integer.parseInt fails on bonusMax, the bonus amount stays 0.
     */
    public String entryFee = "0";
    public String bonusMax="0";
    public String bonusBalance="0";

    /**
     * In the first balance check a value of zero or more marks the entry as discounted; the
     * default -1 means no discount.
     */
    public String discountedEntry = "-1";
    public String categoryName = "";
    public String walletBalance = "0";
    /**
     * Low-balance sheet; created once, then given a freshly inflated view on every low-balance
     * click.
     */
    public RatingSheet contestJoiningDialog;

    public boolean isDiscounted = false;
    public boolean isBonusApplied = false;
    public boolean showTeamCreatedPopup = false;
    /**
     * When true, onResume subscribes to live player points, and showContestDetails passes the flag
     * to fetchDetails.
     */
    public boolean lineupsAnnounced = false;

    public static final int DEFAULT_INDEX = 0;
    public String team1Short = "", team2Short = "";

    /**
     * Key of the joined team being replaced in the JoinedContest flow; sent in SwitchTeamRequest
     * and used in the Switch button label.
     */
    public String tidToSwitch = "";
    /**
     * Maximum teams the contest allows, from the maxTeams extra with a default of 1; a value of 1
     * puts the screen in single-team, radio-like selection.
     */
    public int maxTeams = 1;
    /**
     * How many more teams may be picked right now; refreshTeamList recomputes it as the cap minus
     * the teams already in the contest, and the toggle and select-all handlers stop at it.
     */
    public int maxSelectable = 0;
    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the activity is started. A result code of 11 with data copies the returned wallet and bonus
     * balances, so the next join check uses them; any other result leaves both untouched.
     */
    public ActivityResultLauncher<Intent> switchResultLauncher = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            result -> {
                try {
                    if (result != null) {
                        int resultCode = result.getResultCode();
                        Intent data = result.getData();
                        if (data != null && resultCode == 11) {
                            walletBalance = data.getStringExtra("wallet_balance");
                            bonusBalance = data.getStringExtra("bonus_balance");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    );
    /**
     * Which bottom button shows the loading animation on a join or switch click: 1 for the single
     * wide button, 2 for the second button of the two-button row; set by updateBottomButtons
     * before the click can happen.
     */
    public int buttonState = 0;
    /**
     * Passed to detailTeamRepository.fetchDetails when a team's players are not cached yet.
     */
    public HashMap<String, String> teamShortNames = new HashMap<>();

    /**
     * Firebase listener and reference for the playerPoints node of this match; attached in
     * onResume and detached in onPause.
     */
    public PlayerPointsObserver playerPointsObserver;
    public com.google.firebase.database.DatabaseReference playerPointsRef;
    // Live points of the match's players (player key to points), kept by PlayerPointsObserver.
    public HashMap<String, String> playerPoints = new HashMap<>();

    /**
     * Tracks whether playerPointsObserver is attached, so onResume never adds it twice and onPause
     * removes it only when it was added.
     */
    public boolean isSwitchSubscribed = false;
    /**
     * Main-looper handler, created on first need, that runs the delayed popup hides.
     */
    public Handler handler;
    /**
     * Both teams of the match, built once in onCreate; the preview and contest sheets share it,
     * and its fields (allFiltered, contestKey, isSaved, sortOrder, isCaptainSet) are overwritten
     * before each show.
     */
    public TeamSelection matchTeamsData;
    /**
     * Set when the countdown reaches zero and cleared if time is again above zero.
     */
    public boolean timerExpired = false;

    /**
     * Casts and caches the Application on the first call; every app-level lookup in this class
     * goes through this method.
     */
    public final MyApplication getMyApplication() {
        if (app == null) {
            app = (MyApplication) getApplication();
        }
        return app;
    }

    /**
     * Uses cached players when the team has a non-empty list; otherwise it only requests them, and
     * this call shows nothing. The sheet is created on first use with mode 2 and its layout, then
     * reused until dismissed.
     */
    public final void showContestDetails(String teamId) {
        if (teamPlayersMap.get(teamId) != null && teamPlayersMap.get(teamId).size() != 0) {
            // The sheet reads the players from matchTeamsData.allFiltered, so the list is set
            // before showMyTeam.
            matchTeamsData.allFiltered = teamPlayersMap.get(teamId);
            if (contestDetailsDialog == null) {
                contestDetailsDialog = new MyContestDetailsSheet(this, 2);
                contestDetailsDialog.fantasyTeamId = tournamentId;
                contestDetailsDialog.seriesType = seriesType;
                View view = getLayoutInflater().inflate(R.layout.dialog_my_contest_details, null);
                contestDetailsDialog.setContentView(view);
            }
            contestDetailsDialog.activity = this;
            contestDetailsDialog.showMyTeam(matchTeamsData, true, teamId, matchKey);
            contestDetailsDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            contestDetailsDialog.getBehavior().setSkipCollapsed(true);
            contestDetailsDialog.show();
            contestDetailsDialog.setOnDismissListener(dialog -> contestDetailsDialog = null);
        } else {
            // Fetched players come back through playersLiveData, which TeamPreviewObserver watches
            // from onCreate.
            detailTeamRepository.fetchDetails(teamId, lineupsAnnounced, teamShortNames, tournamentId);
        }
    }

    /**
     * Shown when the countdown reaches zero. Any open copy is dismissed first so only one is on
     * screen, and the sheet cannot be cancelled, leaving its single button as the way out.
     */
    public final void showTimesUpDialog() {

        if (timesUpDialog != null && timesUpDialog.isShowing())
            timesUpDialog.dismiss();

        timesUpDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View view = getLayoutInflater().inflate(R.layout.element_create_team_times_up_dialog, null);

        TextView button_selected = view.findViewById(R.id.element_create_team_dialog_button_selected);
        button_selected.setText(R.string.view_upcoming_matches);

        TextView heading = view.findViewById(R.id.element_create_team_dialog_heading);
        heading.setText(R.string.oops_time_up);

        TextView subheading = view.findViewById(R.id.element_create_team_dialog_text);
        subheading.setText(R.string.timesup_text);

        ImageView icon = view.findViewById(R.id.element_create_team_dialog_icon);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_time_up, getTheme()));

        GradientDrawable gradientDrawable = new GradientDrawable();

        getTheme().resolveAttribute(R.attr.ce_cta, tv, true);
        // The CTA theme color is used at alpha 153 of 255 (60%) for the stroke and at 30 of 255
        // (about 12%) for the fill.
        int color_cta_bg = androidx.core.graphics.ColorUtils.setAlphaComponent(tv.data, 153);
        int color_cta_whitebg = androidx.core.graphics.ColorUtils.setAlphaComponent(tv.data, 30);

        gradientDrawable.setColor(color_cta_whitebg);
        gradientDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), color_cta_bg);
        gradientDrawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));

        view.findViewById(R.id.element_create_team_dialog_button_selected).setBackground(gradientDrawable);
        view.findViewById(R.id.element_create_team_dialog_button_selected).setOnClickListener(view1 -> {
            if (timesUpDialog != null && timesUpDialog.isShowing())
                timesUpDialog.dismiss();

            // Returns to HomeActivity and finishes this screen.
            Intent intent = new Intent(this, HomeActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        // Only one button is kept; the second button of the layout is hidden.
        view.findViewById(R.id.element_create_team_dialog_button_unselected).setVisibility(View.GONE);

        timesUpDialog.setCancelable(false);
        timesUpDialog.setContentView(view);
        timesUpDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        timesUpDialog.getBehavior().setSkipCollapsed(true);
        timesUpDialog.show();
    }

    /**
     * Theme is applied before setContentView so the inflated layout picks it up; then intent
     * extras, the optional saved banner, repositories, adapter callbacks, LiveData observers and
     * the countdown are set up in that order.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMyApplication().applyTheme(this, getWindow());
        setContentView(R.layout.activity_all_teams);

        // Each extra falls back to a default when absent: empty strings for keys and ids, "0" for
        // fees and balances, "-1" for discountedEntry, false for flags.
        if (getIntent() != null) {
            matchKey = getIntent().hasExtra("mf") ? getIntent().getStringExtra("mf") : "";
            team1Key = getIntent().hasExtra("t1f") ? getIntent().getStringExtra("t1f") : "";
            team2Key = getIntent().hasExtra("t2f") ? getIntent().getStringExtra("t2f") : "";
            // The match start time comes from shared preferences rather than the intent; the
            // countdown parses it as epoch milliseconds with Long.parseLong.
            matchTimestamp = PrefsHelper.getStringPref(AllTeamsActivity.this, "extras", "selected_match_timestamp", "");
            tournamentId = getIntent().hasExtra("ftid") ? getIntent().getStringExtra("ftid") : "";
            openedFrom = getIntent().hasExtra("allTeamsOpenedFrom") ? getIntent().getStringExtra("allTeamsOpenedFrom") : "";
            seriesType = getIntent().hasExtra("seriesType") ? getIntent().getStringExtra("seriesType") : "";
            // Unlike the other string extras, a missing title leaves null, which is forwarded
            // as-is to CreateTeamActivity.
            notificationTitle = getIntent().hasExtra("notification_title") ? getIntent().getStringExtra("notification_title") : null;
            contestCategory = getIntent().hasExtra("contCat") ? getIntent().getStringExtra("contCat") : "";
            fcbId = getIntent().hasExtra("fcb_id") ? getIntent().getStringExtra("fcb_id") : "";
            contestId = getIntent().hasExtra("contest_id") ? getIntent().getStringExtra("contest_id") : "";
            isDiscounted = getIntent().getBooleanExtra("is_discounted", false);
            isBonusApplied = getIntent().getBooleanExtra("is_bonus_applied", false);
            lineupsAnnounced = getIntent().getBooleanExtra("lineupsAnnounced", false);
            categoryId = getIntent().hasExtra("catId") ? getIntent().getStringExtra("catId") : "";
            entryFee = getIntent().hasExtra("entryFee") ? getIntent().getStringExtra("entryFee") : "0";
            discountedEntry = getIntent().hasExtra("discountedEntry") ? getIntent().getStringExtra("discountedEntry") : "-1";
            bonusMax = getIntent().hasExtra("bonusMax") ? getIntent().getStringExtra("bonusMax") : "0";
            bonusBalance = getIntent().hasExtra("bonusBalance") ? getIntent().getStringExtra("bonusBalance") : "0";
            categoryName = getIntent().hasExtra("categoryName") ? getIntent().getStringExtra("categoryName") : "";
            walletBalance = getIntent().hasExtra("walletBal") ? getIntent().getStringExtra("walletBal") : "0";
            showTeamCreatedPopup = getIntent().getBooleanExtra("showTeamCreatedPopup", false);
            // Defaults to 1, which puts the screen in single-team selection mode.
            maxTeams = getIntent().hasExtra("maxTeams") ? getIntent().getIntExtra("maxTeams", 1) : 1;
            tidToSwitch = getIntent().hasExtra("tidToSwitch") ? getIntent().getStringExtra("tidToSwitch") : "";
            contestSuggestion = getIntent().getIntExtra("fromContestSuggestion", 0);
        }

        team1Short = getMyApplication().getTeamShortName(team1Key);
        team2Short = getMyApplication().getTeamShortName(team2Key);

        TeamInfo team1 = new TeamInfo(team1Key, getMyApplication().getTeamName(team1Key), getMyApplication().getTeamShortName(team1Key), getMyApplication().getTeamLogoUrl(team1Key));
        TeamInfo team2 = new TeamInfo(team2Key, getMyApplication().getTeamName(team2Key), getMyApplication().getTeamShortName(team2Key), getMyApplication().getTeamLogoUrl(team2Key));

        matchTeamsData = new TeamSelection(team1, team2);
        matchTeamsData.ftid = tournamentId;
        // After a team is saved, the banner slides down from above its own height, then a
        // PopupHideRunnable hides it after 5000 ms; the close button and the touch listener are
        // handed the same runnable.
        if (showTeamCreatedPopup) {
            RelativeLayout teamCreatedPopup = findViewById(R.id.team_created_successfully_popup);
            TextView throwableMessage = findViewById(R.id.all_teams_popup_text);
            teamCreatedPopup.setVisibility(View.VISIBLE);
            throwableMessage.setText("Team Saved Successfully");
            teamCreatedPopup.setTranslationY(-teamCreatedPopup.getHeight());
            teamCreatedPopup.animate()
                    .alpha(1f)
                    .translationY(0)
                    .setDuration(300)
                    .setListener(new PopupShowListener());

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            PopupHideRunnable runnable = new PopupHideRunnable(this, teamCreatedPopup);
            handler.postDelayed(runnable, 5000);
            teamCreatedPopup.findViewById(R.id.team_created_popup_cross).setOnClickListener(new PopupCloseListener(this, teamCreatedPopup, runnable));
            teamCreatedPopup.setOnTouchListener(new PopupTouchListener(this, this, teamCreatedPopup, runnable));
        }
        // Each repository receives the application and this activity twice; their results come
        // back through the LiveData observed further down.
        detailTeamRepository = new DetailFantasyTeamRepository(getMyApplication(), this, this, matchKey);
        allTeamsRepository = new AllTeamsRepository(getMyApplication(), this, this);
        joinContestRepository = new JoinContestRepository(getMyApplication(), this, this);
        joinedContestsRepository = new GetJoinedContestsRepository(getMyApplication(),this,this);
        leaderboardRepository = new GetLeaderboardInfoJoinedContestRepository(getMyApplication(),this,this);
        insideInfoRepository = new GetInsideInfoOfContestRepository(getMyApplication(),this,this);
        switchTeamRepository = new SwitchTeamRepository(getMyApplication(), this, this);
        leaderboardRepository.lastContestId = tournamentId;

        selectedLayout = findViewById(R.id.all_teams_selected);
        selectAllRadio = findViewById(R.id.element_team_card_radio_btn);
        View toolbarView = findViewById(R.id.all_teams_toolbar);
        TextView title = toolbarView.findViewById(R.id.create_team_txt);
        // Toolbar title is the two short team names joined by " vs ".
        title.setText(team1Short + " vs " + team2Short);
        toolbarView.findViewById(R.id.create_team_toolbar_back_btn).setOnClickListener(new CloseClickListener(this));
        toolbarView.findViewById(R.id.create_team_help_button).setVisibility(View.GONE);
        matchStartTimer = findViewById(R.id.create_team_match_start_timer);
        TextView matchStartTimerTiny = findViewById(R.id.create_team_match_start_timer_collapsed);



        // Expand callback: on expand the team's contests come from myContestsCache, on collapse
        // the list is emptied. refreshTeamList(true) then recomputes flags while keeping the
        // current multi-team picks and, in single mode, the tapped team.
        teamsAdapter = new AllTeamsAdapter(matchKey, this, this, getMyApplication(), (pos, expand) -> {
            if (pos < teamItems.size()) {
                teamItems.get(pos).expanded = expand;
                if (expand) {
                    if (myContestsCache != null) {
                        ArrayList<ContestInfo> myContests = myContestsCache.getContestsForTeam( teamItems.get(pos).teamKey);
                        teamItems.get(pos).contests = myContests;
                    } else {
                        teamItems.get(pos).contests = new ArrayList<>();
                    }
                } else {
                    teamItems.get(pos).contests = new ArrayList<>();
                }
                teamsAdapter.updateTeams( teamItems);
                refreshTeamList(true);
            }
        }, pos -> selectTeamAt(pos), pos -> {
            if (pos < teamItems.size()) {
                if (teamItems.get(pos).selected) {
                    teamItems.get(pos).selected = false;
                    selectedTeamIds.remove(teamItems.get(pos).teamKey);
                } else {
                    teamItems.get(pos).selected = true;
                    selectedTeamIds.add(teamItems.get(pos).teamKey);
                }
            }

            if (selectedTeamIds.size() == maxSelectable) {
                for (int idx = 0; idx < teamItems.size(); idx++) {
                    if (!teamItems.get(idx).selected && !teamItems.get(idx).alreadyJoined) {
                        teamItems.get(idx).selected = false;
                        teamItems.get(idx).disabled = true;
                    }
                }
            } else {
                for (int idx = 0; idx < teamItems.size(); idx++) {
                    if (!teamItems.get(idx).selected && !teamItems.get(idx).alreadyJoined) {
                        teamItems.get(idx).disabled = false;
                    }
                }
            }

            // The select-all radio reads checked when the set is at the cap or holds every team;
            // three teams, cap 3, all picked gives checked, and two of them picked gives
            // unchecked.
            if (selectedTeamIds.size() != maxSelectable && selectedTeamIds.size() != teamItems.size())
                selectAllRadio.setChecked(false);
            else
                selectAllRadio.setChecked(true);

            teamsAdapter.updateTeams( teamItems);
            updateBottomButtons( teamItems.size());

        }, (myContestData, contestType) -> {
            String entryFilter =  myContestData.description;
            String contestKey =  myContestData.contestId;
            String fcbId =  myContestData.minFill;
            String CategoryName =  myContestData.categoryName;
            String confirmCouponAvail = myContestData.couponWon + "";
            int couponCount = 0;
            String teamId = myContestData.teamId;

            insideInfoRepository.loadInsideInfo(contestKey,myContestData);

            // couponWon is turned into text and parsed only when a contest key exists; a failed
            // parse leaves couponCount at 0.
            if(contestKey!=null) {
                try {
                    couponCount = Integer.parseInt(confirmCouponAvail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (myContestDialog == null) {
                myContestDialog = new MyContestDetailsSheet(this,0);
                myContestDialog.showTeamSuggestion = true;
                myContestDialog.teamId = teamId;
                myContestDialog.fantasyTeamId = tournamentId;
                View v = View.inflate(this, R.layout.dialog_my_contest_details, null);
                myContestDialog.setContentView(v);
            }

            // matchTeamsData is shared, so a null contest key keeps whatever key an earlier tap
            // set.
            if(contestKey!=null){
                matchTeamsData.contestKey = contestKey;
            }
            matchTeamsData.isSaved = false;
            matchTeamsData.sortOrder = "0";
            matchTeamsData.isCaptainSet = contestType;
            myContestDialog.showContestDetails(matchTeamsData,0, contestKey, this, matchKey, fcbId, CategoryName, "0",couponCount,this);

            // myTeamAdapter may not exist yet after showContestDetails, in which case the entry
            // filter is not applied.
            if (myContestDialog.myTeamAdapter != null) {
                myContestDialog.myTeamAdapter.entryFilter = entryFilter;

            }
            myContestDialog.fantasyTeamId = tournamentId;
            myContestDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            myContestDialog.getBehavior().setSkipCollapsed(true);
            myContestDialog.setMatchStatus(ChooseContestActivity.matchStatus);
            myContestDialog.show();
        }, pos -> {
            if (teamItems != null) {

                if(teamItems.size() >= getMyApplication().getNumberOfTeams()){
                    showPopupMessage("Max team creation limit exceeded");
                } else {
                    if (!(teamItems == null || pos >=  teamItems.size())) {
                        startCreateTeamActivity(false, true,  teamItems.get(pos).teamKey);
                    }
                }
            }
        }, pos -> {
            if (!(teamItems == null || pos >=  teamItems.size())) {
                startCreateTeamActivity(true, false,  teamItems.get(pos).teamKey);
            }
        }, pos -> {
            if (!(teamItems == null || pos >=  teamItems.size())) {
                showContestDetails( teamItems.get(pos).teamKey);
            }
        }, 2, openedFrom,maxTeams);

        RecyclerView recyclerView = findViewById(R.id.all_teams_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(teamsAdapter);

        // Each LiveData is observed with this activity as lifecycle owner, so updates arrive only
        // while it is started and observers are removed when it is destroyed.
        detailTeamRepository.playersLiveData.observe(this, new TeamPreviewObserver(this));

        insideInfoRepository.insideInfoLiveData.observe(this, new ContestDetailsObserver(this));
        allTeamsRepository.teamsLiveData.observe(this, new UserTeamsObserver(this));
        joinContestRepository.joinResult.observe(this, new ContestJoinObserver(this));
        joinContestRepository.arrayResult.observe(this, new MultiJoinObserver(this));
        joinContestRepository.errorResult.observe(this, new ErrorObserver(this));
        switchTeamRepository.responseLiveData.observe(this, new SuccessObserver(this));

        switchTeamRepository.errorLiveData.observe(this, new ButtonResetObserver(this));

        joinedContestsRepository.contestsLiveData.observe(this,new ContestListObserver(this));

        leaderboardRepository.leaderboardLiveData.observe(this,new LeaderboardObserver(this));

        playerPointsObserver = new PlayerPointsObserver(this);
        // Reference to this match's child under playerPoints; nothing is listened to until
        // onResume attaches the observer.
        playerPointsRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference("playerPoints").child(matchKey);

        // Select-all toggle: when checked, every team not yet joined is cleared and re-enabled;
        // when unchecked, those teams are picked in list order up to maxSelectable and the rest
        // disabled. With maxSelectable 2 and four open teams, the first two are picked and the
        // last two disabled. Joined teams are never touched.
        selectedLayout.setOnClickListener(view -> {
            if (selectAllRadio.isChecked()) {
                selectAllRadio.setChecked(false);
                for (int idx = 0; idx < teamItems.size(); idx++) {
                    if (!teamItems.get(idx).alreadyJoined) {
                        selectedTeamIds.remove(teamItems.get(idx).teamKey);
                        teamItems.get(idx).selected = false;
                        teamItems.get(idx).disabled = false;
                    }
                }
            } else {
                selectAllRadio.setChecked(true);
                int maxToSelect = maxSelectable;
                for (int idx = 0; idx < teamItems.size(); idx++) {
                    if (!teamItems.get(idx).alreadyJoined) {
                        if (maxToSelect >= 1) {
                            teamItems.get(idx).selected = true;
                            selectedTeamIds.add(teamItems.get(idx).teamKey);
                            maxToSelect--;
                        } else {
                            teamItems.get(idx).selected = false;
                            selectedTeamIds.remove(teamItems.get(idx).teamKey);
                            teamItems.get(idx).disabled = true;
                        }
                    }
                }
            }
            teamsAdapter.updateTeams( teamItems);
            updateBottomButtons( teamItems.size());
        });


        // Countdown run on each RefreshTicker tick: remaining time is matchTimestamp minus now in
        // milliseconds, split into days, hours, minutes and seconds. A parse failure, such as an
        // empty timestamp, is caught and leaves the timer text unchanged.
        RefreshTicker.getInstance().getTickLiveData().observe(this, againToReset -> {
            try{
                Calendar gmtCalendar = Calendar.getInstance();
                gmtCalendar.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

                long timesUpTime = Long.parseLong(matchTimestamp) - gmtCalendar.getTimeInMillis();
                // After expiry is recorded, ticks with time still at or below zero are skipped, so
                // the times-up sheet is not rebuilt on every tick.
                if(!(timerExpired && timesUpTime <= 0)) {
                    long seconds = timesUpTime / 1000 % 60;
                    long minutes = timesUpTime / (60 * 1000) % 60;
                    long hours = timesUpTime / (60 * 60 * 1000) % 24;
                    long days = TimeUnit.MILLISECONDS.toDays(timesUpTime);

                    String msg = "";
                    // Worked cases: 2 days 3 h shows the day count with R.string.days; 1 day 0 h
                    // uses R.string.day; 1 day 1 h adds R.string.hr; 1 day 5 h shows days and
                    // hours with R.string.hrs; 3 h 7 m gives 03h : 07m; 4 m 9 s gives 04m : 09s.
                    if (days > 1) {
                        msg = days + " " + getString(R.string.days);
                    } else if (days == 1 && hours == 0 ) {
                        msg = "1 " + getString(R.string.day);
                    } else if (days == 1 && hours == 1 ) {
                        msg = "1 " + getString(R.string.day)+" 1 "+getString(R.string.hr);
                    } else if (days > 0 && hours > 1 ) {
                        msg = "" + days + " " + getString(R.string.day) + " " + hours + " "  + getString(R.string.hrs);
                    } else if (hours > 0) {
                        msg = String.format("%02d", hours) + "h : " + String.format("%02d", minutes) + "m";
                    } else {
                        msg = String.format("%02d", minutes) + "m : " + String.format("%02d", seconds) + "s";
                    }


                    matchStartTimer.setVisibility(View.VISIBLE);
                    matchStartTimer.setText(msg);

                    // Reaching zero shows the times-up sheet once; if the time moves back above
                    // zero, the flag clears and any open sheet is dismissed.
                    if (timesUpTime <= 0) {
                        timerExpired = true;
                        showTimesUpDialog();
                    }else{
                        timerExpired = false;
                        if (timesUpDialog != null && timesUpDialog.isShowing()) {
                            timesUpDialog.dismiss();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });

    }

    /**
     * Stops the shared ticker and detaches the player points listener, so neither keeps running
     * while the screen is not in front.
     */
    @Override
    public final void onPause() {
        super.onPause();
        RefreshTicker.getInstance().cancelTimer();

        if (isSwitchSubscribed) {
            if (playerPointsRef != null && playerPointsObserver != null) {
                isSwitchSubscribed = false;
                playerPointsRef.removeEventListener(playerPointsObserver);
            }
        }
    }

    @Override
    public final void onResume() {
        // Teams and joined contests are refetched on every resume, so the list reflects changes
        // made on screens opened from here.
        joinedContestsRepository.fetchJoinedContests(matchKey);
        allTeamsRepository.fetchTeams(matchKey, "0",tournamentId);
        RefreshTicker.getInstance().start();

        // Live points are only subscribed once lineups are announced; the flag keeps the listener
        // from being added a second time.
        if (lineupsAnnounced && !isSwitchSubscribed) {
            if (playerPointsRef != null && playerPointsObserver != null) {
                isSwitchSubscribed = true;
                playerPointsRef.addValueEventListener(playerPointsObserver);
            }
        }
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reports this screen name to WebEngage analytics each time it starts.
        WebEngage.get().analytics().screenNavigated("AllTeamsScreen");
    }

    /**
     * Single-select: marks only the team at index as selected and records its key. An index
     * outside the list leaves no team selected while selectedTeamId keeps its previous value.
     */
    public final void selectTeamAt(int index) {
        for (int idx = 0; idx < teamItems.size(); idx++) {
            teamItems.get(idx).selected = idx == index;
            if (teamItems.get(idx).selected) {
                selectedTeamId =  teamItems.get(idx).teamKey;
            }
        }
        selectedIndex = index;
        teamsAdapter.updateTeams( teamItems);
        updateBottomButtons( teamItems.size());
    }

    /**
     * Rebuilds the bottom bar from openedFrom, team count against getNumberOfTeams,
     * joinedTeamCount and the current selection; the click handlers are built fresh on each call.
     */
    public final void updateBottomButtons( int teamItemsSize) {
        // Starts a new, blank team.
        View.OnClickListener createTeam = view -> {
            startCreateTeamActivity(false, false, "");
        };
        // Opens contest selection for this match and closes this screen.
        View.OnClickListener exploreContestsClick = view -> {
            StaticHelper.logEvent("Explore Contests Clicked", new HashMap<>());

            startActivity(new Intent(this, ChooseContestActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("mf", matchKey).putExtra("t1f", team1Key).putExtra("t2f", team2Key).putExtra("ftid",tournamentId).putExtra("seriesType",seriesType));
            finish();
        };
        // Join click. In the JoinedContest flow it sends a switch request; otherwise it checks the
        // balance and either opens the add-money sheet or joins with one or several teams.
        View.OnClickListener joinContest = v -> {

            // The button picked by buttonState turns to the low-contrast color and plays its
            // loading animation while the request runs.
            if(openedFrom.equals("JoinedContest")){

                getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, tv, true);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
                drawable.setColor(tv.data);

                if(buttonState == 1) {
                    findViewById(R.id.activity_all_team_lay_2_btn_txt).setVisibility(View.GONE);
                    findViewById(R.id.activity_all_team_lay_2_btn).setBackground(drawable);
                    findViewById(R.id.loading_lottie_view).setVisibility(View.VISIBLE);
                    ((LottieAnimationView) findViewById(R.id.loading_lottie_view)).playAnimation();
                }
                else if(buttonState == 2) {
                    findViewById(R.id.activity_all_team_lay_1_btn_2_txt).setVisibility(View.GONE);
                    findViewById(R.id.activity_all_team_lay_1_btn_2).setBackground(drawable);
                    findViewById(R.id.loading_lottie_view_1).setVisibility(View.VISIBLE);
                    ((LottieAnimationView) findViewById(R.id.loading_lottie_view_1)).playAnimation();
                }


                String userId = PrefsHelper.getStringPref(getMyApplication(), "loginPrefs", "uuid",  "");
                // Needs cachedMappings to hold matchKey; the value is the mapped label of the
                // replacement team.
                String teamShort = getMyApplication().cachedMappings.get(matchKey).get(selectedTeamId);
                // A switch request is sent only when none is already in flight
                if (!switchTeamRepository.isLoading) {
                    switchTeamRepository.isLoading = true;
                    // The request URL is the decoded bytes read as UTF-8 with newlines removed.
                    byte[] urlBytes = StaticHelper.decode(SwitchTeamRepository.Companion.a());
                    String url = new String(urlBytes, StandardCharsets.UTF_8).replaceAll("\n", "");
                    SwitchTeamCallback responseListener = new SwitchTeamCallback(switchTeamRepository);
                    SwitchTeamCallback errorListener = new SwitchTeamCallback(switchTeamRepository);
                    // The same callback class serves as both response and error listener, each
                    // built around the repository.
                    com.android.volley.Request request = new SwitchTeamRequest(url, switchTeamRepository, userId, matchKey, tidToSwitch,
                            selectedTeamId, teamShort, contestId, responseListener, errorListener);
                    // 30 s timeout, one retry, backoff multiplier 1.
                    request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1f));
                    DeepLinkManager.getInstance(switchTeamRepository.context).addToRequestQueue(request);
                }
            }else {
            // When every team is already joined nothing is left to join, so the click goes to
            // contest selection.
            if (joinedTeamCount >= teamItems.size()) {
                startActivity(new Intent(this, ChooseContestActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("mf", matchKey).putExtra("t1f", team1Key).putExtra("t2f", team2Key).putExtra("ftid",tournamentId).putExtra("seriesType",seriesType));
                finish();
                return;
            }
            int bonusAmt = 0;
                try{
                    bonusAmt = Integer.parseInt(bonusMax);
                }catch (Exception e){
                }

                float bonusBal=StaticHelper.parseFloat(bonusBalance);
                float walletBal =StaticHelper.parseFloat(walletBalance);
                float discountedEntryInt = StaticHelper.parseFloat(discountedEntry);
                int entryFeeInt = (int) StaticHelper.parseFloat(entryFee);
                boolean isDiscountedInt = discountedEntryInt >= 0;

                // Usable bonus is bonusMax per selected team in multi mode, capped by the bonus
                // balance; bonusMax 5, two teams and a balance of 8 give min(10, 8) = 8.
                bonusAmt = Math.min(maxTeams == 1 ? bonusAmt : (bonusAmt * selectedTeamIds.size()), (int)bonusBal);

                // Amount due: the discounted fee for the first team plus the full fee for each
                // extra team, or fee times count without a discount. Entry 50, discount 40 and two
                // teams in multi mode give 40 + 50 = 90; without the discount, 100. Single mode
                // uses the discounted or full fee alone.
                int joinAmt = isDiscountedInt ? (maxTeams == 1 ? (int) discountedEntryInt : ((int)discountedEntryInt+((selectedTeamIds.size()-1)*entryFeeInt))) : (maxTeams == 1 ? entryFeeInt : (entryFeeInt * selectedTeamIds.size()));

                // Joins only if the wallet covers the amount or, with the bonus applied, wallet
                // plus bonus does. With 100 due, a wallet of 90 and a bonus of 8, both fail and
                // the add-money sheet opens.
                if(!(walletBal>= joinAmt) && !(isBonusApplied && walletBal + bonusAmt >= joinAmt)) {

                    View view = getLayoutInflater().inflate(R.layout.contest_joining_dialog, null);
                    if (contestJoiningDialog == null) {
                        getMyApplication();
                        contestJoiningDialog = new RatingSheet(this);
                        contestJoiningDialog.setCanceledOnTouchOutside(true);
                        contestJoiningDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    contestJoiningDialog.setContentView(view);

                    // The values are parsed again for the sheet; here a discount counts only when
                    // it is above zero.
                    int bonusAmt2 = 0;
                    try{
                        bonusAmt2 = Integer.parseInt(bonusMax);
                    }catch (Exception e){
                    }

                    float bonusBal2=StaticHelper.parseFloat(bonusBalance);
                    float walletBal2 =StaticHelper.parseFloat(walletBalance);
                    float discountedEntryInt2 = StaticHelper.parseFloat(discountedEntry);
                    int entryFeeInt2 = (int) StaticHelper.parseFloat(entryFee);
                    boolean isDiscountedInt2 = discountedEntryInt2 > 0;
                    int joinAmt2 = isDiscountedInt2 ? (maxTeams == 1 ? (int) discountedEntryInt2 : ((int)discountedEntryInt2+((selectedTeamIds.size()-1)*entryFeeInt2))) : (maxTeams == 1 ? entryFeeInt2 : (entryFeeInt2 * selectedTeamIds.size()));
                    bonusAmt2 = Math.min(maxTeams == 1 ? bonusAmt2 : (bonusAmt2 * selectedTeamIds.size()), (int)bonusBal2);
                    final boolean[] isBonusApplied = {bonusAmt2 > 0};

                    ((TextView) view.findViewById(R.id.confirm_joining_txt)).setText("Balance running low");
                    ((TextView) view.findViewById(R.id.contest_fee_txt)).setText("Entry");
                    ((TextView) view.findViewById(R.id.contest_fee)).setText("₹" + joinAmt2);

                    // With a positive bonus, the entry shown is recomputed as full fee times team
                    // count minus bonus; fee 50, two teams and bonus 8 give 92.
                    if (bonusAmt2 > 0) {
                        int fee = (int) StaticHelper.parseFloat(entryFee);
                        view.findViewById(R.id.bonus_amt_lay).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.bonus_amt_txt)).setText("₹" + bonusAmt2);
                        int joinAmtL = maxTeams == 1 ? fee : (fee * selectedTeamIds.size());
                        joinAmt2 = joinAmtL - bonusAmt2;
                    } else {
                        view.findViewById(R.id.bonus_amt_lay).setVisibility(View.GONE);
                    }

                    // A one-element array is passed so BonusToggleListener can change the flag
                    // after this method returns.
                    view.findViewById(R.id.bonus_apply_remove_btn).setOnClickListener(new BonusToggleListener(this, isBonusApplied, view, walletBal2, bonusAmt2));

                    view.findViewById(R.id.seperator_view_3).setVisibility(View.VISIBLE);
                    // Amount to add is the entry minus the wallet, never below zero, computed as a
                    // float; with 92 due and a wallet of 90 it shows ₹2.0.
                    view.findViewById(R.id.discounted_entry_lay).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.entry_fee_label)).setText("Amount to be added");
                    ((TextView) view.findViewById(R.id.discounted_entry_txt)).setText(new StringBuilder("₹").append(Math.max(0f, joinAmt2 - walletBal2)).toString());

                    ((TextView) view.findViewById(R.id.wallet_bal_label)).setText("Low wallet balance:");

                    getTheme().resolveAttribute(R.attr.ce_highlight_ac1, tv, true);

                    ((TextView) view.findViewById(R.id.wallet_bal_label)).setTextColor(tv.data);
                    ((TextView) view.findViewById(R.id.my_wallet_balance)).setTextColor(tv.data);
                    ((TextView) view.findViewById(R.id.my_wallet_balance)).setText("₹" + walletBal2);

                    ((TextView) view.findViewById(R.id.join_contest_btn_txt)).setText("Add Money");
                    view.findViewById(R.id.join_contest_btn).setOnClickListener(new AddMoneyClickListener(this, joinAmt2, walletBal2));

                    view.findViewById(R.id.close_dialog).setOnClickListener(new DismissClickListener(this));

                    contestJoiningDialog.show();

                    Bundle bundle = new Bundle();
                    bundle.putString("value", "Create Team");

                    // Logs the sheet opening and returns before the join analytics event further
                    // down.
                    getFirebaseAnalytics().logEvent( "add_money_open",bundle);
                    return;

                } else{
                    // Balance is enough: the same loading treatment as the switch path is applied
                    // to the button chosen by buttonState.
                    getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, tv, true);

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
                    gradientDrawable.setColor(tv.data);

                    if (buttonState == 1) {
                        findViewById(R.id.activity_all_team_lay_2_btn_txt).setVisibility(View.GONE);
                        findViewById(R.id.activity_all_team_lay_2_btn).setBackground(gradientDrawable);
                        findViewById(R.id.loading_lottie_view).setVisibility(View.VISIBLE);
                        ((LottieAnimationView) findViewById(R.id.loading_lottie_view)).playAnimation();
                    } else if (buttonState == 2) {
                        findViewById(R.id.activity_all_team_lay_1_btn_2_txt).setVisibility(View.GONE);
                        findViewById(R.id.activity_all_team_lay_1_btn_2).setBackground(gradientDrawable);
                        findViewById(R.id.loading_lottie_view_1).setVisibility(View.VISIBLE);
                        ((LottieAnimationView) findViewById(R.id.loading_lottie_view_1)).playAnimation();
                    }

                    // One team: single mode joins the team at selectedIndex, otherwise the only
                    // key in selectedTeamIds. The isBonusApplied passed is the field, not the
                    // low-balance sheet's array.
                    if (maxTeams == 1 || selectedTeamIds.size() == 1) {
                        String tid = "";
                        Iterator<String> iterator = selectedTeamIds.iterator();
                        if (iterator.hasNext()) {
                            tid = iterator.next();
                        }
                        if (maxTeams == 1 && selectedIndex < teamItems.size()) {
                            joinContestRepository.joinContest(fcbId, matchKey, teamItems.get(selectedIndex).teamKey, contestId, isDiscounted, isBonusApplied,
                                    matchTimestamp, getMyApplication().getTeamShortName(team1Key) + " vs " + getMyApplication().getTeamShortName(team2Key), contestCategory, contestSuggestion);
                        } else if (tid != null && selectedTeamIds.size() == 1) {
                            joinContestRepository.joinContest(fcbId, matchKey, tid, contestId, isDiscounted, isBonusApplied,
                                    matchTimestamp, getMyApplication().getTeamShortName(team1Key) + " vs " + getMyApplication().getTeamShortName(team2Key), contestCategory, contestSuggestion);

                        }
                    } else {
                        // Several teams go in one JoinContestRequest carrying the whole
                        // selectedTeamIds set; it is not cached and is not retried after its 30 s
                        // timeout.
                        String matchName = getMyApplication().getTeamShortName(team1Key) + " vs " + getMyApplication().getTeamShortName(team2Key);
                        // Only one multi-team join request is sent at a time
                        if (!joinContestRepository.isSubmitted) {
                            joinContestRepository.isSubmitted = true;
                            byte[] urlBytes = StaticHelper.decode(joinContestRepository.b());
                            String url = new String(urlBytes, Charset.forName("UTF-8")).replaceAll("\n", "");
                            com.android.volley.Request request = new JoinContestRequest(joinContestRepository, url,
                                    new JoinContestSuccessListener(joinContestRepository, fcbId, matchKey, matchName, matchTimestamp, contestCategory, contestSuggestion),
                                    new JoinContestErrorListener(joinContestRepository, fcbId, matchKey, matchName, matchTimestamp),
                                    matchKey, fcbId, contestId, isBonusApplied, isDiscounted, selectedTeamIds);
                            request.setShouldCache(false);
                            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 0, 1f));
                            DeepLinkManager.getInstance(joinContestRepository.context).addToRequestQueue(request);
                        }

                    }
                }

                // Logged for every click that passes the balance check, including one made while a
                // multi-team request is already in flight.
                Bundle bundle = new Bundle();
                bundle.putString("position", "Save & Join");
                getFirebaseAnalytics().logEvent( "create_team_save_cta",bundle);
            }
        };

        // Listeners are cleared before each rebuild so a button keeps no action from an earlier
        // mode; a branch that sets none leaves the button inert.
        findViewById(R.id.activity_all_team_lay_2_btn).setOnClickListener(null);
        findViewById(R.id.activity_all_team_lay_1_btn_1).setOnClickListener(null);
        findViewById(R.id.activity_all_team_lay_1_btn_2).setOnClickListener(null);


        ((TextView) findViewById(R.id.create_team_num_txt)).setText(new StringBuilder("You can create upto ").append(getMyApplication().getNumberOfTeams()).append(" teams in this match").toString());

        // allTeamTap: at the team limit only Explore Contests is offered, as one wide button;
        // below it, Explore Contests and Create Team sit side by side.
        if(openedFrom.equals("allTeamTap")){
            if(teamItemsSize >=  getMyApplication().getNumberOfTeams()){
                findViewById(R.id.activity_teams_button_lay_1).setVisibility(View.GONE);
                findViewById(R.id.activity_teams_button_lay_2).setVisibility(View.VISIBLE);

                ((TextView) findViewById(R.id.activity_all_team_lay_2_btn_txt)).setText("Explore Contests");
                findViewById(R.id.activity_all_team_lay_2_btn).setOnClickListener(exploreContestsClick);

            }else{

                findViewById(R.id.activity_teams_button_lay_1).setVisibility(View.VISIBLE);
                findViewById(R.id.activity_teams_button_lay_2).setVisibility(View.GONE);


                ((TextView) findViewById(R.id.activity_all_team_lay_1_btn_1)).setText("Explore Contests");
                ((TextView) findViewById(R.id.activity_all_team_lay_1_btn_2_txt)).setText("+ Create Team");

                findViewById(R.id.activity_all_team_lay_1_btn_1).setOnClickListener(exploreContestsClick);
                findViewById(R.id.activity_all_team_lay_1_btn_2).setOnClickListener(createTeam);
            }

        }

        // contestTap: at the team limit the single wide button joins (buttonState 1); below it the
        // second of two buttons joins and the first creates a team (buttonState 2).
        if(openedFrom.equals("contestTap")){

            if(teamItemsSize >=  getMyApplication().getNumberOfTeams()){
                findViewById(R.id.activity_teams_button_lay_1).setVisibility(View.GONE);
                findViewById(R.id.activity_teams_button_lay_2).setVisibility(View.VISIBLE);

                if (joinedTeamCount >= teamItems.size())
                    ((TextView) findViewById(R.id.activity_all_team_lay_1_btn_2_txt)).setText("Explore Contests");
                else {
                    String btnTxt = "";
                    // Single mode labels the button by the mapped team name without its first
                    // character, so a mapping of T3 gives Join with team 3; a one-character
                    // mapping or none falls back to selectedIndex + 1.
                    if (maxTeams == 1) {

                        if (getMyApplication().cachedMappings != null && getMyApplication().cachedMappings.containsKey(matchKey) && getMyApplication().cachedMappings.get(matchKey).containsKey(selectedTeamId)) {
                            String modifiedTeamName = "";
                            if(getMyApplication().cachedMappings.get(matchKey).get(selectedTeamId).length()>1) {
                                modifiedTeamName = getMyApplication().cachedMappings.get(matchKey).get(selectedTeamId).substring(1);
                            }else{
                               modifiedTeamName = modifiedTeamName+(selectedIndex + 1);
                            }

                            btnTxt = new StringBuilder("Join with team ").append(modifiedTeamName).toString();
                        } else {
                            btnTxt = new StringBuilder("Join with team ").append((selectedIndex + 1)).toString();
                        }
                        ((TextView) findViewById(R.id.activity_all_team_lay_2_btn_txt)).setText(btnTxt);
                    } else {
                        // Multi mode: with nothing picked the button is greyed and disabled;
                        // otherwise it shows the picked count and is enabled.
                        if (selectedTeamIds.size() == 0) {

                            findViewById(R.id.activity_all_team_lay_2_btn).setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.full_rounded_ce_secondary_text_7sdp));
                            findViewById(R.id.activity_all_team_lay_2_btn).setEnabled(false);
                            ((TextView) findViewById(R.id.activity_all_team_lay_2_btn_txt)).setText("Join Contest");
                        } else {
                            btnTxt = new StringBuilder("Join with ").append(selectedTeamIds.size()).append(" team ").toString();
                            findViewById(R.id.activity_all_team_lay_2_btn).setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.full_rounded_10sdp_ce_cta));
                            findViewById(R.id.activity_all_team_lay_2_btn).setEnabled(true);
                            ((TextView) findViewById(R.id.activity_all_team_lay_2_btn_txt)).setText(btnTxt);
                        }
                    }
                    buttonState = 1;
                }
                findViewById(R.id.activity_all_team_lay_2_btn).setOnClickListener(joinContest);
            }

            else{

                findViewById(R.id.activity_teams_button_lay_1).setVisibility(View.VISIBLE);
                findViewById(R.id.activity_teams_button_lay_2).setVisibility(View.GONE);


                if (joinedTeamCount >= teamItems.size())
                    ((TextView) findViewById(R.id.activity_all_team_lay_1_btn_2_txt)).setText("Explore Contests");
                else {
                    String btnTxt = "";
                    // Same labelling as the wide button above, applied to the second button of the
                    // two-button row.
                    if (maxTeams == 1) {


                        if (getMyApplication().cachedMappings != null && getMyApplication().cachedMappings.containsKey(matchKey) && getMyApplication().cachedMappings.get(matchKey).containsKey(selectedTeamId)) {
                            String modifiedTeamName = "";
                            if(getMyApplication().cachedMappings.get(matchKey).get(selectedTeamId).length()>1) {
                                modifiedTeamName = getMyApplication().cachedMappings.get(matchKey).get(selectedTeamId).substring(1);
                            }else{
                                modifiedTeamName = modifiedTeamName+(selectedIndex + 1);
                            }

                            btnTxt = new StringBuilder("Join with team ").append(modifiedTeamName).toString();
                        } else {
                            btnTxt = new StringBuilder("Join with team ").append((selectedIndex + 1)).toString();
                        }
                        ((TextView) findViewById(R.id.activity_all_team_lay_1_btn_2_txt)).setText(btnTxt);
                    } else {
                        if (selectedTeamIds.size() == 0) {

                            findViewById(R.id.activity_all_team_lay_1_btn_2).setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.full_rounded_ce_secondary_text_7sdp));
                            findViewById(R.id.activity_all_team_lay_1_btn_2).setEnabled(false);
                            ((TextView) findViewById(R.id.activity_all_team_lay_1_btn_2_txt)).setText("Join Contest");
                        } else {
                            btnTxt = new StringBuilder("Join with ").append(selectedTeamIds.size()).append(" team ").toString();
                            findViewById(R.id.activity_all_team_lay_1_btn_2).setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.full_rounded_10sdp_ce_cta));
                            findViewById(R.id.activity_all_team_lay_1_btn_2).setEnabled(true);
                            ((TextView) findViewById(R.id.activity_all_team_lay_1_btn_2_txt)).setText(btnTxt);
                        }
                    }
                    buttonState = 2;
                }

                ((TextView) findViewById(R.id.activity_all_team_lay_1_btn_1)).setText("Create Team");

                findViewById(R.id.activity_all_team_lay_1_btn_1).setOnClickListener(createTeam);
                findViewById(R.id.activity_all_team_lay_1_btn_2).setOnClickListener(joinContest);
            }
        }

        // JoinedContest: with room for more teams and a team still selectable, Create Team and a
        // Switch button share the row. Otherwise one wide button switches when at the limit, or
        // creates a team when nothing is selectable. The Switch labels read cachedMappings for
        // matchKey.
        if(openedFrom.equals("JoinedContest")){


            if(teamItemsSize<getMyApplication().getNumberOfTeams() && maxSelectable!=0){

                buttonState = 2;
                findViewById(R.id.activity_teams_button_lay_1).setVisibility(View.VISIBLE);
                findViewById(R.id.activity_teams_button_lay_2).setVisibility(View.GONE);

                String switchedForName= getMyApplication().cachedMappings.get(matchKey).get(tidToSwitch);
                String switchedWithName=getMyApplication().cachedMappings.get(matchKey).get(selectedTeamId);

                ((TextView) findViewById(R.id.activity_all_team_lay_1_btn_1)).setText("+ Create Team");
                ((TextView) findViewById(R.id.activity_all_team_lay_1_btn_2_txt)).setText("Switch "+switchedForName+" with "+switchedWithName);

                findViewById(R.id.activity_all_team_lay_1_btn_1).setOnClickListener(createTeam);
                findViewById(R.id.activity_all_team_lay_1_btn_2).setOnClickListener(joinContest);
            }
            else {

                buttonState = 1;
                findViewById(R.id.activity_teams_button_lay_1).setVisibility(View.GONE);
                findViewById(R.id.activity_teams_button_lay_2).setVisibility(View.VISIBLE);

                // At the team limit with nothing selectable, neither branch runs and the wide
                // button keeps no listener.
                if(teamItemsSize>=getMyApplication().getNumberOfTeams() && maxSelectable>0){

                    String switchedForName= getMyApplication().cachedMappings.get(matchKey).get(tidToSwitch);
                    String switchedWithName=getMyApplication().cachedMappings.get(matchKey).get(selectedTeamId);

                    ((TextView) findViewById(R.id.activity_all_team_lay_2_btn_txt)).setText("Switch "+switchedForName+" with "+switchedWithName);

                    findViewById(R.id.activity_all_team_lay_2_btn).setOnClickListener(joinContest);


                } else if(maxSelectable==0 && teamItemsSize<getMyApplication().getNumberOfTeams()){

                    ((TextView) findViewById(R.id.activity_all_team_lay_2_btn_txt)).setText("+ Create Team");

                    findViewById(R.id.activity_all_team_lay_2_btn).setOnClickListener(createTeam);

                }
            }
        }
    }

    /**
     * Derives joined flags, joinedContestCount, maxSelectable and joinedTeamCount from
     * myContestsCache, then in the contest flows re-sorts the list and restores or resets the
     * selection. fromRadioCLick true, as from the expand callback, keeps current picks; false
     * applies the default selection.
     */
    public final void refreshTeamList(boolean fromRadioCLick) {
        int teamsJoined = 0;

        if (myContestsCache != null) {
            joinedTeamCount = 0;
            if(openedFrom.equals("JoinedContest")){
                // JoinedContest lets any team be chosen; other flows cap at maxTeams. Each team
                // already in contestId then lowers the cap by one, so maxTeams 3, five teams and
                // one joined give 2.
                this.maxSelectable  =  teamItems.size();
            }else {
                this.maxSelectable = Math.min(maxTeams, teamItems.size());
            }

            for (int idx = 0; idx < teamItems.size(); idx++) {
                ArrayList<ContestInfo> myContests = myContestsCache.getContestsForTeam(teamItems.get(idx).teamKey);

                if(openedFrom.equals("contestTap")) {
                    if (contestId != null && !contestId.equals("")) {
                        for (int cIdx = 0; cIdx < myContests.size(); cIdx++) {
                            if (myContests.get(cIdx).contestId.equals(contestId)) {
                                teamsJoined++;
                                teamItems.get(idx).alreadyJoined = true;
                                this.maxSelectable--;
                                teamItems.get(idx).selected = false;

                                // joinedTeamCount only grows while joined teams form an unbroken
                                // run from index 0: joined teams at 0 and 1 give 2, but joined
                                // teams at 1 and 2 give 0, because the first check is 0 >= 1.
                                if (joinedTeamCount >= idx)
                                    joinedTeamCount++;
                                break;
                            }
                        }
                    }
                }

                if(openedFrom.equals("JoinedContest")) {
                    if (contestId != null && !contestId.equals("")) {
                        for (int cIdx = 0; cIdx < myContests.size(); cIdx++) {
                            if (myContests.get(cIdx).contestId.equals(contestId)) {
                                this.maxSelectable--;
                                teamItems.get(idx).alreadyJoined = true;
                                teamItems.get(idx).selected = false;

                                if (joinedTeamCount >= idx)
                                    joinedTeamCount++;
                                break;
                            }
                        }
                    }
                }

                // Set for every team, whatever openedFrom is.
                teamItems.get(idx).joinedContestCount = myContests.size();
            }
        }

        if(openedFrom.equals("contestTap")) {
            if (contestId != null && !contestId.equals("")) {
                // The list is re-sorted and handed to the adapter before a default selection is
                // made, so index 0 refers to the sorted order. The sort puts a selected team last,
                // so a tap keeps the picked team by reference, not by its old index.
                UserTeam pickedTeam = selectedIndex < teamItems.size() ? teamItems.get(selectedIndex) : null;
                Collections.sort(teamItems, new UserTeamComparator());
                teamsAdapter.updateTeams( teamItems);

                // Single mode after sorting: an expand tap keeps the tapped team at its new index,
                // any other refresh selects the first team; when every team is joined, only the
                // buttons are rebuilt.
                if (maxTeams == 1) {
                    if (joinedTeamCount < teamItems.size())
                        selectTeamAt(fromRadioCLick && pickedTeam != null ? teamItems.indexOf(pickedTeam) : 0);
                    else
                        updateBottomButtons( teamItems.size());
                } else {
                    // Multi mode on an expand tap: picks are kept and only the select-all radio is
                    // resynced.
                    if (fromRadioCLick) {
                        if (selectedTeamIds.size() != maxSelectable && selectedTeamIds.size() != teamItems.size())
                            selectAllRadio.setChecked(false);
                        else
                            selectAllRadio.setChecked(true);
                    } else {
                        // Default multi selection: picks start empty, the select-all row shows
                        // only if something is selectable and some team is not joined, and open
                        // teams are picked in sorted order up to maxSelectable with the rest
                        // disabled.
                        selectedTeamIds.clear();
                        if (maxSelectable > 0 && teamsJoined < teamItems.size()) {
                            selectedLayout.setVisibility(View.VISIBLE);
                            selectAllRadio.setChecked(true);
                        } else {
                            selectedLayout.setVisibility(View.GONE);
                        }
                        int maxToSelect = maxSelectable;
                        for (int idx = 0; idx < teamItems.size(); idx++) {
                            if (!teamItems.get(idx).alreadyJoined) {
                                if (maxToSelect >= 1) {
                                    teamItems.get(idx).selected = true;
                                    selectedTeamIds.add(teamItems.get(idx).teamKey);
                                    maxToSelect--;
                                } else {
                                    teamItems.get(idx).selected = false;
                                    teamItems.get(idx).disabled = true;
                                }
                            }
                        }
                    }
                    updateBottomButtons( teamItems.size());
                }
            }
        }

        // JoinedContest always uses single selection after sorting, whatever maxTeams is.
        if(openedFrom.equals("JoinedContest")) {
            if (contestId != null && !contestId.equals("")) {
                UserTeam pickedTeam = selectedIndex < teamItems.size() ? teamItems.get(selectedIndex) : null;
                Collections.sort(teamItems, new UserTeamComparator());
                teamsAdapter.updateTeams( teamItems);

                if (joinedTeamCount < teamItems.size())
                    selectTeamAt(fromRadioCLick && pickedTeam != null ? teamItems.indexOf(pickedTeam) : 0);
                else
                    updateBottomButtons( teamItems.size());

            }
        }

        // Pushes the final list to the adapter in every flow, including openedFrom values handled
        // by neither branch above.
        teamsAdapter.updateTeams( teamItems);
    }


    /**
     * Forwards this screen's match, contest and balance settings as extras; the three arguments
     * choose new, edit or duplicate mode and the team to start from.
     */
    public final void startCreateTeamActivity(boolean fromEditTeam, boolean fromDuplicateTeam, String teamID) {
        startActivity(new Intent(this, CreateTeamActivity.class)
                .putExtra("mf", matchKey)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("t1f", team1Key)
                .putExtra("t2f", team2Key)
                .putExtra("rtatAfterCreateTeam", true)
                .putExtra("notification_title", notificationTitle)
                .putExtra("allTeamsOpenedFrom", openedFrom)
                .putExtra("fromEditTeam", fromEditTeam)
                .putExtra("fromDuplicateTeam", fromDuplicateTeam)
                .putExtra("teamId", teamID)
                .putExtra("ftid", tournamentId)
                .putExtra("seriesType", seriesType)
                .putExtra("contest_id",contestId)
                .putExtra("fcb_id",fcbId)
                .putExtra("categoryName",categoryName)
                .putExtra("catId",categoryId)
                .putExtra("entryFee",entryFee)
                .putExtra("discountedEntry",""+discountedEntry)
                .putExtra("bonusMax",bonusMax)
                .putExtra("bonusBalance",bonusBalance)
                .putExtra("maxTeams",maxTeams)
                .putExtra("tidToSwitch",tidToSwitch)
                .putExtra("walletBal",walletBalance));
    }

    /**
     * Reuses the team-saved banner for an error: background and icon are swapped and stay swapped
     * on the view, the message is set, and the banner slides in, then fades after 5000 ms unless
     * closed or swiped up first.
     */
    public final void showPopupMessage(String message) {
        RelativeLayout popup = findViewById(R.id.team_created_successfully_popup);
        popup.setBackground(getResources().getDrawable(R.drawable.all_rounded_6sdp_ce_highlight_ac1,getTheme()));
        popup.setVisibility(View.VISIBLE);
        ImageView errorIcon=popup.findViewById(R.id.checked_circle_joined);
        errorIcon.setImageResource(R.drawable.ic_error_icon_navbar);
        TextView throwableMessage = findViewById(R.id.all_teams_popup_text);
        throwableMessage.setText(message);
        popup.setTranslationY(-popup.getHeight());
        // A no-op listener is set because a ViewPropertyAnimator keeps its listener across
        // animations; without it, an AnimationHideListener left by an earlier fadeOutView would
        // run at the end of this slide-in.
        popup.animate()
                .alpha(1f)
                .translationY(0)
                .setDuration(300)
                .setListener(new PopupShowAnimationListener());

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The popup hides itself after five seconds unless dismissed earlier
        Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(this);
                fadeOutView(popup);
            }
        };
        handler.postDelayed(hideRunnable, 5000);
        popup.findViewById(R.id.team_created_popup_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fadeOutView(popup);
                handler.removeCallbacks(hideRunnable);
            }
        });
        popup.setOnTouchListener(new SwipeGestureHandler(this) {
            @Override
            public void onSwipeUp() {
                fadeOutView(popup);
                handler.removeCallbacks(hideRunnable);
            }
        });
    }

    /**
     * Fades to transparent while moving up by half the view's height over 300 ms, with
     * AnimationHideListener handed the view.
     */
    public final void fadeOutView(View view) {
        view.animate()
                .alpha(0f)
                .translationY(-view.getHeight() / 2)
                .setDuration(300)
                .setListener(new AnimationHideListener(view));
    }
    /**
     * Replaces any open copy with a non-cancellable sheet styled like the times-up sheet.
     * JoinAnotherListener takes duplicate, entryFee and bonusEntryFee in that order, which differs
     * from this method's parameter order.
     */
    public final void showAllSpotsFilledDialog(String entryFee, String duplicate,String bonusEntryFee) {

        if (spotsFilledDialog != null && spotsFilledDialog.isShowing()) {
            spotsFilledDialog.dismiss();
        }
        spotsFilledDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View spotsLayout = getLayoutInflater().inflate(R.layout.all_spots_filled_dialog, null);
        spotsLayout.findViewById(R.id.all_spots_filled_dialog_close_button).setOnClickListener(new AllSpotsFilledCloseListener(this));
        GradientDrawable drawable = new GradientDrawable();
        AllTeamsActivity.this.getTheme().resolveAttribute(R.attr.ce_cta, tv, true);
        int cta_bg = androidx.core.graphics.ColorUtils.setAlphaComponent(tv.data, 153);
        drawable.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), cta_bg);

        int cta_whitebg = androidx.core.graphics.ColorUtils.setAlphaComponent(tv.data, 30);
        drawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
        drawable.setColor(cta_whitebg);
        spotsLayout.findViewById(R.id.join_another_btn).setBackground(drawable);
        spotsLayout.findViewById(R.id.join_another_btn).setOnClickListener(new JoinAnotherListener(this, duplicate, entryFee,bonusEntryFee));

        spotsFilledDialog.setCancelable(false);
        spotsFilledDialog.setContentView(spotsLayout);
        spotsFilledDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        spotsFilledDialog.getBehavior().setSkipCollapsed(true);
        spotsFilledDialog.show();
    }

    /**
     * AnimatorListenerAdapter with no overrides; showPopupMessage still sets it so the animator's
     * previous listener is replaced.
     */
    public static class PopupShowAnimationListener extends AnimatorListenerAdapter {
    }

}
