/*
 * Home screen of the app. It gathers upcoming matches and the user's own matches, parses the raw
 * JSON into two lists, and pushes them into the two pages of a view pager. onCreate wires views,
 * Remote Config, repository observers, update checks and the optional floating video, and onResume
 * triggers the fetches. The loading flags isLoadingUpcoming, isLoadingMyMatches and
 * isRefreshingMatches gate loadUpcomingMatches and refreshMatchList, so each list is rebuilt only
 * once no fetch is in flight. Around this core sit the login sheet, connectivity snackbars, the
 * winnings overlay, banners, the terms sheet and the review sheet.
 */
package in.telnetec.fantasy.Home;

import analytics.AnalyticsLogger;
import fantasy.databinding.ActionDialogBaseBinding;
import app.fantasy.FantasyItem;
import app.fantasy.ResultCallback;
import app.fantasy.TeamInfo;
import format.StringFormatter;
import app.home.CloseClickListener;
import app.home.ContestEntry;
import app.home.CoolButtonAnimListener;
import app.home.DraggableTouchListener;
import app.home.EmptyAnimatorListener;
import app.home.HomeActionClickListener;
import app.home.HomeCallback;
import app.home.HomeClickListener;
import app.home.HomeMatchesObserver;
import app.home.InstallStateListener;
import app.home.MatchItem;
import app.home.MiniPlayer;
import app.home.PaymentVerificationDialog;
import app.home.MyMatchesFragment;
import app.home.PlaceholderCountDownTimer;
import app.home.PlayerToggleListener;
import app.home.PushTokenCallback;
import app.home.SlideOutRunnable;
import app.home.SoundToggleClickListener;
import app.home.UpcomingMatchesFragment;
import home.UpdateClickListener;
import app.home.WalletClickListener;
import app.home.WinAmountTimerTask;
import app.home.WinningLayoutAnimListener;
import app.leaderboard.LeaderboardPromoItem;
import loginsignup.AgeCheckedListener;
import app.loginsignup.CheckboxToggleSpan;
import loginsignup.EmailFocusListener;
import app.loginsignup.CtaTextWatcher;
import app.loginsignup.InputFocusListener;
import loginsignup.MobileInputWatcher;
import app.loginsignup.NameFocusListener;
import app.loginsignup.SubmitButtonWatcher;
import app.loginsignup.PrivacySpan;
import loginsignup.ReferralFocusListener;
import loginsignup.ReferralTextWatcher;
import app.loginsignup.ResendOtpClickListener;
import app.loginsignup.SendOtpClickListener;
import loginsignup.SkipClickListener;
import app.loginsignup.WebViewClickListener;
import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;
import app.review.RatingDialog;
import app.util.TextBuilder;

import android.animation.Animator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.appsflyer.AppsFlyerLib;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.webengage.sdk.android.WebEngage;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;
import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Payment.AddMoneyActivity;
import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.UserProfileView;
import in.telnetec.fantasy.WebViewActivity;
import in.telnetec.fantasy.repositories.HomeRepository;
import in.telnetec.fantasy.repositories.ProfileRepository;
import in.telnetec.fantasy.signupbonus.SignupBonusActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;

import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The ProviderInstaller.ProviderInstallListener interface lets onPostResume pass this activity to
 * ProviderInstaller.installIfNeededAsync, which reports back through onProviderInstalled or
 * onProviderInstallFailed.
 */
public class HomeActivity extends AppCompatActivity implements ProviderInstaller.ProviderInstallListener {
    public static final int DEFAULT_INT = 0;

    public HomeRepository homeRepository;
    public ProfileRepository profileRepository;
    /**
     * Volley request queue created in onCreate. onPause cancels every request still queued on it.
     */
    public RequestQueue _apprCls;
    /**
     * One field shared by the offline, retrying and restored snackbars. Each of those methods
     * builds a new Snackbar and overwrites this reference.
     */
    public Snackbar internetSnackbar;
    public Snackbar couponsSnackbar;
    public BottomSheetDialog tncBottomSheet;
    public AlertDialog.Builder bannedDialogBuilder;
    public HomePagerAdapter pagerAdapter;
    public PlaceholderCountDownTimer countDownTimer;
    public MyApplication application;
    /**
     * Set when onActivityResult gets RESULT_OK for request code 1. onPostResume reads it once to
     * start the provider install, then clears it.
     */
    public boolean needsReview;
    public UserProfileView profileImageView;
    public View userAuthView;
    public FirebaseRemoteConfig remoteConfig;
    public Observer<Boolean> connectionObserver;
    public RelativeLayout winningsLayout;
    public ArrayList<WinningEntry> contestWinnings;
    public RecyclerView contestWinningsView;
    public WinningsAdapter contestWinningsAdapter;
    public FirebaseAnalytics firebaseAnalytics;
    public TabLayout homeTabs;
    public RatingDialog appReviewSheet;
    /**
     * Started by the winnings overlay's count-up and cancelled in onPause. A cancelled Timer
     * cannot be reused, so showWinningsOverlay always creates a new one.
     */
    public Timer winAmountTimer;
    /**
     * Holds whichever sound was started last: the popper in playWinningsAnimation or the money
     * counter in the overlay. onPause stops only the one referenced here.
     */
    public MediaPlayer mediaPlayer;
    public LoginSignupBottomSheet loginSheet;
    /**
     * Raw series array for the Upcoming page. A null value makes loadUpcomingMatches return
     * without doing anything.
     */
    public JSONArray upcomingSeries;
    /**
     * Raw user-match object keyed by match key. While it is null, refreshMatchList does nothing
     * and onResume keeps requesting user matches.
     */
    public JSONObject matchesObject;
    public AlertDialog bannedDialog;
    public AppUpdateManager appUpdateManager;
    public ViewPager viewPager;
    /**
     * Guard so checkForAppUpdate starts at most one check. onCreate resets it before its own
     * check, and onActivityResult resets it to repeat a forced update after a failed flow.
     */
    public boolean isUpdateChecking;
    public InstallStateListener updateListener;
    public MiniPlayer floatingVideo;
    /**
     * Match key from a notification intent. The first rebuild that finds this key while the user
     * is logged in opens that match and clears the key, so it opens only once.
     */
    public String notificationKey = "";
    public String notificationTitle = "";
    /**
     * Connectivity snackbar state. The offline snackbar sets this flag, retryConnection clears it
     * and sets isReconnecting, and showInternetRestored clears both and sets isInternetAvailable.
     */
    public boolean isOfflineSnackbarShown = false;
    /**
     * Starts true, so retryConnection returns at once until showInternetOffSnackbar has set it to
     * false.
     */
    public boolean isReconnecting = true;
    public boolean isInternetAvailable = true;
    /**
     * Set once the winnings overlay has been shown. hasPendingOverlay and refreshMatchList check
     * it, so the overlay appears at most once per activity instance.
     */
    public boolean isWinningsOverlayShown = false;
    /**
     * Items for the Upcoming page. refreshFragments copies them into the fragment.
     */
    public ArrayList<FantasyItem> upcomingMatches = new ArrayList<>();
    /**
     * Set handed to fetchTeamUpdates. The callback replaces it with the set it receives.
     */
    public HashSet<String> matchesSeenMine = new HashSet<>();
    /**
     * Set handed to fetchSeriesUpdates. The callback replaces it with the set it receives.
     */
    public HashSet<String> matchesSeen = new HashSet<>();
    public HashSet<String> hiddenMatchIds = new HashSet<>();
    public boolean isLoadingUpcoming = false;
    public boolean isLoadingMyMatches = false;
    public boolean isRefreshingMatches = false;
    public HashMap<String, Object> eventParams = new HashMap<>();
    /**
     * Match key mapped to the "i" field, rewritten for each key on every refreshMatchList pass.
     */
    public HashMap<String, String> allMatchNames = new HashMap<>();
    public String profileName = "";
    public String profileUuid = "";
    /**
     * Winnings summary totals, reset on every refreshMatchList pass. They cover at most three
     * completed matches not yet recorded in matches_seen. The total adds each pw2 value; the net
     * adds pw2 minus ef.
     */
    public float totalContestValue = 0.0F;
    public float netWinnings = 0.0F;
    public int matchCount = 0;
    public int contestCount = 0;
    /**
     * Read from the "isFirstTime" pref, which defaults to true. refreshMatchList writes false
     * after its first pass, so the winnings overlay stays hidden on a first launch and can only
     * appear on later launches.
     */
    public boolean isFirstTime = false;
    /**
     * True while connectionObserver is registered on the app's connectivity LiveData. onResume and
     * onPause flip it so that observe and removeObservers stay paired.
     */
    public boolean isObservingWallet;
    /**
     * Reused TypedValue that holds the resolved color for the live indicator background.
     */
    public TypedValue typedValue2;
    /**
     * Installed version code, compared in onCreate with forceUpdateVersionCode and
     * targetVersionCode from the "updates" prefs.
     */
    public int versionCode;
    public int seenTncVersion;
    public int whatToOpen;
    public long forceUpdateVersionCode;
    public long targetVersionCode;
    /**
     * Set when neither stored version is newer than the install. checkForAppUpdate then returns
     * before asking the update manager.
     */
    public boolean noUpdateNeeded;
    public boolean isSoftUpdate;
    /**
     * The value 1 marks a forced update. It drives the blocking dialog and the retry after a
     * failed flow.
     */
    public int updateType;
    /**
     * Comes from the onboarding_vid_url extra, overridden by a vid_url query parameter. A
     * non-empty value shows the floating video and suppresses the full-screen banner.
     */
    public String onboardingVideoUrl;
    /**
     * Cash and winnings balances that showWalletButton adds together and truncates for display.
     */
    public float cashBalance;
    public float winningsBalance;
    /**
     * The live indicator is not shown while this equals 2.0.
     */
    public float liveStatusFlag;
    /**
     * User uuid from loginPrefs, passed to fetchUserMatches. onNewIntent re-reads it.
     */
    public String loginKey;
    /**
     * Entries for the My Matches page, cleared and rebuilt by refreshMatchList, then sorted with
     * MatchOrderComparator.
     */
    public ArrayList<ContestEntry> matchList;
    public ActivityResultLauncher<String> notificationPermissionLauncher;
    public int secondaryRequestCode;
    /**
     * Request code that onActivityResult matches to recognise a successful update flow.
     */
    public int updateRequestCode;

