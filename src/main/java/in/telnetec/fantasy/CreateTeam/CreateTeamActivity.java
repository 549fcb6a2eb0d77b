/*
 * Runs the screen where a user picks eleven players for a match from four role tabs. The running
 * count, credit balance, per-role counts and per-team limits live in fields that every method
 * shares. onCreate reads the match and contest context from intent extras and deep-link query
 * parameters, then fetchSquad posts for the squad. Once any unknown player or team names are
 * resolved, the response reaches applySquadResponse, which fills the four role lists, fetches pick
 * percentages and may restore an edited, duplicated, stored or shared team. Every add or remove
 * goes through updatePlayerSelection, which updates the totals and tells the
 * CreateTeamPagerAdapter's fragments which tabs to close or reopen; a one-second countdown started
 * in onResume and stopped in onPause blocks the screen once the start time passes.
 */
package in.telnetec.fantasy.CreateTeam;

import app.contest.MyContestDetailsSheet;
import app.contest.TeamSelection;
import app.createteam.CreateTeamErrorHandler;
import app.createteam.CreateTeamRequest;
import app.createteam.CreateTeamVolleyErrorHandler;
import app.createteam.DismissDialogAndFinishClickListener;
import app.createteam.DismissDialogClickListener2;
import app.createteam.PlayerData;
import app.createteam.PlayerTypeFragment;
import app.createteam.SquadJsonObserver;
import app.createteam.TeamSaveListener;
import app.createteam.TeamSaveRetryListener;
import app.createteam.TossCommentListener2;
import app.createteam.UnannouncedPlayersAdapter;
import app.fantasy.TeamInfo;
import app.prefs.DeepLinkManager;
import app.prefs.PageCallback;
import app.prefs.PrefsHelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.webengage.sdk.android.WebEngage;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.Utils.CustomTeamSimpleDraweeView;
import in.telnetec.fantasy.WebViewActivity;
import in.telnetec.fantasy.repositories.TeamsRepository;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PageCallback, so the fragments' error codes arrive through onPageSelected and end up
 * in the sliding error banner; every other callback into this class goes through the public fields
 * and methods below.
 */
public class CreateTeamActivity extends androidx.appcompat.app.AppCompatActivity implements PageCallback {
    public static final int zeroValue = 0;
    /**
     * Match key sent as mkey in every request body, used as the preferences key for a stored team
     * and as the database child in onResume; it comes from the mf extra and is replaced by the
     * mfkey query parameter when that is present.
     */
    public String matchKey;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Team budget: it starts at 100, drops by each added player's credits in updatePlayerSelection
     * and is refunded on removal; every restore path resets it to 100 before replaying a team so
     * the credits are not counted twice.
     */
    public float creditsLeft = 100;
    public TeamsRepository teamsRepository;
    public TextView matchTimerView;
    public TextView matchTimerCollapsedView;
    /**
     * Created on the first tap of the team preview button and reused on later taps, so the sheet
     * keeps the ftid it was given when first built.
     */
    public MyContestDetailsSheet contestDetailsSheet;
    public MyApplication app;

    /**
     * Creates the repository on first use so that loadTeamDetail calls and the observers
     * registered at the end of onCreate all go through one instance and its teamDetailSuccess and
     * teamDetailError sources.
     */
    public TeamsRepository getTeamsRepository() {
        if (teamsRepository == null) {
            teamsRepository = new TeamsRepository(getApp(), this, this);
        }
        return teamsRepository;
    }
    /**
     * Set from the fromEditTeam, fromDuplicateTeam and fromExpertTeam extras; a tid query
     * parameter also forces isEditTeam on. Edit or duplicate mode makes onCreate and the refresh
     * handler load the saved team detail, and makes applySquadResponse call restoreSavedTeam after
     * the squad is parsed.
     */
    public boolean isEditTeam = false;
    public boolean isDuplicateTeam = false;
    public boolean isExpertTeam = false;
    public String teamId = "";
    public String category = "";
    public String contestCategory = "";
    public String categoryName = "";
    public String fillType = "";
    public String sharedTeamCode = "";
    public String openChallengeUrl = "";
    public String notificationTitle = null;
    public int entryFee = 0;
    public int contestSuggestionFlag = 0;
    public String fcbId = "";
    public String contestId = "";
    public boolean fromChooseContest = false;
    public boolean rtcAfterCreateTeam = false;
    public boolean rtatAfterCreateTeam = false;
    public String allTeamsOpenedFrom = "";
    public String matchTime = "";
    public String tidToSwitch = "";
    /**
     * Set only by applySquadResponse once a squad has been parsed; it gates restoreSavedTeam, the
     * repaint at the end of sortPlayerList and which path pull-to-refresh takes.
     */
    public boolean dataLoaded = false;
    /**
     * Saved team entries replayed by restoreSavedTeam; while it is null, restoreSavedTeam falls
     * back to loadSavedTeam if restoredFromPrefs is set.
     */
    public JSONArray lineUpsArray;
    /**
     * True from the start of fetchSquad until applySquadResponse finishes or the request fails, so
     * a pull-to-refresh during a load only stops the spinner instead of starting a second squad
     * fetch.
     */
    public boolean squadLoading = false;
    /**
     * Must be true, together with dataLoaded, before restoreSavedTeam does anything; loadSavedTeam
     * sets it when a stored team exists.
     */
    public boolean teamRestored = false;
    /**
     * True when the bonus_applied extra is 1, and sent on to the captain screen as 1 or 0.
     */
    public boolean bonusApplied = false;
    /**
     * Placeholder with empty fields until applySquadResponse builds the real info from team1_fkey.
     */
    public TeamInfo team1Info = new TeamInfo("", "", "", "");
    /**
     * Scratch holder for theme attribute lookups, shared by onBackPressed, onCreate and
     * addPlayerSlotView; each use resolves its attribute again right before reading data, so a
     * value left over from another call is never read.
     */
    public TypedValue typedValue = new TypedValue();
    /**
     * Set when the percentage response is an empty object, and sent to the captain screen as
     * isPlayerPerUnavailable.
     */
    public boolean playerPerUnavailable = false;
    /**
     * Main-looper handler that posts the two-second auto-hide of the error banner; showTeamError
     * creates it lazily and clears its pending posts before each new message.
     */
    public Handler errorHandler;
    /**
     * Created fresh in each onResume and cancelled in onPause; the Timer runs on its own thread
     * and posts every tick through handler, so updateMatchCountdown always touches views on the
     * main thread.
     */
    public Timer timer;
    public Handler handler;
    /**
     * Implemented in the native library that the static block below loads when the class
     * initialises; onResume uses its result as the database path under which matchKey is
     * subscribed.
     */
    public native String a();
    static { System.loadLibrary("native-lib"); }
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Static lazy accessor, so the anonymous listeners and the dialogs all log through the
     * activity's single analytics instance.
     */
    public static FirebaseAnalytics getFirebaseAnalytics(CreateTeamActivity activity) {
        if (activity.firebaseAnalytics == null) {
            activity.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        }
        return activity.firebaseAnalytics;
    }
    /**
     * Number of players in the team, 0 to 11; only updatePlayerSelection moves it, one step per
     * call, and the restore methods reset it to 0 before replaying a team.
     */
    public int selectedPlayerCount = 0;
    /**
     * Squad split by role. applySquadResponse clears and refills each list, sortPlayerList
     * reorders it in place, and the isSelected flags on its PlayerData objects mark the current
     * team. populatePlayers hands these same list objects to the fragments, so every change here
     * is seen by the tabs on their next repaint.
     */
    public ArrayList<PlayerData> wicketKeepers = new ArrayList<>();
    public ArrayList<PlayerData> allRounders = new ArrayList<>();
    public ArrayList<PlayerData> batsmen = new ArrayList<>();
    public ArrayList<PlayerData> bowlers = new ArrayList<>();
    /**
     * Player and team keys from the squad whose names the application cache reports as NA;
     * fetchSquad asks for them before applying a response. Nothing here clears the sets, so keys
     * gathered in one fetch are still present in the next.
     */
    public HashSet<String> playerKeysToFetch = new HashSet<>();
    public HashSet<String> teamKeysToFetch = new HashSet<>();
    /**
     * Make sure each name lookup is started at most once per activity, even when the squad is
     * fetched again by a refresh.
     */
    public boolean playersRequested = false;
    public boolean teamsRequested = false;
    public ViewPager viewPager;
    public CreateTeamPagerAdapter pagerAdapter;
    public androidx.fragment.app.FragmentManager fragmentManager;
    public TabLayout tabLayout;
    public RelativeLayout teamPreviewButton;
    /**
     * Read from the myWalletBalance extra and only passed on to the captain screen.
     */
    public float walletBalance = 0;
    /**
     * Sheet listing picked players who are not in the announced lineup; rebuilt by every call to
     * showUnannouncedPlayersDialog.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog unannouncedDialog;
    /**
     * Back-press confirmation sheet; onPause dismisses it so it does not outlive the visible
     * screen.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog timesUpDialog;
    /**
     * Confirmation shown by the continue button when a picked player is marked not playing;
     * allSpotsView is its inflated content.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog allSpotsDialog;
    public View allSpotsView;
    /**
     * Non-cancelable sheet shown once the match start time has passed; updateMatchCountdown
     * dismisses it again while time remains.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog timeUpDialog;
    /**
     * Chosen in onCreate from the login state and reused by the refresh request when the squad is
     * already loaded.
     */
    public String squadUrl;
    public LinearLayout fantasyTipsButton;
    /**
     * Built in applySquadResponse from both teams' info; the team preview button does nothing
     * while it is null.
     */
    public TeamSelection teamComparisonData;
    public View benErrorView;
    public int bonusMax = 0;
    /**
     * -1 is the default when no discounted_entry extra is given; it is passed on unchanged.
     */
    public int discountedEntry = -1;
    /**
     * Taken from the maxTeams extra, 1 when absent.
     */
    public int maxTeams = 1;
    public String entryFeeText = "";
    public String discountedEntryText = "";
    public String bonusBalance = "";
    public String walletBalanceText = "";
    /**
     * Rebuilt on every continue tap and sent to the captain screen as playerList.
     */
    public ArrayList<PlayerData> selectedPlayers = new ArrayList<>();

    /**
     * Asks for confirmation before leaving when at least one player is picked and the match has
     * not started; otherwise the normal back behaviour runs. The sheet's two buttons are handled
     * by DismissDialogClickListener2 and DismissDialogAndFinishClickListener.
     */
    @Override
    public void onBackPressed() {
        if (selectedPlayerCount != 0 && !matchStarted) {
            // A sheet already on screen is dismissed before a new one is built, so repeated back
            // presses leave only one confirmation visible.
            if (timesUpDialog != null && timesUpDialog.isShowing()) {
                timesUpDialog.dismiss();
            }
            timesUpDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(CreateTeamActivity.this, R.style.BottomSheetDialog);
            View contentView = getLayoutInflater().inflate(R.layout.element_create_team_times_up_dialog, null);
            GradientDrawable selected_background = new GradientDrawable();
            getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
            // Alpha 30 of 255 (about 12%) tints the fill and 153 (60%) the stroke, both taken from
            // the theme's ce_cta colour.
            int dialog_alpha_selected = androidx.core.graphics.ColorUtils.setAlphaComponent(typedValue.data, 30);
            int stroke_alpha_selected = androidx.core.graphics.ColorUtils.setAlphaComponent(typedValue.data, 153);
            selected_background.setColor(dialog_alpha_selected);
            selected_background.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), stroke_alpha_selected);
            selected_background.setCornerRadius((getResources().getDimensionPixelSize(R.dimen._6sdp)));
            contentView.findViewById(R.id.element_create_team_dialog_button_selected).setBackground(selected_background);
            contentView.findViewById(R.id.element_create_team_dialog_button_selected).setOnClickListener(new DismissDialogClickListener2(CreateTeamActivity.this));
            contentView.findViewById(R.id.element_create_team_dialog_button_unselected).setOnClickListener(new DismissDialogAndFinishClickListener(CreateTeamActivity.this));
            timesUpDialog.setContentView(contentView);
            // State 3 is BottomSheetBehavior.STATE_EXPANDED; with skipCollapsed set, the sheet
            // opens and hides without stopping at its peek height.
            timesUpDialog.getBehavior().setState(3);
            timesUpDialog.getBehavior().setSkipCollapsed(true);
            timesUpDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Wires the views, reads the context from the intent and any deep link, builds the four-tab
     * pager, starts the first squad fetch and registers the repository observers. Order matters:
     * squadUrl and the extras must be set before fetchSquad runs, and pagerAdapter must exist
     * before any response reaches populatePlayers or updateSelectionFlags.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so inflated views resolve
        // their attributes against it.
        getApp().applyTheme(this, getWindow());
        // Because null is passed instead of savedInstanceState, the base class restores no saved
        // fragments, and the pager always starts from the fragments its own adapter creates.
        super.onCreate(null);
        setContentView(R.layout.activity_create_team);
        viewPager = findViewById(R.id.create_team_view_pager);
        tabLayout = findViewById(R.id.create_team_tab_layout);
        fragmentManager = getSupportFragmentManager();
        teamPreviewButton = findViewById(R.id.team_preview_btn);
        benErrorView = findViewById(R.id.ben_error_view_create_team);
        matchTimerView = findViewById(R.id.create_team_match_start_timer);
        matchTimerCollapsedView = findViewById(R.id.create_team_match_start_timer_collapsed);
        swipeRefreshLayout = findViewById(R.id.scorecard_swipe_refresh_layout);
        // The last-match onboarding shows in at most four app sessions and never while the
        // application reports isSyncing. For example, a stored count of 3 shows it and stores 4;
        // the next session reads 4 and hides it.
        int timesOpenedMatchPlayedLast = PrefsHelper.getIntPref(this, "extras", "played_last_match_onboarding_sessions", 0);
        if (getApp().isSyncing || !(timesOpenedMatchPlayedLast < 4)) {
            showOnboarding = false;
        } else {
            // count each app session only once
            if (!getApp().isRefreshing) {
                // The flag lives on the application object, so it outlives this activity, and a
                // later instance in the same process sees it already set and shows the onboarding
                // without raising the count again.
                getApp().isRefreshing = true;
                showOnboarding = true;
                PrefsHelper.putIntPref(this, "extras", "played_last_match_onboarding_sessions", timesOpenedMatchPlayedLast + 1);
            } else {
                showOnboarding = true;
            }
        }

