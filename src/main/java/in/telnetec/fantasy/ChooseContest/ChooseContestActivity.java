/*
 * Runs the contest lobby for one match. It reads the match, the teams and an optional contest
 * selection from the launching intent or a deep link, builds one lobby tab per contest category,
 * and opens a contest's prizes and participants in a bottom sheet. From that sheet the user joins,
 * creates a team or adds money. Repository results arrive through LiveData observers registered in
 * onCreate, while Firebase listeners are attached in onResume and removed in onPause. A shared
 * ticker drives the start countdown and hands over to the match screen once the start time passes.
 * Most state sits in public fields that listener classes and fragments read and write directly, so
 * a sheet's fields must be set before its adapters are built.
 */
package in.telnetec.fantasy.ChooseContest;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.webengage.sdk.android.WebEngage;

import app.callbacks.CallbackDispatcher;
import app.repo.ContestRequest;
import app.repo.ContestRepositoryCallback;
import app.fantasy.expert.AnimationHideListener;
import app.fantasy.expert.CachedTeamArrayListener;
import app.fantasy.expert.CategoriesLoadListener;
import app.fantasy.expert.ContestDetailsObserver;
import app.fantasy.expert.ContestErrorListener;
import app.fantasy.expert.ContestItem;
import app.fantasy.expert.ContestListLoadListener;
import app.fantasy.expert.ContestMoreOptionsClickListener;
import app.fantasy.expert.ContestPageErrorListener;
import app.fantasy.expert.ContestPageResponseListener;
import app.fantasy.expert.ContestUsersRequest;
import app.fantasy.expert.DelayedPopupHideTask;
import app.fantasy.expert.DismissDialogClickListener;
import app.fantasy.expert.EmptyAnimatorListener;
import app.fantasy.expert.FcbSelectClickListener;
import app.fantasy.expert.JoinErrorObserver;
import app.fantasy.expert.JoinSuccessObserver;
import app.fantasy.expert.LoadErrorResetListener;
import app.fantasy.expert.MatchLoadListener;
import app.fantasy.expert.MyTeamsLoadListener;
import app.fantasy.expert.PlayerMapFailureListener;
import app.fantasy.expert.PlayerMapLoadCallback;
import app.fantasy.expert.PlayerMapLoadCallback2;
import app.fantasy.expert.PopupDismissClickListener;
import app.fantasy.expert.PopupDismissHandler;
import app.fantasy.expert.PopupHideOnClick;
import app.fantasy.expert.PopupHideTask;
import app.fantasy.expert.PopupHideTask2;
import app.fantasy.expert.PositionHolder;
import app.fantasy.expert.TeamListLoadListener;
import app.fantasy.expert.TeamMapLoadCallback;
import app.fantasy.expert.TeamsFailureListener;
import app.fantasy.expert.UnannouncedTeamsListener;
import app.contest.ContestDetailsAdapter;
import app.contest.ContestPrizeList;
import app.contest.FantasyTeam;
import app.contest.LeaderboardAdapter;
import app.contest.MyContestDetailsSheet;
import app.contest.TeamEntry;
import app.contest.TeamSelection;
import app.createteam.PlayerData;
import fantasy.databinding.DualButtonDialogBinding;
import app.fantasy.FantasyItem;
import app.fantasy.RefreshTicker;
import app.fantasy.TeamInfo;
import app.checkout.ClickDispatcher;
import app.profile.Coupon;
import app.prefs.CountDownTimer2;
import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;