    /**
     * The registerForActivityResult calls run in the constructor because AndroidX requires
     * launchers to be registered before the activity reaches STARTED.
     */
    public HomeActivity() {
        new ArrayList<>();
        isObservingWallet = false;
        typedValue2 = new TypedValue();
        versionCode = 0;
        seenTncVersion = -1;
        whatToOpen = -1;
        forceUpdateVersionCode = 0L;
        targetVersionCode = 0L;
        noUpdateNeeded = false;
        isSoftUpdate = false;
        updateType = 0;
        onboardingVideoUrl = "";
        cashBalance = 0.0F;
        winningsBalance = 0.0F;
        liveStatusFlag = 0.0F;
        loginKey = "";
        registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new HomeCallback(this, 0));
        matchList = new ArrayList<>();
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomeCallback(this, 1));
        notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), PaymentVerificationDialog.booleanListener);
        secondaryRequestCode = 890;
        updateRequestCode = 895;
    }

    /**
     * Runs only while the activity thinks it is offline. It swaps to the "internet on" view of the
     * shared snackbar layout for a short duration and clears the offline and retry flags. Any
     * exception is printed and swallowed.
     */
    public static void showInternetRestored(HomeActivity instance) {
        try {
            if (!instance.isInternetAvailable) {
                View snackView4 = instance.getLayoutInflater().inflate(R.layout
                        .element_internet_snackbar, null);


                // The snackbar has empty text. The inflated custom view is added to the
                // SnackbarLayout with zero padding, so the custom layout fills the bar.
                instance.internetSnackbar = Snackbar.make((CoordinatorLayout) instance.findViewById(R.id.activity_home_snackbar_container), "", Snackbar.LENGTH_SHORT);
                Snackbar.SnackbarLayout snackbarLayout4 = (Snackbar.SnackbarLayout) instance.internetSnackbar.getView();
                snackbarLayout4.setPadding(0, 0, 0, 0);
                snackbarLayout4.addView(snackView4);
                // The single element_internet_snackbar layout holds the off, on and trying views.
                // Each snackbar method shows only the one it needs.
                View viewOff = snackbarLayout4.findViewById(R.id.element_internet_off_snackbar);
                viewOff.setVisibility(View.GONE);
                View viewOn = snackbarLayout4.findViewById(R.id.element_internet_on_snackbar);
                viewOn.setVisibility(View.VISIBLE);
                instance.internetSnackbar.show();
                instance.isOfflineSnackbarShown = false;
                instance.isReconnecting = false;
                instance.isInternetAvailable = true;
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Styles the wallet chip with the theme's ce_highlight_ac3 color and fills it with either the
     * rupee total or an add-cash prompt. It also attaches WalletClickListener.
     */
    public static void showWalletButton(HomeActivity instance) {
        PrefsHelper.getStringPref(instance, "loginPrefs", "signupClaimed", "").equals("");


        GradientDrawable arrowBg = new GradientDrawable();
        TypedValue typedValue1 = new TypedValue();
        instance.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue1, true);
        int color = typedValue1.data;

        // On the 0 to 255 alpha scale, 153 gives the stroke about 60 percent opacity and 30 gives
        // the fill about 12 percent.
        int color1 = ColorUtils.setAlphaComponent(color, 153);
        int color2 = ColorUtils.setAlphaComponent(color, 30);


        arrowBg.setColor(color2);
        arrowBg.setStroke(instance.getResources().getDimensionPixelSize(R.dimen._1sdp), color1);

        arrowBg.setCornerRadius(instance.getResources().getDimensionPixelSize(R.dimen._7sdp));
        instance.findViewById(R.id.activity_home_wallet_layout).setBackground(arrowBg);

        instance.findViewById(R.id.activity_home_wallet_layout).setVisibility(View.VISIBLE);

        // Wallet total is cash plus winnings
        int amount = (int) (instance.winningsBalance + instance.cashBalance);
        // The sum is truncated toward zero by the int cast. For example, 12.5 + 10.9 = 23.4 shows
        // "₹23", while 0.6 becomes 0 and, like any negative total, falls through to "+ Add Cash"
        // with the icon hidden.
        if ((amount - 0) > 0) {
            TextView textView = (TextView) instance.findViewById(R.id
                    .activity_home_wallet_layout_amount_text);
            StringBuilder walletTextBuilder = TextBuilder.builderOf("\u20b9");
            walletTextBuilder.append(amount - 0);
            textView.setText(walletTextBuilder.toString());
            instance.findViewById(R.id.wallet_icon).setVisibility(View.VISIBLE);
        }
        else {
            TextView textView = (TextView) instance.findViewById(R.id
                    .activity_home_wallet_layout_amount_text);
            textView.setText("+ Add Cash");
            instance.findViewById(R.id.wallet_icon).setVisibility(View.GONE);
        }

        instance.findViewById(R.id.activity_home_wallet_layout).setOnClickListener(new
                WalletClickListener(instance));
    }

    /**
     * Plays the popper sound, then over 650 ms lifts the amount layout and the contest layout by
     * 10 pixels and fades the contest layout in. It starts the Lottie confetti straight away. The
     * attached listeners run when the animators finish.
     */
    public static void playWinningsAnimation(HomeActivity instance) {
        instance.mediaPlayer = MediaPlayer.create(instance, R.raw.popper);
        instance.mediaPlayer.start();
        instance.findViewById(R.id.amount_lay).animate().translationY(-10).setDuration(650)
                .setListener(new WinningLayoutAnimListener(instance));

        instance.findViewById(R.id.num_contest_winning_lay).animate().translationY(-10)
                .setDuration(650).setListener(new EmptyAnimatorListener());
        instance.findViewById(R.id.num_contest_winning_lay).animate().alpha(1).setDuration(650)
                .setListener(new CoolButtonAnimListener(instance));
        LottieAnimationView view = instance.findViewById(R.id.lottie_winnings);
        view.playAnimation();

    }

    /**
     * Rebuilds the upcoming list from upcomingSeries. It does nothing while either fetch is in flight, so the
     * upcoming and my-matches data are only merged once both have settled.
     */
    public static void loadUpcomingMatches(HomeActivity instance) {
        if (instance.isLoadingMyMatches || instance.isLoadingUpcoming || instance.upcomingSeries == null) {
            return;
        }
        // Matches are collected in a local list. The field is cleared before parsing, and if no
        // match survives, the field stays empty and refreshFragments is not called here, so the
        // fragment keeps its previous items until another refresh.
        ArrayList<FantasyItem> matches = new ArrayList<>();
        instance.upcomingMatches.clear();

        // upcomingSeries is an array of series. Each series has an optional "dt" and a required "m" array of
        // matches. A series without "m" throws JSONException and is skipped as a whole.
        for (int i = 0; i < instance.upcomingSeries.length(); i++) {
            try {
                JSONObject seriesObject = (JSONObject) instance.upcomingSeries.get(i);

                String dt = "";
                if (seriesObject.has("dt"))
                    dt = seriesObject.getString("dt");
                JSONArray mArray = seriesObject.getJSONArray("m");

                for (int j = 0; j < mArray.length(); j++) {
                    JSONObject matchObject = (JSONObject) mArray.get(j);

                    try {
                        if (matchObject.has("id"))
                            matchObject.getString("id");
                        String sf = matchObject.has("sf") ? matchObject.getString("sf") : "";
                        String t1f = matchObject.has("t1f") ? matchObject.getString("t1f") : "";
                        String t2f = matchObject.has("t2f") ? matchObject.getString("t2f") : "";
                        String ftid = matchObject.has("ft") ? matchObject.getString("ft") : "";
                        String date = matchObject.has("t") ? matchObject.getString("t") : "";
                        String mfKey = matchObject.has("mf") ? matchObject.getString("mf") : "";
                        String matchNo = "";
                        // Label made by joining the localized match number from "mn" with the
                        // format label for "ft". It stays empty when "mn" is absent.
                        if (matchObject.has("mn"))
                            matchNo = StaticHelper.getMatchNumber(instance, matchObject
                                    .getString("mn")) + StaticHelper.getFormatLabel
                                    (instance, ftid);

                        // Fallbacks for missing keys: "ready", "lineups_out" and "pool_amt"
                        // default to "0", is_free to 0, and text fields to "".
                        String status = matchObject.has("ready") ? matchObject.getString("ready") : "0";
                        String seriesType = matchObject.has("st") ? matchObject.getString("st") : "";
                        String lineupsOut = matchObject.has("lineups_out") ? matchObject.getString("lineups_out") : "0";
                        String prize = matchObject.has("pool_amt") ? matchObject.getString("pool_amt") : "0";
                        String ocUrl = matchObject.has("oc_url") ? matchObject.getString("oc_url") : "";
                        int free = matchObject.has("is_free") ? matchObject.getInt("is_free") : 0;
                        String attributes = matchObject.has("assured") ? matchObject.getString("assured") : "";

                        // Matches whose start time has passed are skipped
                        try {
                            // "t" is read as epoch milliseconds. If "t" is missing, it is "" and
                            // Long.parseLong throws; the exception is caught, so the match is kept
                            // rather than dropped.
                            if (System.currentTimeMillis() > Long.parseLong(date)) {
                                continue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Only matches whose ready value is not "0" are logged. A bad time
                            // throws inside this try, which skips the event but still adds the
                            // match below.
                            if (!status.equals("0")) {
                                HashMap<String, Object> eventParams1 = new HashMap<>();
                                eventParams1.put("mfkey", mfKey);
                                eventParams1.put("Match Name", instance.getApp().getTeamShortName
                                        (t1f) + " vs " + instance.getApp().getTeamShortName
                                        (t2f));
                                eventParams1.put("Match Time", new Date(Long.parseLong(date)));
                                StaticHelper.logEvent("Upcoming Match", eventParams1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FantasyItem match = new MatchItem(mfKey, sf, t1f, t2f, ftid, date,
                                matchNo, dt, status, seriesType, lineupsOut,
                                prize, ocUrl,
                                free, attributes);
                        matches.add(match);
                        // Handles a notification deep link. When the parsed key equals
                        // notificationKey and the user is logged in, the contest chooser opens
                        // with status "0" and the key is cleared, so later rebuilds do not open it
                        // again. Parsing continues for the rest of the series.
                        if (instance.notificationKey != null && !instance.notificationKey
                                .isEmpty()) {
                            if (instance.notificationKey.equals(mfKey) && instance.getApp()
                                    .isLoggedIn()) {
                                instance.notificationKey = "";
                                instance.startActivity(new Intent(instance,
                                        ChooseContestActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        .putExtra("mf", mfKey)
                                        .putExtra("t1f", t1f)
                                        .putExtra("t2f", t2f)
                                        .putExtra("status", "0")
                                        .putExtra("ftid", ftid)
                                        .putExtra("notification_title", instance.notificationTitle)
                                        .putExtra("sf", sf)
                                        .putExtra("matchNo", matchNo)
                                        .putExtra("seriesType", seriesType)
                                );
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only a non-empty result replaces the field and refreshes both pages.
        if (matches.size() != 0) {
            instance.upcomingMatches = matches;
            instance.pagerAdapter.refreshFragments();
        }
    }

    /**
     * Builds a dialog that cannot be cancelled by back or outside touch. Its only visible action
     * is the login-with-old-account button, handled by HomeActionClickListener. The quit button
     * and tell-us text are hidden.
     */
    public static void showBannedDialog(HomeActivity instance) {
        instance.bannedDialogBuilder = new AlertDialog.Builder(instance);
        ViewGroup viewGroup = instance.findViewById(android.R.id.content);
        View view = LayoutInflater.from(instance).inflate(R.layout.banned_dialog_layout,
                viewGroup,
                false);
        instance.bannedDialogBuilder.setView(view);
        instance.bannedDialog = instance.bannedDialogBuilder.create();
        instance.bannedDialog.setCancelable(false);
        instance.bannedDialog.setCanceledOnTouchOutside(false);
        instance.bannedDialog.show();
        // Set dialog width
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window's current attributes are copied first so that only width and height change.
        // The width becomes 260sdp and the transparent window background lets the layout's own
        // shape show.
        layoutParams.copyFrom(instance.bannedDialog.getWindow()
                .getAttributes());
        layoutParams.width = instance.getResources().getDimensionPixelSize(R.dimen._260sdp);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        instance.bannedDialog.getWindow()
                .setAttributes(layoutParams);
        instance.bannedDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView heading1 = view.findViewById(R.id.declaration_heading);
        heading1.setText("SignUp failed!");
        final TextView infoText = view.findViewById(R.id.declaration_content);
        final SpannableString string = new SpannableString("You can only create 2 accounts on a " +
                "single device. See our Safe and Fairplay Policy.");
        TypedValue colorValue = new TypedValue();
        instance.getTheme().resolveAttribute(R.attr.text_cta_color, colorValue, true);
        final ForegroundColorSpan primaryColor = new ForegroundColorSpan(colorValue.data);
        // The last 26 characters, the trailing policy name with the space before it and its
        // period, get the theme's text_cta_color. Editing the sentence means recounting this
        // offset.
        string.setSpan(primaryColor, string.length() - 26, string.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoText.setText(string);
        final TextView tell_us = view.findViewById(R.id.tell_us);
        final View tell_us_txt = view.findViewById(R.id.tell_us_txt);
        tell_us.setText("Try logging in with your old account to keep using Fanplay on this device" +
                ".");
        tell_us_txt.setVisibility(View.GONE);
        view.findViewById(R.id.quit_app).setVisibility(View.GONE);
        view.findViewById(R.id.login_with_old_account).setVisibility(View.VISIBLE);
        View loginOldAccount = view.findViewById(R.id.login_with_old_account);
        loginOldAccount.setOnClickListener(new HomeActionClickListener(instance));
    }

    /**
     * The sheet object is created once and reused, but its content is inflated and every view and
     * listener is rebound on each call. The sheet cannot be cancelled. Back finishes Home unless
     * the sheet is on screen 2, and dismissing it after a login restarts Home.
     */
    public final void showLoginSheet() {
        if (loginSheet == null) {
            loginSheet = new LoginSignupBottomSheet(this, HomeActivity.this);
        }
        View dialogView = LayoutInflater.from(HomeActivity.this)
                .inflate(R.layout.dialog_login_signup2, null);

        loginSheet.setCanceledOnTouchOutside(false);
        loginSheet.setCancelable(false);
        loginSheet.setContentView(dialogView);
        // State 3 is BottomSheetBehavior's expanded state. With skipCollapsed, a downward drag
        // skips the collapsed state.
        loginSheet.getBehavior().setState(3);
        loginSheet.getBehavior().setSkipCollapsed(true);

        // Bind the sheet's views and listeners
        LoginSignupBottomSheet sheet = loginSheet;
        sheet.app = getApp();
        sheet.currentScreen = 1;
        sheet.containerLayout = (LinearLayout) sheet.findViewById(R.id.mobile_no_parent_layout);
        sheet.mobileInput = (EditText) sheet.findViewById(R.id.mobile_number_edit_text);
        TextView ageCertificationText = (TextView) sheet.findViewById(R.id.age_certification_txt);
        TextView termsText = (TextView) sheet.findViewById(R.id.terms_and_condition_cta_login);
        sheet.headerText = (TextView) sheet.findViewById(R.id.dialog_prize_distribution_heading);
        sheet.phoneLayout = sheet.findViewById(R.id.login_layout);
        sheet.signUpLayout = sheet.findViewById(R.id.signup_layout);
        sheet.otpLayout = sheet.findViewById(R.id.login_win_otp_layout);
        sheet.resendLink = (TextView) sheet.findViewById(R.id.login_win_otp_screen_resend);
        sheet.otpBox1 = (EditText) sheet.findViewById(R.id.otp_edit_box1);
        sheet.otpBox2 = (EditText) sheet.findViewById(R.id.otp_edit_box2);
        sheet.otpBox3 = (EditText) sheet.findViewById(R.id.otp_edit_box3);
        sheet.otpBox4 = (EditText) sheet.findViewById(R.id.otp_edit_box4);
        sheet.otpBox5 = (EditText) sheet.findViewById(R.id.otp_edit_box5);
        EditText lastOtpBox = sheet.otpBox6 = (EditText) sheet.findViewById(R.id.otp_edit_box6);
        // Each OTP watcher receives its own box plus the array of all six boxes in order.
        EditText[] otpBoxes = new EditText[6];
        EditText firstOtpBox = sheet.otpBox1;
        otpBoxes[0] = firstOtpBox;
        otpBoxes[1] = sheet.otpBox2;
        otpBoxes[2] = sheet.otpBox3;
        otpBoxes[3] = sheet.otpBox4;
        otpBoxes[4] = sheet.otpBox5;
        otpBoxes[5] = lastOtpBox;
        EditText[] boxes = sheet.otpEditTexts = otpBoxes;
        firstOtpBox.addTextChangedListener(sheet.new OtpTextWatcher(firstOtpBox, boxes));
        TextView otpBox2 = sheet.otpBox2;
        otpBox2.addTextChangedListener(sheet.new OtpTextWatcher(otpBox2, sheet.otpEditTexts));
        TextView otpBox3 = sheet.otpBox3;
        otpBox3.addTextChangedListener(sheet.new OtpTextWatcher(otpBox3, sheet.otpEditTexts));
        TextView otpBox4 = sheet.otpBox4;
        otpBox4.addTextChangedListener(sheet.new OtpTextWatcher(otpBox4, sheet.otpEditTexts));
        TextView otpBox5 = sheet.otpBox5;
        otpBox5.addTextChangedListener(sheet.new OtpTextWatcher(otpBox5, sheet.otpEditTexts));
        TextView otpBox6 = sheet.otpBox6;
        otpBox6.addTextChangedListener(sheet.new OtpTextWatcher(otpBox6, sheet.otpEditTexts));
        sheet.nameField = (EditText) sheet.findViewById(R.id.fullname_edittext);
        sheet.referralField = (EditText) sheet.findViewById(R.id.referral_code_edittext);
        sheet.emailField = (EditText) sheet.findViewById(R.id.email_edittext);
        // The name field and the referral field both capitalise sentences.
        sheet.nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        sheet.referralField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        TextView nameErrorText = (TextView) sheet.findViewById(R.id.name_error_message);
        TextView emailErrorText = (TextView) sheet.findViewById(R.id.email_error_message);
        TextView referralErrorText = (TextView) sheet.findViewById(R.id.referral_code_error_message);
        TextView referralCodeText = (TextView) sheet.findViewById(R.id.referral_code_text);
        sheet.phoneHelperText = (TextView) sheet.findViewById(R.id.nintyOneAddedExtra);
        sheet.loadingView = (LottieAnimationView) sheet.findViewById(R.id.loading_lottie_view);
        sheet.verifyAnimation = (LottieAnimationView) sheet.findViewById(R.id.loading_lottie_view_skip);
        // themeValue is resolved twice. ce_secondary_txt becomes the disabled text color and
        // ce_high_contrast_txt_color_primary the enabled one. The action button starts in the
        // disabled color.
        sheet.context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, sheet.themeValue, true);
        sheet.disabledTextColor = sheet.themeValue.data;
        sheet.context.getTheme()
                .resolveAttribute(R.attr.ce_high_contrast_txt_color_primary, sheet.themeValue, true);
        sheet.enabledTextColor = sheet.themeValue.data;
        SpannableString termsLabel = new SpannableString("Terms & Conditions");
        termsLabel.setSpan(new UnderlineSpan(), 0, termsLabel.length(), 0);
        termsText.setText(termsLabel);
        sheet.termsCheckBox = (CheckBox) sheet.findViewById(R.id.checkbox_age);
        WebViewClickListener termsClickListener = new WebViewClickListener(sheet);
        SpannableString ageText = new SpannableString(ageCertificationText.getText().toString());
        PrivacySpan privacySpan = new PrivacySpan(sheet);
        CheckboxToggleSpan checkboxSpan = new CheckboxToggleSpan(sheet);
        // Spans are placed by offset from the resource text. The last 20 characters get
        // PrivacySpan, and characters 0 to length−22 get CheckboxToggleSpan, leaving two
        // characters unspanned. For a 60-character text, that is 0–38 and 40–60. A text shorter
        // than 22 characters would make setSpan throw.
        ageText.setSpan(privacySpan, ageText.length() - 20, ageText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ageText.setSpan(checkboxSpan, 0, ageText.length() - 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ageCertificationText.setText(ageText);
        // LinkMovementMethod lets the spans receive taps, and the transparent highlight hides the
        // press flash.
        ageCertificationText.setMovementMethod(LinkMovementMethod.getInstance());
        ageCertificationText.setHighlightColor(Color.TRANSPARENT);
        termsText.setOnClickListener(termsClickListener);
        sheet.mobileInput.addTextChangedListener(new MobileInputWatcher(sheet));
        sheet.mobileInput.setOnFocusChangeListener(new InputFocusListener(sheet));
        sheet.emailField.addTextChangedListener(new CtaTextWatcher(sheet));
        sheet.emailField.setOnFocusChangeListener(new EmailFocusListener(sheet));
        sheet.nameField.addTextChangedListener(new SubmitButtonWatcher(sheet));
        sheet.nameField.setOnFocusChangeListener(new NameFocusListener(sheet));
        sheet.referralField.addTextChangedListener(new ReferralTextWatcher(sheet));
        sheet.referralField.setOnFocusChangeListener(new ReferralFocusListener(sheet));
        sheet.mobileNumberTitle = (TextView) sheet.findViewById(R.id.mob_no_title);
        sheet.actionText = (TextView) sheet.findViewById(R.id.get_in_button);
        sheet.captionText = (TextView) sheet.findViewById(R.id.skip_button);
        sheet.actionCard = (CardView) sheet.findViewById(R.id.get_in_button_parent);
        sheet.secondaryCard = (CardView) sheet.findViewById(R.id.skip_button_parent);
        sheet.iconView = (AppCompatImageView) sheet.findViewById(R.id.login_win_ben_image);
        AppCompatImageView benefitArrow = (AppCompatImageView) sheet.findViewById(R.id.login_win_ben_arrow);
        sheet.subtitleText = (TextView) sheet.findViewById(R.id.login_win_ben_textview);
        sheet.context.getResources().getDimensionPixelSize(R.dimen._40sdp);
        sheet.subtitleText.setVisibility(View.VISIBLE);
        sheet.actionText.setTextColor(sheet.disabledTextColor);
        SpannableString benefitLine = new SpannableString("Enter your mobile number and\nwe\u2019ll send you a OTP.");
        sheet.subtitleText.setText("");
        sheet.subtitleText.setText(benefitLine);
        sheet.subtitleText.setAlpha(0.0F);
        sheet.subtitleText.animate().alpha(1.0F).setDuration(200L);
        sheet.actionCard.setOnClickListener(new SendOtpClickListener(sheet));
        sheet.secondaryCard.setOnClickListener(new SkipClickListener(sheet));
        sheet.resendLink.setOnClickListener(new ResendOtpClickListener(sheet));
        sheet.termsCheckBox.setOnCheckedChangeListener(new AgeCheckedListener(sheet));
        // Opens on screen 1, the mobile-number step, which matches currentScreen set above.
        sheet.showScreen(1, false);

        // Because the sheet cannot be cancelled, back does nothing to it. This listener finishes
        // Home on back key-up instead, except on screen 2. Returning false leaves the event
        // unconsumed.
        loginSheet.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (loginSheet.currentScreen != 2) {
                        finish();
                    }
                }
                return false;
            }
        });
        // Acts only if the user is logged in when the sheet closes. It may store the tnc label,
        // routes any deep link, opens the sign-up bonus screen for a newly created account, and
        // then finishes this instance so a fresh Home takes over.
        loginSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                if (getApp().isLoggedIn()) {
                    if (loginSheet.resendEnabled) {
                        MyApplication application_1 = getApp();
                        // Stores the app's cachedLabel, or "0" when it is empty, under tncVersion.
                        // This happens only when the sheet's resendEnabled is set.
                        PrefsHelper.putStringPref(HomeActivity.this,
                                "0",
                                "tncVersion",
                                application_1.cachedLabel.equals("") ? "0" : application_1
                                        .cachedLabel);
                    }
                    try {
                        if (getApp().isLoggedIn()
                                && getIntent().getData() != null) {
                            // With a deep link, a first path segment other than "home" is
                            // re-dispatched as ACTION_VIEW limited to this package. For example,
                            // /match/x has "match" as its first segment. A "home" segment, a path
                            // with no segments, or no data at all starts a new Home carrying the
                            // same extras.
                            Uri uri = getIntent().getData();
                            List<String> urlSegments = uri.getPathSegments();
                            if (urlSegments.size() > 0) {
                                String dt = urlSegments.get(0);
                                if (!dt.equals("home")) {
                                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                                    viewIntent.setPackage(getPackageName());
                                    startActivity(viewIntent);
                                }
                                else startActivity(new Intent(HomeActivity.this,
                                        HomeActivity.class).putExtras
                                        (getIntent() != null ? getIntent()
                                                .getExtras() :
                                                null));
                            }
                            else {
                                startActivity(new Intent(HomeActivity.this,
                                        HomeActivity.class).putExtras
                                        (getIntent() != null ? getIntent()
                                                .getExtras() :
                                                null));
                            }
                        }
                        else {
                            startActivity(new Intent(HomeActivity.this,
                                    HomeActivity.class).putExtras
                                    (getIntent() != null ? getIntent()
                                            .getExtras() :
                                            null));
                        }
                    } catch (Exception e5) {
                        // If routing throws, a plain Home intent without extras is started as the
                        // fallback.
                        startActivity(new Intent(HomeActivity.this,
                                HomeActivity.class));
                        e5.printStackTrace();
                    }
                    // An account created in the sheet then gets its sign-up bonus card over Home.
                    if (PrefsHelper.getStringPref(HomeActivity.this, "loginPrefs", "account_created", "").equals("1")) {
                        startActivity(new Intent(HomeActivity.this, SignupBonusActivity.class).putExtra("amountCredit", loginSheet.amountCredit));
                    }
                    finish();
                }
            }
        });
        loginSheet.show();
    }

    /**
     * Any visible terms sheet is dismissed first, so only one is on screen. The new sheet opens
     * expanded with inline links and a bordered heading that acts as a button.
     */
    public final void showTncSheet() {
        TypedValue value = new TypedValue();

        Dialog previousSheet = tncBottomSheet;
        if (previousSheet != null && previousSheet.isShowing()) tncBottomSheet.dismiss();

        tncBottomSheet = new BottomSheetDialog(this,
                R.style.BottomSheetDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        ActionDialogBaseBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.tnc_bs_lay, null, false);

        binding.firstBtn.setText("We\u2019ve updated our Terms of Use and Privacy Policy to make the " +
                "experience better for you.");
        getTheme().resolveAttribute(R.attr.theme_name, value, false);

        SpannableString ss2 = new SpannableString("By using our product on or after this date, you agree to accept the revised Privacy " +
                "Policy and Terms of Use.");

        ClickableSpan clickableSpanPP = new ClickableSpan() {
            @Override
            public final void onClick(View textView) {
                startActivity(new Intent(HomeActivity.this,
                        WebViewActivity.class).putExtra("openWhat", 2));
            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        };

        ClickableSpan tncPP = new ClickableSpan() {
            @Override
            public final void onClick(View textView) {
                startActivity(new Intent(HomeActivity.this,
                        WebViewActivity.class).putExtra("openWhat", 1));
            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        };

        // "Terms of Use" and "Privacy Policy" at the end of the text
        ss2.setSpan(
                clickableSpanPP, ss2.length() - 13, ss2.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The sentence ends in "Terms of Use." (13 characters), so length−13 to length−1 covers
        // "Terms of Use" without the period and opens openWhat 2. "Privacy Policy and Terms of
        // Use." is 32 characters, so length−32 to length−18 covers the 14 characters of "Privacy
        // Policy" and opens openWhat 1.
        ss2.setSpan(
                tncPP, ss2.length() - 32, ss2.length() - 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getTheme().resolveAttribute(R.attr.ce_secondary_txt, value, true);

        // The same two ranges get the ce_secondary_txt color. These offsets must move together
        // with the click spans if the text changes.
        ss2.setSpan(new ForegroundColorSpan(value.data), ss2.length() - 13, ss2.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new ForegroundColorSpan(value.data), ss2.length() - 32, ss2.length() - 18,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.secondBtn.setText(ss2);
        binding.secondBtn.setMovementMethod(LinkMovementMethod.getInstance());
        binding.secondBtn.setHighlightColor(Color.TRANSPARENT);

        GradientDrawable bg = new GradientDrawable();

        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg_5, value, true);
        bg.setStroke(getResources()
                .getDimensionPixelSize(R.dimen._1sdp), value.data);

        bg.setCornerRadius(getResources()
                .getDimensionPixelSize(R.dimen._7sdp));
        binding.heading.setBackground(bg);

        // Only this button records seenTncVersion as onboardingPrefs tnc_version. The heading and
        // close icon dismiss the sheet without recording it.
        binding.closeBtn.setOnClickListener(v -> {
            PrefsHelper.putIntPref(HomeActivity.this, "onboardingPrefs", "tnc_version", seenTncVersion);
            tncBottomSheet.dismiss();
        });

        binding.heading.setOnClickListener(v -> {
            // whatToOpen 1 or 2 opens the matching WebView page. Any other value, including the
            // initial −1, just dismisses the sheet.
            if (whatToOpen == 1)
                startActivity(new Intent(HomeActivity.this, WebViewActivity.class)
                        .putExtra("openWhat", 1));
            else if (whatToOpen == 2)
                startActivity(new Intent(HomeActivity.this, WebViewActivity.class)
                        .putExtra("openWhat", 2));
            tncBottomSheet.dismiss();
        });


        binding.closeIcon.setOnClickListener(v -> {
            tncBottomSheet.dismiss();
        });

        tncBottomSheet.setContentView(binding.getRoot());
        tncBottomSheet.getBehavior().setState(3);
        tncBottomSheet.getBehavior().setSkipCollapsed(true);

        tncBottomSheet.show();
    }

    /**
     * The flag is set first so that hasPendingOverlay turns false straight away. The overlay is
     * made clickable so touches do not reach the views under it, then faded to 0.89 alpha over 250
     * ms. When the fade ends, the summary is filled in and the count-up starts.
     */
    public final void showWinningsOverlay() {
        isWinningsOverlayShown = true;
        winningsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                winningsLayout.getParent().requestDisallowInterceptTouchEvent(true);
            }
        });

        winningsLayout.setVisibility(View.VISIBLE);

        winningsLayout.animate().alpha(0.89f).setDuration(250).setListener(new Animator
                .AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animator) {

            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                findViewById(R.id.winnings_lay_main).setVisibility(View.VISIBLE);
                TextView numContests = findViewById(R.id.num_matches_num_contest);
                // Builds a line such as "3 Matches ∙ 5 Contests" from matchCount and contestCount.
                StringFormatter.appendAndSet(new StringBuilder().append(matchCount)
                        .append(" Matches \u2219 "), contestCount, " Contests", numContests);

                // Count-up speed depends on the total amount
                int div = Math.max((int) (2350 / totalContestValue), 1);
                // The timer period is 2350 divided by the total, at least 1 ms. A total of 470
                // gives a 5 ms period and overMoney 1.0 with flag 0. A total of 4700 gives 0,
                // raised to 1 ms, with overMoney 2.0 and flag 1. Both values go to
                // WinAmountTimerTask.
                float overMoney = totalContestValue > 2350 ? (1.0f * totalContestValue) / (2350) : 1.0f;
                final int[] flag = {(overMoney != 1.0f) ? 1 : 0};
                mediaPlayer = MediaPlayer.create(HomeActivity.this, R.raw.money_counter);

                winAmountTimer = new Timer();
                // java.util.Timer runs its task on its own background thread, starting at once and
                // repeating every div milliseconds until onPause cancels it.
                winAmountTimer.scheduleAtFixedRate(new WinAmountTimerTask
                        (HomeActivity.this, overMoney, flag), 0, (long) (div));

                mediaPlayer.start();
            }

            @Override
            public final void onAnimationCancel(Animator animator) {

            }

            @Override
            public final void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Does nothing while the offline snackbar is already up. Otherwise it shows an indefinite bar
     * whose try-again button calls retryConnection and marks the activity offline and not
     * retrying. Exceptions are printed and swallowed.
     */
    public final void showInternetOffSnackbar() {
        try {
            if (isOfflineSnackbarShown) return;
            View snackView2 = getLayoutInflater().inflate(R.layout
                    .element_internet_snackbar, null);


            internetSnackbar = Snackbar.make((CoordinatorLayout) findViewById(R.id.activity_home_snackbar_container), "",
                    Snackbar.LENGTH_INDEFINITE);
            Snackbar.SnackbarLayout snackbarLayout2 = (Snackbar.SnackbarLayout) internetSnackbar.getView();
            snackbarLayout2.setPadding(0, 0, 0, 0);
            snackbarLayout2.addView(snackView2);
            View tryAgain = snackbarLayout2.findViewById(R.id
                    .element_internet_off_try_again_button);
            tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    retryConnection();
                }
            });
            isOfflineSnackbarShown = true;
            isReconnecting = false;
            isInternetAvailable = false;
            internetSnackbar.show();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Does nothing while a retry is already running. It shows the "trying" view indefinitely and
     * sets isReconnecting. With a network, it re-requests both user and upcoming matches through
     * the repository; without one, it falls back to the offline snackbar, which can show again
     * because its flag was just cleared.
     */
    public final void retryConnection() {
        try {
            if (isReconnecting) return;
            View snackView3 = getLayoutInflater().inflate(R.layout
                    .element_internet_snackbar, null);


            internetSnackbar = Snackbar.make((CoordinatorLayout) findViewById(R.id.activity_home_snackbar_container), "",
                    Snackbar.LENGTH_INDEFINITE);
            Snackbar.SnackbarLayout snackbarLayout3 = (Snackbar.SnackbarLayout) internetSnackbar.getView();
            snackbarLayout3.setPadding(0, 0, 0, 0);
            snackbarLayout3.addView(snackView3);
            View off = snackbarLayout3.findViewById(R.id.element_internet_off_snackbar);
            off.setVisibility(View.GONE);
            View trying = snackbarLayout3.findViewById(R.id.element_internet_trying_snackbar);
            trying.setVisibility(View.VISIBLE);
            internetSnackbar.show();
            isOfflineSnackbarShown = false;
            isReconnecting = true;
            isInternetAvailable = false;
            if (StaticHelper.isNetworkAvailable(this)) {
                getHomeRepository().fetchUserMatches(loginKey);
                getHomeRepository().fetchUpcomingMatches();
            }
            else {
                showInternetOffSnackbar();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Three paths. Without an update manager, a forced update shows a blocking dialog. A soft
     * update is throttled by the last time it was shown. Otherwise, unless no update is needed,
     * Play Core is asked for update info. The guard flag is set on the dialog path and on the
     * query path.
     */
    public final void checkForAppUpdate() {

        if (isUpdateChecking) return;

        if (appUpdateManager == null) {
            isUpdateChecking = true;
            if (updateType == 1) {
                androidx.appcompat.app.AlertDialog.Builder versionCheckAlertView = new androidx.appcompat.app.AlertDialog.Builder(this);
                versionCheckAlertView.setTitle(getString(R.string.update_alert));
                String message = getString(R.string
                        .new_version_of_application_is_available_please_update_to_enjoy_new_features);
                versionCheckAlertView.setMessage(message);
                versionCheckAlertView.setCancelable(false);
                versionCheckAlertView.setPositiveButton("Update", new UpdateClickListener(this));
                versionCheckAlertView.show();
            }
            return;
        }
        // A soft update is offered at most every six hours
        if (isSoftUpdate) {
            // The limit is 6×60×60×1000 = 21,600,000 ms. If the last showing was 5 hours ago, the
            // elapsed time is 18,000,000 ms, which is below the limit, so the method returns. A
            // missing lastUpdateShow reads as 0, so the check proceeds.
            if (new Date().getTime() - getSharedPreferences("updates",
                    0).getLong("lastUpdateShow", 0) < (6 * 60 * 60 * 1000))
                return;
        }
        if (noUpdateNeeded) return;
        isUpdateChecking = true;
        // Both the success listener (HomeCallback code 3) and the failure listener run on the main
        // thread.
        Task<AppUpdateInfo> appUpdate = appUpdateManager.getAppUpdateInfo();
        HomeCallback listener = new HomeCallback(this, 3);
        Executor executor = TaskExecutors.MAIN_THREAD;
        appUpdate.addOnSuccessListener(executor, listener);
        appUpdate.addOnFailureListener(executor, PaymentVerificationDialog.firstListener);

    }

    /**
     * Caches the Application cast on first use. Every other method reaches the app through here.
     */
    public final MyApplication getApp() {
        if (application == null) {
            application = (MyApplication) getApplication();
        }
        return application;
    }

    /**
     * The branch order matters. A successful update flow registers an install-state listener. Any
     * non-OK result is logged, and for a forced update it clears the guard and checks again, so
     * the prompt returns. RESULT_OK for request code 1 sets needsReview.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK &&
                requestCode == updateRequestCode) {
            updateListener = new InstallStateListener(this);
            if (appUpdateManager != null) appUpdateManager.registerListener(updateListener);

        }
        else if (resultCode != Activity.RESULT_OK) {
            Log.e("Update flow failed!", ": " + resultCode);
            if (updateType == 1) {
                isUpdateChecking = false;
                checkForAppUpdate();
            }
        }
        else if (requestCode == 1) {
            needsReview = true;
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Uri noUri = null;
        // Passing null instead of the saved state means the fragment manager restores no saved
        // fragments, so the pager adapter's freshly created fragments are used.
        super.onCreate(null);
        // Called before setContentView, so the layout inflates under whatever theme this applies.
        getApp().applyTheme(this, getWindow());
        setContentView(R.layout.activity_home);

        MyApplication app = getApp();
        // onResume compares the current time against this value to require at least 10 seconds
        // since start before showing the review sheet.
        app.lastStartTime = System.currentTimeMillis();

        loginKey = PrefsHelper.getStringPref(getApp(), "loginPrefs", "uuid", "");

        ArrayList<FantasyItem> upcoming = upcomingMatches;
        if (upcoming != null) {
            upcoming.clear();
        }
        _apprCls = Volley.newRequestQueue(this);
        // Subscribes this install to the ce_lineups push topic on every creation.
        FirebaseMessaging.getInstance().subscribeToTopic("ce_lineups");

        viewPager = findViewById(R.id.home_view_pager);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        pagerAdapter = new HomePagerAdapter(supportFragmentManager);


        Context applicationContext = getApplicationContext();
        // The factory keeps one update component per process.
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext);
        // Marks the first opening once. Later launches find "true" and leave it unchanged.
        if (getApp().getExtrasPrefs().getString("isOpenedFirstTime", "") == null || getApp()
                .getExtrasPrefs().getString("isOpenedFirstTime", "").equals("")) {
            getApp().getExtrasPrefs().edit()
                    .putString("isOpenedFirstTime", "true").apply();
        }
        viewPager.setAdapter(pagerAdapter);

        homeTabs = findViewById(R.id.home_tabs);

        profileImageView = findViewById(R.id.element_my_profile_image);
        userAuthView = findViewById(R.id.element_my_profile_logged_out_image);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder remoteSettings = new FirebaseRemoteConfigSettings.Builder();
        // 750 seconds means a cached config younger than 12.5 minutes is reused instead of being
        // fetched again.
        remoteSettings.setMinimumFetchIntervalInSeconds(750L);
        FirebaseRemoteConfigSettings configSettings = remoteSettings.build();
        FirebaseRemoteConfig config = remoteConfig;
        config.setConfigSettingsAsync(configSettings);

        // Load remote config defaults from the XML resource
        FirebaseRemoteConfig defaultsConfig = remoteConfig;
        Context configContext = this;
        HashMap<String, Object> defaults = new HashMap<>();
        try {
            Resources resources = configContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String currentTag = null;
                String entryKey = null;
                String entryValue = null;
                // A small state machine. START_TAG remembers the tag name, and TEXT under key or
                // value stores that text. The END_TAG of entry commits the pair only if both parts
                // are present. Every END_TAG clears the current tag, so whitespace between tags is
                // ignored. For example, <entry><key>a</key><value>b</value></entry> adds a="b".
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        currentTag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (entryKey != null && entryValue != null) {
                                defaults.put(entryKey, entryValue);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            entryKey = null;
                            entryValue = null;
                        }
                        currentTag = null;
                    } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                        if (currentTag.equals("key")) {
                            entryKey = xml.getText();
                        } else if (currentTag.equals("value")) {
                            entryValue = xml.getText();
                        } else {
                            Log.w("FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML.");
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        // Whatever was parsed before any error is still set as defaults. All values are stored as
        // strings.
        defaultsConfig.setDefaultsAsync(defaults);

        // The listener is scoped to this activity, so the Task API removes it when the activity
        // stops.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new HomeCallback(this, 4));


        // Must run after profileImageView and userAuthView are looked up above, because it
        // dereferences both.
        updateProfileHeader();

        // Creates one tab per pager page, titled by getPageTitle.
        homeTabs.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageSelected(int i) {
                // Saves the selected page as extras/live_tab. onResume restores it.
                PrefsHelper.putIntPref(getApplicationContext(), "extras", "live_tab", i);
            }

            @Override
            public final void onPageScrolled(int i, float v, int pixels) {

            }
        });
        homeTabs.addOnTabSelectedListener(new EmptyTabListener());

        try {
            // A missing extra gives null. Every reader of notificationKey checks for null or
            // empty.
            notificationKey = getIntent().getStringExtra("notification_key");
            notificationTitle = getIntent().getStringExtra("notification_title");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A logged-out user gets the login sheet straight away over the home content.
        if (!getApp().isLoggedIn()) {
            showLoginSheet();
        }

        // Ignores the connectivity value itself. A change only triggers a retry while the offline
        // snackbar is showing. It is registered in onResume and removed in onPause.
        connectionObserver = new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean isConnectionAvailable) {
                try {
                    if (isOfflineSnackbarShown) {
                        retryConnection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The push token is requested only when a uuid is stored. PushTokenCallback handles the
        // result.
        if (!PrefsHelper.getStringPref(this, "loginPrefs",
                "uuid", "").equals("")) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new
                    PushTokenCallback(this));
        }

        isFirstTime = PrefsHelper.getPreferences
                (this, "extras").getBoolean("isFirstTime", true);

        winningsLayout = findViewById(R.id.winnings_lay);

        contestWinningsView = findViewById(R.id.contest_winnings_recycler);
        contestWinningsAdapter = new WinningsAdapter(this);

        contestWinningsView.setHasFixedSize(true);
        contestWinningsView.setLayoutManager(new LinearLayoutManager(this));
        contestWinningsView.setAdapter(contestWinningsAdapter);


        try {
            if (getIntent().hasExtra("log_name")) {
                getIntent().getStringExtra("teamFormed");
                getIntent().getStringExtra("matchFKey");
                getIntent().getStringExtra("seriesType");
                getIntent().getStringExtra("t1f");
                getIntent().getStringExtra("t2f");
                getIntent().getStringExtra("ftid");
            }
            onboardingVideoUrl = getIntent().hasExtra("onboarding_vid_url")
                    ? getIntent().getStringExtra("onboarding_vid_url") :
                    "";

            // With no data URI, getData() returns null and the call below throws. The catch keeps
            // any value taken from the extra.
            Uri uri = getIntent().getData();
            if (uri.getQueryParameterNames().contains("vid_url"))
                onboardingVideoUrl = uri.getQueryParameter("vid_url");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(),
                    0).versionCode;
            forceUpdateVersionCode = getSharedPreferences("updates", Context.MODE_PRIVATE).getLong("forceUpdateVersionCode", 0);
            targetVersionCode =
                    getSharedPreferences("updates", Context.MODE_PRIVATE).getLong("targetVersionCode", 0);

            isUpdateChecking = false;

            // For example, with an installed version of 120, a force value of 118 and a target of
            // 125, the result is a soft update. Every branch calls checkForAppUpdate, and with
            // noUpdateNeeded it returns before querying.
            if (forceUpdateVersionCode > versionCode) {
                updateType = 1;
                checkForAppUpdate();
            }
            else if (targetVersionCode > versionCode) {
                isSoftUpdate = true;
                checkForAppUpdate();
            }
            else {
                noUpdateNeeded = true;
                checkForAppUpdate();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Ask for notification permission
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") !=
                PackageManager.PERMISSION_GRANTED) {
            notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }

        // Sets up the floating onboarding player only when a video URL is present. The view starts
        // off-screen and slides in later.
        if (onboardingVideoUrl != null && !onboardingVideoUrl.equals("")) {
            FrameLayout videoLayout = findViewById(R.id.video_lay);
            WindowManager windowManager = getWindowManager();
            getApp();
            String source = onboardingVideoUrl;
            if (firebaseAnalytics == null)
                firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            FirebaseAnalytics analytics = firebaseAnalytics;
            MiniPlayer miniPlayer = new MiniPlayer(this, windowManager, videoLayout, source, analytics);
            floatingVideo = miniPlayer;

            // Floating onboarding video, placed off-screen to the right first
            miniPlayer.containerView = LayoutInflater.from(this)
                    .inflate(R.layout.floating_video_view, miniPlayer.parentView, false);
            miniPlayer.parentView.removeAllViews();
            miniPlayer.parentView.addView(miniPlayer.containerView);
            if (miniPlayer.containerView != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                miniPlayer.windowManager.getDefaultDisplay().getMetrics(metrics);
                miniPlayer.height = metrics.heightPixels;
                miniPlayer.width = metrics.widthPixels;
                miniPlayer.viewWidth = miniPlayer.context.getResources().getDimensionPixelSize(R.dimen._108sdp);
                miniPlayer.viewHeight = miniPlayer.context.getResources().getDimensionPixelSize(R.dimen._192sdp);
                AnalyticsLogger.logEvent(miniPlayer.analytics, "Onboarding_Play");
                View floatingView = miniPlayer.containerView;
                if (floatingView != null) {
                    int screenWidth = miniPlayer.width;
                    // x is the screen width plus 12sdp, which puts the view just past the right
                    // edge. y is the screen height minus 230sdp. SlideOutRunnable is posted 2000
                    // ms later on a main-looper handler.
                    floatingView.setX(miniPlayer.context.getResources().getDimensionPixelSize(R.dimen._12sdp) + screenWidth);
                    miniPlayer.containerView.setY(miniPlayer.height
                            - miniPlayer.context.getResources().getDimensionPixelSize(R.dimen._230sdp));
                    if (miniPlayer.handler == null) {
                        Looper mainLooper = Looper.getMainLooper();
                        miniPlayer.handler = new Handler(mainLooper);
                    }
                    miniPlayer.handler.postDelayed(new SlideOutRunnable(miniPlayer), 2000L);
                    Context playerContext = miniPlayer.context;
                    ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(playerContext);
                    (miniPlayer.player = playerBuilder.build()).addListener(miniPlayer);
                    StyledPlayerView playerView = (StyledPlayerView) miniPlayer.containerView.findViewById(R.id.video_view);
                    playerView.setUseController(false);
                    playerView.setPlayer(miniPlayer.player);
                    String url = miniPlayer.source;
                    MediaItem.Builder itemBuilder = new MediaItem.Builder();
                    // A null URL gives a null Uri rather than throwing in Uri.parse.
                    itemBuilder.setUri(url != null ? Uri.parse(url) : noUri);
                    MediaItem mediaItem = itemBuilder.build();
                    miniPlayer.player.setMediaItem(mediaItem);
                    miniPlayer.player.prepare();
                    miniPlayer.player.setPlayWhenReady(true);
                    ExoPlayer exoPlayer = miniPlayer.player;
                    // The starting volume is captured once and given to the sound and expand
                    // listeners as the level to restore.
                    float initialVolume = exoPlayer.getVolume();
                    View expandButton = miniPlayer.containerView.findViewById(R.id.expand);
                    View expandButton2 = miniPlayer.containerView.findViewById(R.id.expand1);
                    AppCompatImageView soundButton = (AppCompatImageView) miniPlayer.containerView.findViewById(R.id.sound);
                    miniPlayer.endedOverlay = miniPlayer.containerView.findViewById(R.id.overlay);
                    View playButton = miniPlayer.containerView.findViewById(R.id.play);
                    View closeButton = miniPlayer.containerView.findViewById(R.id.close);
                    View closeSmallButton = miniPlayer.containerView.findViewById(R.id.close_small);
                    // The large and small close buttons share one listener.
                    CloseClickListener closeListener = new CloseClickListener(miniPlayer);
                    closeSmallButton.setOnClickListener(closeListener);
                    closeButton.setOnClickListener(closeListener);
                    soundButton.setOnClickListener(new SoundToggleClickListener(miniPlayer, soundButton, initialVolume));
                    PlayerToggleListener toggleListener = new PlayerToggleListener(miniPlayer, playerView, initialVolume,
                            expandButton, expandButton2, closeButton, closeSmallButton, playButton, soundButton);
                    expandButton.setOnClickListener(toggleListener);
                    expandButton2.setOnClickListener(toggleListener);
                    playButton.setOnClickListener(v -> {
                        // Replays the video from the start once it has ended.
                        miniPlayer.endedOverlay.setVisibility(View.GONE);
                        miniPlayer.player.seekTo(0);
                        miniPlayer.player.setPlayWhenReady(true);
                    });
                }
                View touchView = miniPlayer.containerView;
                if (touchView != null) {
                    // Dragging is handled on the whole floating container.
                    touchView.setOnTouchListener(new DraggableTouchListener(miniPlayer));
                }
            }
        }

        // The AppsFlyer customer id is the stored uuid, which is "" when logged out.
        AppsFlyerLib.getInstance().setCustomerUserId(PrefsHelper.getStringPref(this,
                "loginPrefs", "uuid", ""));

        // The four repository LiveData streams are observed with this activity as lifecycle owner,
        // so callbacks stop when the activity is destroyed.
        getHomeRepository().pageLiveData.observe(this, new HomeMatchesObserver(HomeActivity
                .this));
        getHomeRepository().pageErrorLiveData.observe(this, new
                HomeErrorHandler(this));
        getHomeRepository().userLiveData.observe(this, new
                HomeDataHandler(this));

        getHomeRepository().userErrorLiveData.observe(this, new
                HomeRefreshErrorHandler(this));

        // Created lazily here and in onResume. onResume's loadScreenProfile feeds the
        // screenProfileSuccess stream observed here.
        if (profileRepository == null)
            profileRepository = new ProfileRepository(getApp(), this, this);
        profileRepository.screenProfileSuccess.observe(this, new HomeBalanceHandler(this));
    }

    /**
     * Releases the ExoPlayer and drops every pending handler callback, so no posted slide runnable
     * runs against a destroyed activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        MiniPlayer video = floatingVideo;
        if (video != null) {
            ExoPlayer exoPlayer = video.player;
            if (exoPlayer != null) {
                exoPlayer.release();
            }
            Handler handler = video.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Updates the notification target and the uuid for a reused instance. An analytics event is
     * logged only when both key and title are non-empty. setIntent is not called, so getIntent()
     * elsewhere still returns the launch intent.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        try {
            notificationKey = intent.
                    getStringExtra("notification_key");
            notificationTitle = intent.
                    getStringExtra("notification_title");
            loginKey = PrefsHelper.getStringPref(getApp(), "loginPrefs",
                    "uuid", "");
            if (!StaticHelper.isEmpty(notificationKey)
                    && !StaticHelper.isEmpty(notificationTitle)) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("match_key", notificationKey);
                bundle1.putString("title", notificationTitle);
                String value = "Match Key = " +
                        notificationKey + ", Title = " +
                        notificationTitle;
                bundle1.putString("value", value);
                getApp().logAnalyticsEvent("notification_clicked", bundle1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onNewIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        RequestQueue requestQueue = this._apprCls;
        // Every queued request is cancelled. The loading flags are cleared only when at least one
        // request was queued, so an empty queue leaves them as they are.
        requestQueue.cancelAll((Request<?> request) -> {
            this.isLoadingUpcoming = false;
            this.isLoadingMyMatches = false;
            return true;
        });

        // Stops the count-up and its sound so that neither keeps running in the background.
        Timer timer = this.winAmountTimer;
        if (timer != null) {
            timer.cancel();
        }

        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.stop();
        }

        CountDownTimer countDown = this.countDownTimer;
        if (countDown != null) {
            countDown.cancel();
        }

        // Remove this activity's observers from the connectivity LiveData
        if (isObservingWallet) {
            isObservingWallet = false;
            LiveData liveData = getApp().connectivityLiveData;
            liveData.removeObservers(this);
        }

        MiniPlayer video = this.floatingVideo;
        if (video != null) {
            ExoPlayer exoPlayer = video.player;
            // released here marks playback paused by onPause. onResume only restarts a player that
            // carries this mark.
            if (exoPlayer != null && !video.released) {
                exoPlayer.setPlayWhenReady(false);
                video.released = true;
            }
        }
    }

    /**
     * The security provider is up to date, so there is nothing further to do.
     */
    @Override
    public final void onProviderInstalled() {
    }

    /**
     * A provider that cannot be updated leaves the platform one in use.
     */
    @Override
    public final void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        // Errors the user can fix (service missing, updating, disabled or invalid) get Play
        // services' own dialog.
        if (errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9) {
            com.google.android.gms.common.GoogleApiAvailability.getInstance().showErrorDialogFragment(this, errorCode, 1, null);
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // Runs the security provider install only after a qualifying result from request code 1,
        // then clears the flag whether or not it ran.
        if (needsReview) {
            ProviderInstaller.installIfNeededAsync(this, this);
        }
        needsReview = false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (getApp() != null && getApp().isLoggedIn() && getApp().hasSubscribed) {
            viewPager.setCurrentItem(0);
        }

        // The tab saved by onPageSelected, default 0, decides the final page.
        viewPager.setCurrentItem(PrefsHelper.getIntPref(getApplicationContext(), "extras", "live_tab", 0));

        // Upcoming matches are fetched on every resume. User matches are fetched only until matchesObject has
        // been received once.
        getHomeRepository().fetchUpcomingMatches();

        if (matchesObject == null) {
            getHomeRepository().fetchUserMatches(loginKey);
        }
        HomePagerAdapter adapter = pagerAdapter;
        if (adapter != null)
            adapter.refreshFragments();

        updateProfileHeader();
        if (!isObservingWallet) {
            isObservingWallet = true;
            getApp().connectivityLiveData.observe(HomeActivity.this, connectionObserver);
        }


        // The review sheet needs four things: at least 10 s since start, at least 2 teams created
        // since the last review, more than 5 days (432,000,000 ms) since the stored timestamp, and
        // a logged-in user. For example, 12 s, 2 teams and 6 days, while logged in, qualifies.
        int contestsJoinedCount = PrefsHelper.getIntPref(getApp(), "extras",
                "teams_created_after_review", 0);
        long lastReviewUpdateTimestamp = PrefsHelper.getLongPref(getApp(), "extras",
                "update_reference_timestamp");

        boolean hasPeriodElapsed = (System.currentTimeMillis() - getApp().lastStartTime) >= 10000;
        boolean hasEnoughContests = (contestsJoinedCount >= 2);
        boolean hasReviewDelayElapsed = (System.currentTimeMillis() - lastReviewUpdateTimestamp) > (5 * 24 * 60 * 60 * 1000);

        if (hasPeriodElapsed && hasEnoughContests && hasReviewDelayElapsed && getApp().isLoggedIn()) {
            try {
                showReviewSheet();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (appUpdateManager != null) {
            // Update info is queried on every resume. HomeCallback code 5 handles success on the
            // main thread.
            Task<AppUpdateInfo> appUpdate = appUpdateManager.getAppUpdateInfo();
            HomeCallback listener = new HomeCallback(this, 5);
            Executor executor = TaskExecutors.MAIN_THREAD;
            appUpdate.addOnSuccessListener(executor, listener);
            appUpdate.addOnFailureListener(executor, PaymentVerificationDialog.secondListener);

        }

        if (getApp().isLoggedIn()) {
            // A login finished in another screen leaves this sheet open. Dismissing it here runs
            // its dismiss listener, which restarts Home.
            Dialog sheet = loginSheet;
            if (sheet != null && sheet.isShowing())
                loginSheet.dismiss();
        }


        if (getApp().isLoggedIn()) {
            if (profileRepository == null) profileRepository = new ProfileRepository(getApp(), this, this);
            profileRepository.loadScreenProfile(0);
        }

        // Restarts only the playback that onPause paused.
        MiniPlayer video = floatingVideo;
        if (video != null) {
            ExoPlayer exoPlayer = video.player;
            if (exoPlayer != null && video.released) {
                exoPlayer.setPlayWhenReady(true);
                video.released = false;
            }
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        WebEngage.get()
                .analytics()
                .screenNavigated("Home");
    }

    @Override
    public final void onStop() {
        // The review sheet is dismissed before the activity stops, so no dialog window is left
        // attached.
        Dialog reviewSheet = appReviewSheet;
        if (reviewSheet != null && reviewSheet.isShowing()) appReviewSheet.dismiss();
        super.onStop();
    }

    /**
     * Lazily creates the repository bound to this activity, and every caller goes through this
     * getter.
     */
    public final HomeRepository getHomeRepository() {
        if (homeRepository == null) {
            homeRepository = new HomeRepository(getApp(), HomeActivity.this,
                    this);
        }
        return homeRepository;
    }

    /**
     * Skipped while a fetch is running. On success, it stores the returned set, clears the flag
     * and rebuilds both lists. Each rebuild returns early while any other flag is set. On failure,
     * it clears the flag and shows the SM001 toast.
     */
    public final void fetchUpcomingMatches() {
        if (isLoadingUpcoming) {
            return;
        }

        getApp().fetchSeriesUpdates(DeepLinkManager.getInstance(this).clearCache(), matchesSeen, new ResultCallback() {
            @Override
            public final void onSetReceived(HashSet<String> itemList) {
                isLoadingUpcoming = false;
                matchesSeen = itemList;
                loadUpcomingMatches(HomeActivity.this);
                refreshMatchList();
            }

            @Override
            public final void onNoResult() {
                isLoadingUpcoming = false;
                try {
                    Toast.makeText(HomeActivity.this,
                            "Something went wrong (SM001)", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        isLoadingUpcoming = true;
    }

    /**
     * Looks up name, short name and logo for a team key and bundles them with the key.
     */
    public final TeamInfo buildTeamInfo(final String teamKey) {
        String teamName = getApp().getTeamName(teamKey);
        String teamShortName = getApp().getTeamShortName(teamKey);
        String teamLogo = getApp().getTeamLogoUrl(teamKey);
        return new TeamInfo(teamKey, teamName, teamShortName, teamLogo);
    }

    public final void fetchMyMatches() {
        if (isLoadingMyMatches) {
            return;
        }

        // Mirrors fetchUpcomingMatches for the user's matches, with its own flag and seen set. The
        // loading flag is cleared on both success and failure.
        getApp().fetchTeamUpdates(DeepLinkManager.getInstance(this).clearCache(),
                matchesSeenMine, new ResultCallback() {
                    @Override
                    public final void onSetReceived(HashSet<String> itemList) {
                        matchesSeenMine = itemList;
                        isLoadingMyMatches = false;
                        loadUpcomingMatches(HomeActivity.this);
                        refreshMatchList();

                        if (!matchesSeenMine.isEmpty()) {
                            try {
                                Toast.makeText(HomeActivity.this,
                                        "Something went wrong (TM001)", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public final void onNoResult() {
                        try {
                            Toast.makeText(HomeActivity.this,
                                    "Something went wrong (TM002)", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isLoadingMyMatches = false;
                    }
                });
        isLoadingMyMatches = true;
    }

    /**
     * Shows an indefinite snackbar whose RESTART action runs HomeClickListener code 1 and then
     * dismisses the bar.
     */
    public final void showUpdateSnackbar() {

        Snackbar snackbar = Snackbar.make(HomeActivity.this
                .findViewById(R.id.snackbar), "An update has just been downloaded.", Snackbar
                .LENGTH_INDEFINITE);
        HomeClickListener restartListener = new HomeClickListener(this, 1);
        // The action button is reached as child 0 of the snackbar view, which relies on Material's
        // content layout being its first child.
        Button actionButton = ((SnackbarContentLayout) ((ViewGroup) snackbar
                .getView()).getChildAt(0)).getActionView();
        if (!TextUtils.isEmpty("RESTART")) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText("RESTART");
            actionButton.setOnClickListener(v -> {
                restartListener.onClick(v);
                snackbar.dismiss();
            });
        }
        else {
            actionButton.setVisibility(View.GONE);
            actionButton.setOnClickListener(null);
        }
        // The action text is colored with the literal "#FFC107".
        int colorWhite = Color.parseColor("#FFC107");
        ((SnackbarContentLayout) ((ViewGroup) snackbar
                .getView()).getChildAt(0)).getActionView().setTextColor(colorWhite);

        snackbar.show();
    }

    /**
     * Rebuilds matchList and the winnings summary from matchesObject. It returns early while any fetch or
     * refresh is running or before user matches arrive.
     */
    public final void refreshMatchList() {
        if (isRefreshingMatches
                || isLoadingMyMatches || isLoadingUpcoming
                || matchesObject == null) {
            return;
        }
        matchList.clear();

        Iterator<String> keys = matchesObject.keys();
        // matches_seen holds the keys saved by the previous pass, for example "k1,k2,".
        // String.split drops the trailing empty piece and gives k1 and k2. Those keys are excluded
        // from the winnings summary below.
        String ms = PrefsHelper.getStringPref(this, "extras", "matches_seen", "");
        HashSet<String> myMatches = new HashSet<>();

        contestWinnings = new ArrayList<>();
        matchCount = 0;
        contestCount = 0;
        totalContestValue = 0.0f;
        netWinnings = 0.0f;

        if (!ms.equals("")) {
            String[] items = ms.split(",");

            for (String item : items) {
                myMatches.add(item);
            }
        }

        String mySeen = "";
        int seenCount = 0;
        boolean showRibbon = false;

        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // Only object-valued keys are matches. Other entries in matchesObject are skipped.
                if (!(matchesObject.get(key) instanceof JSONObject)) {
                    continue;
                }
                JSONObject seriesObject = (JSONObject) matchesObject.get(key);
                // Counts default to "0". Because "ms" defaults to "", a match without it makes
                // parseInt throw in the winnings block, which skips only that block; the entry is
                // still added.
                String ncc = seriesObject.has("ncc") ? seriesObject.getString("ncc") : "0";
                String nc = seriesObject.has("nc") ? seriesObject.getString("nc") : "0";
                if (seriesObject.has("c")) seriesObject.getString("c");
                if (seriesObject.has("cteam")) seriesObject.getString("cteam");
                if (seriesObject.has("vcteam")) seriesObject.getString("vcteam");
                if (seriesObject.has("vc")) seriesObject.getString("vc");
                String info = seriesObject.has("i") ? seriesObject.getString("i") : "";
                String team1Key = seriesObject.has("t1f") ? seriesObject.getString("t1f") : "";
                String team2Key = seriesObject.has("t2f") ? seriesObject.getString("t2f") : "";
                String status = seriesObject.has("s") ? seriesObject.getString("s") : "";
                String matchNumber = seriesObject.has("mn") ? seriesObject.getString("mn") : "";
                String date = seriesObject.has("d") ? seriesObject.getString("d") : "";
                String format = seriesObject.has("ft") ? seriesObject.getString("ft") : "";
                String seriesFormat = seriesObject.has("sf") ? seriesObject.getString("sf") : "";
                String entryFees = seriesObject.has("ef") ? seriesObject.getString("ef") : "";
                String pricePool = seriesObject.has("pw2") ? seriesObject.getString("pw2") : "";
                int couponsWon = seriesObject.has("cw") ? seriesObject.getInt("cw") : 0;
                String seriesType = seriesObject.has("st") ? seriesObject.getString("st") : "";
                String totalContests = seriesObject.has("ms") ? seriesObject.getString("ms") : "";
                String lineupsOut = seriesObject.has("lo") ? seriesObject.getString("lo") : "";
                buildTeamInfo(team1Key);
                buildTeamInfo(team2Key);

                long millis = 0L;
                try {
                    // "d" is parsed as an ISO-style timestamp in the fixed zone and rewritten as
                    // "yyyy-MM-dd HH:mm:ss". If parsing fails, millis stays 0 and date keeps its
                    // raw value.
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                    Calendar.getInstance().setTime(sdf.parse(date));
                    Date dateNew = sdf.parse(date);
                    millis = dateNew.getTime();
                    DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    sdf1.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                    date = sdf1.format(dateNew);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                allMatchNames.remove(key);
                allMatchNames.put(key, info);

                // Completed matches (status "2") where all joined contests are settled
                try {
                    int joined = Integer.parseInt(nc) + Integer.parseInt(ncc);
                    int total = Integer.parseInt(totalContests);
                    // The coupon snackbar needs coupons won, status "2", all contests settled, and
                    // a match time newer than the stored last_coupon_won_timestamp. That timestamp
                    // is then advanced, so each later win shows the snackbar once.
                    if (couponsWon > 0 && status.equals("2") && joined == total) {
                        if (millis > PrefsHelper.getLongPref(getApp(), "extras",
                                "last_coupon_won_timestamp")) {
                            showCouponsSnackbar();
                            PrefsHelper.putLongPref(getApp(), "last_coupon_won_timestamp", millis);
                        }
                    }
                    // seenCount is checked before it is incremented, so keys are added at counts
                    // 0, 1 and 2: at most three settled matches go into mySeen.
                    if (status.equals("2") && joined == total && seenCount <= 2) {
                        seenCount++;
                        mySeen = mySeen + key + ",";
                    }
                    // A completed match not seen in the previous pass adds to the summary, up to
                    // three matches. For example, pw2 "100" and ef "40" add 100 to the total and
                    // 60 to the net, and the list entry shows 100.
                    if ((myMatches.size() == 0 || !myMatches.contains(key)) && status.equals("2")
                            && matchCount <= 2) {
                        matchCount++;
                        contestCount += Integer.parseInt(nc);
                        totalContestValue += Float.parseFloat(pricePool);
                        netWinnings = Float.parseFloat(pricePool) - Float.parseFloat(entryFees) + netWinnings;
                        String matchName = getApp().getTeamShortName(team1Key) + " vs "
                                + getApp().getTeamShortName(team2Key);
                        contestWinnings.add(new WinningEntry(matchName, Float.parseFloat(pricePool)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String matchStatus;
                // Any status other than "2" becomes "0" if the start time is still ahead,
                // otherwise "1". When millis is 0 because of a parse failure, the result is "1".
                // Status "2" is passed through.
                if (!status.equals("2")) {
                    try {
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeZone(TimeZone.getDefault());
                        matchStatus = millis - cal.getTimeInMillis() > 0L ? "0" : "1";
                    } catch (Exception e) {
                        e.printStackTrace();
                        matchStatus = "1";
                    }
                } else {
                    matchStatus = status;
                }

                matchList.add(new ContestEntry(team1Key, team2Key, format,
                        StaticHelper.getContestLabel(this, matchNumber, format, "1000"), nc,
                        ncc, key, seriesFormat, status, date, millis, matchStatus, entryFees,
                        pricePool, seriesType, totalContests, lineupsOut, couponsWon));
                if (matchStatus.equals("1")) {
                    showRibbon = true;
                }

                // Continues the loop for every match except the notification target when logged
                // in. That target is opened once, and the key is then cleared.
                if (notificationKey == null || notificationKey.isEmpty()
                        || !notificationKey.equals(key) || !getApp().isLoggedIn()) {
                    continue;
                }
                notificationKey = "";
                PrefsHelper.putStringPref(this, "extras",
                        "selected_match_timestamp", "" + millis);
                // A match that has not started opens the contest chooser. Any other status opens
                // the match screen with an empty status.
                if (matchStatus.equals("0")) {
                    startActivity((new Intent(this, ChooseContestActivity.class))
                            .putExtra("mf", key)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("t1f", team1Key)
                            .putExtra("t2f", team2Key)
                            .putExtra("ftid", format)
                            .putExtra("seriesType", seriesType)
                            .putExtra("notification_title", notificationTitle)
                            .putExtra("sf", seriesFormat)
                            .putExtra("matchNo", matchNumber)
                            .putExtra("status", matchStatus));
                    continue;
                }
                startActivity((new Intent(this, MatchActivity.class))
                        .putExtra("mf", key)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("t1f", team1Key)
                        .putExtra("t2f", team2Key)
                        .putExtra("status", "")
                        .putExtra("ftid", format)
                        .putExtra("date", date)
                        .putExtra("notification_title", notificationTitle)
                        .putExtra("seriesType", seriesType));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Overwrites matches_seen with this pass's settled keys, so the next pass leaves them out
        // of the summary.
        PrefsHelper.getPreferences(this, "extras").edit()
                .putString("matches_seen", mySeen).apply();

        // The same test as hasPendingOverlay. When the review sheet is showing, the overlay waits,
        // and the sheet's dismiss listener shows it.
        if (netWinnings >= 50 &&
                contestWinnings.size() > 0 && !isWinningsOverlayShown && !isFirstTime) {

            this.contestWinningsAdapter.notifyDataSetChanged();

            Dialog reviewSheet = appReviewSheet;
            if (reviewSheet == null || !reviewSheet.isShowing()) {
                showWinningsOverlay();
            }
        }

        // Written after the overlay check, so the very first pass cannot show the overlay. The
        // field isFirstTime itself keeps its launch value.
        PrefsHelper.getPreferences(this, "extras").edit()
                .putBoolean("isFirstTime", false).apply();

        Collections.sort(matchList, new MatchOrderComparator());

        pagerAdapter.refreshFragments();

        // The indicator gets a rounded ce_highlight_ac1 background. This method only ever makes it
        // visible, never hides it.
        if (showRibbon && liveStatusFlag != 2.0F) {
            GradientDrawable arrowBg = new GradientDrawable();
            getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue2, true);
            arrowBg.setColor(typedValue2.data);
            arrowBg.setCornerRadius(getResources()
                    .getDimensionPixelSize(R.dimen._6sdp));
            findViewById(R.id.live_indicator).setBackground(arrowBg);
            findViewById(R.id.live_indicator).setVisibility(View.VISIBLE);
        }


    }

    /**
     * Logged out, the login image is shown with HomeClickListener code 0, and the profile image is
     * made INVISIBLE so it still takes its space. Logged in, the profile image gets the stored
     * name and uuid avatar, and a click opens the profile and logs two analytics events.
     */
    public final void updateProfileHeader() {
        if (!getApp().isLoggedIn()) {
            userAuthView.setVisibility(View.VISIBLE);
            userAuthView.setOnClickListener(new HomeClickListener(this, 0));
            profileImageView.setVisibility(View.INVISIBLE);
            profileImageView.setOnClickListener(null);
        }
        else {
            userAuthView.setVisibility(View.GONE);
            profileImageView.setVisibility(View.VISIBLE);
            profileName = PrefsHelper.getStringPref(this, "loginPrefs", "name", "");
            profileUuid = PrefsHelper.getStringPref(this, "loginPrefs", "uuid", "");
            profileImageView.setName(profileName);
            profileImageView.loadUuidAvatar(profileUuid, getApp());

            profileImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    StaticHelper.logEvent("My Profile Clicked", new HashMap<>());
                    Intent intent = new Intent(HomeActivity.this, MyProfileActivity.class);
                    AppCompatActivity context = HomeActivity.this;
                    View sharedElement = context.findViewById(R.id
                            .element_my_profile_image);
                    String transitionName = "shared_profile_image_home_my_profile";
                    ActivityOptions.makeSceneTransitionAnimation(context, sharedElement,
                            transitionName);

                    startActivity(intent);


                    if (firebaseAnalytics == null)
                        firebaseAnalytics = FirebaseAnalytics.getInstance
                                (HomeActivity.this);

                    String eventName = "user_profile_click";
                    AnalyticsLogger.logEvent
                            (firebaseAnalytics, eventName);

                }
            });
        }
    }

    public final void showCouponsSnackbar() {
        View snackView2 = getLayoutInflater().inflate(R.layout
                .coupons_available_snackbar, null);


        // Created as indefinite, then setDuration(10000) replaces that, so the bar hides after 10
        // seconds.
        couponsSnackbar = Snackbar.make((CoordinatorLayout) findViewById(R.id
                .activity_home_snackbar_container), "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout snackbarLayout2 = (Snackbar.SnackbarLayout) couponsSnackbar.getView();
        snackbarLayout2.setPadding(0, 0, 0, 0);
        snackbarLayout2.addView(snackView2);
        View cta = snackbarLayout2.findViewById(R.id.coupons_available_snackbar_cta);
        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Bundle bundle = AnalyticsLogger.bundleOf("from",
                        "Home");
                getApp().logAnalyticsEvent("coupon_snackbar_add_money", bundle);
                startActivity(new Intent(HomeActivity.this, AddMoneyActivity.class));
            }
        });
        couponsSnackbar.setDuration(10000);
        couponsSnackbar.show();
    }

    /**
     * Replaces any visible review sheet with a new RatingDialog that opens expanded and can be
     * dragged away. The dismiss listener is attached after show() and still fires on any later
     * dismissal.
     */
    public final void showReviewSheet() {

        Dialog previousSheet = appReviewSheet;
        if (previousSheet != null && previousSheet.isShowing()) appReviewSheet.dismiss();

        appReviewSheet = null;

        appReviewSheet = new RatingDialog(this, getApp());
        View sheetView = getLayoutInflater().inflate(R.layout
                .app_review_bottomsheet_lay, null);

        appReviewSheet.setCanceledOnTouchOutside(false);
        appReviewSheet.getBehavior().setHideable(true);
        appReviewSheet.getBehavior().setSkipCollapsed(true);
        appReviewSheet.getBehavior().setState(3);
        appReviewSheet.getBehavior().setSkipCollapsed(true);
        appReviewSheet.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        appReviewSheet.setContentView(sheetView);
        appReviewSheet.bindViews((CoordinatorLayout) findViewById(R.id.activity_home_snackbar_container));
        appReviewSheet.show();

        appReviewSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                // A winnings overlay held back by the sheet is shown here. The fixed value 80 is
                // then stored as last_reviewed_version_code.
                if (hasPendingOverlay()) {
                    showWinningsOverlay();
                }

                PrefsHelper.putIntPref(getApp(), "extras", "last_reviewed_version_code",
                        80);
            }
        });

    }

    /**
     * Shows a banner only when no winnings overlay is pending and no onboarding video is present.
     * The banner must have a non-zero id plus image and landing URLs, and each id is shown once.
     * Any exception is printed and swallowed.
     */
    public final void showFullScreenBanner(JSONObject banner) {
        try {
            if (hasPendingOverlay() || (onboardingVideoUrl != null && !onboardingVideoUrl.equals(""))) {
                return;
            }

            String landing_url = "";
            String image_url = "";

            int banner_id = 0;

            try {
                if (banner.has("landing_url")) {
                    landing_url = banner.getString("landing_url");
                }
                if (banner.has("image_url")) {
                    image_url = banner.getString("image_url");
                }
                if (banner.has("id")) {
                    banner_id = banner.getInt("id");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (banner_id == 0 || image_url.equals("") || landing_url.equals("")) return;

            // Each banner is shown only once
            boolean bannerSeen = PrefsHelper.getBooleanPref(this, "extras",
                    "full_screen_banner_" + banner_id);

            if (bannerSeen) {
                return;
            }

            PrefsHelper.putBooleanPref(this, "extras", "full_screen_banner_" + banner_id, true);

            RelativeLayout bannerLay = findViewById(R.id
                    .home_banner);
            bannerLay.setVisibility(View.VISIBLE);

            // The container is stretched to fill its parent and cleared of any earlier banner
            // before the new view is added.
            bannerLay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));

            View banner_view = LayoutInflater.from(this).inflate(R.layout.banner_on_home,
                    bannerLay, false);

            bannerLay.removeAllViews();

            bannerLay.addView(banner_view);

            View close = banner_view.findViewById(R.id.close_btn);
            close.setOnClickListener(new HideLayoutClickListener(bannerLay));

            final int bannerId = banner_id;
            final String landingUrl = landing_url;

            // A tap logs the banner id, opens the landing URL with ACTION_VIEW, then empties and
            // hides the container.
            banner_view.findViewById(R.id.banner_img).setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public final void onClick(View v) {
                    HashMap<String, Object> eventParams = new HashMap<>();
                    eventParams.put("Banner Id", bannerId);

                    StaticHelper.logEvent("Full Screen Banner Click", eventParams);

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(landingUrl));
                    startActivity(browserIntent);

                    bannerLay.removeAllViews();
                    bannerLay.setVisibility(View.GONE);
                }
            });

            SimpleDraweeView banner_d = (SimpleDraweeView) banner_view.findViewById(R.id.banner_img);
            Resources res = this.getResources();
            GenericDraweeHierarchyBuilder hierarchy =
                    new GenericDraweeHierarchyBuilder(res);

            // The Fresco hierarchy asks for a 0.8 aspect ratio and fits the image inside it.
            // Animated images play automatically.
            hierarchy.setDesiredAspectRatio(0.8f);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

            banner_d.setHierarchy(hierarchy.build());

            PipelineDraweeControllerBuilder controller =
                    Fresco.newDraweeControllerBuilder().setUri(image_url);
            controller.setAutoPlayAnimations(true);

            banner_d.setController(controller.build());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True while a completed-match net of at least 50 has entries and the overlay has not yet
     * appeared on a non-first launch. A net of 49.5 is false; 50 with one entry is true.
     */
    public final boolean hasPendingOverlay() {
        return netWinnings >= 50.0F && contestWinnings != null && contestWinnings.size() > 0
                && !isWinningsOverlayShown && !isFirstTime;
    }

    /**
     * One row of the winnings overlay: match label and amount.
     */
    public final class WinningEntry {
        public String matchName;
        public float amount;

        public WinningEntry(String matchName, float amount) {
            this.matchName = matchName;
            this.amount = amount;
        }
    }

    public final class WinningViewHolder extends RecyclerView.ViewHolder {
        public TextView matchName;
        public TextView amount;

        public WinningViewHolder(View itemView) {
            super(itemView);
            matchName = itemView.findViewById(R.id.match_name);
            amount = itemView.findViewById(R.id.amount_win);
        }
    }

    /**
     * Reads the activity's contestWinnings field directly. refreshMatchList replaces that list, so
     * notifyDataSetChanged must follow the replacement.
     */
    public final class WinningsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;

        public WinningsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final int getItemCount() {
            return contestWinnings.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            WinningViewHolder wHolder = (WinningViewHolder) holder;
            WinningEntry winnings = contestWinnings.get(position);

            wHolder.matchName.setText(winnings.matchName);
            // Positive amounts get a "+₹" prefix in the ce_highlight_ac3 color. Whole values such
            // as 150.0 go through setAmountText as an int, and others use two decimals, so 150.5
            // shows "+₹150.50".
            if(winnings.amount > 0){
                if (winnings.amount % 1.0f == 0) {
                    AnalyticsLogger.setAmountText(TextBuilder.builderOf("+\u20b9"),
                            (int) Math.abs(winnings.amount), wHolder
                            .amount);
                }
                else
                    wHolder.amount.setText(TextBuilder.builderOf("+\u20b9")
                            .append(String.format("%.02f", Math.abs(winnings.amount)))
                            .toString());
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
                wHolder.amount.setTextColor(typedValue.data);

            }else if(winnings.amount < 0){

                if (winnings.amount % 1.0f == 0) {
                    AnalyticsLogger.setAmountText(TextBuilder.builderOf("-\u20b9"),
                            (int) Math.abs(winnings.amount), wHolder
                            .amount);
                }
                else
                    wHolder.amount.setText(TextBuilder.builderOf("-\u20b9")
                            .append(String.format("%.02f", Math.abs(winnings.amount)))
                            .toString());
                wHolder.amount.setTextColor(context.getResources()
                        .getColor(R.color.loseColor));
            }else {
                // Zero shows "No Prize" in the primary dark text color at alpha 153.
                wHolder.amount.setText("No Prize");
                int noPriceTextColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(HomeActivity.this, R.color.ce_primary_txt_dark),
                        153);
                wHolder.amount.setTextColor(noPriceTextColor);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout
                    .contest_winnings_home, parent, false);

            return new WinningViewHolder(view);
        }
    }

    /**
     * A raw Comparator over ContestEntry values, used to sort matchList before the pages are
     * refreshed.
     */
    public final class MatchOrderComparator
            implements Comparator {
        @Override
        public final int compare(Object objA, Object objB) {
            ContestEntry contest1 = (ContestEntry) objA;
            ContestEntry contest2 = (ContestEntry) objB;

            // Same status: status "0" by ascending time, other statuses by descending time
            if (contest1.viceCaptain.equals(contest2.viceCaptain)) {
                if (!contest1.viceCaptain.equals("0")) {
                    // For example, two entries with viceCaptain "0" and contestTeamId 5 and 9 sort
                    // 5 first. Any other shared value sorts 9 first.
                    return Long.compare(contest2.contestTeamId, contest1.contestTeamId);
                }
                return Long.compare(contest1.contestTeamId, contest2.contestTeamId);
            }
            // Status order: "1", then "0", then "2", then the rest
            if (contest1.viceCaptain.equals("1") || !contest2.viceCaptain.equals("1") && (contest1.viceCaptain.equals("0") || !contest2.viceCaptain.equals("0") && contest1.viceCaptain.equals("2"))) {
                // For example, "1" against anything else gives −1, "0" against "2" gives −1, and
                // "2" against "0" gives 1.
                return -1;
            }
            return 1;
        }
    }

    /**
     * Two fixed pages whose fragments are created with the adapter and kept in fields.
     * refreshFragments writes the activity's lists straight into them.
     */
    public final class HomePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public UpcomingMatchesFragment upcomingFragment = new UpcomingMatchesFragment();
        public MyMatchesFragment myMatchesFragment = new MyMatchesFragment();

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.upcoming);
                case 1:
                    return getString(R.string.my_matches);
            }
            return "";
        }

        @Override
        public final Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return upcomingFragment;
                case 1:
                default:
                    return myMatchesFragment;
            }
        }

        /**
         * Copies the activity's lists into both fragments and notifies their adapters. On My
         * Matches, it also chooses which completed entries appear and manages the empty state.
         */
        public final void refreshFragments() {
            MyMatchesFragment myMatches = myMatchesFragment;
            if (myMatches != null) {
                ArrayList<ContestEntry> matches = matchList;
                ArrayList<ContestEntry> visibleMatches = new ArrayList<>();

                // Completed matches (status "2") are limited to three
                myMatches.displayCount = 0;
                for (int i = 0; i < matches.size(); i++) {
                    if (!matches.get(i).contestsCancelled.equals("2"))
                    {
                        visibleMatches.add(matches.get(i));
                    }
                    else if (++myMatches.displayCount <= 3) {
                        visibleMatches.add(matches.get(i));
                    }
                }
                myMatches.matches = visibleMatches;

                RecyclerView.Adapter adapter = myMatches.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                if (myMatches.emptyView != null) {
                    // The empty state depends on the full matchList, not the filtered one, and
                    // needs an attached fragment. When loadState is 2.0 the empty view is hidden
                    // instead. Otherwise its wording and button text depend on whether the user is
                    // logged in.
                    if (matches.size() == 0 && myMatches.getActivity() != null) {
                        if (myMatches.loadState != 2.0F) {
                            final GradientDrawable background = new GradientDrawable();
                            final TypedValue typedValue = new TypedValue();
                            myMatches.context.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                            int secondaryColor = typedValue.data;

                            final int borderColor = ColorUtils.setAlphaComponent(secondaryColor, 153);
                            int strokeSize = myMatches.context.getResources().getDimensionPixelSize(R.dimen._1sdp);
                            background.setStroke(strokeSize, borderColor);
                            final int color = ColorUtils.setAlphaComponent(secondaryColor, 30);

                            int radius = myMatches.context.getResources().getDimensionPixelSize(R.dimen._7sdp);

                            background.setCornerRadius(radius);
                            background.setColor(color);

                            myMatches.emptyView.findViewById(R.id.element_empty_state_button).setBackground(background);
                            myMatches.emptyView.setVisibility(View.VISIBLE);
                            myMatches.emptyHeading.setText(myMatches.getApp().isLoggedIn() ? "You have not joined any contest yet!" : "Login to check your matches");
                            myMatches.emptyText.setText(myMatches.getApp().isLoggedIn() ? "Create your team & join contest" : "Once you login, you can find all matches here");
                            TextView buttonText = (TextView) myMatches.rootView.findViewById(R.id.element_empty_state_button);
                            buttonText.setText(myMatches.getApp().isLoggedIn() ? "View Upcoming Matches" : "Log In");
                        }
                        else {
                            myMatches.emptyView.setVisibility(View.GONE);
                        }
                    }
                    else {
                        myMatches.emptyView.setVisibility(View.GONE);
                    }
                }
            }

            UpcomingMatchesFragment upcoming = upcomingFragment;
            if (upcoming != null) {
                ArrayList<FantasyItem> matches = upcomingMatches;

                // The Upcoming list is rebuilt from scratch each time. A campaign item, if
                // present, is placed at position 0 ahead of the matches, and any swipe-refresh
                // spinner is stopped.
                upcoming.items.clear();
                upcoming.items.addAll(matches);

                LeaderboardPromoItem campaign = upcoming.campaignItem;
                if (campaign != null) {
                    upcoming.items.add(0, campaign);
                }
                RecyclerView.Adapter adapter = upcoming.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                SwipeRefreshLayout swipeRefresh = upcoming.swipeRefreshLayout;
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }

            }

        }

        @Override
        public final int getCount() {
            // Fixed at two pages, matching getItem and getPageTitle.
            return 2;
        }
    }

}