        // Preview button background: the same 12% fill and 60% stroke of ce_cta as the back sheet,
        // with a 6sdp corner.
        GradientDrawable selected_background = new GradientDrawable();
        getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
        int stroke_alpha_selected = androidx.core.graphics.ColorUtils.setAlphaComponent(typedValue.data, 153);
        int dialog_alpha_selected = androidx.core.graphics.ColorUtils.setAlphaComponent(typedValue.data, 30);
        selected_background.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), stroke_alpha_selected);
        selected_background.setColor(dialog_alpha_selected);
        selected_background.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._6sdp));
        teamPreviewButton.setBackground(selected_background);
        teamPreviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // teamComparisonData exists only after applySquadResponse, so taps made before the
                // squad loads are ignored.
                if (teamComparisonData == null) {
                    return;
                }
                // The sheet is built once in mode 2 with the current ftid and reused afterwards.
                if (contestDetailsSheet == null) {
                    contestDetailsSheet = new MyContestDetailsSheet(CreateTeamActivity.this, 2);
                    contestDetailsSheet.fantasyTeamId = ftid;

                    LayoutInflater inflater = getLayoutInflater();
                    View contentView = inflater.inflate(R.layout.dialog_my_contest_details, null);
                    contestDetailsSheet.setCanceledOnTouchOutside(true);

                    contestDetailsSheet.setContentView(contentView);
                }

                contestDetailsSheet.getBehavior().setState(3);
                contestDetailsSheet.getBehavior().setSkipCollapsed(true);
                // Each tap sorts the current picks from the four role lists into the comparison
                // object again, so the preview shows picks made since the last tap.
                teamComparisonData.categorizePlayers(wicketKeepers, batsmen, bowlers, allRounders);
                contestDetailsSheet.showMyTeam(teamComparisonData, false, "", "");
                contestDetailsSheet.show();
            }
        });

        findViewById(R.id.create_team_toolbar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Logged-in users get the player endpoint and guests get the squad endpoint; the choice is
        // fixed for this activity instance and reused by refresh.
        squadUrl = "https://" + (getApp().isLoggedIn() ? "api.example/pre-contest/fantasy/getPlayersForFantasyMatch" : "api.example/pre-contest/fantasy/fetchSquadForFantasyMatch");


        // Each string extra falls back to empty when absent, and notificationTitle falls back to
        // null. Where a key is read twice, the later read wins: contestCategory ends up holding
        // catId, or empty when catId is missing, whatever contCat held.
        if (getIntent() != null) {
            teamId = getIntent().hasExtra("teamId") ? getIntent().getStringExtra("teamId") : "";
            matchKey = getIntent().hasExtra("mf") ? getIntent().getStringExtra("mf") : "";
            notificationTitle = getIntent().hasExtra("notification_title") ? getIntent().getStringExtra("notification_title") : null;
            ftid = getIntent().hasExtra("ftid") ? getIntent().getStringExtra("ftid") : "";
            seriesType = getIntent().hasExtra("seriesType") ? getIntent().getStringExtra("seriesType") : "";
            allTeamsOpenedFrom = getIntent().hasExtra("allTeamsOpenedFrom") ? getIntent().getStringExtra("allTeamsOpenedFrom") : "";
            isEditTeam = getIntent().getBooleanExtra("fromEditTeam", false);
            isDuplicateTeam = getIntent().getBooleanExtra("fromDuplicateTeam", false);
            fromChooseContest = getIntent().getBooleanExtra("fromChooseContest", false);
            isExpertTeam = getIntent().getBooleanExtra("fromExpertTeam", false);
            rtcAfterCreateTeam = getIntent().getBooleanExtra("rtcAfterCreateTeam", false);
            rtatAfterCreateTeam = getIntent().getBooleanExtra("rtatAfterCreateTeam", false);
            category = getIntent().hasExtra("cat") ? getIntent().getStringExtra("cat") : "";
            fcbId = getIntent().hasExtra("fcb_id") ? getIntent().getStringExtra("fcb_id") : "";
            contestCategory = getIntent().hasExtra("contCat") ? getIntent().getStringExtra("contCat") : "";
            categoryName = getIntent().hasExtra("categoryName") ? getIntent().getStringExtra("categoryName") : "";
            fillType = getIntent().hasExtra("fillType") ? getIntent().getStringExtra("fillType") : "";
            entryFee = (int) getIntent().getFloatExtra("entryFee", 0);
            contestId = getIntent().hasExtra("contest_id") ? getIntent().getStringExtra("contest_id") : "";
            walletBalance = getIntent().getFloatExtra("myWalletBalance", 0);
            bonusMax = getIntent().getIntExtra("bonusMax", 0);
            // The extra is an int flag; only the value 1 counts as applied.
            bonusApplied = getIntent().getIntExtra("bonus_applied", 0) == 1;
            discountedEntry = getIntent().getIntExtra("discounted_entry", -1);
            openChallengeUrl = getIntent().hasExtra("ocUrl") ? getIntent().getStringExtra("ocUrl") : "";
            contestCategory = getIntent().hasExtra("catId") ? getIntent().getStringExtra("catId") : "";
            entryFeeText = getIntent().hasExtra("entryFee") ? getIntent().getStringExtra("entryFee") : "0";
            discountedEntryText = getIntent().hasExtra("discountedEntry") ? getIntent().getStringExtra("discountedEntry") : "-1";
            bonusBalance = getIntent().hasExtra("bonusBalance") ? getIntent().getStringExtra("bonusBalance") : "0";
            categoryName = getIntent().hasExtra("categoryName") ? getIntent().getStringExtra("categoryName") : "";
            walletBalanceText = getIntent().hasExtra("walletBal") ? getIntent().getStringExtra("walletBal") : "0";
            // Only the int form of maxTeams is read; 1 when absent.
            maxTeams = getIntent().hasExtra("maxTeams") ? getIntent().getIntExtra("maxTeams", 1) : 1;
            tidToSwitch = getIntent().hasExtra("tidToSwitch") ? getIntent().getStringExtra("tidToSwitch") : "";
            contestSuggestionFlag = getIntent().getIntExtra("fromContestSuggestion", 0);

        }

        // Deep-link query parameters override the extras read above. An intent without data makes
        // getData return null; the exception that follows is caught, so plain intents skip this
        // block.
        try {
            Uri data = getIntent().getData();
            Set<String> getParams = data.getQueryParameterNames();
            if (getParams.contains("mfkey")) {
                matchKey = data.getQueryParameter("mfkey");
            }

            // A tid parameter always opens the screen in edit mode for that team.
            if (getParams.contains("tid")) {
                teamId = data.getQueryParameter("tid");
                isEditTeam = true;
            }

            if (getParams.contains("ftid")) {
                ftid = data.getQueryParameter("ftid");
            }

            if (getParams.contains("st")) {
                seriesType = data.getQueryParameter("st");
            }

            // The team parameter holds a shared team code, which applySquadResponse later passes
            // to restoreEncodedTeam.
            if (getParams.contains("team")) {
                sharedTeamCode = data.getQueryParameter("team");
            }
            if (getParams.contains("oc_url")) {
                openChallengeUrl = data.getQueryParameter("oc_url");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getStringExtra and getQueryParameter can both yield null, and later code calls equals on
        // this value, so null is turned into an empty string.
        if (openChallengeUrl == null) {
            openChallengeUrl = "";
        }
        if (isEditTeam) {
            ((TextView) findViewById(R.id.create_team_txt)).setText("Edit Team");
        } else {
            ((TextView) findViewById(R.id.create_team_txt)).setText("Create team");
        }
        // The adapter must exist before fetchSquad below, because the responses call
        // populatePlayers and updateSelectionFlags through it.
        pagerAdapter = new CreateTeamPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps every tab's fragment alive, so the adapter's fragment fields stay
        // attached while the user moves between tabs.
        viewPager
                .setOffscreenPageLimit(4);
        // Start-up limits and count; applySquadResponse replaces both team limits with the squad's
        // Team max once the squad arrives.
        team1Limit = 7;
        team2Limit = 7;
        selectedPlayerCount = 0;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh is allowed only while the pager is idle (state 0), so a sideways
                // tab swipe cannot start a refresh; while a refresh runs, the enabled state is
                // left alone.
                if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setEnabled(state == 0);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moving to another tab dismisses any error banner still on screen.
                hideBenchError();
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        // Collects the picked players in WK, Bat, All, Bowl order, skipping rows flagged
        // isNotAnnouncedView. If any picked player has playingStatus "0", a non-cancelable sheet
        // asks for confirmation before going on; otherwise it goes straight to
        // ChooseCaptianActivity.
        findViewById(R.id.create_team_cont_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean unavilableSpots = false;
                // A new list is made on each tap, so players deselected since the last tap are not
                // carried over.
                selectedPlayers = new ArrayList<>();
                for (int i = 0; i < wicketKeepers.size(); i++) {
                    if (!wicketKeepers.get(i).isNotAnnouncedView) {
                        if (wicketKeepers.get(i).isSelected) {
                           selectedPlayers.add(wicketKeepers.get(i));
                           // playingStatus "0" marks a player as not playing; a single such pick
                           // is enough to raise the confirmation sheet.
                           if (wicketKeepers.get(i).playingStatus.equals("0")) {
                               unavilableSpots = true;
                           }
                        }
                    }
                }

                for (int i = 0; i < batsmen.size(); i++) {
                    if (!batsmen.get(i).isNotAnnouncedView) {
                        if (batsmen.get(i).isSelected) {
                            selectedPlayers.add(batsmen.get(i));
                            if (batsmen.get(i).playingStatus.equals("0")) {
                                unavilableSpots = true;
                            }
                        }
                    }
                }

                for (int i = 0; i < allRounders.size(); i++) {
                    if (!allRounders.get(i).isNotAnnouncedView) {
                        if (allRounders.get(i).isSelected) {
                            selectedPlayers.add(allRounders.get(i));
                            if (allRounders.get(i).playingStatus.equals("0")) {
                                unavilableSpots = true;
                            }
                        }
                    }
                }

                for (int i = 0; i < bowlers.size(); i++) {
                    if (!bowlers.get(i).isNotAnnouncedView) {
                        if (bowlers.get(i).isSelected) {
                            selectedPlayers.add(bowlers.get(i));
                            if (bowlers.get(i).playingStatus.equals("0")) {
                                unavilableSpots = true;
                            }
                        }
                    }
                }

                // Only the yes button continues; the close and edit-team buttons just dismiss the
                // sheet so the user can change the team.
                if (unavilableSpots) {
                    allSpotsDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(CreateTeamActivity.this, R.style.BottomSheetDialog);
                    allSpotsView = getLayoutInflater().inflate(R.layout.add_players_not_playing, null);
                    allSpotsDialog.setContentView(allSpotsView);
                    allSpotsDialog.getBehavior().setState(3);
                    allSpotsDialog.getBehavior().setHideable(false);
                    allSpotsDialog.setCancelable(false);
                    // show() runs before the click listeners are attached; the listeners are in
                    // place before any user tap can reach them.
                    allSpotsDialog.show();
                    allSpotsView.findViewById(R.id.all_spots_filled_dialog_close_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            allSpotsDialog.dismiss();
                        }
                    });

                    allSpotsView.findViewById(R.id.edit_team_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            allSpotsDialog.dismiss();
                        }
                    });

                    // A local TypedValue with text_cta_color gives the yes button a 12% fill and
                    // 60% stroke with a 7sdp corner.
                    GradientDrawable selected_background = new GradientDrawable();
                    TypedValue typedValue = new TypedValue();
                    getTheme().resolveAttribute(R.attr.text_cta_color, typedValue, true);
                    int stroke_alpha_selected = androidx.core.graphics.ColorUtils.setAlphaComponent(typedValue.data, 153);
                    int dialog_alpha_selected = androidx.core.graphics.ColorUtils.setAlphaComponent(typedValue.data, 30);
                    selected_background.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), stroke_alpha_selected);
                    selected_background.setColor(dialog_alpha_selected);
                    selected_background.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
                    allSpotsView.findViewById(R.id.yes_i_know_btn).setBackground(selected_background);

                    allSpotsView.findViewById(R.id.yes_i_know_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The sheet is dismissed before the next screen starts, so it is not
                            // left attached to this activity.
                            if (allSpotsDialog != null && allSpotsDialog.isShowing()) {
                                allSpotsDialog.dismiss();
                            }

                            // Intent extras keep one value per key, so the later put replaces the
                            // earlier: entryFee and bonusMax arrive as strings, not numbers, and
                            // categoryName is simply written twice.
                            startActivity(new Intent(CreateTeamActivity.this, ChooseCaptianActivity.class)
                                    .putExtra("playerList", selectedPlayers)
                                    .putExtra("t1f", team1Key)
                                    .putExtra("t2f", team2Key)
                                    .putExtra("mfKey", matchKey)
                                    .putExtra("ftid", ftid)
                                    .putExtra("seriesType", seriesType)
                                    .putExtra("teamId", teamId)
                                    .putExtra("matchTime", matchTime)
                                    .putExtra("fcb_id", fcbId)
                                    .putExtra("fromChooseContest", fromChooseContest)
                                    .putExtra("fromEditTeam", isEditTeam)
                                    .putExtra("fromDuplicateTeam", isDuplicateTeam)
                                    .putExtra("fromExpertTeam", isExpertTeam)
                                    .putExtra("rtcAfterCreateTeam", rtcAfterCreateTeam)
                                    .putExtra("rtatAfterCreateTeam", rtatAfterCreateTeam)
                                    .putExtra("allTeamsOpenedFrom", allTeamsOpenedFrom)
                                    .putExtra("cat", category)
                                    .putExtra("entryFee", entryFee)
                                    .putExtra("contCat", contestCategory)
                                    .putExtra("categoryName", categoryName)
                                    .putExtra("fillType", fillType)
                                    .putExtra("contest_id", contestId)
                                    .putExtra("myWalletBalance", walletBalance)
                                    .putExtra("notification_title", notificationTitle)
                                    .putExtra("bonusMax", bonusMax)
                                    .putExtra("bonus_applied", bonusApplied ? 1 : 0)
                                    .putExtra("discounted_entry", discountedEntry)
                                    .putExtra("ocUrl", openChallengeUrl)
                                    .putExtra("categoryName", categoryName)
                                    .putExtra("catId", contestCategory)
                                    .putExtra("entryFee", entryFeeText)
                                    .putExtra("discountedEntry", discountedEntryText + "")
                                    .putExtra("bonusMax", bonusMax + "")
                                    .putExtra("bonusBalance", bonusBalance)
                                    .putExtra("walletBal", walletBalanceText)
                                    .putExtra("maxTeams", maxTeams)
                                    .putExtra("tidToSwitch", tidToSwitch)
                                    .putExtra("lineups", lineUpOut)
                                    .putExtra("sharedTeam", sharedTeamCode)
                                    .putExtra("fromContestSuggestion", contestSuggestionFlag)
                                    .putExtra("isPlayerPerUnavailable", playerPerUnavailable)
                            );

                            // Log the continue event for new teams only
                            if (teamId == null || teamId.isEmpty()) {
                                Bundle params = new Bundle();
                                getFirebaseAnalytics(CreateTeamActivity.this).logEvent("create_team_inside_continue_cta", params);
                            }
                        }
                    });
                } else {
                    // Same extras as the confirmation path in a different order; order changes
                    // nothing except for the keys put twice, where the later string value wins as
                    // before.
                    startActivity(new Intent(CreateTeamActivity.this, ChooseCaptianActivity.class)
                            .putExtra("playerList", selectedPlayers)
                            .putExtra("t1f", team1Key)
                            .putExtra("t2f", team2Key)
                            .putExtra("mfKey", matchKey)
                            .putExtra("ftid", ftid)
                            .putExtra("seriesType", seriesType)
                            .putExtra("fromEditTeam", isEditTeam)
                            .putExtra("fromDuplicateTeam", isDuplicateTeam)
                            .putExtra("allTeamsOpenedFrom", allTeamsOpenedFrom)
                            .putExtra("teamId", teamId)
                            .putExtra("matchTime", matchTime)
                            .putExtra("fromChooseContest", fromChooseContest)
                            .putExtra("fromExpertTeam", isExpertTeam)
                            .putExtra("fcb_id", fcbId)
                            .putExtra("rtcAfterCreateTeam", rtcAfterCreateTeam)
                            .putExtra("rtatAfterCreateTeam", rtatAfterCreateTeam)
                            .putExtra("cat", category)
                            .putExtra("entryFee", entryFee)
                            .putExtra("contCat", contestCategory)
                            .putExtra("categoryName", categoryName)
                            .putExtra("fillType", fillType)
                            .putExtra("contest_id", contestId)
                            .putExtra("myWalletBalance", walletBalance)
                            .putExtra("notification_title", notificationTitle)
                            .putExtra("bonusMax", bonusMax)
                            .putExtra("bonus_applied", bonusApplied ? 1 : 0)
                            .putExtra("discounted_entry", discountedEntry)
                            .putExtra("categoryName", categoryName)
                            .putExtra("ocUrl", openChallengeUrl)
                            .putExtra("catId", contestCategory)
                            .putExtra("entryFee", entryFeeText)
                            .putExtra("discountedEntry", discountedEntryText + "")
                            .putExtra("bonusMax", bonusMax + "")
                            .putExtra("bonusBalance", bonusBalance)
                            .putExtra("walletBal", walletBalanceText)
                            .putExtra("maxTeams", maxTeams)
                            .putExtra("tidToSwitch", tidToSwitch)
                            .putExtra("lineups", lineUpOut)
                            .putExtra("sharedTeam", sharedTeamCode)
                            .putExtra("fromContestSuggestion", contestSuggestionFlag)
                            .putExtra("isPlayerPerUnavailable", playerPerUnavailable)
                    );
                    // Log the continue event for new teams only
                    if (teamId == null || teamId.isEmpty()) {
                        getFirebaseAnalytics(CreateTeamActivity.this).logEvent("create_team_inside_continue_cta", new Bundle());
                    }
                }
            }
        });
        swipeRefreshLayout.setRefreshing(false);
        // Refresh has three paths. With a squad loaded, logged-in users re-request through
        // CreateTeamRequest and LineupResponseListener, and guests just stop the spinner. Before a
        // load, an ongoing squad request only stops the spinner. Otherwise the tabs are reset and
        // the squad is fetched again, plus the saved team detail in edit or duplicate mode.
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeRefreshLayout.setRefreshing(true);
                        if (dataLoaded) {
                            if (getApp().isLoggedIn()) {
                                com.android.volley.Request request = new CreateTeamRequest(CreateTeamActivity.this, squadUrl, new LineupResponseListener(CreateTeamActivity.this), new CreateTeamVolleyErrorHandler(CreateTeamActivity.this));
                                // A 30-second timeout, one retry and a backoff multiplier of 1,
                                // the same policy fetchSquad uses.
                                request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1f));
                                DeepLinkManager.getInstance(CreateTeamActivity.this).removeCachedRequest(request);
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } else {
                            if (squadLoading) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                // initiateView true resets the four tabs before the new fetch;
                                // this needs all four fragments, which the pager has created by
                                // then.
                                pagerAdapter.populatePlayers(true, false, "");
                                if (isEditTeam || isDuplicateTeam) {
                                    fetchSquad();
                                    if (getApp().isLoggedIn()) {
                                        getTeamsRepository().loadTeamDetail(matchKey, teamId);
                                    }
                                } else {
                                    fetchSquad();
                                }
                            }
                        }
                    }
                });
        // Initial load: the squad is always fetched, and edit or duplicate mode also asks the
        // repository for the saved team detail, but only for logged-in users. restoreSavedTeam
        // later proceeds only once dataLoaded and teamRestored are both true.
        if (isEditTeam || isDuplicateTeam) {
            fetchSquad();
            if (getApp().isLoggedIn()) {

                getTeamsRepository().loadTeamDetail(matchKey, teamId);
            }
        } else {
            fetchSquad();
        }

        AppBarLayout appBarLayout = findViewById(R.id.create_team_appBarLayout);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //  Initialize the size of the scroll
                int maxScroll = appBarLayout.getTotalScrollRange();

                // Holds |offset| minus the range, which is zero only when fully collapsed. With a
                // range of 300, an offset of -300 gives 0 and an offset of -120 gives -180.
                float percentage = (float) Math.abs(verticalOffset) - maxScroll;

                if (percentage == 0) {
                    // A zero range means nothing can scroll, so the collapsed swap is skipped.
                    if (appBarLayout.getTotalScrollRange() != 0) {
                        // Collapsed: the title toolbar fades out and slides up by a 24th of its
                        // height (integer division), and the compact score toolbar fades in; the
                        // end callbacks flip visibility once each animation finishes.
                        findViewById(R.id.live_title_toolbar).animate().setDuration(100).alpha(0f).translationY(-findViewById(R.id.live_title_toolbar).getHeight() / 24).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                findViewById(R.id.live_title_toolbar_layout).setVisibility(View.GONE);
                            }
                        });
                        findViewById(R.id.live_score_layout_toolbar).animate().setDuration(100).alpha(1f).translationY(0).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                findViewById(R.id.live_score_layout_toolbar).setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } else {
                    // Any other offset reverses the swap; these animations restart on every offset
                    // callback while the bar is not fully collapsed.
                    findViewById(R.id.live_score_layout_toolbar).animate().setDuration(100).alpha(0f).translationY(findViewById(R.id.live_score_layout_toolbar).getHeight() / 24).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            findViewById(R.id.live_score_layout_toolbar).setVisibility(View.GONE);
                        }
                    });
                    findViewById(R.id.live_title_toolbar).animate().setDuration(100).alpha(1f).translationY(0).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            findViewById(R.id.live_title_toolbar_layout).setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
        findViewById(R.id.create_team_help_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // openWhat 0 picks which page WebViewActivity shows; any failure to start it
                    // is printed and ignored.
                    startActivity(new Intent(CreateTeamActivity.this, WebViewActivity.class).putExtra("openWhat", 0));
                } catch (Exception e) {e.printStackTrace();}
            }
        });

        // The tips button sits inside the RRTop container and is shown only when an open-challenge
        // URL was supplied by extra or deep link.
        fantasyTipsButton = findViewById(R.id.RRTop).findViewById(R.id.fantasy_tips_btn);
        if (!openChallengeUrl.equals("")) {
            fantasyTipsButton.setVisibility(View.VISIBLE);
        } else {
            fantasyTipsButton.setVisibility(View.GONE);
        }
        fantasyTipsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                getFirebaseAnalytics(CreateTeamActivity.this).logEvent("oc_click_ct", bundle);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A new Intent has no extras, so this always adds the session key with a null
                    // binder; under the Custom Tabs convention, the presence of that key asks the
                    // browser to open a custom tab.
                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                        Bundle extras = new Bundle();
                        extras.putBinder("android.support.customtabs.extra.SESSION", null);
                        intent.putExtras(extras);
                    }
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    Bundle header_bundle = new Bundle();

                    intent.putExtras(header_bundle);

                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                    String url = openChallengeUrl;
                    // An empty URL opens nothing. When no app can handle the view intent, the
                    // exception lands in the catch and a toast asks the user to install a browser.
                    if (url != null && !url.equals("")) {
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);

                        androidx.core.content.ContextCompat.startActivity(CreateTeamActivity.this, intent, null);
                    }
                } catch (Exception e) {
                    Toast.makeText(CreateTeamActivity.this, "No application can handle this request." + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        // Registered last with this activity as owner; SquadJsonObserver takes the team detail
        // that loadTeamDetail produces and CreateTeamErrorHandler takes its errors.
        getTeamsRepository().teamDetailSuccess.observe(this, new SquadJsonObserver(this));
        getTeamsRepository().teamDetailError.observe(this, new CreateTeamErrorHandler(this));

    }
    /**
     * Stops what onResume started: the countdown timer and its queued posts, the back sheet and
     * the database listener. A cancelled Timer cannot be scheduled again, which is why onResume
     * always builds a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (timesUpDialog != null && timesUpDialog.isShowing()) {
            timesUpDialog.dismiss();
        }
        // Clearing the flag lets the next onResume attach the same listener object again.
        if (liveScoreSubscribed && liveScoreSubscription != null && matchListener != null) {
            liveScoreSubscribed = false;
            liveScoreSubscription.removeEventListener(matchListener);
        }
    }

    /**
     * Reports the screen to the WebEngage analytics SDK each time the activity becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        WebEngage.get().analytics().screenNavigated("CreateTeam");
    }

    /**
     * Caches the Application cast. applySquadResponse also reads the app field directly and relies
     * on getApp having already run in onCreate.
     */
    public MyApplication getApp() {
        if (app == null) {
            app = (MyApplication) getApplication();
        }
        return app;
    }
    /**
     * PageCallback entry point; the error code goes straight to showTeamError, so codes follow
     * that method's switch.
     */
    @Override
    public void onPageSelected(int errorType) {
        showTeamError(errorType);
    }

    /**
     * ftid and seriesType come from extras or from the ftid and st query parameters, and are
     * copied into every tab's arguments and passed to the captain screen.
     */
    public String ftid = "";
    public String seriesType = "";
    public String teamTag = "";

    /**
     * Decided in onCreate before the adapter exists, then copied into each tab's arguments by
     * getItem.
     */
    public boolean showOnboarding = false;
    /**
     * Posts the match key and, for each entry in the pf array, sets how often that player was
     * picked, captained and vice-captained as a share of tc teams, then repaints the tabs. Each
     * entry is matched by key across all four role lists, so a key is updated in every list that
     * holds it. The request is made once, with no retries.
     */
    public void fetchPlayerPercentages() {
        com.android.volley.Request request = new com.android.volley.toolbox.JsonObjectRequest(1, "https://api.example/pre-contest/fantasy/getPlayerPercentage", null, new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONObject main = (JSONObject) response;
                // An empty object marks percentages as unavailable; getInt below then throws, and
                // the silent catch skips the repaint.
                if (main.length() == 0) {
                    playerPerUnavailable = true;
                }
                try {
                    int totalCount = main.getInt("tc");
                    JSONArray playerArray = main.getJSONArray("pf");
                    String[] fkeys = new String[playerArray.length()];
                    for (int i = 0; i < playerArray.length(); i++) {
                        JSONObject playerObject = playerArray.getJSONObject(i);
                        int neutralCount = playerObject.has("n") ? playerObject.getInt("n") : 0;
                        int viceCaptainCount = playerObject.has("v") ? playerObject.getInt("v") : 0;
                        int captainCount = playerObject.has("c") ? playerObject.getInt("c") : 0;
                        String fkey = playerObject.getString("f");
                        fkeys[i] = fkey;
                        // Example: tc 200 with n 30, v 10 and c 20 gives (30+10+20)/200*100 = 30
                        // selected, 20/200*100 = 10 captain and 10/200*100 = 5 vice-captain. The
                        // selected value is truncated to an int, while the captain and
                        // vice-captain values keep their decimals.
                        double percentage = 0;
                        percentage = (1.0 * (neutralCount + viceCaptainCount + captainCount)) / totalCount;
                        percentage = percentage * 100.0;
                        for (int j = 0; j < batsmen.size(); j++) {
                            if (batsmen.get(j).playerKey != null && batsmen.get(j).playerKey.equals(fkey)) {
                                batsmen.get(j).setSelectedPercent((int) percentage);
                                batsmen.get(j).captainPercent = (1.0 * captainCount) / totalCount * 100.0;
                                batsmen.get(j).viceCaptainPercent = (1.0 * viceCaptainCount) / totalCount * 100.0;
                            }
                        }
                        for (int j = 0; j < bowlers.size(); j++) {
                            if (bowlers.get(j).playerKey != null && bowlers.get(j).playerKey.equals(fkey)) {
                                bowlers.get(j).setSelectedPercent((int) percentage);
                                bowlers.get(j).captainPercent = (1.0 * captainCount) / totalCount * 100.0;
                                bowlers.get(j).viceCaptainPercent = (1.0 * viceCaptainCount) / totalCount * 100.0;
                            }
                        }
                        for (int j = 0; j < wicketKeepers.size(); j++) {
                            if (wicketKeepers.get(j).playerKey != null && wicketKeepers.get(j).playerKey.equals(fkey)) {
                                wicketKeepers.get(j).setSelectedPercent((int) percentage);
                                wicketKeepers.get(j).captainPercent = (1.0 * captainCount) / totalCount * 100.0;
                                wicketKeepers.get(j).viceCaptainPercent = (1.0 * viceCaptainCount) / totalCount * 100.0;
                            }
                        }
                        for (int j = 0; j < allRounders.size(); j++) {
                            if (allRounders.get(j).playerKey != null && allRounders.get(j).playerKey.equals(fkey)) {
                                allRounders.get(j).setSelectedPercent((int) percentage);
                                allRounders.get(j).captainPercent = (1.0 * captainCount) / totalCount * 100.0;
                                allRounders.get(j).viceCaptainPercent = (1.0 * viceCaptainCount) / totalCount * 100.0;
                            }
                        }
                    }

                    // Repaints with the new percentages without resetting views or showing
                    // placeholders.
                    pagerAdapter.populatePlayers(false, false, "");
                } catch (Exception e) {

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are logged, and the message derived from the error is shown; a failure
                // while showing it is printed and ignored.
                StaticHelper.logVolleyError(error, CreateTeamActivity.this);
                try {
                    String msg = StaticHelper.getVolleyErrorMessage(error);
                    StaticHelper.showErrorMessage(CreateTeamActivity.this, CreateTeamActivity.this, msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                // The authorization header carries the stored login token, or an empty string when
                // none is stored.
                Map<String, String> params = new HashMap<>();
                params.put("authorization", PrefsHelper.getStringPref(getApp(), "loginPrefs", "token", ""));
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                JSONObject var = new JSONObject();
                try {
                    var.put("mkey", matchKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return var.toString().getBytes();
            }
        };
        // A 30-second timeout with zero retries, unlike fetchSquad's one retry.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 0, 1f));
        DeepLinkManager.getInstance(this).removeCachedRequest(request);
    }
    /**
     * Requests the squad for matchKey from squadUrl. Before the response is applied, every player
     * and team key whose name the application cache reports as NA is gathered. With none missing,
     * the response is applied at once; otherwise it goes with the key sets to the name-update
     * listeners. squadLoading is cleared only by applySquadResponse or a failure.
     */
    public void fetchSquad() {
        squadLoading = true;

        com.android.volley.Request request = new com.android.volley.toolbox.JsonObjectRequest(
                1,
                squadUrl,
                null,
                new com.android.volley.Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject responseData = (JSONObject) response;
                        try {
                            // All four role arrays are scanned the same way. A key counts as
                            // missing only if it is non-empty, is not the text null, is not "not
                            // available" after trimming, and the cache returns NA for it.
                            for (int i = 0; i < responseData.getJSONArray("WK").length(); i++) {
                                JSONObject playerObject = responseData.getJSONArray("WK").getJSONObject(i);
                                String playerKey = playerObject.getString("pkey");
                                String teamKey = playerObject.getString("tkey");
                                if (!playerKey.isEmpty() && !playerKey.equals("null") && getApp().getPlayerName(playerKey).equals("NA") && !playerKey.trim().equals("not available")) {
                                    playerKeysToFetch.add(playerKey);
                                }
                                if (!teamKey.isEmpty() && !teamKey.equals("null") && getApp().getTeamName(teamKey).equals("NA") && !teamKey.trim().equals("not available")) {
                                    teamKeysToFetch.add(teamKey);
                                }
                            }
                            for (int i = 0; i < responseData.getJSONArray("All").length(); i++) {
                                JSONObject playerObject = responseData.getJSONArray("All").getJSONObject(i);
                                String playerKey = playerObject.getString("pkey");
                                String teamKey = playerObject.getString("tkey");
                                if (!playerKey.isEmpty() && !playerKey.equals("null") && getApp().getPlayerName(playerKey).equals("NA") && !playerKey.trim().equals("not available")) {
                                    playerKeysToFetch.add(playerKey);
                                }
                                if (!teamKey.isEmpty() && !teamKey.equals("null") && getApp().getTeamName(teamKey).equals("NA") && !teamKey.trim().equals("not available")) {
                                    teamKeysToFetch.add(teamKey);
                                }
                            }
                            for (int i = 0; i < responseData.getJSONArray("Bat").length(); i++) {
                                JSONObject playerObject = responseData.getJSONArray("Bat").getJSONObject(i);
                                String playerKey = playerObject.getString("pkey");
                                String teamKey = playerObject.getString("tkey");
                                if (!playerKey.isEmpty() && !playerKey.equals("null") && getApp().getPlayerName(playerKey).equals("NA") && !playerKey.trim().equals("not available")) {
                                    playerKeysToFetch.add(playerKey);
                                }
                                if (!teamKey.isEmpty() && !teamKey.equals("null") && getApp().getTeamName(teamKey).equals("NA") && !teamKey.trim().equals("not available")) {
                                    teamKeysToFetch.add(teamKey);
                                }
                            }
                            for (int i = 0; i < responseData.getJSONArray("Bowl").length(); i++) {
                                JSONObject playerObject = responseData.getJSONArray("Bowl").getJSONObject(i);
                                String playerKey = playerObject.getString("pkey");
                                String teamKey = playerObject.getString("tkey");
                                if (!playerKey.isEmpty() && !playerKey.equals("null") && getApp().getPlayerName(playerKey).equals("NA") && !playerKey.trim().equals("not available")) {
                                    playerKeysToFetch.add(playerKey);
                                }
                                if (!teamKey.isEmpty() && !teamKey.equals("null") && getApp().getTeamName(teamKey).equals("NA") && !teamKey.trim().equals("not available")) {
                                    teamKeysToFetch.add(teamKey);
                                }
                            }

                            // Both sets are fields, so keys left over from an earlier fetch also
                            // send this response down the lookup path.
                            if (playerKeysToFetch.isEmpty() && teamKeysToFetch.isEmpty()) {
                                applySquadResponse(responseData);
                            } else {

                                if (!playerKeysToFetch.isEmpty() && !playersRequested) {
                                    // Each lookup starts once per activity; its flag is set right
                                    // after the call returns, so a later fetch skips it.
                                    getApp().fetchPlayerUpdates(DeepLinkManager.getInstance(CreateTeamActivity.this).clearCache(), playerKeysToFetch, new TeamSaveRetryListener(CreateTeamActivity.this, responseData));
                                    playersRequested = true;
                                }
                                if (!teamKeysToFetch.isEmpty() && !teamsRequested) {
                                    getApp().fetchTeamUpdates(DeepLinkManager.getInstance(CreateTeamActivity.this).clearCache(), teamKeysToFetch, new TeamSaveListener(CreateTeamActivity.this, responseData));
                                    teamsRequested = true;
                                }
                            }
                        } catch (Exception e) {
                            // A missing role array or bad entry stops the scan; the spinner stops
                            // and squadLoading is cleared, but the flags below are still sent.
                            e.printStackTrace();
                            squadLoading = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Type 6 goes to each tab with doIncrement true after every response,
                        // whether the squad was applied now, deferred or failed to parse.
                        pagerAdapter.updateSelectionFlags(0, 6, true, "", 0);
                        pagerAdapter.updateSelectionFlags(1, 6, true, "", 0);
                        pagerAdapter.updateSelectionFlags(2, 6, true, "", 0);
                        pagerAdapter.updateSelectionFlags(3, 6, true, "", 0);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StaticHelper.logVolleyError(error, CreateTeamActivity.this);
                try {
                    String msg = StaticHelper.getVolleyErrorMessage(error);
                    StaticHelper.showErrorMessage(CreateTeamActivity.this, CreateTeamActivity.this, msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A failed request clears the loading state so the next refresh can fetch again.
                squadLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("authorization", PrefsHelper.getStringPref(getApp(), "loginPrefs", "token", ""));
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                JSONObject var = new JSONObject();
                try {
                    var.put("mkey", matchKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // platform is sent as the string "8" next to mkey.
                    var.put("platform", "8");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return var.toString().getBytes();
            }
        };
        // A 30-second timeout with one retry and a backoff multiplier of 1.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1f));
        DeepLinkManager.getInstance(this).removeCachedRequest(request);
    }

    /**
     * Pager over the four role tabs. Fragments are created lazily in getItem and kept in fields so that
     * updateSelectionFlags and populatePlayers can reach them directly.
     */
    public final class CreateTeamPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public PlayerTypeFragment wkFragment;
        public PlayerTypeFragment batFragment;
        public PlayerTypeFragment allFragment;
        public PlayerTypeFragment bowlFragment;

        public CreateTeamPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        /**
         * Each call builds a fresh argument bundle but reuses the cached fragment, so the
         * adapter's fields point at the instances the pager receives. Index 3 and any higher index
         * give the bowler tab.
         */
        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "wk");
                    bundle.putString("ftid", ftid);
                    bundle.putString("seriesType", seriesType);
                    // The onboarding flag is copied when the fragment is handed out, so it carries
                    // the decision made in onCreate.
                    bundle.putBoolean("shouldShowPlayedLastMatchOnboarding", showOnboarding);
                    if (wkFragment == null) {
                        wkFragment = new PlayerTypeFragment();
                    }
                    wkFragment.setArguments(bundle);
                    return wkFragment;
                case 1:
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("type", "bat");
                    bundle2.putString("ftid", ftid);
                    bundle2.putString("seriesType", seriesType);
                    bundle2.putBoolean("shouldShowPlayedLastMatchOnboarding", showOnboarding);
                    if (batFragment == null) {
                        batFragment = new PlayerTypeFragment();
                    }
                    batFragment.setArguments(bundle2);
                    return batFragment;
                case 2:
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("type", "all");
                    bundle3.putString("ftid", ftid);
                    bundle3.putString("seriesType", seriesType);
                    bundle3.putBoolean("shouldShowPlayedLastMatchOnboarding", showOnboarding);
                    if (allFragment == null) {
                        allFragment = new PlayerTypeFragment();
                    }
                    allFragment.setArguments(bundle3);
                    return allFragment;
                default:
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("type", "bowl");
                    bundle4.putString("ftid", ftid);
                    bundle4.putString("seriesType", seriesType);
                    bundle4.putBoolean("shouldShowPlayedLastMatchOnboarding", showOnboarding);
                    if (bowlFragment == null) {
                        bowlFragment = new PlayerTypeFragment();
                    }
                    bowlFragment.setArguments(bundle4);
                    return bowlFragment;
            }
        }

        /**
         * Must stay in step with the switch in getItem and with the offscreen limit set in onCreate.
         */
        @Override
        public int getCount() {
            return 4;
        }

        // tab 0-3 targets one fragment; any other value is sent to all four
        public void updateSelectionFlags(int tab, int type, boolean doIncrement, String tKey, float balance) {
            // A tab whose fragment exists takes the call and returns at once.
            switch (tab) {
                case 0:
                    if (wkFragment != null) {
                        wkFragment.updateSelectionFlags(type, doIncrement, tKey, balance);
                        return;
                    }
                    break;
                case 1:
                    if (batFragment != null) {
                        batFragment.updateSelectionFlags(type, doIncrement, tKey, balance);
                        return;
                    }
                    break;
                case 2:
                    if (allFragment != null) {
                        allFragment.updateSelectionFlags(type, doIncrement, tKey, balance);
                        return;
                    }
                    break;
                case 3:
                    if (bowlFragment != null) {
                        bowlFragment.updateSelectionFlags(type, doIncrement, tKey, balance);
                        return;
                    }
                    break;
            }

            // Broadcast: the call is forwarded to tabs 0 to 3 one at a time, but only once the
            // bat, all-rounder and bowler fragments exist; until then it does nothing.
            if (bowlFragment != null && batFragment != null && allFragment != null) {
                updateSelectionFlags(0, type, doIncrement, tKey, balance);
                updateSelectionFlags(1, type, doIncrement, tKey, balance);
                updateSelectionFlags(2, type, doIncrement, tKey, balance);
                updateSelectionFlags(3, type, doIncrement, tKey, balance);
            }
        }

        /**
         * Pushes the four role lists, lineUpOut and every role min and max to all tabs. All four
         * fragments are dereferenced, so this needs them created by getItem first.
         */
        public void populatePlayers(boolean initiateView, boolean isShimmering, String sort) {
            wkFragment.populatePlayers(lineUpOut, wicketKeepers, initiateView, isShimmering, sort, "wk", batMin, batMax, allMin, allMax, bowlMin, bowlMax, wkMin, wkMax);
            batFragment.populatePlayers(lineUpOut, batsmen, initiateView, isShimmering, sort, "bat", batMin, batMax, allMin, allMax, bowlMin, bowlMax, wkMin, wkMax);
            allFragment.populatePlayers(lineUpOut, allRounders, initiateView, isShimmering, sort, "all", batMin, batMax, allMin, allMax, bowlMin, bowlMax, wkMin, wkMax);
            bowlFragment.populatePlayers(lineUpOut, bowlers, initiateView, isShimmering, sort, "bowl", batMin, batMax, allMin, allMax, bowlMin, bowlMax, wkMin, wkMax);
        }

        /**
         * Starting labels only; updateTabTitle later rewrites them with live counts, and writes
         * the first one as WK.
         */
        @Override
        public CharSequence getPageTitle(int i) {
            switch (i) {
                case 0:
                    return "Wk(0)";
                case 1:
                    return "Bat(0)";
                case 2:
                    return "All(0)";
                default:
                    return "Bowl(0)";
            }
        }
    }

    /**
     * Per-role picked counts and the squad's role bounds. applySquadResponse sets the bounds
     * (defaults WK 1-4, Bat 3-6, Bowl 3-6, All 1-4), updatePlayerSelection moves the counts, and
     * the restore paths reset the counts to 0.
     */
    public int wkCount = 0;
    public int wkMin = 0;
    public int wkMax = 0;
    public int batCount = 0;
    public int batMin = 0;
    public int batMax = 0;
    public int bowlCount = 0;
    public int bowlMin = 0;
    public int bowlMax = 0;
    public int allCount = 0;
    public int allMin = 0;
    public int allMax = 0;


    /**
     * Picks still allowed from each team, and the per-team cap. Picks made from team 1 equal
     * teamMaxPlayers minus team1Limit.
     */
    public int team1Limit = 7;
    public int team2Limit = 7;
    public int teamMaxPlayers = 7;

    /**
     * Indexes 0 to 2 are WK, Bat and All; any other index is labelled Bowl, matching getItem's
     * default branch.
     */
    public void updateTabTitle(int tabNo) {
        TabLayout.Tab wk_tab = tabLayout.getTabAt(tabNo);
        if (wk_tab != null) {
            if (tabNo == 0) {
                wk_tab.setText("WK(" + wkCount + ")");
            } else if (tabNo == 1) {
                wk_tab.setText("Bat(" + batCount + ")");
            } else if (tabNo == 2) {
                wk_tab.setText("All(" + allCount + ")");
            } else {
                wk_tab.setText("Bowl(" + bowlCount + ")");
            }
        }
    }

    /**
     * Shows the players picked from each team in both the expanded and collapsed headers. With a
     * cap of 7 and team1Limit at 4, team 1 shows 3.
     */
    public void updateTeamCounters() {
        TextView team1count = findViewById(R.id.create_team_team_1_count);
        team1count.setText("" + (teamMaxPlayers - team1Limit));

        TextView team2count = findViewById(R.id.create_team_team_2_count);
        team2count.setText("" + (teamMaxPlayers - team2Limit));

        TextView team1count_collapsed = findViewById(R.id.create_team_team_1_count_collapsed);
        team1count_collapsed.setText("" + (teamMaxPlayers - team1Limit));
        TextView team2count_collapsed = findViewById(R.id.create_team_team_2_count_collapsed);
        team2count_collapsed.setText("" + (teamMaxPlayers - team2Limit));
    }
    /**
     * Database reference and listener for this match; onResume attaches the listener and onPause
     * detaches it, and liveScoreSubscribed stops it being attached twice.
     */
    public com.google.firebase.database.DatabaseReference liveScoreSubscription;
    public TossCommentListener2 matchListener;
    public boolean liveScoreSubscribed = false;
    /**
     * Set from team1_fkey and team2_fkey in applySquadResponse. A picked player whose teamKey is
     * not team1Key is counted against team 2.
     */
    public String team1Key = "", team2Key = "";

    /**
     * "1" when the squad response's lineUp field says so, otherwise "0". Only "1" turns on reading
     * the playing field in parsePlayer, the split in sortPlayerList and the unannounced-player
     * checks in the restore paths.
     */
    public String lineUpOut = "";


    /**
     * Restores a team stored in the extras preferences under matchKey. The text before the first
     * ## is JSON whose team_array gives pkey, is_c, is_vc and fantasy_credits per player. Each
     * squad player with a matching key is marked selected and passed to updatePlayerSelection.
     * Text that does not parse leaves the screen untouched, and a bad entry is skipped on its own.
     */
    public void loadSavedTeam() {
        swipeRefreshLayout.setRefreshing(false);
        // A missing key reads as empty and skips the restore.
        if (getApp().getExtrasPrefs().getString(matchKey, "") != null && !getApp().getExtrasPrefs().getString(matchKey, "").equals("")) {
            // Both flags are set before parsing: teamRestored lets restoreSavedTeam run later, and
            // restoredFromPrefs sends it back here while lineUpsArray is null.
            teamRestored = true;
            restoredFromPrefs = true;
            String td = getApp().getExtrasPrefs().getString(matchKey, "").split("##")[0];
            try {
                JSONArray teamArray = new JSONObject(td).getJSONArray("team_array");
                // Count, credits and role counts start from scratch because every matched player is
                // added again below.
                selectedPlayerCount = 0;
                creditsLeft = 100;
                wkCount = batCount = allCount = bowlCount = 0;
                // Roles are processed WK, Bowl, Bat, All. Each squad player is compared with every
                // stored entry, so a key listed twice is added twice.
                for (int i = 0; i < wicketKeepers.size(); i++) {
                    PlayerData player = wicketKeepers.get(i);
                    for (int j = 0; j < teamArray.length(); j++) {
                        try {
                            JSONObject playerObj = (JSONObject) teamArray.get(j);
                            String pkey = "";
                            if (playerObj.has("pkey"))
                                pkey = playerObj.getString("pkey");
                            String is_captain = "";
                            if (playerObj.has("is_c"))
                                is_captain = playerObj.getString("is_c");
                            String is_vice_captain = "";
                            if (playerObj.has("is_vc"))
                                is_vice_captain = playerObj.getString("is_vc");
                            // The role value is read but not used.
                            if (playerObj.has("role"))
                                playerObj.getString("role");
                            String fC = "";
                            if (playerObj.has("fantasy_credits"))
                                fC = playerObj.getString("fantasy_credits");

                            if (player.playerKey.equals(pkey)) {
                                player.isSelected = true;
                                // Captain takes priority: is_c "1" gives c, else is_vc "1" gives
                                // vc, else no role.
                                player.selectionType = (is_captain.equals("1") ? "c" : (is_vice_captain.equals("1") ? "vc" : null));
                                wicketKeepers.set(i, player);
                                try {
                                    // Type 1 adds the player, so the count, credits, role counts
                                    // and team limits are rebuilt as if each player had been
                                    // tapped.
                                    updatePlayerSelection(1, fC, player, "wk", i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                for (int i = 0; i < bowlers.size(); i++) {
                    PlayerData player = bowlers.get(i);
                    for (int j = 0; j < teamArray.length(); j++) {
                        try {
                            JSONObject playerObj = (JSONObject) teamArray.get(j);
                            String pkey = "";
                            if (playerObj.has("pkey"))
                                pkey = playerObj.getString("pkey");
                            String is_captain = "";
                            if (playerObj.has("is_c"))
                                is_captain = playerObj.getString("is_c");
                            String is_vice_captain = "";
                            if (playerObj.has("is_vc"))
                                is_vice_captain = playerObj.getString("is_vc");
                            if (playerObj.has("role"))
                                playerObj.getString("role");
                            String fC = "";
                            if (playerObj.has("fantasy_credits"))
                                fC = playerObj.getString("fantasy_credits");

                            if (player.playerKey.equals(pkey)) {
                                player.isSelected = true;
                                player.selectionType = (is_captain.equals("1") ? "c" : (is_vice_captain.equals("1") ? "vc" : null));
                                bowlers.set(i, player);
                                try {
                                    updatePlayerSelection(1, fC, player, "bowl", i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                for (int i = 0; i < batsmen.size(); i++) {
                    PlayerData player = batsmen.get(i);
                    for (int j = 0; j < teamArray.length(); j++) {
                        try {
                            JSONObject playerObj = (JSONObject) teamArray.get(j);
                            String pkey = "";
                            if (playerObj.has("pkey"))
                                pkey = playerObj.getString("pkey");
                            String is_captain = "";
                            if (playerObj.has("is_c"))
                                is_captain = playerObj.getString("is_c");
                            String is_vice_captain = "";
                            if (playerObj.has("is_vc"))
                                is_vice_captain = playerObj.getString("is_vc");
                            if (playerObj.has("role"))
                                playerObj.getString("role");
                            String fC = "";
                            if (playerObj.has("fantasy_credits"))
                                fC = playerObj.getString("fantasy_credits");

                            if (player.playerKey.equals(pkey)) {

                                player.isSelected = true;
                                player.selectionType = (is_captain.equals("1") ? "c" : (is_vice_captain.equals("1") ? "vc" : null));
                                batsmen.set(i, player);

                                try {
                                    updatePlayerSelection(1, fC, player, "bat", i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                for (int i = 0; i < allRounders.size(); i++) {
                    PlayerData player = allRounders.get(i);
                    for (int j = 0; j < teamArray.length(); j++) {
                        try {
                            JSONObject playerObj = (JSONObject) teamArray.get(j);
                            String pkey = "";
                            if (playerObj.has("pkey"))
                                pkey = playerObj.getString("pkey");
                            String is_captain = "";
                            if (playerObj.has("is_c"))
                                is_captain = playerObj.getString("is_c");
                            String is_vice_captain = "";
                            if (playerObj.has("is_vc"))
                                is_vice_captain = playerObj.getString("is_vc");
                            if (playerObj.has("role"))
                                playerObj.getString("role");
                            String fC = "";
                            if (playerObj.has("fantasy_credits"))
                                fC = playerObj.getString("fantasy_credits");

                            if (player.playerKey.equals(pkey)) {
                                player.isSelected = true;
                                player.selectionType = (is_captain.equals("1") ? "c" : (is_vice_captain.equals("1") ? "vc" : null));
                                allRounders.set(i, player);
                                try {
                                    updatePlayerSelection(1, fC, player, "all", i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                ((TextView) findViewById(R.id.player_out_of_11_txt)).setText(selectedPlayerCount + "/" + 11);
                ((TextView) findViewById(R.id.credit_left)).setText(creditsLeft + "");

                updateTabTitle(0);
                updateTabTitle(1);
                updateTabTitle(2);
                updateTabTitle(3);
                // After a restore the continue button is shown whatever the restored count.
                findViewById(R.id.create_team_cont_btn).setVisibility(View.VISIBLE);
                LinearLayout num_selected_lay = findViewById(R.id.num_player_selected_views);
                num_selected_lay.removeAllViews();
                // Rebuilds the 11-slot strip: min(count, 11) filled slots, then outlined ones up
                // to 11. With 4 picked, that is 4 filled and 7 outlined.
                for (int j = 0; j < Math.min(selectedPlayerCount, 11); j++) {
                    addPlayerSlotView(true, num_selected_lay);
                }
                for (int j = Math.max(selectedPlayerCount, 0); j < 11; j++) {
                    addPlayerSlotView(false, num_selected_lay);
                }
                // Sends the final balance to every tab as type 0 with doIncrement false.
                pagerAdapter.updateSelectionFlags(4, 0, false, "", creditsLeft);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Starts the countdown and subscribes to this match's database node. The Timer fires at once
     * and then every 1000 ms; each tick is posted to the main looper because updateMatchCountdown
     * changes views. matchStarted is reset so the first tick decides it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        timer = new Timer();
        handler = new Handler(Looper.getMainLooper());

        Runnable updateRunnable = new Runnable() {
            @Override
            public void run() {
                updateMatchCountdown();
            }
        };

        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(updateRunnable);
            }
        }, 0, 1000);
        matchStarted = false;
        if (!liveScoreSubscribed) {
            if (liveScoreSubscription == null) {
                // Built once from a() and matchKey, and kept across pauses so onPause and onResume
                // detach and attach the same reference.
                liveScoreSubscription = com.google.firebase.database.FirebaseDatabase.getInstance().getReference(a()).child(matchKey);
            }
            if (matchListener == null) {
                matchListener = new TossCommentListener2(this);
            }
            // The listener is attached only when both the reference and the listener exist, and
            // the flag is set first, so this block runs once per resume.
            if (liveScoreSubscription != null && matchListener != null) {
                liveScoreSubscribed = true;
                liveScoreSubscription.addValueEventListener(matchListener);
            }
        }
    }

    /**
     * Set by parsePlayer when any player has last_played 1.
     */
    public boolean hasLastPlayedPlayer = false;
    public boolean restoredFromPrefs = false;
    /**
     * Set by updateMatchCountdown once the start time passes; while it is true, back skips the
     * confirmation sheet and later ticks return early.
     */
    public boolean matchStarted = false;
    /**
     * Picked players marked not playing under announced lineups, gathered while restoring a team
     * and listed by showUnannouncedPlayersDialog.
     */
    public ArrayList<PlayerData> unannouncedPlayers = new ArrayList<>();

    /**
     * Works out the time left until matchTime on each tick and writes it to both header timers. At
     * zero or below it marks the match started and shows the time-up sheet; while time remains, it
     * dismisses that sheet. Parse failures are caught and printed.
     */
    public void updateMatchCountdown() {
        try {
            String startsInText = "";
            // There is nothing to count until applySquadResponse sets matchTime.
            if (matchTime.equals("")) {
                return;
            }
            // The trailing Z is a quoted literal, so the text is read as local time in the fixed
            // Asia/Kolkata zone set on the formatter.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(dateFormat.parse(matchTime));

            Calendar currentCal = Calendar.getInstance();
            currentCal.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            long timeRemaining = startCal.getTimeInMillis() - currentCal.getTimeInMillis();
            // Once the start has passed, later ticks return here, so the time-up sheet is shown
            // once after each onResume.
            if (matchStarted && timeRemaining <= 0) {
                return;
            }
            // Example: 93,784,000 ms gives 4 seconds, 3 minutes, 26 % 24 = 2 hours and 1 day. That
            // takes the days > 0 and hours > 1 branch and shows 1, the day string, 2 and the hrs
            // string.
            long seconds = timeRemaining / 1000 % 60;
            long minutes = (timeRemaining / (1000 * 60)) % 60;
            long hours = (timeRemaining / (1000 * 60 * 60)) % 24;
            long days = TimeUnit.MILLISECONDS.toDays(timeRemaining);
            // Two or more days show whole days only. Under a day, 3,725,000 ms shows 01h : 02m and
            // 125,000 ms shows 02m : 05s. Exactly one day with 0 or 1 hours has its own two
            // labels.
            if (days > 1) {
                startsInText = days + " " + getString(R.string.days);
            } else if (days == 1 && hours == 0) {
                startsInText = "1 " + getString(R.string.day);
            } else if (days == 1 && hours == 1) {
                startsInText = "1 " + getString(R.string.day) + " 1 " + getString(R.string.hr);
            } else if (days > 0 && hours > 1) {
                startsInText = days + " " + getString(R.string.day) + " " + hours + " " + getString(R.string.hrs);
            } else if (hours > 0) {
                startsInText = (String.format("%02d", hours)) + "h : " + (String.format("%02d", minutes)) + "m";
            } else if (minutes > 0 || seconds > 0) {
                startsInText = (String.format("%02d", minutes)) + "m : " + (String.format("%02d", seconds)) + "s";
            }
            // A remainder of zero or less fails every branch above, so the timers are cleared to
            // empty text.
            matchTimerView.setText(startsInText);
            matchTimerCollapsedView.setText(startsInText);
            if (timeRemaining <= 0) {
                matchStarted = true;
                showTimeUpDialog();
            } else {
                matchStarted = false;
                if (timeUpDialog != null && timeUpDialog.isShowing()) {
                    timeUpDialog.dismiss();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Applies one add or remove to the running totals and tells the tabs which limits were
     * crossed. The role branch moves the role count and sends type 0 at the 11-player edge, type 1
     * with a team key at a team's cap, type 2 to the role's own tab at its max, and type 3 with
     * the balance after the change. The type 4 minimum check comes next, then the count, credits,
     * team limits, slot strip and header labels.
     */
    public void updatePlayerSelection(int type, String creditPoint, PlayerData player, String playerType, int pos) {
        float totalCredits = 0;
        // Empty or unreadable credits count as 0, so such a player costs nothing.
        try {
            if (!creditPoint.equals("")) {
                totalCredits = Float.parseFloat(creditPoint);
            }
        } catch (Exception e) {

        }

        // type 2 removes the player, any other type adds it
        if (playerType.equals("wk")) {
            // The player is written back at pos, so pos must index this role's own list.
            wicketKeepers.set(pos, player);
            if (type == 2) {
                // When removing from a full team, the tabs are told with doIncrement true that the
                // 11-player cap is lifted; selectedPlayerCount is still the old value here and
                // drops only at the end.
                if (selectedPlayerCount == 11) {
                    pagerAdapter.updateSelectionFlags(4, 0, true, "", 0);
                }
                if (player.teamKey.equals(team1Key)) {
                    // A team limit of 0 means that team was full, so removing one of its players
                    // reopens it.
                    if (team1Limit == 0) {
                        pagerAdapter.updateSelectionFlags(4, 1, true, team1Key, 0);
                    }
                } else if (player.teamKey.equals(team2Key) && team2Limit == 0) {
                    pagerAdapter.updateSelectionFlags(4, 1, true, team2Key, 0);
                }
                // The count is compared before it drops, so a role that was at its max reopens its
                // tab.
                if (wkCount == wkMax) {
                    pagerAdapter.updateSelectionFlags(0, 2, true, "", 0);
                }
                wkCount -= 1;
                // The balance sent is what creditsLeft will be after the refund at the end.
                pagerAdapter.updateSelectionFlags(4, 3, true, "", creditsLeft + totalCredits);
            } else {
                // The role count rises first, so the max check below sees the new value. With
                // wkMax 4 and three keepers picked, this pick makes 4 and closes the WK tab.
                wkCount += 1;
                // The count still holds the old value, so 10 means this pick completes the eleven.
                if (selectedPlayerCount == 10) {
                    pagerAdapter.updateSelectionFlags(4, 0, false, "", 0);
                }
                if (player.teamKey.equals(team1Key)) {
                    // A limit of 1 means this pick uses the team's last slot.
                    if (team1Limit == 1) {
                        pagerAdapter.updateSelectionFlags(4, 1, false, team1Key, 0);
                    }
                } else if (player.teamKey.equals(team2Key) && team2Limit == 1) {
                    pagerAdapter.updateSelectionFlags(4, 1, false, team2Key, 0);
                }
                if (wkCount == wkMax) {
                    pagerAdapter.updateSelectionFlags(0, 2, false, "", 0);
                }
                // The balance sent already subtracts this player's credits, even though
                // creditsLeft is only updated below.
                pagerAdapter.updateSelectionFlags(4, 3, false, "", creditsLeft - totalCredits);
            }
            updateTabTitle(0);
        } else if (playerType.equals("bat")) {
            // Same steps as WK for batsmen, closing or reopening tab 1.
            batsmen.set(pos, player);
            if (type == 2) {
                if (selectedPlayerCount == 11) {
                    pagerAdapter.updateSelectionFlags(4, 0, true, "", 0);
                }
                if (player.teamKey.equals(team1Key)) {
                    if (team1Limit == 0) {
                        pagerAdapter.updateSelectionFlags(4, 1, true, team1Key, 0);
                    }
                } else if (player.teamKey.equals(team2Key) && team2Limit == 0) {
                    pagerAdapter.updateSelectionFlags(4, 1, true, team2Key, 0);
                }
                if (batCount == batMax) {
                    pagerAdapter.updateSelectionFlags(1, 2, true, "", 0);
                }
                batCount -= 1;
                pagerAdapter.updateSelectionFlags(4, 3, true, "", creditsLeft + totalCredits);
            } else {
                batCount += 1;
                if (selectedPlayerCount == 10) {
                    pagerAdapter.updateSelectionFlags(4, 0, false, "", 0);
                }
                if (player.teamKey.equals(team1Key)) {
                    if (team1Limit == 1) {
                        pagerAdapter.updateSelectionFlags(4, 1, false, team1Key, 0);
                    }
                } else if (player.teamKey.equals(team2Key) && team2Limit == 1) {
                    pagerAdapter.updateSelectionFlags(4, 1, false, team2Key, 0);
                }
                if (batCount == batMax) {
                    pagerAdapter.updateSelectionFlags(1, 2, false, "", 0);
                }
                pagerAdapter.updateSelectionFlags(4, 3, false, "", creditsLeft - totalCredits);
            }
            updateTabTitle(1);
        } else if (playerType.equals("bowl")) {
            // Bowlers use tab 3 for both the flags and the title, because All sits at index 2.
            bowlers.set(pos, player);
            if (type == 2) {
                if (selectedPlayerCount == 11) {
                    pagerAdapter.updateSelectionFlags(4, 0, true, "", 0);
                }
                if (player.teamKey.equals(team1Key)) {
                    if (team1Limit == 0) {
                        pagerAdapter.updateSelectionFlags(4, 1, true, team1Key, 0);
                    }
                } else if (player.teamKey.equals(team2Key) && team2Limit == 0) {
                    pagerAdapter.updateSelectionFlags(4, 1, true, team2Key, 0);
                }
                if (bowlCount == bowlMax) {
                    pagerAdapter.updateSelectionFlags(3, 2, true, "", 0);
                }
                bowlCount -= 1;
                pagerAdapter.updateSelectionFlags(4, 3, true, "", creditsLeft + totalCredits);
            } else {
                bowlCount += 1;
                if (selectedPlayerCount == 10) {
                    pagerAdapter.updateSelectionFlags(4, 0, false, "", 0);
                }
                if (player.teamKey.equals(team1Key)) {
                    if (team1Limit == 1) {
                        pagerAdapter.updateSelectionFlags(4, 1, false, team1Key, 0);
                    }
                } else if (player.teamKey.equals(team2Key) && team2Limit == 1) {
                    pagerAdapter.updateSelectionFlags(4, 1, false, team2Key, 0);
                }
                if (bowlCount == bowlMax) {
                    pagerAdapter.updateSelectionFlags(3, 2, false, "", 0);
                }
                pagerAdapter.updateSelectionFlags(4, 3, false, "", creditsLeft - totalCredits);

            }
            updateTabTitle(3);
        } else {
            // Any other playerType is treated as an all-rounder on tab 2.
            allRounders.set(pos, player);
            if (type == 2) {
                if (selectedPlayerCount == 11) {
                    pagerAdapter.updateSelectionFlags(4, 0, true, "", 0);
                }
                if (player.teamKey.equals(team1Key)) {
                    if (team1Limit == 0) {
                        pagerAdapter.updateSelectionFlags(4, 1, true, team1Key, 0);
                    }
                } else if (player.teamKey.equals(team2Key) && team2Limit == 0) {
                    pagerAdapter.updateSelectionFlags(4, 1, true, team2Key, 0);
                }
                if (allCount == allMax) {
                    pagerAdapter.updateSelectionFlags(2, 2, true, "", 0);
                }
                allCount -= 1;
                pagerAdapter.updateSelectionFlags(4, 3, true, "", creditsLeft + totalCredits);

            } else {
                allCount += 1;
                if (selectedPlayerCount == 10) {
                    pagerAdapter.updateSelectionFlags(4, 0, false, "", 0);
                }
                if (player.teamKey.equals(team1Key)) {
                    if (team1Limit == 1) {
                        pagerAdapter.updateSelectionFlags(4, 1, false, team1Key, 0);
                    }
                } else if (player.teamKey.equals(team2Key) && team2Limit == 1) {
                    pagerAdapter.updateSelectionFlags(4, 1, false, team2Key, 0);
                }
                if (allCount == allMax) {
                    pagerAdapter.updateSelectionFlags(2, 2, false, "", 0);
                }
                pagerAdapter.updateSelectionFlags(4, 3, false, "", creditsLeft - totalCredits);
            }
            updateTabTitle(2);
        }
        // enable or disable each role tab depending on whether the other roles' minimums still fit into 11
        int mwkMax = Math.max(wkMin, wkCount);
        int mbowlMax = Math.max(bowlMin, bowlCount);
        int mallMax = Math.max(allMin, allCount);
        int mbatMax = Math.max(batMin, batCount);
        // When the larger of count and minimum for each role sums to less than 11, every tab stays
        // open. Otherwise a tab closes once its own count plus the other roles' max(min, count)
        // already makes 11. With minimums 1/3/3/1 and counts WK 0, Bat 5, Bowl 4, All 1: WK gives
        // 0+5+4+1 = 10 and stays open, while Bat, Bowl and All give 11 and close.
        if ((mwkMax + mbatMax + mbowlMax + mallMax) < 11) {
            pagerAdapter.updateSelectionFlags(4, 4, true, "", 0);
        } else {
            if (wkCount + Math.max(batMin, batCount) + Math.max(bowlMin, bowlCount) + Math.max(allMin, allCount) == 11) {
                pagerAdapter.updateSelectionFlags(0, 4, false, "", 0);
            } else if (wkCount + Math.max(batMin, batCount) + Math.max(bowlMin, bowlCount) + Math.max(allMin, allCount) < 11) {
                pagerAdapter.updateSelectionFlags(0, 4, true, "", 0);
            }
            if (Math.max(wkMin, wkCount) + batCount + Math.max(bowlMin, bowlCount) + Math.max(allMin, allCount) == 11) {
                pagerAdapter.updateSelectionFlags(1, 4, false, "", 0);
            } else if (Math.max(wkMin, wkCount) + batCount + Math.max(bowlMin, bowlCount) + Math.max(allMin, allCount) < 11) {
                pagerAdapter.updateSelectionFlags(1, 4, true, "", 0);
            }
            if (Math.max(wkMin, wkCount) + Math.max(batMin, batCount) + bowlCount + Math.max(allMin, allCount) == 11) {
                pagerAdapter.updateSelectionFlags(3, 4, false, "", 0);
            } else if (Math.max(wkMin, wkCount) + Math.max(batMin, batCount) + bowlCount + Math.max(allMin, allCount) < 11) {
                pagerAdapter.updateSelectionFlags(3, 4, true, "", 0);
            }
            if (Math.max(wkMin, wkCount) + Math.max(batMin, batCount) + Math.max(bowlMin, bowlCount) + allCount == 11) {
                pagerAdapter.updateSelectionFlags(2, 4, false, "", 0);
            } else if (Math.max(wkMin, wkCount) + Math.max(batMin, batCount) + Math.max(bowlMin, bowlCount) + allCount < 11) {
                pagerAdapter.updateSelectionFlags(2, 4, true, "", 0);
            }
        }
        // An add is accepted only below 11 players and when the credits fit. With 20 left, an 8.5
        // pick leaves 11.5; with 8.5 left, a 9.0 pick is refused.
        if (type == 1) {
            if (selectedPlayerCount < 11 && creditsLeft - totalCredits >= 0) {
                selectedPlayerCount += 1;
                creditsLeft -= totalCredits;

                // The slot strip is rebuilt from scratch on every accepted add.
                LinearLayout num_selected_lay = findViewById(R.id.num_player_selected_views);
                num_selected_lay.removeAllViews();
                for (int j = 0; j < Math.min(selectedPlayerCount, 11); j++) {
                    addPlayerSlotView(true, num_selected_lay);
                }
                for (int j = Math.max(selectedPlayerCount, 0); j < 11; j++) {
                    addPlayerSlotView(false, num_selected_lay);
                }
                ((TextView) findViewById(R.id.player_out_of_11_txt)).setText(selectedPlayerCount + "/" + 11);
                ((TextView) findViewById(R.id.credit_left)).setText(creditsLeft + "");
                // The continue button is visible only at exactly 11 players.
                findViewById(R.id.create_team_cont_btn).setVisibility(View.GONE);
                if (selectedPlayerCount == 11) {
                    findViewById(R.id.create_team_cont_btn).setVisibility(View.VISIBLE);
                }
                // Team limits count down per pick; a limit already at 0 stays at 0 and the
                // team-limit banner is shown.
                if (player.teamKey.equals(team1Key)) {
                    if (team1Limit > 0) {
                        team1Limit -= 1;
                    } else {
                        showTeamError(1);
                    }
                } else {
                    if (team2Limit > 0) {
                        team2Limit -= 1;
                    } else {
                        showTeamError(1);
                    }
                }
            } else {
                findViewById(R.id.create_team_cont_btn).setVisibility(View.GONE);
                // A refusal at 11 shows no banner; a refusal for credits shows the credit message,
                // type 2.
                if (selectedPlayerCount != 11) {
                    if (creditsLeft >= 0) {
                        showTeamError(2);
                    }
                }
            }
        } else {
            // Every type other than 1 takes off one player, refunds the credits and frees a slot
            // on the player's team, which is team 2 unless the key matches team1Key.
            selectedPlayerCount -= 1;
            creditsLeft += totalCredits;

            if (player.teamKey.equals(team1Key)) {
                team1Limit += 1;
            } else {
                team2Limit += 1;
            }
            // Any removal drops below 11, so continue is hidden.
            findViewById(R.id.create_team_cont_btn).setVisibility(View.GONE);

            LinearLayout num_selected_lay = findViewById(R.id.num_player_selected_views);
            num_selected_lay.removeAllViews();
            for (int j = 0; j < Math.min(selectedPlayerCount, 11); j++) {
                addPlayerSlotView(true, num_selected_lay);
            }
            for (int j = Math.max(selectedPlayerCount, 0); j < 11; j++) {
                addPlayerSlotView(false, num_selected_lay);
            }

            ((TextView) findViewById(R.id.player_out_of_11_txt)).setText(selectedPlayerCount + "/" + 11);
            ((TextView) findViewById(R.id.credit_left)).setText(creditsLeft + "");


        }
        updateTeamCounters();
    }

    /**
     * Reuses the back-confirmation layout as a non-cancelable time-up sheet. Its one button
     * returns to HomeActivity and finishes this screen; the second button is hidden.
     */
    public void showTimeUpDialog() {
        if (timeUpDialog != null && timeUpDialog.isShowing()) {
            timeUpDialog.dismiss();
        }
        timeUpDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(CreateTeamActivity.this, R.style.BottomSheetDialog);
        View contentView = getLayoutInflater().inflate(R.layout.element_create_team_times_up_dialog, null);
        ((TextView) contentView.findViewById(R.id.element_create_team_dialog_button_selected)).setText(R.string.view_upcoming_matches);
        ((TextView) contentView.findViewById(R.id.element_create_team_dialog_heading)).setText(R.string.oops_time_up);
        ((TextView) contentView.findViewById(R.id.element_create_team_dialog_text)).setText(R.string.timesup_text);
        ((ImageView) contentView.findViewById(R.id.element_create_team_dialog_icon)).setImageDrawable(getResources().getDrawable(R.drawable.ic_time_up, getTheme()));
        TypedValue value = new TypedValue();
        GradientDrawable card_grad = new GradientDrawable();
        getTheme().resolveAttribute(R.attr.text_cta_color, value, true);
        int stroke_alpha_selected = androidx.core.graphics.ColorUtils.setAlphaComponent(value.data, 153);
        int dialog_alpha_selected = androidx.core.graphics.ColorUtils.setAlphaComponent(value.data, 30);
        card_grad.setColor(dialog_alpha_selected);
        card_grad.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), stroke_alpha_selected);
        card_grad.setCornerRadius((getResources().getDimensionPixelSize(R.dimen._7sdp)));
        contentView.findViewById(R.id.element_create_team_dialog_button_selected).setBackground(card_grad);
        contentView.findViewById(R.id.element_create_team_dialog_button_selected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeUpDialog != null && timeUpDialog.isShowing()) {
                    timeUpDialog.dismiss();
                }
                // The second setFlags replaces the first, so only FLAG_ACTIVITY_CLEAR_TOP is set
                // on the intent.
                startActivity(new Intent(CreateTeamActivity.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
        contentView.findViewById(R.id.element_create_team_dialog_button_unselected).setVisibility(View.GONE);
        timeUpDialog.setCancelable(false);
        timeUpDialog.setContentView(contentView);
        timeUpDialog.getBehavior().setState(3);
        timeUpDialog.getBehavior().setSkipCollapsed(true);
        timeUpDialog.show();
    }
    // entries are "pkey/.../.../captainFlag/credits", comma separated and Base64 encoded
    public void restoreEncodedTeam(String encodedTeam) {
        // Decodes a shared team and passes each entry whose key matches a squad player to
        // updatePlayerSelection, collecting picked players marked not playing under announced
        // lineups. An entry with fewer than five slash-separated parts throws inside its own try
        // and is skipped. Base64 text that cannot be decoded goes to the outer catch before any
        // state changes.
        try {
            unannouncedPlayers.clear();
            byte[] decodedBytes = Base64.decode(encodedTeam, Base64.DEFAULT);
            String decodedString = new String(decodedBytes, "UTF-8");
            String[] players = decodedString.split(",");
            // Count, credits and role counts reset because every matching entry is added again
            // through updatePlayerSelection.
            selectedPlayerCount = 0;
            // Count, credits and role counts restart from scratch because every matching entry is
            // added again through updatePlayerSelection.
            creditsLeft = 100;
            wkCount = batCount = allCount = bowlCount = 0;

            for (int i = 0; i < wicketKeepers.size(); i++) {
                PlayerData player = wicketKeepers.get(i);
                for (String playerString : players) {
                    try {
                        String[] playerInfo = playerString.split("/");
                        String isCaptain = playerInfo[3];
                        String fkey = playerInfo[0];
                        if (player.playerKey.equals(fkey)) {
                            player.isSelected = true;
                            // Part 3 is stored as the selection type as it stands; an empty part
                            // means no captain role.
                            player.selectionType = (isCaptain.equals("")) ? null : isCaptain;
                            wicketKeepers.set(i, player);
                            // isPlaying marks the player as removable in the unannounced dialog.
                            if (lineUpOut.equals("1") && player.playingStatus.equals("0")) {
                                player.isPlaying = true;
                                unannouncedPlayers.add(player);
                            }
                            String fantasyCredits = playerInfo[4];
                            updatePlayerSelection(1, fantasyCredits, player, "wk", i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Bowlers, batsmen and all-rounders follow the same matching as the keepers.
            for (int i = 0; i < bowlers.size(); i++) {
                PlayerData player = bowlers.get(i);
                for (String playerString : players) {
                    try {
                        String[] playerInfo = playerString.split("/");
                        String isCaptain = playerInfo[3];
                        String fkey = playerInfo[0];
                        if (player.playerKey.equals(fkey)) {
                            player.isSelected = true;
                            player.selectionType = (isCaptain.equals("")) ? null : isCaptain;
                            bowlers.set(i, player);
                            if (lineUpOut.equals("1") && player.playingStatus.equals("0")) {
                                player.isPlaying = true;
                                unannouncedPlayers.add(player);
                            }
                            String fantasyCredits = playerInfo[4];
                            updatePlayerSelection(1, fantasyCredits, player, "bowl", i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            for (int i = 0; i < batsmen.size(); i++) {
                PlayerData player = batsmen.get(i);
                for (String playerString : players) {
                    try {
                        String[] playerInfo = playerString.split("/");
                        String isCaptain = playerInfo[3];
                        String fkey = playerInfo[0];
                        if (player.playerKey.equals(fkey)) {
                            player.isSelected = true;
                            player.selectionType = (isCaptain.equals("")) ? null : isCaptain;
                            batsmen.set(i, player);
                            if (lineUpOut.equals("1") && player.playingStatus.equals("0")) {
                                player.isPlaying = true;
                                unannouncedPlayers.add(player);
                            }
                            String fantasyCredits = playerInfo[4];
                            updatePlayerSelection(1, fantasyCredits, player, "bat", i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            for (int i = 0; i < allRounders.size(); i++) {
                PlayerData player = allRounders.get(i);
                for (String playerString : players) {
                    try {
                        String[] playerInfo = playerString.split("/");
                        String isCaptain = playerInfo[3];
                        String fkey = playerInfo[0];
                        if (player.playerKey.equals(fkey)) {
                            player.isSelected = true;
                            player.selectionType = (isCaptain.equals("")) ? null : isCaptain;
                            allRounders.set(i, player);
                            if (lineUpOut.equals("1") && player.playingStatus.equals("0")) {
                                player.isPlaying = true;
                                unannouncedPlayers.add(player);
                            }
                            String fantasyCredits = playerInfo[4];
                            updatePlayerSelection(1, fantasyCredits, player, "all", i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ((TextView) findViewById(R.id.player_out_of_11_txt)).setText(selectedPlayerCount + "/" + 11);
            ((TextView) findViewById(R.id.credit_left)).setText(creditsLeft + "");

            updateTabTitle(0);
            updateTabTitle(1);
            updateTabTitle(2);
            updateTabTitle(3);
            // After a restore the continue button is shown whatever the count.
            findViewById(R.id.create_team_cont_btn).setVisibility(View.VISIBLE);
            LinearLayout num_selected_lay = findViewById(R.id.num_player_selected_views);
            num_selected_lay.removeAllViews();
            for (int j = 0; j < Math.min(selectedPlayerCount, 11); j++) {
                addPlayerSlotView(true, num_selected_lay);
            }
            for (int j = Math.max(selectedPlayerCount, 0); j < 11; j++) {
                addPlayerSlotView(false, num_selected_lay);
            }
            // With every entry replayed, the tabs get the final balance and are repainted, and the
            // unannounced dialog follows if anyone was collected.
            pagerAdapter.updateSelectionFlags(4, 0, false, "", creditsLeft);
            pagerAdapter.populatePlayers(false, false, "");
            if (unannouncedPlayers.size() > 0) {
                showUnannouncedPlayersDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a squad response into screen state in a fixed order: countdown, role bounds and team
     * caps, team keys and lineUp status, header, then the four role lists. The lists must come
     * after lineUpOut because parsePlayer reads it. After sorting and setting dataLoaded, it
     * repaints the tabs, restores a saved team in edit or duplicate mode, starts the percentage
     * fetch and applies any shared team code.
     */
    public void applySquadResponse(JSONObject response) {
        try {
            if (response.has("matchTime")) {
                matchTime = response.getString("matchTime");
                updateMatchCountdown();
            }
            // Only outlined slots are added here, from max(count, 0) up to 10.
            findViewById(R.id.player_selected_lay).setVisibility(View.VISIBLE);
            LinearLayout num_selected_lay = findViewById(R.id.num_player_selected_views);
            num_selected_lay.removeAllViews();
            for (int j = Math.max(selectedPlayerCount, 0); j < 11; j++) {
                addPlayerSlotView(false, num_selected_lay);
            }
            // The lists are cleared so a refresh replaces the squad instead of appending to it.
            wicketKeepers.clear();
            allRounders.clear();
            batsmen.clear();
            bowlers.clear();
            JSONObject roleLimits;
            // A missing r object becomes an empty one, so every role falls back to its defaults
            // below.
            if (response.has("r")) {
                roleLimits = response.getJSONObject("r");
            } else {
                roleLimits = new JSONObject();
            }
            if (roleLimits.has("WK")) {
                // Per role, a missing min or max falls back on its own: WK 1-4, Bat 3-6, Bowl 3-6,
                // All 1-4.
                wkMin = roleLimits.getJSONObject("WK").has("min") ? roleLimits.getJSONObject("WK").getInt("min") : 1;
                wkMax = roleLimits.getJSONObject("WK").has("max") ? roleLimits.getJSONObject("WK").getInt("max") : 4;
            } else {
                wkMin = 1;
                wkMax = 4;
            }
            if (roleLimits.has("Bat")) {
                batMin = roleLimits.getJSONObject("Bat").has("min") ? roleLimits.getJSONObject("Bat").getInt("min") : 3;
                batMax = roleLimits.getJSONObject("Bat").has("max") ? roleLimits.getJSONObject("Bat").getInt("max") : 6;
            } else {
                batMin = 3;
                batMax = 6;
            }
            if (roleLimits.has("Bowl")) {
                bowlMin = roleLimits.getJSONObject("Bowl").has("min") ? roleLimits.getJSONObject("Bowl").getInt("min") : 3;
                bowlMax = roleLimits.getJSONObject("Bowl").has("max") ? roleLimits.getJSONObject("Bowl").getInt("max") : 6;
            } else {
                bowlMin = 3;
                bowlMax = 6;
            }
            if (roleLimits.has("All")) {
                allMin = roleLimits.getJSONObject("All").has("min") ? roleLimits.getJSONObject("All").getInt("min") : 1;
                allMax = roleLimits.getJSONObject("All").has("max") ? roleLimits.getJSONObject("All").getInt("max") : 4;
            } else {
                allMin = 1;
                allMax = 4;
            }
            // The Team max becomes both the per-team cap and each team's starting limit; it is 7
            // when absent.
            if (roleLimits.has("Team") && roleLimits.getJSONObject("Team").has("max")) {
                int teamMax = roleLimits.getJSONObject("Team").getInt("max");
                teamMaxPlayers = teamMax;
                team1Limit = teamMax;
                team2Limit = teamMax;
            } else {
                teamMaxPlayers = 7;
                team1Limit = 7;
                team2Limit = 7;
            }
            // team1_fkey and team2_fkey are required. A missing one throws, the catch only stops
            // the spinner, and dataLoaded stays false.
            team1Key = response.getString("team1_fkey");
            team2Key = response.getString("team2_fkey");
            // lineUp defaults to "0", which leaves every player's playing status empty in
            // parsePlayer.
            lineUpOut = response.has("lineUp") ? response.getString("lineUp") : "0";
            team1Info = new TeamInfo(team1Key, getApp().getTeamName(team1Key), getApp().getTeamShortName(team1Key), getApp().getTeamFlag(team1Key));
            TeamInfo team2Info = new TeamInfo(team2Key, getApp().getTeamName(team2Key), getApp().getTeamShortName(team2Key), getApp().getTeamFlag(team2Key));
            // The comparison object feeds the preview sheet, which is why the preview button waits
            // for it.
            teamComparisonData = new TeamSelection(team1Info, team2Info);
            teamComparisonData.sourceTag = "1";
            ((TextView) findViewById(R.id.team_1_name)).setText(app.getTeamShortName(team1Key));
            ((TextView) findViewById(R.id.team_1_name_collapsed)).setText(app.getTeamShortName(team1Key));
            ((CustomTeamSimpleDraweeView) findViewById(R.id.team_1_img)).loadTeamImage(app.getTeamFlag(team1Key), team1Key);
            ((TextView) findViewById(R.id.team_2_name)).setText(app.getTeamShortName(team2Key));
            ((TextView) findViewById(R.id.team_2_name_collapsed)).setText(app.getTeamShortName(team2Key));
            ((CustomTeamSimpleDraweeView) findViewById(R.id.team_2_img)).loadTeamImage(app.getTeamFlag(team2Key), team2Key);
            findViewById(R.id.team_1_seperator).setVisibility(View.VISIBLE);
            findViewById(R.id.team_1_seperator_collapsed).setVisibility(View.VISIBLE);
            findViewById(R.id.team_2_seperator).setVisibility(View.VISIBLE);
            findViewById(R.id.team_2_seperator_collapsed).setVisibility(View.VISIBLE);
            updateTeamCounters();
            // All four role arrays are required, and one bad player entry stops the whole apply.
            JSONArray wkArray = response.getJSONArray("WK");
            JSONArray allArray = response.getJSONArray("All");
            JSONArray batArray = response.getJSONArray("Bat");
            JSONArray bowlArray = response.getJSONArray("Bowl");
            for (int i = 0; i < wkArray.length(); i++) {
                PlayerData player = parsePlayer(wkArray.getJSONObject(i));
                wicketKeepers.add(player);
            }
            for (int i = 0; i < allArray.length(); i++) {
                PlayerData player = parsePlayer(allArray.getJSONObject(i));
                allRounders.add(player);
            }
            for (int i = 0; i < batArray.length(); i++) {
                PlayerData player = parsePlayer(batArray.getJSONObject(i));
                batsmen.add(player);
            }
            for (int i = 0; i < bowlArray.length(); i++) {
                PlayerData player = parsePlayer(bowlArray.getJSONObject(i));
                bowlers.add(player);
            }
            // Each list is sorted by PlayerData's own ordering before the first paint.
            Collections.sort(wicketKeepers);
            Collections.sort(allRounders);
            Collections.sort(batsmen);
            Collections.sort(bowlers);
            dataLoaded = true;
            // The loading state is cleared only after the lists are complete, so a refresh during
            // parsing cannot start another fetch.
            squadLoading = false;
            swipeRefreshLayout.setRefreshing(false);
            pagerAdapter.populatePlayers(false, false, "");
            // restoreSavedTeam needs dataLoaded, set just above, and teamRestored.
            if (isEditTeam || isDuplicateTeam) {
                restoreSavedTeam();
            }
            fetchPlayerPercentages();
            // A shared team from the team query parameter is applied last, after any saved team.
            String sharedTeam = sharedTeamCode;
            if (sharedTeam != null && !sharedTeam.equals("")) {
                restoreEncodedTeam(sharedTeamCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Builds one PlayerData. pkey, tkey, fantasy_credits, role and pid are required and throw when
     * missing. points defaults to "0", and last_played, impact_player, style and bp default to 0.
     * playing is read only when lineUpOut is "1" and is empty otherwise. The application's
     * lookupPlayer and lookupTeam are called with the keys.
     */
    private PlayerData parsePlayer(JSONObject playerObject) throws JSONException {
        String playerKey = playerObject.getString("pkey");
        String teamKey = playerObject.getString("tkey");
        String points = playerObject.has("points") ? playerObject.getString("points") : "0";
        String playing = lineUpOut.equals("1") && playerObject.has("playing") ? playerObject.getString("playing") : "";
        int lastPlayed = playerObject.has("last_played") ? playerObject.getInt("last_played") : 0;
        int impact = playerObject.has("impact_player") ? playerObject.getInt("impact_player") : 0;
        int style = playerObject.has("style") ? playerObject.getInt("style") : 0;
        int battingPosition = playerObject.has("bp") ? playerObject.getInt("bp") : 0;
        String fantasyCredits = playerObject.getString("fantasy_credits");
        String role = playerObject.getString("role");
        String playerName = getApp().getPlayerName(playerKey);
        getApp().lookupPlayer(playerKey);
        getApp().lookupTeam(teamKey);
        int pid = playerObject.getInt("pid");
        PlayerData player = new PlayerData(playerKey, lastPlayed, teamKey, fantasyCredits, role, playing, playerName, pid, points, impact, style, battingPosition);
        if (lastPlayed == 1) {
            hasLastPlayedPlayer = true;
        }
        return player;
    }

    /**
     * Inflates one slot of the 11-slot strip with a 2sdp left margin and corner. A filled slot
     * uses the theme's text_cta_color at alpha 204 of 255 (80%); an empty slot has only a 1sdp
     * stroke at 153 (60%).
     */
    public void addPlayerSlotView(boolean selected, LinearLayout num_selected_lay) {
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = vi.inflate(R.layout.view_num_players_addded, null);
        LinearLayout.LayoutParams view_num_layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view_num_layout_params.setMargins(getResources().getDimensionPixelSize(R.dimen._2sdp), 0, 0, 0);
        contentView.setLayoutParams(view_num_layout_params);
        View view_selected_unselected = contentView.findViewById(R.id.view_selected_unselected);

        GradientDrawable selected_unselected_to_add = new GradientDrawable();
        getTheme().resolveAttribute(R.attr.text_cta_color, typedValue, true);
        if (selected) {
            int dialog_alpha_selected = androidx.core.graphics.ColorUtils.setAlphaComponent(typedValue.data, 204);
            selected_unselected_to_add.setColor(dialog_alpha_selected);
        } else {
            int stroke_alpha_not_selected = androidx.core.graphics.ColorUtils.setAlphaComponent(typedValue.data, 153);
            selected_unselected_to_add.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), stroke_alpha_not_selected);
        }
        selected_unselected_to_add.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._2sdp));
        view_selected_unselected.setBackground(selected_unselected_to_add);
        num_selected_lay.addView(contentView);
    }
    /**
     * Replays the saved team held in lineUpsArray once the squad is loaded and teamRestored is
     * set. It resets the totals, marks each matching squad player selected with its captain or
     * vice-captain role, passes it to updatePlayerSelection, and gathers picked players marked not
     * playing under announced lineups. Without lineUpsArray it falls back to loadSavedTeam when
     * the team came from preferences; either way the tabs are repainted.
     */
    public void restoreSavedTeam() {
        if (dataLoaded && teamRestored) {
            if (lineUpsArray != null) {
                selectedPlayerCount = 0;
                creditsLeft = 100;
                wkCount = batCount = allCount = bowlCount = 0;
                unannouncedPlayers.clear();
                for (int i = 0; i < wicketKeepers.size(); i++) {
                    PlayerData player = wicketKeepers.get(i);
                    for (int j = 0; j < lineUpsArray.length(); j++) {
                        try {
                            JSONObject playerObj = (JSONObject) lineUpsArray.get(j);
                            // id, team_id, player_id and role are read and thrown away; a
                            // player_id that is not numeric makes getInt throw, and that entry is
                            // skipped.
                            if (playerObj.has("id"))
                                playerObj.getString("id");
                            if (playerObj.has("team_id"))
                                playerObj.getString("team_id");
                            if (playerObj.has("player_id"))
                                playerObj.getInt("player_id");
                            String pkey = "";
                            if (playerObj.has("player_fkey"))
                                pkey = playerObj.getString("player_fkey");
                            String is_captain = "";
                            if (playerObj.has("is_captain"))
                                is_captain = playerObj.getString("is_captain");
                            String is_vice_captain = "";
                            if (playerObj.has("is_vice_captain"))
                                is_vice_captain = playerObj.getString("is_vice_captain");
                            if (playerObj.has("role"))
                                playerObj.getString("role");
                            String fC = "";
                            if (playerObj.has("fantasy_credits"))
                                fC = playerObj.getString("fantasy_credits");
                            int impact = 0;
                            if (playerObj.has("impact_player"))
                                impact = playerObj.getInt("impact_player");

                            if (player.playerKey.equals(pkey)) {
                                player.isSelected = true;
                                player.selectionType = (is_captain.equals("1") ? "c" : (is_vice_captain.equals("1") ? "vc" : null));
                                // impact_player from the saved entry is written into playerId, the
                                // field the first sort option compares.
                                player.playerId = impact;
                                wicketKeepers.set(i, player);

                                // Under announced lineups, a picked player marked "0" is flagged
                                // isPlaying and listed for the unannounced dialog before being
                                // added.
                                if (lineUpOut.equals("1")) {
                                    if (wicketKeepers.get(i).playingStatus.equals("0")) {
                                        wicketKeepers.get(i).isPlaying = true;
                                        unannouncedPlayers.add(wicketKeepers.get(i));
                                    }
                                }
                                try {
                                    updatePlayerSelection(1, fC, player, "wk", i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                for (int i = 0; i < bowlers.size(); i++) {
                    PlayerData player = bowlers.get(i);
                    for (int j = 0; j < lineUpsArray.length(); j++) {
                        try {
                            JSONObject playerObj = (JSONObject) lineUpsArray.get(j);
                            if (playerObj.has("id"))
                                playerObj.getString("id");
                            if (playerObj.has("team_id"))
                                playerObj.getString("team_id");
                            if (playerObj.has("player_id"))
                                playerObj.getInt("player_id");
                            String pkey = "";
                            if (playerObj.has("player_fkey"))
                                pkey = playerObj.getString("player_fkey");
                            String is_captain = "";
                            if (playerObj.has("is_captain"))
                                is_captain = playerObj.getString("is_captain");
                            String is_vice_captain = "";
                            if (playerObj.has("is_vice_captain"))
                                is_vice_captain = playerObj.getString("is_vice_captain");
                            if (playerObj.has("role"))
                                playerObj.getString("role");
                            String fC = "";
                            if (playerObj.has("fantasy_credits"))
                                fC = playerObj.getString("fantasy_credits");
                            int impact = 0;
                            if (playerObj.has("impact_player"))
                                impact = playerObj.getInt("impact_player");

                            if (player.playerKey.equals(pkey)) {
                                player.isSelected = true;
                                player.selectionType = (is_captain.equals("1") ? "c" : (is_vice_captain.equals("1") ? "vc" : null));
                                player.playerId = impact;
                                bowlers.set(i, player);

                                if (lineUpOut.equals("1")) {
                                    if (bowlers.get(i).playingStatus.equals("0")) {
                                        bowlers.get(i).isPlaying = true;
                                        unannouncedPlayers.add(bowlers.get(i));
                                    }
                                }
                                try {
                                    updatePlayerSelection(1, fC, player, "bowl", i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                for (int i = 0; i < batsmen.size(); i++) {
                    PlayerData player = batsmen.get(i);
                    for (int j = 0; j < lineUpsArray.length(); j++) {
                        try {
                            JSONObject playerObj = (JSONObject) lineUpsArray.get(j);
                            if (playerObj.has("id"))
                                playerObj.getString("id");
                            if (playerObj.has("team_id"))
                                playerObj.getString("team_id");
                            if (playerObj.has("player_id"))
                                playerObj.getInt("player_id");
                            String pkey = "";
                            if (playerObj.has("player_fkey"))
                                pkey = playerObj.getString("player_fkey");
                            String is_captain = "";
                            if (playerObj.has("is_captain"))
                                is_captain = playerObj.getString("is_captain");
                            String is_vice_captain = "";
                            if (playerObj.has("is_vice_captain"))
                                is_vice_captain = playerObj.getString("is_vice_captain");
                            if (playerObj.has("role"))
                                playerObj.getString("role");
                            String fC = "";
                            if (playerObj.has("fantasy_credits"))
                                fC = playerObj.getString("fantasy_credits");
                            int impact = 0;
                            if (playerObj.has("impact_player"))
                                impact = playerObj.getInt("impact_player");

                            if (player.playerKey.equals(pkey)) {
                                player.isSelected = true;
                                player.selectionType = (is_captain.equals("1") ? "c" : (is_vice_captain.equals("1") ? "vc" : null));
                                player.playerId = impact;
                                batsmen.set(i, player);

                                if (lineUpOut.equals("1")) {
                                    if (batsmen.get(i).playingStatus.equals("0")) {
                                        batsmen.get(i).isPlaying = true;
                                        unannouncedPlayers.add(batsmen.get(i));
                                    }
                                }
                                try {
                                    updatePlayerSelection(1, fC, player, "bat", i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                for (int i = 0; i < allRounders.size(); i++) {
                    PlayerData player = allRounders.get(i);
                    for (int j = 0; j < lineUpsArray.length(); j++) {
                        try {
                            JSONObject playerObj = (JSONObject) lineUpsArray.get(j);
                            if (playerObj.has("id"))
                                playerObj.getString("id");
                            if (playerObj.has("team_id"))
                                playerObj.getString("team_id");
                            if (playerObj.has("player_id"))
                                playerObj.getInt("player_id");
                            String pkey = "";
                            if (playerObj.has("player_fkey"))
                                pkey = playerObj.getString("player_fkey");
                            String is_captain = "";
                            if (playerObj.has("is_captain"))
                                is_captain = playerObj.getString("is_captain");
                            String is_vice_captain = "";
                            if (playerObj.has("is_vice_captain"))
                                is_vice_captain = playerObj.getString("is_vice_captain");
                            if (playerObj.has("role"))
                                playerObj.getString("role");
                            String fC = "";
                            if (playerObj.has("fantasy_credits"))
                                fC = playerObj.getString("fantasy_credits");
                            int impact = 0;
                            if (playerObj.has("impact_player"))
                                impact = playerObj.getInt("impact_player");

                            if (player.playerKey.equals(pkey)) {
                                player.isSelected = true;
                                player.selectionType = (is_captain.equals("1") ? "c" : (is_vice_captain.equals("1") ? "vc" : null));
                                player.playerId = impact;
                                allRounders.set(i, player);

                                if (lineUpOut.equals("1")) {
                                    if (allRounders.get(i).playingStatus.equals("0")) {
                                        allRounders.get(i).isPlaying = true;
                                        unannouncedPlayers.add(allRounders.get(i));
                                    }
                                }
                                try {
                                    updatePlayerSelection(1, fC, player, "all", i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                TextView countView = findViewById(R.id.player_out_of_11_txt);
                countView.setText(selectedPlayerCount + "/11");

                ((TextView) findViewById(R.id.credit_left)).setText(creditsLeft + "");

                updateTabTitle(0);
                updateTabTitle(1);
                updateTabTitle(2);
                updateTabTitle(3);

                findViewById(R.id.create_team_cont_btn).setVisibility(View.VISIBLE);
                LinearLayout num_selected_lay = findViewById(R.id.num_player_selected_views);
                num_selected_lay.removeAllViews();
                for (int j = 0; j < Math.min(selectedPlayerCount, 11); j++) {
                    addPlayerSlotView(true, num_selected_lay);
                }
                for (int j = Math.max(selectedPlayerCount, 0); j < 11; j++) {
                    addPlayerSlotView(false, num_selected_lay);
                }
                // Sends the restored balance to every tab as type 0 with doIncrement false.
                pagerAdapter.updateSelectionFlags(4, 0, false, "", creditsLeft);
                if (unannouncedPlayers.size() > 0) {
                    showUnannouncedPlayersDialog();
                }
            } else {
                if (restoredFromPrefs) {
                    loadSavedTeam();
                }
            }
            // Runs whenever dataLoaded and teamRestored hold, even when nothing was restored.
            pagerAdapter.populatePlayers(false, false, "");
        }
    }

    /**
     * Sorts one role list in place by the chosen key and direction, logs the choice, then repaints
     * that role's tab. sorted 0 compares playerId, 1 compares credit points, and anything else
     * compares pick percentage; dir 0 sorts descending and any other value ascending. It returns
     * false without repainting when the pager is missing or no squad has loaded, though the list
     * is still sorted.
     */
    public boolean sortPlayerList(int dir, String type, int sorted) {
        Bundle params = new Bundle();
        params.putString("position", "Player Selection");
        Comparator fieldToSort;
        if (sorted == 0) {
            if (dir == 0) {
                fieldToSort = new IntFieldDescComparator();
            } else {
                fieldToSort = new IntFieldAscComparator();
            }
            params.putString("value", "Series Wise");
        } else if (sorted == 1) {
            if (dir == 0) {
                fieldToSort = new FloatFieldDescComparator();
            } else {
                fieldToSort = new FloatFieldAscComparator();
            }
            params.putString("value", "Credit Wise");
        }
        else {
            if (dir == 0) {
                fieldToSort = new DoubleFieldDescComparator();
            } else {
                fieldToSort = new DoubleFieldAscComparator();
            }
            params.putString("value", "Selection Wise");
        }
        if (firebaseAnalytics == null)
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("create_team_player_sorting", params);
        // with lineups out, unselected non-playing players are kept at the bottom unsorted
        if (type.equals("wk")) {
            // Rows flagged isNotAnnouncedView go into neither part, so this sort drops them from
            // the list; picked non-playing players stay in the sorted part.
            if (lineUpOut.equals("1")) {
                ArrayList<PlayerData> sortedPlayers = new ArrayList<>();
                ArrayList<PlayerData> notPlayingPlayers = new ArrayList<>();
                for (int i = 0; i < wicketKeepers.size(); i++) {
                    PlayerData player = wicketKeepers.get(i);
                    if (!player.isNotAnnouncedView) {
                        if (!player.isSelected && player.playingStatus.equals("0")) {
                            notPlayingPlayers.add(wicketKeepers.get(i));
                        } else {
                            sortedPlayers.add(wicketKeepers.get(i));
                        }

                    }
                }
                // Collections.sort is stable, so players with equal keys keep their previous
                // relative order.
                Collections.sort(sortedPlayers, fieldToSort);
                wicketKeepers.clear();
                wicketKeepers.addAll(sortedPlayers);
                wicketKeepers.addAll(notPlayingPlayers);
            } else {
                Collections.sort(wicketKeepers, fieldToSort);
            }
        } else if (type.equals("bowl")) {
            if (lineUpOut.equals("1")) {
                ArrayList<PlayerData> sortedPlayers = new ArrayList<>();
                ArrayList<PlayerData> notPlayingPlayers = new ArrayList<>();
                for (int i = 0; i < bowlers.size(); i++) {
                    PlayerData player = bowlers.get(i);
                    if (!player.isNotAnnouncedView) {
                        if (!player.isSelected && player.playingStatus.equals("0")) {
                            notPlayingPlayers.add(bowlers.get(i));
                        } else {
                            sortedPlayers.add(bowlers.get(i));
                        }

                    }
                }
                Collections.sort(sortedPlayers, fieldToSort);
                bowlers.clear();
                bowlers.addAll(sortedPlayers);
                bowlers.addAll(notPlayingPlayers);
            } else {
                Collections.sort(bowlers, fieldToSort);
            }
        } else if (type.equals("bat")) {
            if (lineUpOut.equals("1")) {
                ArrayList<PlayerData> sortedPlayers = new ArrayList<>();
                ArrayList<PlayerData> notPlayingPlayers = new ArrayList<>();
                for (int i = 0; i < batsmen.size(); i++) {
                    PlayerData player = batsmen.get(i);
                    if (!player.isNotAnnouncedView) {
                        if (!player.isSelected && player.playingStatus.equals("0")) {
                            notPlayingPlayers.add(batsmen.get(i));
                        } else {
                            sortedPlayers.add(batsmen.get(i));
                        }

                    }
                }
                Collections.sort(sortedPlayers, fieldToSort);
                batsmen.clear();
                batsmen.addAll(sortedPlayers);
                batsmen.addAll(notPlayingPlayers);
            } else {
                Collections.sort(batsmen, fieldToSort);
            }
        } else {
            if (lineUpOut.equals("1")) {
                ArrayList<PlayerData> sortedPlayers = new ArrayList<>();
                ArrayList<PlayerData> notPlayingPlayers = new ArrayList<>();
                for (int i = 0; i < allRounders.size(); i++) {
                    PlayerData player = allRounders.get(i);
                    if (!player.isNotAnnouncedView) {
                        if (!player.isSelected && player.playingStatus.equals("0")) {
                            notPlayingPlayers.add(allRounders.get(i));
                        } else {
                            sortedPlayers.add(allRounders.get(i));
                        }

                    }
                }
                Collections.sort(sortedPlayers, fieldToSort);
                allRounders.clear();
                allRounders.addAll(sortedPlayers);
                allRounders.addAll(notPlayingPlayers);
            } else {
                Collections.sort(allRounders, fieldToSort);
            }
        }
        if (pagerAdapter == null || !dataLoaded) {

            return false;
        } else {
            // With lineups announced, the tab is repainted with isShimmering true.
            if (lineUpOut.equals("1")) {
                pagerAdapter.populatePlayers(false, true, type);
            } else {
                pagerAdapter.populatePlayers(false, false, type);
            }
            return true;
        }
    }

    /**
     * Orders by playerId, larger first, using int subtraction.
     */
    private class IntFieldDescComparator implements Comparator {

        @Override
        public int compare(final Object o1, final Object o2) {
            return (((PlayerData) o2).playerId) - (((PlayerData) o1).playerId);
        }
    }

    /**
     * Orders by playerId, smaller first.
     */
    private class IntFieldAscComparator implements Comparator {

        @Override
        public int compare(final Object o1, final Object o2) {
            return (((PlayerData) o1).playerId) - (((PlayerData) o2).playerId);
        }
    }

    /**
     * Orders by selectedPercent, higher first; equal values compare as 0.
     */
    private class DoubleFieldDescComparator implements Comparator {

        @Override
        public int compare(final Object o1, final Object o2) {
            if ((((PlayerData) o2).selectedPercent) > (((PlayerData) o1).selectedPercent)) {
                return 1;
            } else if ((((PlayerData) o2).selectedPercent) < (((PlayerData) o1).selectedPercent)) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Orders by selectedPercent, lower first.
     */
    private class DoubleFieldAscComparator implements Comparator {

        @Override
        public int compare(final Object o1, final Object o2) {

            if ((((PlayerData) o1).selectedPercent) > (((PlayerData) o2).selectedPercent)) {
                return 1;
            } else if ((((PlayerData) o1).selectedPercent) < (((PlayerData) o2).selectedPercent)) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Parses creditPoints on every comparison, so a value that is not a number throws
     * NumberFormatException out of the sort; smaller credits come first.
     */
    private class FloatFieldAscComparator implements Comparator {

        @Override
        public int compare(final Object o1, final Object o2) {
            float credit1 = Float.parseFloat(((PlayerData) o1).creditPoints);
            float credit2 = Float.parseFloat(((PlayerData) o2).creditPoints);
            if (credit1 > credit2) {
                return 1;
            } else if (credit1 < credit2) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Same parsing as the ascending form, with larger credits first.
     */
    private class FloatFieldDescComparator implements Comparator {

        @Override
        public int compare(final Object o1, final Object o2) {
            float credit1 = Float.parseFloat(((PlayerData) o1).creditPoints);
            float credit2 = Float.parseFloat(((PlayerData) o2).creditPoints);
            if (credit2 > credit1) {
                return 1;
            } else if (credit2 < credit1) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Fades the banner's text and arrow out over 200 ms and slides the banner down by its own
     * height over 500 ms; fillAfter keeps it off-screen afterwards. benErrorShown makes a second
     * call do nothing.
     */
    public void hideBenchError() {
        if (!benErrorShown) {
            return;
        }
        benErrorView.findViewById(R.id.ben_textview).animate().alpha(0.0f).setDuration(200);
        benErrorView.findViewById(R.id.ben_arow).animate().alpha(0.0f).setDuration(200);
        Animation slide_left_anim = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, (benErrorView).getHeight());
        slide_left_anim.setDuration(500);
        slide_left_anim.setFillAfter(true);
        (benErrorView).startAnimation(slide_left_anim);
        benErrorShown = false;
    }
    /**
     * True from the end of the slide-in until hideBenchError runs.
     */
    public boolean benErrorShown = false;

    /**
     * Shows a message in the bottom banner: it slides up from its own height over 500 ms, fades
     * its text in over 200 ms, then hides itself 2000 ms later. Pending hides are cancelled first,
     * so a new message gets its full two seconds.
     */
    public void showTeamError(int type) {
        if (errorHandler == null) {
            errorHandler = new Handler(Looper.getMainLooper());
        }
        // Text and arrow start invisible and fade in only when the slide ends.
        benErrorView.setVisibility(View.VISIBLE);
        benErrorView.findViewById(R.id.ben_textview).setAlpha(0.0f);
        benErrorView.findViewById(R.id.ben_arow).setAlpha(0.0f);
        errorHandler.removeCallbacksAndMessages(null);
        String message;
        // Codes: 0 full team, 1 team cap, 2 credits, 3 role max, 4 role minimum, 5 and 6
        // not-playing cases, and any other code a general check-your-team prompt.
        switch (type) {
            case 0:
                message = "You have already selected 11 players";
                break;
            case 1:
                // Names whichever team has no picks left, checking team 1 first, with
                // teamMaxPlayers as the count.
                if (team1Limit == 0) {
                    message = "You have already selected " + teamMaxPlayers + " players from " + getApp().getTeamShortName(team1Key);
                } else if (team2Limit == 0) {
                    message = "You have already selected " + teamMaxPlayers + " players from " + getApp().getTeamShortName(team2Key);
                } else {
                    message = "Max players in a team limit exceeded";
                }
                break;
            case 2:
                message = "You don\u2019t have enough credit left";
                break;
            case 3:
                message = "Max players of same role exceeded";
                break;
            case 4:
                // Names the first short role in WK, Bat, All, Bowl order, quoting that role's
                // minimum.
                message = wkCount < 1 ? "You have to select at least " + wkMin + " Wicket Keeper"
                        : (batCount < 3 ? "You have to select at least " + batMin + " Batsman"
                        : (allCount < 1 ? "You have to select at least " + allMin + " AllRounder"
                        : (bowlCount < 3 ? "You have to select at least " + bowlMin + " Bowler"
                        : "Min players of each role should be completed")));
                break;
            case 5:
                message = "First remove players which are not playing, and get credits";
                break;
            case 6:
                message = "This Player is not playing today, please select another one";
                break;
            default:
                message = "Please check your team";
                break;
        }
        ((TextView) (benErrorView).findViewById(R.id.ben_textview)).setText(message);
        Animation slide_left_anim = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, (benErrorView).getHeight(),
                Animation.ABSOLUTE, 0.0f);
        slide_left_anim.setDuration(500);
        slide_left_anim.setFillAfter(true);
        slide_left_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                (benErrorView).findViewById(R.id.ben_textview).animate().alpha(1.0f).setDuration(200);
                (benErrorView).findViewById(R.id.ben_arow).animate().alpha(1.0f).setDuration(200);
                benErrorShown = true;
                errorHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideBenchError();
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        (benErrorView).startAnimation(slide_left_anim);
    }

    /**
     * Lists the collected unannounced players in a bottom sheet and offers to drop those still
     * flagged isPlaying. removeable counts them when the sheet is built and sets the button label:
     * Skip for 0, otherwise "Remove N Unannounced players".
     */
    public void showUnannouncedPlayersDialog() {
        if (unannouncedDialog != null && unannouncedDialog.isShowing()) {
            unannouncedDialog.dismiss();
        }
        unannouncedDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(CreateTeamActivity.this, R.style.BottomSheetDialog);
        View contentView = getLayoutInflater().inflate(R.layout.unnanounced_player_bs_lay, null);
        TextView view_title = contentView.findViewById(R.id.unannounced_players_heading);
        // The title uses the singular only for exactly one player.
        if (unannouncedPlayers.size() == 1) {
            view_title.setText(unannouncedPlayers.size() + " player unannounced");
        } else {
            view_title.setText(unannouncedPlayers.size() + " players unannounced");
        }
        TextView remove_unannounced_btn = contentView.findViewById(R.id.unannounced_player_btn_txt);
        int removeable = 0;
        for (int i = 0; i < unannouncedPlayers.size(); i++) {
            if (unannouncedPlayers.get(i).isPlaying) {
                removeable++;
            }
        }
        if (removeable == 0) {
            remove_unannounced_btn.setText("Skip");
        } else {
            remove_unannounced_btn.setText("Remove " + removeable + " Unannounced players");
        }
        UnannouncedPlayersAdapter unannounced_players_list_adapter = new UnannouncedPlayersAdapter(unannouncedPlayers, contentView, CreateTeamActivity.this, ftid, getApp(), removeable);
        RecyclerView unannounced_player_view = contentView.findViewById(R.id.unannounced_player_view);
        unannounced_player_view.setLayoutManager(new LinearLayoutManager(CreateTeamActivity.this));
        unannounced_player_view.setHasFixedSize(true);
        unannounced_player_view.setAdapter(unannounced_players_list_adapter);
        unannouncedDialog.getBehavior().setState(3);
        unannouncedDialog.getBehavior().setSkipCollapsed(true);
        unannouncedDialog.setContentView(contentView);
        unannouncedDialog.show();
        contentView.findViewById(R.id.edit_profile_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unannouncedDialog != null) {
                    unannouncedDialog.dismiss();
                }
                Bundle bundle = new Bundle();
                bundle.putString("value", "skip");
                getFirebaseAnalytics(CreateTeamActivity.this).logEvent("create_team_remove_player_click", bundle);
            }
        });

        // Copied for the click handler. The isPlaying flags are read again at click time, so a
        // change made through the adapter after opening changes which players are removed but not
        // which branch runs.
        int finalRemoveable = removeable;
        contentView.findViewById(R.id.remove_unannounced_players_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalRemoveable == 0) {
                    unannouncedDialog.dismiss();
                } else {
                    // Each matching squad player still flagged isPlaying is unselected and passed
                    // to updatePlayerSelection as a removal (type 2), which refunds its credits
                    // and frees its team and role slots.
                    for (int i = 0; i < wicketKeepers.size(); i++) {
                        PlayerData player = wicketKeepers.get(i);
                        for (int j = 0; j < unannouncedPlayers.size(); j++) {
                            try {
                                if (player.playerKey.equals(unannouncedPlayers.get(j).playerKey)) {
                                    if (unannouncedPlayers.get(j).isPlaying) {
                                        player.isSelected = false;
                                        updatePlayerSelection(2, player.creditPoints, player, "wk", i);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    for (int i = 0; i < bowlers.size(); i++) {
                        PlayerData player = bowlers.get(i);
                        for (int j = 0; j < unannouncedPlayers.size(); j++) {
                            try {
                                if (player.playerKey.equals(unannouncedPlayers.get(j).playerKey)) {
                                    if (unannouncedPlayers.get(j).isPlaying) {
                                        player.isSelected = false;
                                        updatePlayerSelection(2, player.creditPoints, player, "bowl", i);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    for (int i = 0; i < batsmen.size(); i++) {
                        PlayerData player = batsmen.get(i);
                        for (int j = 0; j < unannouncedPlayers.size(); j++) {
                            try {
                                if (player.playerKey.equals(unannouncedPlayers.get(j).playerKey)) {
                                    if (unannouncedPlayers.get(j).isPlaying) {
                                        player.isSelected = false;
                                        updatePlayerSelection(2, player.creditPoints, player, "bat", i);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    for (int i = 0; i < allRounders.size(); i++) {
                        PlayerData player = allRounders.get(i);
                        for (int j = 0; j < unannouncedPlayers.size(); j++) {
                            try {
                                if (player.playerKey.equals(unannouncedPlayers.get(j).playerKey)) {
                                    if (unannouncedPlayers.get(j).isPlaying) {
                                        player.isSelected = false;
                                        updatePlayerSelection(2, player.creditPoints, player, "all", i);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    unannouncedDialog.dismiss();
                }
                // The event is logged for both branches with the value "remove unannounced
                // players".
                Bundle bundle = new Bundle();
                bundle.putString("value", "remove unannounced players");
                getFirebaseAnalytics(CreateTeamActivity.this).logEvent("create_team_remove_player_click", bundle);
            }
        });
    }
}