import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;
import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Payment.AddMoneyActivity;
import in.telnetec.fantasy.Payment.YourWalletActivity;
import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.Utils.CustomTeamSimpleDraweeView;
import in.telnetec.fantasy.allteams.AllTeamsActivity;
import in.telnetec.fantasy.allteams.repository.AllTeamsRepository;
import in.telnetec.fantasy.allteams.repository.JoinContestRepository;
import in.telnetec.fantasy.contests.inforepository.GetInsideInfoOfContestRepository;
import in.telnetec.fantasy.repositories.ContestRepository;
import in.telnetec.fantasy.repositories.ProfileRepository;
import in.telnetec.fantasy.repositories.TeamsRepository;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseContestActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared by all instances. Each tick sets it true while the match start is still ahead, and
     * false when the difference is exactly zero; onClick passes its negation to updateContest when
     * redrawing the prize card.
     */
    public static boolean isCountdownRunning;
    /**
     * Number of the user's contests for this match, parsed from the snapshot's "mc" child and 0
     * when that child is absent; being static, the last snapshot processed by any instance wins.
     */
    public static int myContestCount;
    /**
     * The match status the contest sheets opened from this match's screens take (see
     * MyContestDetailsSheet.setMatchStatus): the lobby only shows matches that have not started, so 0.
     */
    public static int matchStatus;

    /**
     * Bonus offers and coupons loaded by the profile repository. Null means not loaded yet:
     * applyWalletResponse requests a list only while it is null, and updateBonusCard waits until
     * both lists are non-null, even if empty.
     */
    public ArrayList<Coupon> bonusList;
    public ArrayList<Coupon> couponList;
    public BottomSheetDialog submittedDialog;
    public TabLayout tabLayout;
    public AllTeamsRepository allTeamsRepository;
    public MyApplication app;
    public FragmentManager fragmentManager;
    public TeamsRepository teamsRepository;
    public GetInsideInfoOfContestRepository insideInfoRepository;
    public JoinContestRepository joinContestRepository;
    public ContestRepository contestRepository;
    public ProfileRepository profileRepository;
    public FirebaseAnalytics analytics;
    public TeamSelection contestData;
    public LeaderboardAdapter participantsAdapter;
    public ContestDetailsAdapter contestDetailsAdapter;
    /**
     * Firebase reference to the "playerPoints" child named by matchKey. liveUpdateListener is
     * attached to it only after lineups are announced, and isLiveUpdateRegistered keeps it from
     * being attached twice.
     */
    public DatabaseReference playerPointsQuery;
    /**
     * uiHandler and pauseRunnable are only cancelled here, in onPause, when both are set.
     */
    public Handler uiHandler;
    public Runnable pauseRunnable;
    public UnannouncedTeamsListener liveUpdateListener;
    public TeamInfo team1Info;
    public JSONObject analyticsJson;
    public TeamInfo team2Info;
    public BottomSheetDialog analyticsDialog;
    public MyContestDetailsSheet myContestDialog;
    public ContestFragmentAdapter contestFragmentAdapter;
    public BottomSheetDialog contestDetailsDialog;
    public View contestDetailsView;
    public ViewPager viewPager;
    public MatchLoadListener scoreUpdateListener;
    /**
     * Reference under the root path returned by the native a(), child matchKey. onResume builds it
     * lazily, and scoreUpdateListener is attached to it while isScoreListening is true.
     */
    public DatabaseReference scoreSubscription;
    /**
     * The contest whose sheet was last opened; the invite text and the entry fee read from it.
     */
    public ContestItem selectedContest;
    public BottomSheetDialog alreadyJoinedDialog;
    public BottomSheetDialog allSpotsFilledDialog;
    public Handler delayHandler;
    public CountDownTimer2 startCountdown;
    public Coupon topBonusContest;

    /**
     * Match identity defaults to empty strings, so equals calls and concatenation work even when
     * neither the intent nor the deep link supplies a value; an extra that is present but null
     * still becomes null.
     */
    public String matchKey = "", seriesId = "", matchNo = "", team1Key = "", team2Key = "", openContestUrl = "", matchTime = "", fantasyTournamentId = "", seriesType = "";
    /**
     * Chooses the join flow over the create-team flow for the sheet's button and label, and
     * decides whether openMatch starts the match screen before finishing.
     */
    public boolean isJoinContestMode = false;
    public String notificationTitle = null;
    /**
     * Raw map from team id to the PlayerData list built by parsePlayers; showMyContestDetails
     * reuses an entry only while lineups are not announced, and onNewIntent clears the whole map.
     */
    public HashMap playersByTeamCache = new HashMap<>();
    /**
     * Player keys whose names the application returns as "NA"; fetchMissingPlayers adds to this
     * set across calls and teams and sends the whole set in one name request.
     */
    public HashSet<String> missingPlayerKeys = new HashSet<>();
    /**
     * Team keys whose full names the application returns as "NA", collected and requested the same
     * way as missingPlayerKeys.
     */
    public HashSet<String> missingTeamKeys = new HashSet<>();
    /**
     * Allow at most one player-name and one team-name request for the activity's life:
     * fetchMissingPlayers sets them and nothing in this class lowers them again.
     */
    public boolean isPlayerFetchStarted = false, isTeamFetchStarted = false;
    /**
     * Lobby tabs as (category id, title) pairs. ContestFragmentAdapter builds one fragment per
     * entry in this order, and openCategory and the sheet's dismiss listener look category ids up
     * by index here.
     */
    public ArrayList<Pair<Integer, String>> tabTitles = new ArrayList<>();
    public ArrayList<ContestTypeFragment> contestFragments = new ArrayList<>();
    public HashMap<Integer, ArrayList<ContestItem>> contestsByCategory = new HashMap<>();
    /**
     * Player keys in this map get selectedPercent "1" in parsePlayers once lineups are announced,
     * and other keys get "0"; while the map is empty the percent stays null.
     */
    public HashMap<String, String> selectedPlayerTags = new HashMap<>();
    public boolean lineupsAnnounced = false, isLiveUpdateRegistered = false, isWalletLoaded = false, isPendingRefresh = false;
    /**
     * Money state for the open contest sheet. A discountedEntry of -1 means no discounted price
     * applies, so affordability uses entryFee plus the capped bonus. A value of 0 or more replaces
     * entryFee and is compared against deposit plus winnings without any bonus.
     */
    public float depositBalance = 0, walletBalance = 0, entryFee = 0, discountedEntry = -1, bonusBalance = 0;
    /**
     * bonusMax caps the bonus usable for one entry, so the applied bonus is
     * min(floor(bonusBalance), bonusMax). contestSuggestionFlag comes from the
     * "fromContestSuggestion" extra and is forwarded on join, add-money, all-teams and create-team
     * launches.
     */
    public int bonusMax = 0, contestSuggestionFlag = 0;
    public boolean isBonusApplied = false, isDiscountRefreshed = false;
    /**
     * Captain and vice-captain player keys and their team keys. onNewIntent fills them from a team
     * saved locally for logged-out users, and they are passed to each lobby fragment and to
     * CreateTeamActivity.
     */
    public String captainKey = "", viceCaptainKey = "", captainTeamKey = "", viceCaptainTeamKey = "";
    public boolean hasTeamSelected = false;
    /**
     * matchStatusText holds the latest status line from processMatchSnapshot; a non-empty value
     * makes the create-team analytics report "After Toss". fcbId holds the deep-linked contest and
     * is cleared whenever a contest sheet opens.
     */
    public String matchStatusText = "", contestId = "", fcbId = "", contestCategoryKey = "";
    public boolean hasMatchNotice = false, isAnalysisMode = false;
    public String matchNoticeText = "";
    public boolean shouldShowContestDetails = false;
    /**
     * When 1, the sheet's button joins directly through JoinContestRepository; any other value
     * goes through the all-teams screen or team creation.
     */
    public int contestTapMode = 0;
    public TypedValue typedValue = new TypedValue();
    public ArrayList<String> matchNotices = new ArrayList<>();
    public boolean isFantasyReady = false;
    public String contestCategoryId = "", contestStatusText = "";
    /**
     * isMatchInfoLoaded, isScoreListening and isFantasyReady must all be true before a ticker
     * event updates the countdown. onPause lowers the first two, and onNewIntent lowers the third
     * for logged-in users.
     */
    public boolean isScoreListening = false, isMatchInfoLoaded = false, isPlayerNamesRequested = false, isFirstLoadDone = false,
            isInitialized = false, isDiscountApplied = false;
    public String lastTeamId = "";
    /**
     * Raw player JSON per team id; fetchMissingPlayers does nothing for a team that has no entry
     * here.
     */
    public HashMap<String, JSONArray> playersJsonByTeam = new HashMap<>();
    /**
     * Set by fetchMissingPlayers and lowered first thing in parsePlayers, so only one team's
     * players are resolved at a time.
     */
    public boolean isPlayersRequesting = false;
    /**
     * Lowest and highest participant pages held. The scroll listener asks for lastLoadedPage + 1
     * near the end and firstLoadedPage - 1 near the top, and creating the Participants page resets
     * both to 0.
     */
    public int lastLoadedPage = 0, firstLoadedPage = 0;
    // Rows dropped from the front of participantsList when a page leaves the window.
    public int lastPaginationOffset = 0;
    /**
     * Raised by loadParticipants before it builds a request; while it is true, further
     * loadParticipants calls and scroll-triggered loads do nothing.
     */
    public boolean isPaginationLoading = false;
    public int totalPrizeMoney = 0;
    public String selectedFcbId = "", selectedContestCategory = "", categoryName = "", fillType = "", kycDone = "";
    /**
     * maxEntrySpots starts at one billion until showContestDetails stores the tapped contest's
     * value; maxTeams starts at 1 and is forwarded to the team screens.
     */
    public int maxTeams = 1, maxEntrySpots = 1000000000;
    public String teamCategoryId = "";
    /**
     * When 1, the participants list loads further pages as it scrolls; the value also becomes the
     * leaderboard adapter's viewMode.
     */
    public int isMega = 0;
    /**
     * Seven ARGB colours picked by (i + 1) % 7 for the i-th row of a participants page, so row 0
     * takes index 1 and row 6 wraps to index 0.
     */
    public String[] avatarColors = {"#EB4E5BD3", "#EB4ED392", "#EBDE5B0C", "#EBD1B4AD", "#EB9CD34E", "#EBC34ED3", "#EBDE5B0C"};
    /**
     * Participant teams keyed by team id string. Once populateParticipants with viewType 0 has
     * handed it to contestData.playersByTeam, both names refer to one map, and the clear in
     * showContestDetails empties both.
     */
    public HashMap<String, FantasyTeam> allValdaZo = new HashMap<>();
    /**
     * Rows for the participants page: an optional "All Players" header string at index 0, then
     * TeamEntry rows. Pages are appended or prepended in place, and the adapter is told the
     * inserted range.
     */
    public ArrayList<Object> participantsList = new ArrayList<>();
    /**
     * Bonus offers and coupons merged and sorted with ContestComparator by updateBonusCard; its
     * first element becomes topBonusContest.
     */
    public ArrayList<FantasyItem> sortedContests = new ArrayList<>();
    /**
     * Used for add-money and all-teams launches; a result code of 11 reopens the contest sheet
     * with the last stored selection.
     */
    public ActivityResultLauncher<Intent> createTeamLauncher;

    static {
        // Loads the library behind the native method a(), whose result is the Firebase root path
        // of the score node; the library has to be loaded before onResume calls a().
        System.loadLibrary("native-lib");
    }

    public ChooseContestActivity() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this, 14));
        // Result code 11 reopens the sheet for the contest stored by the last showContestDetails
        // call, so those fields must still describe that contest when the launched screen returns.
        createTeamLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == 11) {
                showContestDetails(selectedFcbId, selectedContestCategory, maxEntrySpots, contestId, categoryName, fillType, isMega, maxTeams, selectedContest);
            }
        });
    }

    /**
     * Cast once from getApplication and cached; the other lazy getters and most helpers reach the
     * application through this method.
     */
    public MyApplication getApp() {
        if (app == null) {
            app = (MyApplication) getApplication();
        }
        return app;
    }

    /**
     * Created on first use and cached, so every event logged from this screen goes through one
     * FirebaseAnalytics instance.
     */
    public FirebaseAnalytics getAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(this);
        }
        return analytics;
    }

    /**
     * Each repository is created on first use and then kept, so the observers attached in onCreate
     * and later load calls reach the same instance and the same LiveData.
     */
    public final ProfileRepository getProfileRepository() {
        if (profileRepository == null) {
            profileRepository = new ProfileRepository(getApp(), this, this);
        }
        return profileRepository;
    }

    public final AllTeamsRepository getAllTeamsRepository() {
        if (allTeamsRepository == null) {
            allTeamsRepository = new AllTeamsRepository(getApp(), this, this);
        }
        return allTeamsRepository;
    }

    public final TeamsRepository getTeamsRepository() {
        if (teamsRepository == null) {
            teamsRepository = new TeamsRepository(getApp(), this, this);
        }
        return teamsRepository;
    }

    public final ContestRepository getContestRepository() {
        if (contestRepository == null) {
            contestRepository = new ContestRepository(getApp(), this, this);
        }
        return contestRepository;
    }

    public final GetInsideInfoOfContestRepository getInsideInfoRepository() {
        if (insideInfoRepository == null) {
            insideInfoRepository = new GetInsideInfoOfContestRepository(getApp(), this, this);
        }
        return insideInfoRepository;
    }

    public final JoinContestRepository getJoinContestRepository() {
        if (joinContestRepository == null) {
            joinContestRepository = new JoinContestRepository(getApp(), this, this);
        }
        return joinContestRepository;
    }

    /**
     * Native method whose result is used as the Firebase root path for the match score
     * subscription in onResume.
     */
    public native String a();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Passes null instead of the saved state, so no saved fragment state is restored when the
        // activity is recreated; the lobby is rebuilt from the intent each time.
        super.onCreate(null);
        getApp().setupWindow(this, getWindow());
        setContentView(R.layout.activity_choose_contest);

        if (getIntent() != null) {
            matchKey = getIntent().hasExtra("mf") ? getIntent().getStringExtra("mf") : "";
            team1Key = getIntent().hasExtra("t1f") ? getIntent().getStringExtra("t1f") : "";
            team2Key = getIntent().hasExtra("t2f") ? getIntent().getStringExtra("t2f") : "";
            // The start time arrives as a long extra and is stored as text. A missing extra or a
            // value of 0 falls back to the timestamp processMatchSnapshot last saved in
            // preferences.
            matchTime = getIntent().hasExtra("mt") ? getIntent().getLongExtra("mt", 0) + "" : "";
            if (matchTime.equals("0") || matchTime.equals("")) {
                matchTime = PrefsHelper.getStringPref(this, "extras", "selected_match_timestamp", "");
            }
            fantasyTournamentId = getIntent().hasExtra("ftid") ? getIntent().getStringExtra("ftid") : "";
            seriesType = getIntent().hasExtra("seriesType") ? getIntent().getStringExtra("seriesType") : "";
            notificationTitle = getIntent().hasExtra("notification_title") ? getIntent().getStringExtra("notification_title") : null;
            fcbId = getIntent().hasExtra("fcb_id") ? getIntent().getStringExtra("fcb_id") : "";
            contestId = getIntent().hasExtra("contest_id") ? getIntent().getStringExtra("contest_id") : "";
            getIntent().getBooleanExtra("openJoinContestSheet", false);
            openContestUrl = getIntent().hasExtra("ocUrl") ? getIntent().getStringExtra("ocUrl") : "";
            seriesId = getIntent().hasExtra("sf") ? getIntent().getStringExtra("sf") : "";
            matchNo = getIntent().hasExtra("matchNo") ? getIntent().getStringExtra("matchNo") : "";
            contestSuggestionFlag = getIntent().getIntExtra("fromContestSuggestion", 0);
            boolean showTeamCreatedPopup = getIntent().getBooleanExtra("showTeamCreatedPopup", false);

            try {
                // A category id that is non-empty and not the text "null" asks for the contest
                // sheet to be opened, together with the passed contest status; from a deep link,
                // an fcb id is also needed.
                contestCategoryId = getIntent().getStringExtra("cat");
                if (contestCategoryId != null && !contestCategoryId.equals("null") && !contestCategoryId.equals("")) {
                    shouldShowContestDetails = true;
                    contestStatusText = getIntent().hasExtra("contestStatus") ? getIntent().getStringExtra("contestStatus") : "";
                }
            } catch (Exception ex) {

            }
            // Slides a "Team Saved Successfully" banner in and hides it after 5 seconds. The close
            // button and a touch receive the same handler and hide task so either can cancel the
            // pending hide; the start offset uses getHeight(), which is 0 until the view has been
            // laid out.
            if (showTeamCreatedPopup) {
                RelativeLayout contestJoinedPopup = findViewById(R.id.contest_joined_successfully_popup);
                TextView popupText = contestJoinedPopup.findViewById(R.id.popup_text);
                String displayText = "Team Saved Successfully";
                popupText.setText(displayText);
                contestJoinedPopup.setVisibility(View.VISIBLE);
                contestJoinedPopup.setTranslationY(-contestJoinedPopup.getHeight());
                contestJoinedPopup.animate()
                        .alpha(1f)
                        .translationY(0)
                        .setDuration(300);

                // Hide popup after 5 seconds
                Handler handler = new Handler(Looper.getMainLooper());
                DelayedPopupHideTask hideTask = new DelayedPopupHideTask(this, handler, contestJoinedPopup);
                handler.postDelayed(hideTask, 5000);

                // Add click listener for close button
                contestJoinedPopup.findViewById(R.id.joined_contest_popup_cross).setOnClickListener(new PopupDismissClickListener(this,
                        contestJoinedPopup, handler, hideTask));

                // Add touch listener on the popup
                contestJoinedPopup.setOnTouchListener(new PopupHideTask2(this, this, contestJoinedPopup,
                        handler, hideTask));
            }
        }

        // Deep-link query parameters override the intent values one by one. A launch without data
        // makes getData() return null, and the resulting exception skips this whole block and
        // leaves the extras in place.
        try {
            Uri uri = getIntent().getData();
            Set<String> parameters = uri.getQueryParameterNames();

            if (parameters.contains("key")) {
                matchKey = uri.getQueryParameter("key");
            }
            if (parameters.contains("t1f")) {
                team1Key = uri.getQueryParameter("t1f");
            }
            if (parameters.contains("t2f")) {
                team2Key = uri.getQueryParameter("t2f");
            }
            if (parameters.contains("mt")) {
                matchTime = uri.getQueryParameter("mt");
            }

            if (parameters.contains("ftid")) {
                fantasyTournamentId = uri.getQueryParameter("ftid");
            }

            if (parameters.contains("cat")) {
                contestCategoryId = uri.getQueryParameter("cat");
            }

            if (parameters.contains("st")) {
                seriesType = uri.getQueryParameter("st");
            }

            if (parameters.contains("fcb_id")) {
                fcbId = uri.getQueryParameter("fcb_id");
            }

            if (parameters.contains("cid")) {
                contestId = uri.getQueryParameter("cid");
            }

            if (parameters.contains("oc_url")) {
                openContestUrl = uri.getQueryParameter("oc_url");
            }

            if (parameters.contains("sf")) {
                seriesId = uri.getQueryParameter("sf");
            }

            if (parameters.contains("analysis")) {
                isAnalysisMode = uri.getBooleanQueryParameter("analysis", false);
            }
            if (parameters.contains("mn")) {
                matchNo = uri.getQueryParameter("mn");
            }
            // From a deep link, the contest sheet is requested only when both a category id and an
            // fcb id are present and neither is empty or the text "null".
            if (contestCategoryId != null && !contestCategoryId.equals("null") && !contestCategoryId.equals("")) {
                if (fcbId != null && !fcbId.equals("") && !fcbId.equals("null")) {
                    shouldShowContestDetails = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        viewPager = findViewById(R.id.choose_contest_view_pager);
        tabLayout = findViewById(R.id.choose_contest_tab_layout);
        fragmentManager = getSupportFragmentManager();
        // The reference is built from matchKey, so matchKey must hold its final value by this
        // point; it is listened to only once lineups are announced.
        playerPointsQuery = FirebaseDatabase.getInstance().getReference("playerPoints").child(matchKey);
        liveUpdateListener = new UnannouncedTeamsListener(this);
        new LinearInterpolator();
        new DecelerateInterpolator();
        getResources().getDisplayMetrics();

        // Binds the lobby tabs to the pager now; the pager's adapter, and so the tabs' content, is
        // set elsewhere once categories are known.
        tabLayout.setupWithViewPager(viewPager);
        TextView contestHeadingTxt = findViewById(R.id.choose_contest_txt);
        contestHeadingTxt.setText(getApp().getTeamShortName(team1Key) + " vs " + getApp().getTeamShortName(team2Key));

        findViewById(R.id.choose_contest_toolbar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Request the contest categories once; the endpoint is decoded from the repository's native value
        ContestRepository repository = getContestRepository();
        String mfKey = matchKey;
        // The repository's flag limits the categories request to one per repository instance. The
        // URL comes from decoding the repository's native value and removing every newline, and
        // the request gets a 30-second timeout with one retry before it is handed to
        // DeepLinkManager.
        if (!repository.isCategoriesRequested) {
            repository.isCategoriesRequested = true;
            byte[] decodedUrl = StaticHelper.decode(ContestRepository.Companion.a());
            String url = Pattern.compile("\n").matcher(new String(decodedUrl, StandardCharsets.UTF_8)).replaceAll("");
            Request<?> categoriesRequest = new ContestRequest(url, repository, mfKey,
                    new ContestRepositoryCallback(repository), new ContestRepositoryCallback(repository));
            categoriesRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            DeepLinkManager.getInstance(repository.mApplication).removeCachedRequest(categoriesRequest);
        }

        findViewById(R.id.wallet_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseContestActivity.this, YourWalletActivity.class);
                startActivity(intent);

                Bundle bundle = new Bundle();
                bundle.putString("value", "User Profile");
                getAnalytics().logEvent("wallet_open", bundle);
            }
        });

        // Both team descriptions come from the application's lookups by team key; contestData
        // pairs them with the tournament id for the sheets and adapters that read it.
        team1Info = new TeamInfo(team1Key, getApp().getTeamFullName(team1Key), getApp().getTeamShortName(team1Key), getApp().getTeamFlag(team1Key));
        team2Info = new TeamInfo(team2Key, getApp().getTeamFullName(team2Key), getApp().getTeamShortName(team2Key), getApp().getTeamFlag(team2Key));
        contestData = new TeamSelection(team1Info, team2Info);
        contestData.ftid = fantasyTournamentId;
        LinearLayout analyticsBtn = findViewById(R.id.analytics_btn);

        analyticsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAnalytics().logEvent("contest_more_icon_click", new Bundle());
                showAnalyticsBottomSheet(ChooseContestActivity.this);
            }
        });

        // The ticker callback does anything only after the snapshot has arrived, the score
        // listener is active and teams are ready. diff is the start time minus now, in
        // milliseconds; setting the Calendar's zone does not change getTimeInMillis. A start up to
        // 3 seconds in the past shows the full-screen countdown, and anything later opens the
        // match and stops the ticker.
        RefreshTicker.getInstance().getTickLiveData().observe(this, aBoolean -> {
            if (isMatchInfoLoaded && isScoreListening && isFantasyReady) {
                String timer = "";
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                    // A matchTime that is not a number throws here; the catch skips the label
                    // update, but the fragments' banners still advance below.
                    long diff = Long.parseLong(matchTime) - calendar.getTimeInMillis();
                    if (diff < 0) {
                        // (int)(diff / 1000) truncates toward zero: diff = -3900 gives -3, which
                        // is still inside the window, while -4100 gives -4 and opens the match at
                        // once.
                        if (Math.abs((int) (diff / 1000)) <= 3) {
                            startMatchCountdown();
                        } else {
                            openMatch();
                            RefreshTicker.getInstance().stop();
                        }
                    } else {
                        // diff is exactly 0 only on the inner else. There the countdown flag
                        // drops, contestData is marked saved, and the prize adapter switches to
                        // its live layout and rebuilds its items.
                        if (diff > 0) {
                            isCountdownRunning = true;
                        } else {
                            isCountdownRunning = false;
                            if (contestData != null)
                                contestData.isSaved = true;

                            if (contestDetailsAdapter != null) {
                                contestDetailsAdapter.matchLive = true;
                                contestDetailsAdapter.buildItems();
                                contestDetailsAdapter.notifyDataSetChanged();
                            }
                        }
                        // Worked cases: 1 day 5 h gives "1 day 5 hrs" from the day and hrs
                        // strings; 3 h 7 min gives "03h : 07m"; 7 min 9 s gives "07m : 09s". Two
                        // or more days show the day count alone, and exactly one day with 0 or 1
                        // hours has its own wording.
                        long seconds = diff / 1000 % 60,
                                minutes = diff / (60 * 1000) % 60,
                                hours = diff / (60 * 60 * 1000) % 24,
                                day = TimeUnit.MILLISECONDS.toDays(diff);
                        if (day > 1)
                            timer = day + " " + getString(R.string.days);
                        else {
                            if ((day) == 1 && hours == 0) {
                                timer = 1 + " " + getString(R.string.day);
                            } else if (day == 1 && hours == 1) {
                                timer = 1 + " " + getString(R.string.day) + " " + 1 + " " + getString(R.string.hr);
                            } else if (day > 0 && hours > 1) {
                                timer = day + " " + getString(R.string.day) + " " + hours + " " + getString(R.string.hrs);
                            } else if (hours > 0) {
                                timer = String.format("%02d", hours) + "h : " + String.format("%02d", minutes) + "m";
                            } else {
                                timer = String.format("%02d", minutes) + "m : " + String.format("%02d", seconds) + "s";
                            }
                        }

                        TextView timerTxt = findViewById(R.id.choose_contest_match_start_timer);
                        timerTxt.setText(timer);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (contestFragmentAdapter != null) {
                    // Every lobby fragment rotates its banner on each tick, and a failure in one
                    // fragment does not stop the rest.
                    for (int i = 0; i < contestFragments.size(); i++) {
                        try {
                            contestFragments.get(i).advanceBanner();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });

        // Each repository LiveData gets an observer bound to this activity's lifecycle, so results
        // are delivered only while the activity is at least started and stop after it is
        // destroyed.
        getAllTeamsRepository().jsonLiveData.observe(this, new MyTeamsLoadListener(this));

        getAllTeamsRepository().errorLiveData.observe(this, new TeamsFailureListener(this));

        getTeamsRepository().playersResponse.observe(this, new CachedTeamArrayListener(this));

        getTeamsRepository().playersError.observe(this, new PlayerMapFailureListener(this));

        getInsideInfoRepository().rawInfoLiveData.observe(this, new ContestDetailsObserver(this));

        getJoinContestRepository().joinResult.observe(this, new JoinSuccessObserver(this));

        getJoinContestRepository().errorResult.observe(this, new JoinErrorObserver(this));

        getContestRepository().responseLiveData.observe(this, new CategoriesLoadListener(this));

        getContestRepository().errorLiveData.observe(this, new ContestErrorListener(this));

        // Wallet results and wallet errors each go to their own observer; applyWalletResponse is
        // the parsing step the wallet path relies on.
        getProfileRepository().walletResponse.observe(this, new ContestRefreshObserver(this));

        getProfileRepository().walletError.observe(this, new LoadErrorResetListener(this));

        getProfileRepository().couponResponse.observe(this, new TeamListLoadListener(this));

        getProfileRepository().bonusResponse.observe(this, new ContestListLoadListener(this));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Rebinds the toolbar buttons and refreshes team state for the new launch. The new
        // intent's extras are not read here, so matchKey and the other launch fields keep their
        // earlier values.
        findViewById(R.id.choose_contest_toolbar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.wallet_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseContestActivity.this, YourWalletActivity.class);
                startActivity(intent);

                Bundle bundle = new Bundle();
                bundle.putString("value", "User Profile");
                getAnalytics().logEvent("wallet_open", bundle);
            }
        });

        // Cleared so that showMyContestDetails loads players again instead of showing a list
        // cached before this launch.
        playersByTeamCache.clear();

        // Logged-in users refetch their teams, and isFantasyReady is lowered, which pauses ticker
        // handling until it is raised again. Logged-out users read the team saved locally under
        // matchKey.
        if (getApp().isLoggedIn()) {
            isFantasyReady = false;
            getAllTeamsRepository().fetchTeams(matchKey, "0", fantasyTournamentId);
        } else if (getApp().getTeamsPrefs().getString(matchKey, "") != null && !getApp().getTeamsPrefs().getString(matchKey, "").equals("")) {
            String teamInfo = getApp().getTeamsPrefs().getString(matchKey, "");
            try {
                JSONObject teamInfoObject = new JSONObject(teamInfo);
                JSONArray teamArray = teamInfoObject.getJSONArray("team_array");

                // In team_array, the entry with is_c "1" supplies the captain and the entry with
                // is_vc "1" the vice-captain, each with its team key. hasTeamSelected becomes true
                // only when both were found, and malformed JSON keeps whatever was set before the
                // failure.
                for (int i = 0; i < teamArray.length(); i++) {
                    JSONObject selectedPlayer = teamArray.getJSONObject(i);

                    if (selectedPlayer.getString("is_c").equals("1")) {
                        captainKey = selectedPlayer.getString("pkey");
                        captainTeamKey = selectedPlayer.getString("tkey");
                    }
                    if (selectedPlayer.getString("is_vc").equals("1")) {
                        viceCaptainKey = selectedPlayer.getString("pkey");
                        viceCaptainTeamKey = selectedPlayer.getString("tkey");
                    }
                }
                if (captainKey != null && !captainKey.equals("") && viceCaptainKey != null && !viceCaptainKey.equals("")) {
                    hasTeamSelected = true;
                }

            } catch (Exception e) {

            }
        }

        super.onNewIntent(intent);
    }

    public final void startMatchCountdown() {
        // Stops the ticker first, so further ticks cannot call startMatchCountdown or openMatch
        // again while the overlay runs.
        RefreshTicker.getInstance().stop();
        View matchStartInView = findViewById(R.id.starting_in_view);

        matchStartInView.setVisibility(View.VISIBLE);

        matchStartInView.animate().alpha(1f).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((TextView) findViewById(R.id.match_starting_in_seconds)).setText("3");
                // Starts a 4000 ms timer once the 500 ms fade ends. Each tick shows the whole
                // seconds left and sets a darker black as the count falls: alpha DB at 3, E8 at 2,
                // F5 otherwise. When the shown value reaches 1, openMatch runs, which finishes the
                // activity.
                startCountdown = new CountDownTimer2(4000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        int seconds = (int) (millisUntilFinished / 1000);
                        ((TextView) findViewById(R.id.match_starting_in_seconds)).setText("" + seconds);
                        if (seconds == 1) {
                            openMatch();
                        }
                        findViewById(R.id.match_starting_in_root).setBackgroundColor(Color.parseColor(seconds == 3 ? "#DB000000" : seconds == 2 ? "#E8000000" : "#F5000000"));
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                startCountdown.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ((CustomTeamSimpleDraweeView) findViewById(R.id.starting_in_team1_icon)).loadTeamImage(team1Info.flagUrl, team1Info.tfCode);
        ((CustomTeamSimpleDraweeView) findViewById(R.id.starting_in_team2_icon)).loadTeamImage(team2Info.flagUrl, team2Info.tfCode);
        ((TextView) findViewById(R.id.starting_in_team1_name)).setText(team1Info.shortName);
        ((TextView) findViewById(R.id.starting_in_team2_name)).setText(team2Info.shortName);
        // Slides both team icons back to their resting x position over 500 ms, alongside the fade.
        findViewById(R.id.starting_in_team1_icon).animate().setDuration(500).translationX(0);
        findViewById(R.id.starting_in_team2_icon).animate().setDuration(500).translationX(0);
    }

    /**
     * Formats the start time in Asia/Kolkata as yyyy-MM-dd HH:mm:ss for the match screen, leaving
     * it empty when matchTime is not a number. The match screen starts only in join-contest mode,
     * but this activity finishes either way with a fade transition.
     */
    public final void openMatch() {
        String date = "";
        try {
            Date result = new Date(Long.parseLong(matchTime));
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            date = format.format(result);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (isJoinContestMode)
            startActivity(new Intent(this, MatchActivity.class).putExtra("mf", matchKey).putExtra("t1f", team1Key).putExtra("t2f", team2Key)
                    .putExtra("status", 1).putExtra("ftid", fantasyTournamentId).putExtra("date", date).putExtra("matchTime", matchTime).putExtra("notification_title", notificationTitle).putExtra("seriesType", seriesType));
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Reads status, oc_url and yt_url from analyticsJson. A null or malformed object leaves status
     * at 0 and no watch-and-win link, and openContestUrl keeps its earlier value. Status 1 shows
     * the expert-team row, and each non-empty URL shows its own row. Every icon shares one rounded
     * translucent background, and every row shares one click listener that holds the watch-and-win
     * URL.
     */
    public static void showAnalyticsBottomSheet(ChooseContestActivity activity) {
        int status = 0;
        String watchAndWinUrl = "";
        try {
            status = activity.analyticsJson.has("status") ? activity.analyticsJson.getInt("status") : 0;
            String analyticUrl = activity.analyticsJson.has("oc_url") ? activity.analyticsJson.getString("oc_url") : "";
            watchAndWinUrl = activity.analyticsJson.has("yt_url") ? activity.analyticsJson.getString("yt_url") : "";
            activity.openContestUrl = analyticUrl;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        View analyticBSView = activity.getLayoutInflater().inflate(R.layout.dialog_analytics, null);
        // A sheet already on screen is dismissed before being shown again; the dialog object is
        // created only on the first call and reused after that.
        if (activity.analyticsDialog != null && activity.analyticsDialog.isShowing()) {
            activity.analyticsDialog.dismiss();
        }
        if (activity.analyticsDialog == null) {
            activity.analyticsDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
            activity.analyticsDialog.setContentView(analyticBSView);
            activity.analyticsDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            activity.analyticsDialog.getBehavior().setSkipCollapsed(true);
        }

        if (status == 1)
            analyticBSView.findViewById(R.id.expert_team_nav_lay).setVisibility(View.VISIBLE);
        else
            analyticBSView.findViewById(R.id.expert_team_nav_lay).setVisibility(View.GONE);

        if (!activity.openContestUrl.equals(""))
            analyticBSView.findViewById(R.id.oc_nav_lay).setVisibility(View.VISIBLE);
        else
            analyticBSView.findViewById(R.id.oc_nav_lay).setVisibility(View.GONE);

        if (!watchAndWinUrl.equals(""))
            analyticBSView.findViewById(R.id.watch_and_win_nav_lay).setVisibility(View.VISIBLE);
        else
            analyticBSView.findViewById(R.id.watch_and_win_nav_lay).setVisibility(View.GONE);

        GradientDrawable trophyDrawable = new GradientDrawable();
        activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, activity.typedValue, true);
        // Alpha 0x3D out of 0xFF, about 24%, applied to the theme's low-contrast colour.
        trophyDrawable.setColor(ColorUtils.setAlphaComponent(activity.typedValue.data, 0x3D));
        trophyDrawable.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen._6sdp));
        analyticBSView.findViewById(R.id.expert_team_icon).setBackground(trophyDrawable);
        analyticBSView.findViewById(R.id.match_info_icon).setBackground(trophyDrawable);
        analyticBSView.findViewById(R.id.fantasy_insights_icon).setBackground(trophyDrawable);
        analyticBSView.findViewById(R.id.watch_and_win_icon).setBackground(trophyDrawable);
        analyticBSView.findViewById(R.id.oc_icon).setBackground(trophyDrawable);

        ContestMoreOptionsClickListener unifiedClickListener = new ContestMoreOptionsClickListener(activity, watchAndWinUrl);

        analyticBSView.findViewById(R.id.expert_team_nav_lay).setOnClickListener(unifiedClickListener);
        analyticBSView.findViewById(R.id.match_info_nav_lay).setOnClickListener(unifiedClickListener);
        analyticBSView.findViewById(R.id.fantasy_insights_nav_lay).setOnClickListener(unifiedClickListener);
        analyticBSView.findViewById(R.id.watch_and_win_nav_lay).setOnClickListener(unifiedClickListener);
        analyticBSView.findViewById(R.id.oc_nav_lay).setOnClickListener(unifiedClickListener);

        activity.analyticsDialog.show();
    }

    /**
     * Posts ContestDismissRunnable one second later on a main-looper handler created on first use.
     * onPause removes every pending callback from this handler, so a refresh scheduled just before
     * a pause never runs.
     */
    public static void scheduleRefresh(ChooseContestActivity activity, boolean shouldReload) {
        if (activity.delayHandler == null) {
            activity.delayHandler = new Handler(Looper.getMainLooper());
        }
        activity.delayHandler.postDelayed(new ContestDismissRunnable(activity, shouldReload), 1000L);
    }

    /**
     * Reads only the first element of the response. isWalletLoaded is set before parsing, so a
     * malformed field still marks the wallet loaded, with the balances that parsed before the
     * failure; the balances arrive as strings and are parsed as floats.
     */
    public static void applyWalletResponse(ChooseContestActivity activity, JSONArray response) {
        if (response.length() > 0) {
            try {
                activity.isWalletLoaded = true;

                JSONObject walletJson = response.getJSONObject(0);

                activity.walletBalance = Float.parseFloat(walletJson.getString("balance"));
                activity.depositBalance = Float.parseFloat(walletJson.getString("deposit"));
                activity.bonusBalance = Float.parseFloat(walletJson.getString("bonus"));
                activity.kycDone = walletJson.has("kyc_done") ? walletJson.getString("kyc_done") : "";
                // With a bonus balance of exactly 0, bonus offers and coupons are requested, each
                // only while its list is still null.
                if (activity.bonusBalance == 0) {
                    JSONObject params = new JSONObject();
                    params.put("user_id", PrefsHelper.getStringPref(activity.getApp(), "loginPrefs", "uuid", ""));
                    params.put("ic", 1);
                    if (activity.bonusList == null) {
                        activity.getProfileRepository().loadBonuses(1);
                    }
                    if (activity.couponList == null) {
                        activity.getProfileRepository().loadCoupons(1);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Applies one match snapshot: start time, lineup state, player changes and match notices.
     * isMatchInfoLoaded is raised and the notice list cleared even for an empty snapshot, which
     * then returns before anything else. Snapshot children use short keys and are read as strings.
     */
    public static void processMatchSnapshot(ChooseContestActivity activity, DataSnapshot snapshot) {
        activity.isMatchInfoLoaded = true;
        ArrayList<String> playersIn = new ArrayList<>();
        ArrayList<String> playersOut = new ArrayList<>();
        activity.matchNotices.clear();
        if (snapshot.getValue() == null) {
            return;
        }
        try {
            String status = snapshot.hasChild("a") ? snapshot.child("a").getValue().toString() : "";
            String team1 = snapshot.hasChild("b") ? snapshot.child("b").getValue().toString() : "";
            String team2 = snapshot.hasChild("c") ? snapshot.child("c").getValue().toString() : "";
            String score = snapshot.hasChild("s") ? snapshot.child("s").getValue().toString() : "";
            String lineups = snapshot.hasChild("lu") ? snapshot.child("lu").getValue().toString() : "";
            String startTime = snapshot.hasChild("st") ? snapshot.child("st").getValue().toString() : "";
            String revisedTime = snapshot.hasChild("r1") ? snapshot.child("r1").getValue().toString() : "";
            // r1 is preferred and parsed as an ISO date; otherwise r is parsed with
            // StaticHelper.parseDate. Either way a parse failure keeps the raw text, which later
            // makes the deadline check's Long.parseLong throw and skips the rest.
            if (revisedTime.equals("")) {
                revisedTime = snapshot.hasChild("r") ? snapshot.child("r").getValue().toString() : "";
                try {
                    revisedTime = StaticHelper.parseDate(revisedTime).getTime() + "";
                } catch (Exception ignored) {
                }
            } else {
                try {
                    revisedTime = "" + StaticHelper.parseIsoDate(revisedTime).getTime();
                } catch (Exception ignored) {
                }
            }
            // Precedence for matchTime: a non-empty revised time, then the snapshot's start time,
            // then the previous value.
            activity.matchTime = !startTime.equals("") ? startTime : activity.matchTime;
            try {
                if (revisedTime != null && !revisedTime.isEmpty()) {
                    activity.matchTime = revisedTime;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                revisedTime = "";
            }
            myContestCount = Integer.parseInt(snapshot.hasChild("mc") ? snapshot.child("mc").getValue().toString() : "0");

            // Collect players going out and in; unknown player keys are resolved before the lineup notice is shown
            HashSet<String> missingPlayers = new HashSet<>();
            // Outgoing (po) and incoming (pi) player keys are collected. A key whose name the
            // application still returns as "NA", other than an empty key, "null" or "not
            // available", is queued for a name lookup.
            for (DataSnapshot child : snapshot.child("po").getChildren()) {
                try {
                    String playerKey = String.valueOf(child.getValue());
                    if (!playerKey.isEmpty() && !playerKey.equals("null")
                            && activity.getApp().getPlayerName(playerKey).equals("NA") && !playerKey.trim().equals("not available")) {
                        missingPlayers.add(playerKey);
                    }
                    playersOut.add(playerKey);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            for (DataSnapshot child : snapshot.child("pi").getChildren()) {
                try {
                    String playerKey = String.valueOf(child.getValue());
                    if (!playerKey.isEmpty() && !playerKey.equals("null")
                            && activity.getApp().getPlayerName(playerKey).equals("NA") && !playerKey.trim().equals("not available")) {
                        missingPlayers.add(playerKey);
                    }
                    playersIn.add(playerKey);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // While any name is unknown, both lists are emptied, so this snapshot builds no lineup
            // notice. The lookup is requested once per activity and receives this snapshot and the
            // missing keys through PlayerMapLoadCallback.
            if (!missingPlayers.isEmpty()) {
                playersIn.clear();
                playersOut.clear();
                if (!activity.isPlayerNamesRequested) {
                    activity.isPlayerNamesRequested = true;
                    activity.getApp().fetchPlayerNames(DeepLinkManager.getInstance(activity).clearCache(), missingPlayers,
                            new PlayerMapLoadCallback(activity, snapshot, missingPlayers));
                }
            }
            // The number after the first "/" in the score picks a status code: 0, 1 and 2 each
            // replace status, so "145/1" gives 1. A score without "/" throws on index 1; that is
            // ignored, and the snapshot status stays.
            int inningsIndex = -1;
            try {
                if (!score.isEmpty() && score.split("/").length > 0) {
                    inningsIndex = Integer.parseInt(score.split("/")[1]);
                }
            } catch (Exception ignored) {
            }
            if (inningsIndex == 0) {
                status = "$c";
            } else if (inningsIndex == 1) {
                status = "$d";
            } else if (inningsIndex == 2) {
                status = "$l";
            }
            // An lu value of "1" marks lineups announced on every lobby fragment. Fragments with
            // an adapter redraw, and the others get the flag in their arguments. Player-point
            // updates start at this point and are attached only once.
            if (lineups.equals("1")) {
                activity.lineupsAnnounced = true;
                if (activity.contestFragmentAdapter != null) {
                    for (int i = 0; i < activity.contestFragments.size(); i++) {
                        try {
                            ContestTypeFragment fragment = activity.contestFragments.get(i);
                            fragment.lineUpsAnnounced = true;
                            ContestListAdapter contestAdapter = fragment.contestAdapter;
                            if (contestAdapter != null) {
                                contestAdapter.notifyDataSetChanged();
                            } else {
                                fragment.getArguments().putBoolean("lineUpsAnnounced", true);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                if (!activity.isLiveUpdateRegistered && activity.playerPointsQuery != null && activity.liveUpdateListener != null) {
                    activity.isLiveUpdateRegistered = true;
                    activity.playerPointsQuery.addValueEventListener(activity.liveUpdateListener);
                }
            } else {
                activity.lineupsAnnounced = false;
            }

            // Notices are checked in priority order and only the first match applies: postponed,
            // abandoned, a lineup change, one of the toss-delay codes, an extended deadline, and
            // otherwise none.
            if (status.equals("$r")) {
                activity.hasMatchNotice = true;
                activity.matchNoticeText = "Match postponed! Cancelled contests amount will be refund to wallet.";
            } else if (status.equals("$q")) {
                activity.hasMatchNotice = true;
                activity.matchNoticeText = "Match abandoned! Cancelled contests amount will be refund to wallet.";
            } else if (!playersIn.isEmpty() || !playersOut.isEmpty()) {
                activity.hasMatchNotice = true;
                // One player in, one out, or one of each gives a named notice; one in and one out
                // gives "Change in Lineups | IN: A | OUT: B ". Any larger change uses a general
                // message.
                if ((playersIn.size() == 1 && playersOut.size() == 1) || (playersIn.size() == 0 && playersOut.size() == 1)
                        || (playersIn.size() == 1 && playersOut.size() == 0)) {
                    activity.matchNoticeText = "Change in Lineups ";
                    if (playersIn.size() == 1) {
                        activity.matchNoticeText = activity.matchNoticeText + "| IN: " + activity.getApp().getPlayerName(playersIn.get(0)) + " ";
                    }
                    if (playersOut.size() == 1) {
                        activity.matchNoticeText = activity.matchNoticeText + "| OUT: " + activity.getApp().getPlayerName(playersOut.get(0)) + " ";
                    }
                } else {
                    activity.matchNoticeText = "Lineups changed! Ensure player announcements in your team.";
                }
            } else if (status.equals("$s") || status.equals("$t") || status.equals("$u") || status.equals("$v") || status.equals("$w")) {
                activity.hasMatchNotice = true;
                activity.matchNoticeText = "Toss delayed! Use this time to join contests.";
            } else if (!startTime.isEmpty() && revisedTime != null && !revisedTime.isEmpty()
                    && Long.parseLong(startTime) < Long.parseLong(revisedTime)
                    && Long.parseLong(startTime) - System.currentTimeMillis() <= 3600000L) {
                // Deadline moved while the original start is within the next hour
                activity.hasMatchNotice = true;
                activity.matchNoticeText = "Match deadline has been extended";
            } else {
                // No notice, so only a status line, if any, reaches the fragments this time.
                activity.hasMatchNotice = false;
            }

            if (activity.hasMatchNotice) {
                activity.matchNotices.add(activity.matchNoticeText);
            }
            // Status codes containing "&" get no status line. Otherwise
            // StaticHelper.getMatchStatusText builds one from the teams' short names, a leading
            // "!" is stripped, and the text is stored and appended after any notice.
            if (!status.contains("&")) {
                String statusText = StaticHelper.getMatchStatusText(activity, status, activity.getApp().getTeamShortName(team1), activity.getApp().getTeamShortName(team2));
                if (!statusText.equals("")) {
                    if (statusText.startsWith("!")) {
                        statusText = statusText.substring(1);
                    }
                    activity.matchStatusText = statusText;
                    activity.matchNotices.add(statusText);
                }
            }
            // Pushes the notice list to every lobby fragment, then saves matchTime under
            // selected_match_timestamp, the value onCreate falls back to and the invite link
            // carries. An exception anywhere above skips both steps.
            if (activity.contestFragmentAdapter != null) {
                activity.contestFragmentAdapter.updateComments(activity.matchNotices);
            }
            PrefsHelper.putStringPref(activity, "extras", "selected_match_timestamp", activity.matchTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the all-teams onboarding background, text, drawable and button, and stops the
     * drawable's animation so it does not keep running while hidden.
     */
    public static void hideMyTeamsOnboarding(ChooseContestActivity activity) {
        View onboardDrawable = activity.findViewById(R.id.my_teams_onboard_drawable);
        View onboardButton = activity.findViewById(R.id.activity_my_teams_button_onboard);
        activity.findViewById(R.id.all_teams_onboard_bg).setVisibility(View.GONE);
        activity.findViewById(R.id.all_teams_onboarding_txt).setVisibility(View.GONE);
        onboardDrawable.setVisibility(View.GONE);
        onboardButton.setVisibility(View.GONE);
        onboardDrawable.clearAnimation();
    }

    /**
     * Starts a named activity in a separate app, passing the match details as extras. The time
     * extra is formatted from activity.matchTime, so a value that is not a number lands in the
     * generic catch and shows the error toast. A missing app opens the store through StaticHelper;
     * a refused launch opens the store listing directly, falling back to a toast.
     */
    public static void openLiveMatch(ChooseContestActivity activity, Context context, String matchKey, String status, String ftid, String seriesType,
                                     String seriesKey, String matchNumber, String tabToOpen, String team1Key, String team2Key) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("in.telnetec.app.telnetec",
                    "in.telnetec.app.telnetec.activities.LiveMatchActivity");
            intent.putExtra("availableMFKey", matchKey);
            intent.putExtra("key", matchKey);
            intent.putExtra("id", "");
            intent.putExtra("status", status);
            intent.putExtra("ftid", ftid);
            intent.putExtra("mn", matchNumber);
            intent.putExtra("sf", seriesKey);
            intent.putExtra("seriesName", activity.getApp().getSeriesName(seriesKey));
            intent.putExtra("vf", "");
            intent.putExtra("time",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(activity.matchTime))));
            intent.putExtra("gender", "");
            intent.putExtra("team1_short", activity.getApp().getTeamShortName(team1Key));
            intent.putExtra("team2_short", activity.getApp().getTeamShortName(team2Key));
            intent.putExtra("team1_full", activity.getApp().getTeamFullName(team1Key));
            intent.putExtra("team2_full", activity.getApp().getTeamFullName(team2Key));
            intent.putExtra("st", seriesType);
            intent.putExtra("match_type", StaticHelper.getMatchType(ftid));
            intent.putExtra("log_name", "ce11");
            intent.putExtra("tabToOpen", tabToOpen);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            try {
                StaticHelper.openAppStore(activity, activity.getAnalytics());
            } catch (Exception ignored) {
            }
        } catch (SecurityException ex) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=in.telnetec.app.telnetec")));
            } catch (Exception e) {
                try {
                    Toast.makeText(context, "Some Error Occurred", Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception ex) {
            try {
                Toast.makeText(context, "Some Error Occurred", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns one page of participants JSON into TeamEntry rows and merges them into
     * participantsList. addingType 0 and 2 append and 1 prepends. viewType 0 also hands the teams
     * map to contestData and to the adapter. A row whose parsing fails is skipped on its own.
     */
    public static void populateParticipants(ChooseContestActivity activity, JSONArray participantsJsonArray, int page, int addingType, int viewType) {
        ArrayList<TeamEntry> playersList = new ArrayList<>();

        String uuid = PrefsHelper.getStringPref(activity, "loginPrefs", "uuid", "");
        try {
            if (participantsJsonArray.length() != 0) {
                for (int i = 0; i < participantsJsonArray.length(); i++) {
                    try {
                        FantasyTeam team = new FantasyTeam();
                        JSONObject teamJson = participantsJsonArray.getJSONObject(i);
                        if (teamJson.has("uuid"))
                            teamJson.getString("uuid");
                        if (teamJson.has("user_name"))
                            teamJson.getString("user_name");
                        // lu is the one field without a presence check: a row lacking it throws
                        // here and is dropped by the inner catch.
                        String lastUpdated = teamJson.getString("lu");
                        int teamUid = 0;
                        if (teamJson.has("uid"))
                            teamUid = teamJson.getInt("uid");
                        int teamTid = 0;
                        if (teamJson.has("tid"))
                            teamTid = teamJson.getInt("tid");
                        String teamUsername = "";
                        if (teamJson.has("un"))
                            teamUsername = teamJson.getString("un");
                        int joinType = 0;
                        try {
                            joinType = teamJson.has("tp") ? teamJson.getInt("tp") : 0;
                        } catch (Exception ignored) {
                        }
                        int teamRank = 0;
                        if (teamJson.has("r"))
                            teamRank = teamJson.getInt("r");
                        int points = 0;
                        if (teamJson.has("pw"))
                            points = teamJson.getInt("pw");
                        String teamTs = "";
                        if (teamJson.has("ts"))
                            teamTs = teamJson.getString("ts");
                        if (teamJson.has("jt"))
                            teamJson.getString("jt");
                        // Each row's team is stored in allValdaZo under its tid, so a tid already
                        // seen on an earlier page is replaced rather than duplicated.
                        team.setTeamDetails(teamUid + "", teamUsername, teamTid + "", "", "", lastUpdated, activity.fantasyTournamentId, "");
                        if (activity.allValdaZo.containsKey(teamTid + "")) {
                            activity.allValdaZo.remove(teamTid + "");
                            activity.allValdaZo.put(teamTid + "", team);
                        } else {
                            activity.allValdaZo.put(teamTid + "", team);
                        }

                        String avatarColor = activity.avatarColors[(i + 1) % 7];
                        // The row carries the rank both as a number and as text, a relative time
                        // from getTimeAgo, its 1-based position in this page and the page's
                        // length.
                        TeamEntry user = new TeamEntry(teamUid + "", teamUsername, joinType + "", points + "", "", teamRank, teamRank + "", teamTid + "", null,
                                activity.getTimeAgo(lastUpdated), (i + 1), participantsJsonArray.length(), false, teamTs);
                        // Marks the logged-in user's own rows by comparing the row's uid with the
                        // stored uuid.
                        user.isCaptainSet = uuid.equals(teamUid + "");
                        playersList.add(user);
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // With viewType 0 the contest data shares the same map instance as allValdaZo.
        if (viewType == 0) {
            activity.contestData.playersByTeam = activity.allValdaZo;
        }
        // startPos and endPos record which range of participantsList changed, so the adapter can
        // be told just that range.
        int startPos = 0, endPos = 0;
        if (addingType == 2 || addingType == 0) {
            startPos = activity.participantsList.size();
            activity.participantsList.addAll(playersList);
            endPos = activity.participantsList.size();
        }
        // For a prepend, endPos holds the size before insertion, and the notify below inserts the
        // new size minus that at index 0: with 40 rows held and 20 prepended, 60 - 40 = 20 rows
        // are announced at index 0.
        if (addingType == 1) {
            startPos = playersList.size();
            endPos = activity.participantsList.size();
            activity.participantsList.addAll(0, playersList);
        }

        // On page 0 the "All Players" header goes in front exactly once: when the list is empty,
        // or when it begins with a row rather than the header.
        if (page == 0) {
            if (activity.participantsList.size() == 0) {
                activity.participantsList.add(0, "All Players");
            } else if (activity.participantsList.size() > 0 && activity.participantsList.get(0) instanceof TeamEntry) {
                activity.participantsList.add(0, "All Players");
            }
        }

        // The adapter is touched only while the contest sheet is showing; otherwise the rows stay
        // in participantsList until the adapter is next bound.
        if (activity.contestDetailsDialog != null && activity.contestDetailsDialog.isShowing()) {
            if (activity.participantsAdapter != null) {
                if (viewType == 0) {
                    activity.participantsAdapter.contestTeams = activity.contestData.playersByTeam;
                    activity.participantsAdapter.settledRankMap = null;
                } else {
                    activity.participantsAdapter.items = activity.participantsList;
                }

                activity.participantsAdapter.viewMode = viewType;
                activity.participantsAdapter.isMegaContest = false; // not-live rows, as ContestPageResponseListener sets
                // addingType 0 redraws everything, and with viewType 0 the adapter rebuilds its
                // rows from the map. Types 2 and 1 announce only the inserted range.
                if (addingType == 0) {
                    if (viewType == 0) {
                        activity.participantsAdapter.buildRows();
                    } else {
                        activity.participantsAdapter.notifyDataSetChanged();
                    }
                } else if (addingType == 2) {
                    activity.participantsAdapter.notifyItemRangeInserted(startPos, endPos - startPos);
                } else if (addingType == 1) {
                    activity.participantsAdapter.notifyItemRangeInserted(0, activity.participantsList.size() - endPos);
                }
            }
        }
    }

    /**
     * Requests one participants page unless a request is already in flight. The progress bar is
     * shown, and ContestPageResponseListener gets the sheet view, addingType, page and contest id
     * to merge the result. The request is made with no retries. isPaginationLoading is not lowered
     * here, so loads stay blocked until a listener resets it.
     */
    public static void loadParticipants(ChooseContestActivity activity, int page, String contestId, View contestDetailsView, int addingType) {
        if (!activity.isPaginationLoading) {
            activity.isPaginationLoading = true;
            if (contestDetailsView.findViewById(R.id.user_list_load_progress_bar) != null) {
                if (contestDetailsView.findViewById(R.id.user_list_load_progress_bar).getVisibility() == View.GONE) {
                    contestDetailsView.findViewById(R.id.user_list_load_progress_bar).setVisibility(View.VISIBLE);
                }
                contestDetailsView.findViewById(R.id.user_list_load_progress_bar).setVisibility(View.VISIBLE);
            }
            ContestUsersRequest contestUsersRequest = new ContestUsersRequest(activity, StaticHelper.getParticipantsUrl(),
                    new ContestPageResponseListener(activity, contestDetailsView, addingType, page, contestId), new ContestPageErrorListener(activity, contestDetailsView), contestId, page);
            Map<String, FantasyTeam> valdaZo = activity.contestData.playersByTeam;
            if (valdaZo != null && valdaZo.size() != 0) {
                if (contestDetailsView.findViewById(R.id.user_list_load_progress_bar) != null)
                    contestDetailsView.findViewById(R.id.user_list_load_progress_bar).setVisibility(View.VISIBLE);
            }

            contestUsersRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30000),
                    0, 1f));
            DeepLinkManager.getInstance(activity).removeCachedRequest(contestUsersRequest);
        }
    }

    /**
     * Swaps the join label for a playing Lottie loader on a low-contrast background while a join
     * request runs.
     */
    public static void showJoiningLoader(ChooseContestActivity activity, View contestDetailsView) {
        ((TextView) contestDetailsView.findViewById(R.id.join_contest_txt)).setVisibility(View.GONE);
        activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, activity.typedValue, true);
        contestDetailsView.findViewById(R.id.join_contest_btn_lay).setBackgroundColor(activity.typedValue.data);
        contestDetailsView.findViewById(R.id.loading_lottie_view).setVisibility(View.VISIBLE);
        LottieAnimationView loadingView = contestDetailsView.findViewById(R.id.loading_lottie_view);
        loadingView.playAnimation();
        loadingView.addAnimatorListener(new EmptyAnimatorListener());
    }

    /**
     * True when the stored phone exactly matches one of the application's comma-separated test
     * numbers, or when the user role is "80". In the all-teams join flow, such users without
     * kyc_done "1" are sent to their profile instead of adding money.
     */
    public static boolean isTestUser(ChooseContestActivity activity) {
        return new ArrayList<>(Arrays.asList(activity.getApp().getTestUserPhones().split(",")))
                .contains(PrefsHelper.getStringPref(activity, "loginPrefs", "phone", "")) || activity.getApp().getUserRole().equals("80");
    }

    /**
     * Fades the view out over 300 ms while moving it up by half its height; AnimationHideListener
     * receives the view to act on when the animation ends.
     */
    public static void hideWithAnimation(ChooseContestActivity activity, View view) {
        view.animate().alpha(0.0F).translationY(-view.getHeight() / 2).setDuration(300L).setListener(new AnimationHideListener(view));
    }

    /**
     * Returns how long ago a timestamp was, in its largest non-zero unit. The trailing Z is a
     * quoted literal, so the text is read in the Asia/Kolkata zone set on the formatter. Hours and
     * minutes are remainders but seconds is the whole count: 90 s gives "1 minute ago", 45 s gives
     * "45 seconds ago". A future time gives "-- ago" and unparsable text gives "-- min ago".
     */
    public final String getTimeAgo(String lastUpdatedTimeStamp) {
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            Calendar updatedAt = Calendar.getInstance();
            updatedAt.setTime(format.parse(lastUpdatedTimeStamp));
            Calendar now = Calendar.getInstance();
            now.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            long diff = now.getTimeInMillis() - updatedAt.getTimeInMillis();
            long seconds = diff / 1000L;
            long minutes = diff / 60000L % 60L;
            long hours = diff / 3600000L % 24L;
            long days = TimeUnit.MILLISECONDS.toDays(diff);
            if (days > 0L) {
                if (days == 1L) {
                    return days + " day ago";
                }
                return days + " days ago";
            }
            if (hours > 0L) {
                if (hours == 1L) {
                    return hours + " hour ago";
                }
                return hours + " hours ago";
            }
            if (minutes > 0L) {
                if (minutes == 1L) {
                    return minutes + " minute ago";
                }
                return minutes + " minutes ago";
            }
            if (seconds > 0L) {
                if (seconds == 1L) {
                    return seconds + " second ago";
                }
                return seconds + " seconds ago";
            }
            return "-- ago";
        } catch (Exception ex) {
            ex.printStackTrace();
            return "-- min ago";
        }
    }

    /**
     * Shows one of the user's teams in the my-contest sheet. A cached player list is used only
     * before lineups are announced, since parsePlayers fills the selection marks only after that.
     * Otherwise a logged-in user triggers a player load, whose response arrives through the
     * playersResponse observer registered in onCreate; logged-out users get no load.
     */
    public final void showMyContestDetails(String teamId) {
        lastTeamId = teamId;
        if (playersByTeamCache.containsKey(teamId) && !lineupsAnnounced) {
            contestData.allFiltered = (ArrayList) playersByTeamCache.get(teamId);
            myContestDialog.updateOwnTeam();
        } else {
            if (getApp().isLoggedIn()) {
                getTeamsRepository().loadTeamPlayers(matchKey, teamId);
            }
        }

        // The sheet and its content view are created once and reused for every later team;
        // showMyTeam then fills it for the requested team id.
        if (myContestDialog == null) {
            myContestDialog = new MyContestDetailsSheet(this, 2);
            myContestDialog.fantasyTeamId = fantasyTournamentId;
            View contestDetailsView;
            contestDetailsView = getLayoutInflater().inflate(R.layout.dialog_my_contest_details, null);
            myContestDialog.setContentView(contestDetailsView);
        }
        myContestDialog.showMyTeam(contestData, true, teamId, matchKey);
        myContestDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        myContestDialog.getBehavior().setSkipCollapsed(true);
        myContestDialog.show();
    }

    /**
     * Two pages inside the contest sheet: the prize breakdown with an invite button, and the
     * participant list, which loads more pages on scroll for mega contests. Each page view is
     * tagged with its position so setPrimaryItem can find the page that is not on screen.
     */
    public final class ContestPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Contest Winnings";
                case 1:
                    return "Participants";

                default:
                    return "My Team";
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View layout;
            // Page 0 shows the prize breakdown from contestDetailsAdapter, with bottom padding so
            // the last row stays clear of the floating invite button.
            if (position == 0) {
                layout = inflater.inflate(R.layout.recyclerview_layout, container, false);
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(ChooseContestActivity.this, RecyclerView.VERTICAL, false);

                ((RecyclerView) layout.findViewById(R.id.recycler_view)).setLayoutManager(layoutManager);
                ((RecyclerView) layout.findViewById(R.id.recycler_view)).setPadding(
                        0, 0, 0, getResources().getDimensionPixelSize(R.dimen._50sdp));
                layout.findViewById(R.id.invite_friends_btn).setVisibility(View.VISIBLE);
                ((RecyclerView) layout.findViewById(R.id.recycler_view)).setAdapter(contestDetailsAdapter);

                layout.findViewById(R.id.invite_friends_btn)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Builds a share text that names the inviter when a name is
                                // stored, plus a join link carrying the match, teams, category,
                                // fcb id and saved start time, then opens the system chooser. Any
                                // failure logs and shows a toast.
                                String userName = PrefsHelper.getStringPref(ChooseContestActivity.this, "loginPrefs", "name", "");

                                String tempMatchKey = matchKey;
                                String tempTeam1Key = team1Key;
                                String tempTeam2Key = team2Key;
                                // ContestTypeFragment fills ContestItem by position: the
                                // category id lands in seriesKey, fcb_id in matchKey and the
                                // entry fee in categoryName.
                                String tempContestCategory = selectedContest.seriesKey + "";
                                String tempcatID = selectedContest.matchKey;
                                String tempTeam1Name = team1Info.shortName;
                                String tempTeam2Name = team2Info.shortName;
                                String tempContestPrice = selectedContest.categoryName + "";
                                // The prize figure quoted in the share text comes from
                                // selectedContest.freeFlag, and the price from categoryName,
                                // following the positional mapping noted above.
                                String tempContestWinningPrice = "" + selectedContest.freeFlag;

                                try {
                                    HashMap<String, Object> properties = new HashMap<>();
                                    StaticHelper.trackEvent("Invite Friends Clicked", properties);

                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    String joinContestUrl = "https://fantasy-app.example/home/match-inside?"
                                            + "key=" + tempMatchKey
                                            + "&t1f=" + tempTeam1Key
                                            + "&t2f=" + tempTeam2Key
                                            + "&cat=" + tempContestCategory
                                            + "&fcb_id=" + tempcatID + "&mt=" + PrefsHelper.getStringPref(ChooseContestActivity.this, "extras", "selected_match_timestamp", "");
                                    String startSentence;
                                    if (userName == null || userName.equals("") || userName.equals("null"))
                                        startSentence = "You have been challenged";
                                    else
                                        startSentence = "You have been challenged by " + userName;
                                    String sentence1 = startSentence + ". Create your team now in ";

                                    String sentence2 = tempTeam1Name + " vs " + tempTeam2Name;
                                    String sentence3 = " cricket match. Join with only ₹ " + tempContestPrice + " to win ₹ " + tempContestWinningPrice + ".\n";

                                    sendIntent.putExtra(Intent.EXTRA_TEXT, sentence1 + sentence2 + sentence3 + joinContestUrl);
                                    startActivity(Intent.createChooser(sendIntent, "Choose an app"));

                                    getAnalytics().logEvent("invite_in_contest", new Bundle());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    Toast.makeText(ChooseContestActivity.this, "Some Error Occurred", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                // Rounded call-to-action background for the invite button, using the theme's
                // ce_cta colour.
                GradientDrawable shape = new GradientDrawable();
                getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                shape.setColor(typedValue.data);
                shape.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._20sdp));
                layout.findViewById(R.id.invite_friends_btn).setBackground(shape);
            } else {
                // Creating the participants page restarts the loaded-page window at page 0.
                lastLoadedPage = 0;
                firstLoadedPage = 0;
                layout = inflater.inflate(R.layout.recyclerview_layout, container, false);
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(ChooseContestActivity.this, RecyclerView.VERTICAL, false);

                ((RecyclerView) layout.findViewById(R.id.recycler_view)).setLayoutManager(layoutManager);
                ((RecyclerView) layout.findViewById(R.id.recycler_view)).setAdapter(participantsAdapter);

                int margin = getResources().getDimensionPixelSize(R.dimen._10sdp);
                ((RecyclerView) layout.findViewById(R.id.recycler_view)).setPadding(
                        0, 0, 0, (margin * 4));

                final View l = layout;
                ((RecyclerView) layout.findViewById(R.id.recycler_view)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Only mega contests load further pages, and not while a load is in
                        // flight. dy > 1 means moving down; dy < 1, which includes 0, means moving
                        // up or not moving. With 50 rows, reaching position 48 while moving down
                        // appends page lastLoadedPage + 1. Seeing positions 0 to 2 while moving up
                        // prepends page firstLoadedPage - 1, if an earlier page exists.
                        if (isMega == 1 && !isPaginationLoading) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) l.findViewById(R.id.recycler_view)).getLayoutManager();
                            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            int checkingPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                            int contestTot = participantsAdapter.getItemCount();
                            // -1 means no row is completely visible, for example a row taller than
                            // the list; the last partly visible row is used instead.
                            if (checkingPosition == -1) {
                                checkingPosition = layoutManager.findLastVisibleItemPosition();
                            }
                            // Load the next page near the end and the previous page near the top
                            if (checkingPosition >= contestTot - 2 && dy > 1) {
                                loadParticipants(ChooseContestActivity.this, lastLoadedPage + 1, contestId, l, 2);
                            }
                            if (firstVisiblePosition < 3 && dy < 1 && firstLoadedPage > 0) {
                                loadParticipants(ChooseContestActivity.this, firstLoadedPage - 1, contestId, l, 1);
                            }
                        }
                    }
                });
            }
            // The tag is the position that setPrimaryItem later passes to findViewWithTag.
            layout.setTag(position);
            container.addView(layout, 0);
            return layout;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Enables nested scrolling only for the list on screen and disables it for the other page,
         * so only the visible list takes part in nested scrolling with the sheet. A page not
         * created yet makes findViewWithTag return null, and the catch skips it.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            ((RecyclerView) ((View) object).findViewById(R.id.recycler_view)).setNestedScrollingEnabled(true);
            for (int i = 0; i <= 1; i++) {
                if (i != position) {
                    try {
                        ((RecyclerView) container
                                .findViewWithTag(i)
                                .findViewById(R.id.recycler_view)).setNestedScrollingEnabled(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            container.requestLayout();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * Builds every lobby fragment up front from tabTitles, so tabTitles must be filled before
     * construction; the constructor appends to contestFragments without clearing it. Each
     * fragment's arguments capture the match, captain and lineup state at this moment. Later
     * lineup changes reach the fragments through processMatchSnapshot, and notices through
     * updateComments.
     */
    public final class ContestFragmentAdapter extends FragmentPagerAdapter {

        public ContestFragmentAdapter(FragmentManager fm) {
            super(fm);
            // Maps each tab title to its index and is shared by all fragments; if two tabs share a
            // title, the later index wins.
            HashMap<String, Integer> categoryIndexes = new HashMap<>();
            for (int i = 0; i < tabTitles.size(); i++)
                categoryIndexes.put(tabTitles.get(i).second, i);

            for (int i = 0; i < tabTitles.size(); i++) {
                PositionHolder positionHolder = new PositionHolder(tabTitles.get(i).second);
                ContestTypeFragment fragment = new ContestTypeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mf", matchKey);
                bundle.putString("cat", "" + String.valueOf(tabTitles.get(i).first));
                bundle.putString("vc", viceCaptainKey);
                bundle.putString("vc_team", viceCaptainTeamKey);
                bundle.putString("c_team", captainTeamKey);
                bundle.putString("c", captainKey);
                bundle.putString("ftId", fantasyTournamentId);
                bundle.putString("fcb", fcbId);
                bundle.putString("contestStatus", contestStatusText);
                bundle.putBoolean("shouldShowContestDetailsBSAfterLogin", shouldShowContestDetails);
                bundle.putBoolean("isTeamPresent", hasTeamSelected);
                bundle.putBoolean("lineUpsAnnounced", lineupsAnnounced);
                bundle.putStringArrayList("commentList", matchNotices);
                bundle.putString("t1f", team1Key);
                bundle.putString("t2f", team2Key);
                fragment.setArguments(bundle);
                fragment.categoryIndexes = categoryIndexes;
                fragment.matchInfo = positionHolder;
                contestFragments.add(fragment);
            }
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position).second;
        }

        @Override
        public Fragment getItem(int position) {
            return contestFragments.get(position);
        }

        /**
         * Copies the notice list into each fragment's commentList and into its adapter's
         * tabTitles, then redraws. A fragment whose view has not been built keeps its null fields
         * and is skipped.
         */
        public void updateComments(ArrayList<String> list) {
            for (int i = 0; i < contestFragments.size(); i++) {
                try {
                    ContestTypeFragment tempFragment = contestFragments.get(i);

                    if (tempFragment.commentList != null) {
                        tempFragment.commentList.clear();
                        tempFragment.commentList.addAll(list);
                    }
                    if (tempFragment.contestAdapter != null) {
                        tempFragment.contestAdapter.tabTitles.clear();
                        tempFragment.contestAdapter.tabTitles.addAll(list);
                        tempFragment.contestAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the tapped contest in fields, because the button, the pager pages and the launcher
     * callback read them later, then builds a fresh sheet view and fresh adapters. fcbId, the
     * deep-linked contest, is cleared whenever any sheet opens.
     */
    public final void showContestDetails(String fcb_id, String contestCategory, int maxEntrySpots, String contestId, String categoryName, String fillType, int isMega, int maxTeams, ContestItem selectedContestModel) {
        fcbId = "";
        this.selectedFcbId = fcb_id;
        this.selectedContestCategory = contestCategory;
        this.maxEntrySpots = maxEntrySpots;
        this.contestId = contestId;
        this.categoryName = categoryName;
        this.fillType = fillType;
        this.isMega = isMega;
        this.maxTeams = maxTeams;
        this.selectedContest = selectedContestModel;

        // The dialog object is created once, but a new content view is inflated on every call and
        // replaces the old one below.
        if (contestDetailsDialog == null) {
            contestDetailsDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        }
        View contestDetailsView = getLayoutInflater().inflate(R.layout.dialog_my_contest_details, null);
        this.contestDetailsView = contestDetailsView;
        TabLayout tabLayout = contestDetailsView.findViewById(R.id.dialog_my_contest_details_tab_layout);
        tabLayout.setupWithViewPager((ViewPager) contestDetailsView.findViewById(R.id.dialog_my_contest_details_view_pager));
        tabLayout.selectTab(tabLayout.getTabAt(0), true);
        ((ViewPager) contestDetailsView.findViewById(R.id.dialog_my_contest_details_view_pager)).setAdapter(new ContestPagerAdapter());
        ((ViewPager) contestDetailsView.findViewById(R.id.dialog_my_contest_details_view_pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int pixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Opening the Participants tab loads page 0 only when no rows are held;
                // showContestDetails empties the list at its end, so the first visit after opening
                // a sheet always loads.
                if (i == 1 && participantsList.size() == 0)
                    loadParticipants(ChooseContestActivity.this, 0, contestId, contestDetailsView, 0);
                Bundle bundle = new Bundle();
                bundle.putString("value", "Upcoming");
                getAnalytics().logEvent("leaderboard_open", bundle);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        contestDetailsView.findViewById(R.id.wallet_balance_join_contest_lay).setVisibility(View.VISIBLE);

        contestDetailsView.findViewById(R.id.join_contest_btn_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button has three flows: a direct join (contestTapMode 1), the all-teams
                // screen (join mode) and team creation. The join flows first check that the
                // balance covers the fee, and a shortfall opens add-money for the missing amount.
                if (contestTapMode == 1) {
                    // A discounted entry of 0 or more is compared against deposit plus winnings
                    // alone, with no bonus counted.
                    if (discountedEntry >= 0) {
                        if (depositBalance + walletBalance >= discountedEntry) {
                            getJoinContestRepository().joinContest(fcb_id, matchKey, contestCategoryKey, contestId, true, isBonusApplied, matchTime,
                                    getApp().getTeamShortName(team1Key) + " vs " + getApp().getTeamShortName(team2Key), categoryName,
                                    contestSuggestionFlag);
                            showJoiningLoader(ChooseContestActivity.this, contestDetailsView);
                        } else {
                            Intent addMoneyIntent = new Intent(ChooseContestActivity.this, AddMoneyActivity.class);
                            // Asks for exactly the shortfall, rounded up: a discounted entry of
                            // 24.5 with 20 held asks for 5.
                            addMoneyIntent.putExtra("amount", (int) Math.ceil(discountedEntry - (depositBalance + walletBalance)));
                            addMoneyIntent.putExtra("from_choose_contest", true);
                            addMoneyIntent.putExtra("fromContestSuggestion", contestSuggestionFlag);
                            createTeamLauncher.launch(addMoneyIntent);
                            Bundle bundle = new Bundle();
                            bundle.putString("value", "Contest Inside");
                            getAnalytics().logEvent("add_money_open", bundle);
                            dismissContestDialog();
                        }

                    } else {
                        // Example: bonusBalance 37.6 and bonusMax 25 give 25 usable. With 20 held
                        // and the bonus applied, 45 falls short of a 49 fee, and the add-money
                        // amount is ceil(49 - 20) = 29, leaving the bonus out.
                        int currentBonusApplied = Math.min((int) Math.floor(bonusBalance), bonusMax);
                        if (depositBalance + walletBalance + (isBonusApplied ? currentBonusApplied : 0) >= entryFee) {
                            getJoinContestRepository().joinContest(fcb_id, matchKey, contestCategoryKey, contestId, false, isBonusApplied, matchTime,
                                    getApp().getTeamShortName(team1Key) + " vs " + getApp().getTeamShortName(team2Key), categoryName,
                                    contestSuggestionFlag);
                            showJoiningLoader(ChooseContestActivity.this, contestDetailsView);
                        } else {
                            Intent addMoneyIntent = new Intent(ChooseContestActivity.this, AddMoneyActivity.class);
                            addMoneyIntent.putExtra("amount", (int) Math.ceil((entryFee - (depositBalance + walletBalance))));
                            addMoneyIntent.putExtra("from_choose_contest", true);
                            addMoneyIntent.putExtra("fromContestSuggestion", contestSuggestionFlag);
                            createTeamLauncher.launch(addMoneyIntent);
                            Bundle bundle = new Bundle();
                            bundle.putString("value", "Contest Inside");
                            getAnalytics().logEvent("add_money_open", bundle);
                            dismissContestDialog();
                        }
                    }
                } else {
                    // In join mode the user picks a team on the all-teams screen rather than
                    // joining at once; the same affordability rules decide whether that screen or
                    // add-money opens.
                    if (isJoinContestMode) {
                        if (discountedEntry >= 0) {
                            if (depositBalance + walletBalance >= discountedEntry) {
                                openAllTeams("contestTap", fcb_id, contestId, contestCategory, true, isBonusApplied);
                                dismissContestDialog();
                            } else {
                                // For a test user, adding money is offered only with kyc_done "1";
                                // otherwise the profile screen opens. Note that this add-money
                                // intent carries no fromContestSuggestion extra.
                                if (isTestUser(ChooseContestActivity.this)) {
                                    if (kycDone.equals("1")) {
                                        Intent addMoneyIntent = new Intent(ChooseContestActivity.this, AddMoneyActivity.class);
                                        addMoneyIntent.putExtra("amount", (int) Math.ceil((discountedEntry - (depositBalance + walletBalance))));
                                        addMoneyIntent.putExtra("from_choose_contest", true);
                                        createTeamLauncher.launch(addMoneyIntent);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("value", "Contest Inside");
                                        getAnalytics().logEvent("add_money_open", bundle);
                                    } else {
                                        Intent intent = new Intent(ChooseContestActivity.this, MyProfileActivity.class);
                                        startActivity(intent);
                                    }
                                } else {
                                    Intent addMoneyIntent = new Intent(ChooseContestActivity.this, AddMoneyActivity.class);
                                    addMoneyIntent.putExtra("amount", (int) Math.ceil((discountedEntry - (depositBalance + walletBalance))));
                                    addMoneyIntent.putExtra("from_choose_contest", true);
                                    addMoneyIntent.putExtra("fromContestSuggestion", contestSuggestionFlag);
                                    createTeamLauncher.launch(addMoneyIntent);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("value", "Contest Inside");
                                    getAnalytics().logEvent("add_money_open", bundle);
                                }
                                dismissContestDialog();
                            }
                        } else {
                            int currentBonusApplied = Math.min((int) Math.floor(bonusBalance), bonusMax);
                            if (depositBalance + walletBalance + (isBonusApplied ? currentBonusApplied : 0) >= entryFee) {
                                openAllTeams("contestTap", fcb_id, contestId, contestCategory, false, isBonusApplied);
                                dismissContestDialog();
                            } else {
                                if (isTestUser(ChooseContestActivity.this)) {
                                    if (kycDone.equals("1")) {
                                        Intent addMoneyIntent = new Intent(ChooseContestActivity.this, AddMoneyActivity.class);
                                        addMoneyIntent.putExtra("amount", (int) Math.ceil((entryFee - (depositBalance + walletBalance))));
                                        addMoneyIntent.putExtra("from_choose_contest", true);
                                        addMoneyIntent.putExtra("fromContestSuggestion", contestSuggestionFlag);
                                        createTeamLauncher.launch(addMoneyIntent);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("value", "Contest Inside");
                                        getAnalytics().logEvent("add_money_open", bundle);
                                    } else {
                                        Intent intent = new Intent(ChooseContestActivity.this, MyProfileActivity.class);
                                        startActivity(intent);
                                    }
                                } else {
                                    Intent addMoneyIntent = new Intent(ChooseContestActivity.this, AddMoneyActivity.class);
                                    addMoneyIntent.putExtra("amount", (int) Math.ceil((entryFee - (depositBalance + walletBalance))));
                                    addMoneyIntent.putExtra("from_choose_contest", true);
                                    addMoneyIntent.putExtra("fromContestSuggestion", contestSuggestionFlag);
                                    createTeamLauncher.launch(addMoneyIntent);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("value", "Contest Inside");
                                    getAnalytics().logEvent("add_money_open", bundle);
                                }
                                dismissContestDialog();
                            }
                        }
                    } else {
                        try {
                            HashMap<String, Object> properties = new HashMap<>();
                            properties.put("Contest Category", categoryName);
                            properties.put("fcb_id", fcb_id);
                            properties.put("Entry Fee", maxEntrySpots);
                            properties.put("mfkey", matchKey);
                            properties.put("Match Name", getApp().getTeamShortName(team1Key) + " vs " + getApp().getTeamShortName(team2Key));
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            properties.put("Match Time", new Date(Long.parseLong(matchTime)));
                            StaticHelper.trackEvent("Create Team Contest Clicked", properties);
                        } catch (Exception ex) {
                            Log.d("xxExceptionCreateTeam", ex + " .. ");
                            ex.printStackTrace();
                        }
                        // Team creation receives the money and selection state as extras, several
                        // of them as strings. "categoryName" and "bonusMax" are each put twice; a
                        // later put on the same key replaces the earlier one, so bonusMax arrives
                        // as an int.
                        Intent intent = new Intent(ChooseContestActivity.this, CreateTeamActivity.class)
                                .putExtra("mf", matchKey).putExtra("ftid", fantasyTournamentId).putExtra("seriesType", seriesType).putExtra("fcb_id", fcb_id).putExtra("rtatAfterCreateTeam", true)
                                .putExtra("allTeamsOpenedFrom", "contestTap").putExtra("cat", "" + teamCategoryId).putExtra("contCat", contestCategory)
                                .putExtra("categoryName", categoryName).putExtra("fillType", fillType).putExtra("myWalletBalance", depositBalance + walletBalance)
                                .putExtra("c_team", captainTeamKey).putExtra("vc_team", viceCaptainTeamKey).putExtra("contest_id", contestId).putExtra("ocUrl", openContestUrl)
                                .putExtra("categoryName", categoryName).putExtra("catId", contestCategory).putExtra("entryFee", "" + entryFee).putExtra("maxTeams", maxTeams)
                                .putExtra("discountedEntry", "" + discountedEntry).putExtra("bonusMax", "" + bonusMax).putExtra("bonusBalance", "" + bonusBalance)
                                .putExtra("walletBal", "" + (walletBalance + depositBalance));
                        if (notificationTitle != null && !notificationTitle.equals(""))
                            intent.putExtra("notification_title", notificationTitle);
                        intent.putExtra("fromChooseContest", true);
                        intent.putExtra("bonusMax", bonusMax);
                        intent.putExtra("bonus_applied", isBonusApplied ? 1 : 0);
                        intent.putExtra("discounted_entry", (int) discountedEntry);
                        intent.putExtra("fromContestSuggestion", contestSuggestionFlag);
                        startActivity(intent);
                        Bundle params = new Bundle();
                        String onBoard = PrefsHelper.getStringPref(getApp(), "loginPrefs", "onBoard", "0");
                        String time = "Before Toss";
                        // Reported as "After Toss" as soon as any match status line exists.
                        if (matchStatusText != null && !matchStatusText.isEmpty()) {
                            time = "After Toss";
                        }
                        params.putString("position", "Contest Inside");
                        params.putString("time", time);
                        params.putString("is_new_user", onBoard);

                        params.putString("match_key", matchKey);
                        getAnalytics().logEvent("create_team_click", params);
                        dismissContestDialog();
                    }
                }
            }
        });
        // In join mode the initial label shows the maxEntrySpots value as the price, and "free"
        // when it is 0; updateJoinButton replaces the label once the wallet is known.
        if (isJoinContestMode) {
            if (maxEntrySpots == 0) {
                ((TextView) contestDetailsView.findViewById(R.id.join_contest_txt)).setText("Join Contest for free");
            } else {
                ((TextView) contestDetailsView.findViewById(R.id.join_contest_txt)).setText("Join Contest for ₹" + StaticHelper.formatAmount("" + maxEntrySpots));
            }
        } else {
            ((TextView) contestDetailsView.findViewById(R.id.join_contest_txt)).setText("Create team");
        }

        // With the wallet already loaded, the label is settled now and the contest's inside info
        // is requested. Otherwise only the wallet is requested, and the label waits for the wallet
        // response.
        if (isWalletLoaded) {
            try {
                if (selectedContest != null) {
                    entryFee = selectedContest.entryFee;
                }
                updateJoinButton(contestDetailsView);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            getInsideInfoRepository().loadInsideInfo(this.contestId, null);
        } else {
            getProfileRepository().loadWallet(0);
        }

        // New adapters are built for every sheet; the leaderboard adapter starts with no rows and
        // takes isMega as its view mode.
        contestDetailsAdapter = new ContestDetailsAdapter(this, contestData.matchInfo, this, true);
        contestDetailsAdapter.joined = false;
        contestDetailsAdapter.notifyDataSetChanged();

        participantsAdapter = new LeaderboardAdapter(this, null, null, team1Info, team2Info,
                "No participant has joined yet", false, teamCategoryId, this, matchKey, seriesType, fantasyTournamentId, contestCategory,
                categoryName, this, "", getApp(), 0, -1, -1, "", this);
        participantsAdapter.viewMode = isMega;
        ClickDispatcher dispatcher = new ClickDispatcher(this, 9);

        contestDetailsView.findViewById(R.id.dialog_my_contest_details_close_button).setOnClickListener(dispatcher);

        // Reloads the current lobby tab's contests when that tab's category id is 3; an
        // out-of-range index or a failing lookup is ignored.
        contestDetailsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    if (tabTitles != null && tabTitles.size() > viewPager.getCurrentItem()) {
                        if (tabTitles.get(viewPager.getCurrentItem()).first == 3) {
                            ContestTypeFragment fragment = (ContestTypeFragment) contestFragmentAdapter.getItem(viewPager.getCurrentItem());
                            fragment.loadContests();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        contestDetailsDialog.setContentView(contestDetailsView);
        contestDetailsDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        contestDetailsDialog.getBehavior().setSkipCollapsed(true);

        contestDetailsDialog.show();

        // Emptied after the sheet is shown, so the participants tab starts blank and loads page 0.
        // This also empties contestData.playersByTeam when it shares the allValdaZo map.
        participantsList.clear();
        allValdaZo.clear();
    }

    /**
     * Sets the join label and the wallet line from the balances, and does nothing until the wallet
     * has loaded. Outside join mode it hides the wallet row and shows "Create team".
     */
    public final void updateJoinButton(View contestDetailsView) {
        if (isWalletLoaded) {
            contestDetailsView.findViewById(R.id.wallet_balance_join_contest_lay).setVisibility(View.VISIBLE);

            int currentBonusApplied = Math.min((int) Math.floor(bonusBalance), bonusMax);
            if (isJoinContestMode) {
                contestDetailsView.findViewById(R.id.wallet_balance_lay).setVisibility(View.VISIBLE);
                ((TextView) contestDetailsView.findViewById(R.id.wallet_ballance_txt)).setText("Your wallet balance: ₹" + String.format(Locale.ENGLISH, "%.2f", (depositBalance + walletBalance)));
                // With a refreshed discount and enough balance, the strike runs from index 17, the
                // length of "Join Contest for ", to the end of the actual price: "Join Contest for
                // ₹49 ₹24" strikes "₹49". A discounted entry of 0 shows "Free".
                if (isDiscountRefreshed) {
                    if (depositBalance + walletBalance >= discountedEntry) {
                        String actualPrice = "₹" + StaticHelper.formatAmount(entryFee + "");
                        String discountedPrice = discountedEntry == 0 ? "Free" : "₹" + StaticHelper.formatAmount(discountedEntry + "");
                        SpannableString spannableString = new SpannableString("Join Contest for " + actualPrice + " " + discountedPrice);
                        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                        spannableString.setSpan(strikethroughSpan, 17, ("Join Contest for " + actualPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((TextView) contestDetailsView.findViewById(R.id.join_contest_txt)).setText(spannableString);
                    }
                    if (depositBalance + walletBalance >= discountedEntry) {
                        ((TextView) contestDetailsView.findViewById(R.id.wallet_ballance_txt)).setText("Your wallet balance: ₹" +
                                String.format(Locale.ENGLISH, "%.2f", (depositBalance + walletBalance)));
                        getTheme().resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
                        ((TextView) contestDetailsView.findViewById(R.id.wallet_ballance_txt)).setTextColor(typedValue.data);
                    } else {
                        ((TextView) contestDetailsView.findViewById(R.id.wallet_ballance_txt)).setText("Low wallet balance: ₹" +
                                String.format(Locale.ENGLISH, "%.2f", (depositBalance + walletBalance)));
                        getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
                        ((TextView) contestDetailsView.findViewById(R.id.wallet_ballance_txt)).setTextColor(typedValue.data);
                    }
                } else {
                    // Without a discount, the bonus counts only when applied: 20 held plus 25
                    // bonus covers a 45 fee, and the label shows "₹45" struck through followed by
                    // "₹20". A fee of 0 reads "Join Contest for free", and a shortfall reads "Add
                    // Money".
                    float currentBalance = depositBalance + walletBalance + (isBonusApplied ? currentBonusApplied : 0);

                    if (currentBalance >= entryFee) {
                        if (entryFee == 0)
                            ((TextView) contestDetailsView.findViewById(R.id.join_contest_txt)).setText("Join Contest for free");
                        else {
                            String actualPrice = "₹" + StaticHelper.formatAmount(entryFee + "");
                            String discountedPrice = "₹" + StaticHelper.formatAmount((entryFee - currentBonusApplied) + "");
                            if (isBonusApplied) {
                                SpannableString spannableString = new SpannableString("Join Contest for " + actualPrice + " " + discountedPrice);
                                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                                spannableString.setSpan(strikethroughSpan, 17, ("Join Contest for " + actualPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ((TextView) contestDetailsView.findViewById(R.id.join_contest_txt)).setText(spannableString);
                            } else {
                                ((TextView) contestDetailsView.findViewById(R.id.join_contest_txt)).setText("Join Contest for ₹" + StaticHelper.formatAmount("" + entryFee));
                            }
                        }

                    } else {
                        ((TextView) contestDetailsView.findViewById(R.id.join_contest_txt)).setText("Add Money");
                    }

                    // The wallet line uses the same sum as the label but always displays deposit
                    // plus winnings, in the primary text colour when covered and the highlight
                    // colour with "Low wallet balance" when not.
                    if (depositBalance + walletBalance + (isBonusApplied ? currentBonusApplied : 0) >= entryFee) {
                        ((TextView) contestDetailsView.findViewById(R.id.wallet_ballance_txt)).setText("Your wallet balance: ₹" +
                                String.format(Locale.ENGLISH, "%.2f", (depositBalance + walletBalance)));
                        getTheme().resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
                        ((TextView) contestDetailsView.findViewById(R.id.wallet_ballance_txt)).setTextColor(typedValue.data);
                    } else {
                        ((TextView) contestDetailsView.findViewById(R.id.wallet_ballance_txt)).setText("Low wallet balance: ₹" +
                                String.format(Locale.ENGLISH, "%.2f", (depositBalance + walletBalance)));
                        getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
                        ((TextView) contestDetailsView.findViewById(R.id.wallet_ballance_txt)).setTextColor(typedValue.data);
                    }
                }

            } else {
                contestDetailsView.findViewById(R.id.wallet_balance_lay).setVisibility(View.GONE);
                ((TextView) contestDetailsView.findViewById(R.id.join_contest_txt)).setText("Create team");
            }
        }
    }

    /**
     * Closes the contest sheet and any earlier copy of this dialog, then shows a non-cancelable
     * sheet. Its join-another button gets the fcb id for FcbSelectClickListener, and
     * ContestDismissListener handles its dismissal.
     */
    public final void showAllSpotsFilledDialog(String fcbId) {
        if (contestDetailsDialog != null && contestDetailsDialog.isShowing()) {
            contestDetailsDialog.dismiss();
        }

        if (allSpotsFilledDialog != null && allSpotsFilledDialog.isShowing()) {
            allSpotsFilledDialog.dismiss();
        }
        allSpotsFilledDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View allSpotsFilledDialogView = getLayoutInflater().inflate(R.layout.all_spots_filled_dialog, null);
        allSpotsFilledDialogView.findViewById(R.id.all_spots_filled_dialog_close_button).setOnClickListener(new DismissDialogClickListener(this));

        GradientDrawable shape = new GradientDrawable();
        getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
        // The stroke uses the ce_cta colour at alpha 0x99, about 60%, and the fill the same colour
        // at 0x1E, about 12%.
        int strokeBack = ColorUtils.setAlphaComponent(typedValue.data, 0x99);
        shape.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), strokeBack);
        int solidBack = ColorUtils.setAlphaComponent(typedValue.data, 0x1E);
        shape.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
        shape.setColor(solidBack);
        allSpotsFilledDialogView.findViewById(R.id.join_another_btn).setBackground(shape);
        allSpotsFilledDialogView.findViewById(R.id.join_another_btn).setOnClickListener(new FcbSelectClickListener(this, fcbId));
        allSpotsFilledDialog.setOnDismissListener(new ContestDismissListener(this));
        allSpotsFilledDialog.setCancelable(false);
        allSpotsFilledDialog.setContentView(allSpotsFilledDialogView);
        allSpotsFilledDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        allSpotsFilledDialog.getBehavior().setSkipCollapsed(true);
        allSpotsFilledDialog.show();
    }

    /**
     * Launched through createTeamLauncher, so a result code of 11 reopens the contest sheet;
     * FLAG_ACTIVITY_SINGLE_TOP reuses an all-teams screen already on top. The catId extra carries
     * contestCategoryId, while contCat carries this method's catId parameter.
     */
    public final void openAllTeams(String allTeamsOpenedFrom, String fcb_id, String contestId, String catId, boolean isDiscountApplied, boolean isBonusApplied) {
        Intent intent = new Intent(ChooseContestActivity.this, AllTeamsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("mf", matchKey).putExtra("ftid", fantasyTournamentId)
                .putExtra("allTeamsOpenedFrom", allTeamsOpenedFrom)
                .putExtra("notificationTitle", notificationTitle).putExtra("seriesType", seriesType)
                .putExtra("fcb_id", fcb_id)
                .putExtra("t1f", team1Key)
                .putExtra("t2f", team2Key)
                .putExtra("contCat", catId)
                .putExtra("contest_id", contestId)
                .putExtra("is_discounted", isDiscountApplied)
                .putExtra("is_bonus_applied", isBonusApplied)
                .putExtra("lineupsAnnounced", lineupsAnnounced)
                .putExtra("categoryName", categoryName)
                .putExtra("catId", contestCategoryId)
                .putExtra("entryFee", "" + entryFee)
                .putExtra("discountedEntry", "" + discountedEntry)
                .putExtra("bonusMax", "" + bonusMax)
                .putExtra("bonusBalance", "" + bonusBalance)
                .putExtra("walletBal", "" + (walletBalance + depositBalance))
                .putExtra("maxTeams", maxTeams)
                .putExtra("fromContestSuggestion", contestSuggestionFlag);

        createTeamLauncher.launch(intent);
    }

    /**
     * Replaces any copy already showing with a two-button sheet: the first button creates another
     * team for the stored contest, and the second closes this sheet and the contest sheet.
     */
    public final void showAlreadyJoinedSheet() {
        if (alreadyJoinedDialog != null && alreadyJoinedDialog.isShowing()) {
            alreadyJoinedDialog.dismiss();
        }
        alreadyJoinedDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        DualButtonDialogBinding binding = DualButtonDialogBinding.inflate(inflater);
        GradientDrawable shape = new GradientDrawable();
        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg_5, typedValue, true);
        shape.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), typedValue.data);
        shape.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
        binding.secondBtn.setBackground(shape);
        binding.headingTxt.setText("You already joined with team 1");
        binding.subHeadingTxt.setText("Add more teams to join this contest or join a different contest!");
        alreadyJoinedDialog.setContentView(binding.getRoot());
        alreadyJoinedDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        alreadyJoinedDialog.getBehavior().setSkipCollapsed(true);
        alreadyJoinedDialog.show();
        binding.firstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with startActivity rather than createTeamLauncher, so returning from
                // this team screen does not reopen the contest sheet.
                Intent intent = new Intent(ChooseContestActivity.this, CreateTeamActivity.class)
                        .putExtra("mf", matchKey).putExtra("ftid", fantasyTournamentId).putExtra("seriesType", seriesType)
                        .putExtra("fcb_id", selectedFcbId).putExtra("rtatAfterCreateTeam", true)
                        .putExtra("allTeamsOpenedFrom", "contestTap").putExtra("cat", "" + teamCategoryId)
                        .putExtra("contCat", selectedContestCategory).putExtra("categoryName", categoryName).putExtra("fillType", fillType)
                        .putExtra("myWalletBalance", depositBalance + walletBalance)
                        .putExtra("c_team", captainTeamKey).putExtra("vc_team", viceCaptainTeamKey).putExtra("contest_id", contestId)
                        .putExtra("ocUrl", openContestUrl).putExtra("categoryName", categoryName).putExtra("catId", selectedContestCategory)
                        .putExtra("entryFee", "" + entryFee).putExtra("maxTeams", maxTeams).putExtra("discountedEntry", "" + discountedEntry)
                        .putExtra("bonusMax", "" + bonusMax).putExtra("bonusBalance", "" + bonusBalance)
                        .putExtra("walletBal", "" + (walletBalance + depositBalance));
                if (notificationTitle != null && !notificationTitle.equals(""))
                    intent.putExtra("notification_title", notificationTitle);
                intent.putExtra("fromChooseContest", true);
                intent.putExtra("bonusMax", bonusMax);
                intent.putExtra("bonus_applied", isBonusApplied ? 1 : 0);
                intent.putExtra("discounted_entry", (int) discountedEntry);
                intent.putExtra("fromContestSuggestion", contestSuggestionFlag);
                startActivity(intent);
                alreadyJoinedDialog.dismiss();
                if (contestDetailsDialog != null && contestDetailsDialog.isShowing()) {
                    contestDetailsDialog.dismiss();
                }
            }
        });
        binding.secondBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alreadyJoinedDialog.dismiss();
                if (contestDetailsDialog != null && contestDetailsDialog.isShowing()) {
                    contestDetailsDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows the free-contest sheet as locked (join a paid contest first) or unlocked (with
     * confetti and a second button). On API levels above 23 the gradient icon is used. The dialog
     * is reused, and its expanded state is set only when it is first created.
     */
    public final void showFreeContestSheet(boolean isLocked) {
        View contestFreeSheet = getLayoutInflater().inflate(R.layout.submitted_successfully_bs_lay, null);
        if (submittedDialog != null && submittedDialog.isShowing()) {
            submittedDialog.dismiss();
        }
        if (submittedDialog == null) {
            submittedDialog = new BottomSheetDialog(
                    this, R.style.BottomSheetDialog);
            submittedDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        submittedDialog.setContentView(contestFreeSheet);

        if (isLocked) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                ((ImageView) contestFreeSheet.findViewById(R.id.tick)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_locked_gradient_bs));
            } else {
                ((ImageView) contestFreeSheet.findViewById(R.id.tick)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_locked_without_gradient_bs));
            }
            ((TextView) contestFreeSheet.findViewById(R.id.bs_heading_txt)).setText("Unlock and win for free");
            ((TextView) contestFreeSheet.findViewById(R.id.bs_desc_txt)).setText("To access the free contest, you need to unlock it by joining any paid contest.");
            ((TextView) contestFreeSheet.findViewById(R.id.okay_txt)).setText("Okay, Understood");
            contestFreeSheet.findViewById(R.id.btn_2).setVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                ((ImageView) contestFreeSheet.findViewById(R.id.tick)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unlocked_gradient_bs));
            } else {
                ((ImageView) contestFreeSheet.findViewById(R.id.tick)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unlocked_without_gradient_bs));
            }
            ((TextView) contestFreeSheet.findViewById(R.id.bs_heading_txt)).setText("Yay! You have unlocked free contest");
            ((TextView) contestFreeSheet.findViewById(R.id.bs_desc_txt)).setText("Join free contest and play without any entry fees.");
            ((TextView) contestFreeSheet.findViewById(R.id.okay_txt)).setText("Join free contest now");
            contestFreeSheet.findViewById(R.id.btn_2).setVisibility(View.VISIBLE);
            contestFreeSheet.findViewById(R.id.celebration_confetti).setVisibility(View.VISIBLE);
            ((LottieAnimationView) contestFreeSheet.findViewById(R.id.celebration_confetti)).playAnimation();
        }

        GradientDrawable shape = new GradientDrawable();
        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
        shape.setColor(ColorUtils.setAlphaComponent(typedValue.data, 0x4D));
        shape.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._27sdp));
        contestFreeSheet.findViewById(R.id.close_btn).setBackground(shape);

        GradientDrawable shape2 = new GradientDrawable();
        getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
        shape2.setColor(typedValue.data);
        shape2.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._10sdp));
        contestFreeSheet.findViewById(R.id.okay_btn).setBackground(shape2);

        contestFreeSheet.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submittedDialog.dismiss();
            }
        });

        contestFreeSheet.findViewById(R.id.okay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the unlocked sheet moves the pager to the first tab before closing, and the
                // choice is logged either way.
                if (!isLocked) {
                    selectTab(0);
                }
                submittedDialog.dismiss();
                Bundle telemetryOption = new Bundle();
                if (isLocked) {
                    telemetryOption.putString("value", "okay understood");
                } else {
                    telemetryOption.putString("value", "join free contest now");
                }
                getAnalytics().logEvent("contest_free_bottomsheet_click", telemetryOption);
            }
        });

        contestFreeSheet.findViewById(R.id.btn_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submittedDialog.dismiss();
            }
        });

        submittedDialog.show();
        Bundle bundle = new Bundle();
        HashMap<String, Object> properties = new HashMap<>();
        if (isLocked) {
            bundle.putString("value", "locked");
            properties.put("value", "locked");
        } else {
            bundle.putString("value", "unlocked");
            properties.put("value", "unlocked");
        }
        getAnalytics().logEvent("contest_free_bottomsheet_show", bundle);
        StaticHelper.trackEvent("contest_free_bottomsheet_show", properties);
    }

    /**
     * Resolves display names for one team's players before parsing them. The call is ignored when
     * that team has no raw JSON or another team is being resolved. Keys still unknown are
     * gathered; with none missing, parsing happens at once. Otherwise one player-name and one
     * team-name request each go out, whose callbacks receive this team's JSON and key.
     */
    public final void fetchMissingPlayers(String teamKey) {
        if (!playersJsonByTeam.containsKey(teamKey)) return;

        if (isPlayersRequesting) return;
        isPlayersRequesting = true;

        try {
            for (int i = 0; i < playersJsonByTeam.get(teamKey).length(); i++) {
                try {
                    JSONObject player = (JSONObject) playersJsonByTeam.get(teamKey).get(i);
                    String playerKey = "";
                    String teamTF = "";

                    if (player.has("player_fkey")) {
                        playerKey = player.getString("player_fkey");
                    }

                    if (player.has("tfkey")) {
                        teamTF = player.getString("tfkey");
                    }

                    if (!playerKey.isEmpty() && !playerKey.equals("null")) {
                        if (getApp().getPlayerName(playerKey).equals("NA")
                                && !playerKey.trim().equals("not available")) {
                            missingPlayerKeys.add(playerKey);
                        }
                    }

                    if (!teamTF.isEmpty() && !teamTF.equals("null")) {
                        if (getApp().getTeamFullName(teamTF).equals("NA")
                                && !teamTF.trim().equals("not available")) {
                            missingTeamKeys.add(teamTF);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Every name is known, so parsing happens now, and parsePlayers lowers
            // isPlayersRequesting.
            if (missingPlayerKeys.isEmpty() && missingTeamKeys.isEmpty()) {
                parsePlayers(playersJsonByTeam.get(teamKey), teamKey);
                return;
            }

            if (!missingPlayerKeys.isEmpty()) {

                JSONArray playersSnapshot =
                        playersJsonByTeam.get(teamKey);

                // The player-name request goes out at most once per activity; a later team that
                // needs names waits on the same flag.
                if (!isPlayerFetchStarted) {

                    getApp().fetchPlayerNames(
                            DeepLinkManager.getInstance(this)
                                    .clearCache(),
                            missingPlayerKeys,
                            new PlayerMapLoadCallback2(this, playersSnapshot, teamKey)
                    );

                    isPlayerFetchStarted = true;
                }
            }

            if (!missingTeamKeys.isEmpty()) {

                JSONArray playersSnapshot =
                        playersJsonByTeam.get(teamKey);
                // Returns early when the team-name request has already gone out, so at most one
                // such request is made per activity.
                if (isTeamFetchStarted) return;

                getApp().fetchTeamNames(
                        DeepLinkManager.getInstance(this)
                                .clearCache(),
                        missingTeamKeys,
                        new TeamMapLoadCallback(this, playersSnapshot, teamKey)
                );

                isTeamFetchStarted = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds PlayerData for each entry of one team's JSON, skipping entries that fail to parse,
     * and stores the list as contestData.allFiltered and in the cache under teamTF.
     * isPlayersRequesting is lowered first, so a new fetch can start even if parsing throws.
     */
    public final void parsePlayers(JSONArray playersJson, String teamTF) {
        isPlayersRequesting = false;
        ArrayList<PlayerData> playersList = new ArrayList<>();
        try {
            for (int i = 0; i < playersJson.length(); i++) {
                try {
                    JSONObject playerJson = (JSONObject) playersJson.get(i);
                    String ID = "";
                    if (playerJson.has("id")) {
                        ID = playerJson.getString("id");
                    }
                    String teamId = "";

                    if (playerJson.has("team_id")) {
                        teamId = playerJson.getString("team_id");
                    }

                    int playerId = -1;

                    if (playerJson.has("player_id")) {
                        playerId = playerJson.getInt("player_id");
                    }

                    String playerKey = "";

                    if (playerJson.has("player_fkey")) {
                        playerKey = playerJson.getString("player_fkey");
                    }

                    String isCaptain = "";
                    if (playerJson.has("is_captain"))
                        isCaptain = playerJson.getString("is_captain");

                    String isViceCaptain = "";
                    if (playerJson.has("is_vice_captain"))
                        isViceCaptain = playerJson.getString("is_vice_captain");

                    String playerRole = "";
                    if (playerJson.has("role"))
                        playerRole = playerJson.getString("role");

                    String playerCredit = "";
                    if (playerJson.has("fantasy_credits"))
                        playerCredit = playerJson.getString("fantasy_credits");

                    String teamFKey = "";

                    if (playerJson.has("tfkey"))
                        teamFKey = playerJson.getString("tfkey");
                    int impactPlayer = 0;
                    if (playerJson.has("impact_player"))
                        impactPlayer = playerJson.getInt("impact_player");

                    // selectedPercent stays null before lineups are announced or while no tags are
                    // known; after that it is "1" for a tagged player and "0" otherwise.
                    String selectedPercent = null;
                    if (lineupsAnnounced) {
                        if (selectedPlayerTags != null && selectedPlayerTags.size() > 0) {
                            if (selectedPlayerTags.containsKey(playerKey)) {
                                selectedPercent = "1";
                            } else {
                                selectedPercent = "0";
                            }
                        }
                    }

                    String playerName = getApp().getPlayerName(playerKey);
                    getApp().getPlayerCountry(playerKey);
                    getApp().getTeamCode(teamFKey);

                    PlayerData player = new PlayerData(playerKey, teamFKey, playerCredit, playerRole,
                            selectedPercent, playerName, playerId, fantasyTournamentId, impactPlayer);
                    player.isSelected = true;
                    // The captain role goes into shortName as "c" or "vc"; if both flags are "1",
                    // captain wins.
                    String captainType = "";
                    if (isCaptain.equals("1")) {
                        captainType = "c";
                    } else if (isViceCaptain.equals("1")) {
                        captainType = "vc";
                    }
                    player.shortName = captainType;

                    playersList.add(player);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Refreshes the open my-contest sheet; a closed sheet picks the list up from contestData
        // the next time it opens.
        contestData.allFiltered = playersList;
        playersByTeamCache.put(teamTF, playersList);
        if (myContestDialog != null && myContestDialog.isShowing()) {
            myContestDialog.updateOwnTeam();
        }
    }

    /**
     * Ignored before the pager has been found in onCreate.
     */
    public final void selectTab(int position) {
        if (viewPager != null)
            viewPager.setCurrentItem(position);
    }

    /**
     * Shows the tab of the contest category with this id (the empty state's button and "view
     * all" ask for it); an id with no tab leaves the pager where it is.
     */
    public final void openCategory(int categoryId) {
        for (int i = 0; i < tabTitles.size(); i++) {
            if (tabTitles.get(i).first == categoryId) {
                selectTab(i);
                return;
            }
        }
    }

    /**
     * Fades a popup out over 300 ms while moving it up by half its height; it is hidden at the
     * end.
     */
    public static void fadeOutView(ChooseContestActivity activity, View view) {
        view.animate()
                .alpha(0f)
                .translationY(-view.getHeight() / 2)
                .setDuration(300)
                .setListener(new app.fantasy.expert.AnimationHideListener(view));
    }

    /**
     * Runs only once both lists have loaded, though either may be empty. The merged offers are
     * sorted with ContestComparator and the first becomes topBonusContest; an empty merge leaves
     * the previous top in place. The prize card is updated only while the contest sheet is
     * showing.
     */
    public final void updateBonusCard() {
        if (bonusList == null || couponList == null) return;
        sortedContests.clear();

        if (bonusList != null && bonusList.size() > 0)
            sortedContests.addAll(bonusList);

        if (couponList != null && couponList.size() > 0)
            sortedContests.addAll(couponList);
        Collections.sort(sortedContests, new ContestComparator());

        if (sortedContests.size() > 0)
            topBonusContest = (Coupon) sortedContests.get(0);

        if (contestDetailsDialog != null && contestDetailsDialog.isShowing() && contestDetailsAdapter != null) {
            if (contestData != null && contestData.matchInfo != null && topBonusContest != null) {
                getAnalytics().logEvent("CD_Bonus_Show", new Bundle());
                contestData.matchInfo.bonusInfo = topBonusContest;
                contestDetailsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Toggles the bonus, pushes the new state into the prize card and recomputes the join
        // label; a missing sheet view or adapter is caught.
        if (v.getId() == R.id.element_contest_apply_bonus_btn) {
            isBonusApplied = !isBonusApplied;
            try {
                ContestPrizeList contestInfo = contestData.matchInfo;
                contestInfo.showBonus = isBonusApplied;
                contestDetailsAdapter.updateContest(contestInfo, false);
                updateJoinButton(contestDetailsView);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (v.getId() == R.id.element_contest_prize_fill_type_max_fill) {
            // Both fill-type options redraw the prize card in the same way, passing whether the
            // countdown has stopped.
            contestDetailsAdapter.updateContest(contestData.matchInfo, !isCountdownRunning);

        } else if (v.getId() == R.id.element_contest_prize_fill_type_current_fill) {
            contestDetailsAdapter.updateContest(contestData.matchInfo, !isCountdownRunning);

        } else if (v.getId() == R.id.element_tds_clickable_btn) {
            // Records that the TDS card inside the sheet has been seen, then redraws the card.
            PrefsHelper.putBooleanPref(this, "extras", "TdsCardInsideBottomSheetSeen", true);
            contestDetailsAdapter.updateContest(contestData.matchInfo, !isCountdownRunning);
        } else if (v.getId() == R.id.get_now_coupon_btn || v.getId() == R.id.element_contest_coupon_lay) {
            // Coupon taps are logged and close the contest sheet.
            Bundle params = new Bundle();
            getAnalytics().logEvent("CD_Getnow_Click", params);
            dismissContestDialog();
        }
    }

    /**
     * Safe to call when no sheet has been created yet.
     */
    public final void dismissContestDialog() {
        if (contestDetailsDialog != null) {
            contestDetailsDialog.dismiss();
        }
    }

    @Override
    public final void onDestroy() {
        // Dismisses the my-contest sheet before the activity goes, so it is not left attached to a
        // destroyed window.
        if (myContestDialog != null && myContestDialog.isShowing()) {
            myContestDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Stops every periodic or live source: the pending UI runnable, player-point updates, the
     * start countdown, the ticker, the score subscription and delayed refreshes. Lowering the
     * flags lets onResume attach the listeners again; isMatchInfoLoaded also drops, so ticks are
     * ignored until the next snapshot.
     */
    @Override
    public final void onPause() {
        try {
            if (uiHandler != null && pauseRunnable != null) {
                uiHandler.removeCallbacks(pauseRunnable);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (isLiveUpdateRegistered && playerPointsQuery != null && liveUpdateListener != null) {
            isLiveUpdateRegistered = false;
            playerPointsQuery.removeEventListener(liveUpdateListener);
        }
        if (startCountdown != null) {
            startCountdown.cancel();
        }

        RefreshTicker.getInstance().stop();
        if (isScoreListening && scoreSubscription != null && scoreUpdateListener != null) {
            isScoreListening = false;
            isMatchInfoLoaded = false;
            scoreSubscription.removeEventListener(scoreUpdateListener);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    /**
     * Rebinds the toolbar buttons, then, for logged-in users only, reattaches the live listeners,
     * shows pending join or free-contest messages and refreshes teams and wallet.
     */
    @Override
    public final void onResume() {
        super.onResume();
        findViewById(R.id.choose_contest_toolbar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.wallet_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseContestActivity.this, YourWalletActivity.class);
                startActivity(intent);

                Bundle bundle = new Bundle();
                bundle.putString("value", "User Profile");
                getAnalytics().logEvent("wallet_open", bundle);
            }
        });

        if (getApp().isLoggedIn()) {
            if (lineupsAnnounced && !isLiveUpdateRegistered && playerPointsQuery != null && liveUpdateListener != null) {
                isLiveUpdateRegistered = true;
                playerPointsQuery.addValueEventListener(liveUpdateListener);
            }
            // The score reference and listener are built on first resume and reused. The root path
            // comes from the native a(), so the native library must already be loaded.
            if (!isScoreListening) {
                if (scoreSubscription == null) {
                    scoreSubscription = FirebaseDatabase.getInstance().getReference(a()).child(matchKey);
                }
                if (scoreUpdateListener == null) {
                    scoreUpdateListener = new MatchLoadListener(this);
                }
                if (scoreSubscription != null && scoreUpdateListener != null) {
                    isScoreListening = true;
                    scoreSubscription.addValueEventListener(scoreUpdateListener);
                }
            }
            // A positive joinedTeamsCount from the application shows a joined banner for 5
            // seconds, naming the count when it is above 1, and then reloads the current lobby
            // tab. The count is not reset here, so the banner appears on every resume while it
            // stays positive.
            if (getApp().joinedTeamsCount > 0) {
                int teamCount = getApp().joinedTeamsCount;
                RelativeLayout contestJoinedPopup = findViewById(R.id.contest_joined_successfully_popup);
                TextView popupText = contestJoinedPopup.findViewById(R.id.popup_text);
                String displayText = teamCount == 1 ? "Joined Contest Successfully" : "Joined Contest Successfully with " + teamCount + " teams";
                popupText.setText(displayText);
                contestJoinedPopup.setVisibility(View.VISIBLE);
                contestJoinedPopup.setTranslationY(-contestJoinedPopup.getHeight());
                contestJoinedPopup.animate()
                        .alpha(1f)
                        .translationY(0)
                        .setDuration(300);

                // Hide popup after 5 seconds
                Handler handler = new Handler(Looper.getMainLooper());
                PopupHideTask hideTask = new PopupHideTask(this, handler, contestJoinedPopup);
                handler.postDelayed(hideTask, 5000);

                // Add click listener for close button
                contestJoinedPopup.findViewById(R.id.joined_contest_popup_cross).setOnClickListener(new PopupHideOnClick(this,
                        contestJoinedPopup, handler, hideTask));

                // Add touch listener on the popup
                contestJoinedPopup.setOnTouchListener(new PopupDismissHandler(this,
                        this, contestJoinedPopup, handler, hideTask));
                // Reloads the contests of the tab on screen so the new join shows; a missing
                // adapter is caught.
                try {
                    ContestTypeFragment fragment = (ContestTypeFragment) contestFragmentAdapter.getItem(viewPager.getCurrentItem());
                    fragment.loadContests();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The application flag is cleared before the sheet is shown, so the unlocked sheet
            // appears once per flag.
            if (getApp().showFreeContestUnlocked) {
                getApp().showFreeContestUnlocked = false;
                showFreeContestSheet(false);
            }

            // Refreshes the user's teams and wallet on every resume; the results arrive through
            // the observers registered in onCreate.
            getAllTeamsRepository().fetchTeams(matchKey, "0", fantasyTournamentId);

            getProfileRepository().loadWallet(0);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reports this screen to WebEngage under the name "ChooseContest" each time it starts.
        WebEngage.get().analytics().screenNavigated("ChooseContest");
    }
}
