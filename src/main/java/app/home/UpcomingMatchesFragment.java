/*
 * Shows the home tab's upcoming-matches feed as a RecyclerView whose rows are match cards, a
 * featured banner pager, promo banners, a weekly-leaderboard campaign card, loading placeholders
 * or a single maintenance view. onCreate and onResume queue Volley requests through the
 * weekly-leaderboard and home repositories. The results come back as LiveData that onCreateView
 * observes for the lifetime of the view. UpcomingAdapter picks each row from three pieces of
 * shared fragment state: mode, items and bannerList. A non-empty bannerList puts the pager at row
 * 0 and shifts every item index by one. Each RefreshTicker tick redraws the countdowns on bound
 * match cards and on the campaign bottom sheet, and the lifecycle callbacks start and stop that
 * ticker and the banner auto-scroll timer.
 */
package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.webengage.sdk.android.Analytics;
import com.webengage.sdk.android.WebEngage;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Payment.AddMoneyActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.Utils.CustomTeamSimpleDraweeView;
import in.telnetec.fantasy.Utils.ViewPagerInViewPager;
import in.telnetec.fantasy.repositories.HomeRepository;
import in.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardActivity;
import in.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardRepository;

import app.fantasy.FantasyItem;
import app.fantasy.RefreshTicker;
import fantasy.databinding.WithdrawalDetailsBinding;
import app.repo.HomeDataRequest;
import app.repo.HomeRepositoryCallback;
import app.leaderboard.AuthenticatedJsonRequest;
import app.leaderboard.LeaderboardPromoItem;
import app.leaderboard.RepositoryResponseListener;
import app.prefs.PrefsHelper;
import app.prefs.DeepLinkManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.firebase.installations.FirebaseInstallations;
import app.contest.ShimmerViewHolder;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UpcomingMatchesFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;
    public FragmentActivity hostActivity;
    public BonusBannerPagerAdapter bonusBannerPagerAdapter;
    public BannerViewHolder bannerViewHolder;
    public BottomSheetDialog bottomSheetDialog;
    public WithdrawalDetailsBinding sheetLayViewBinding;
    public RecyclerView recyclerView;
    public Context context;
    public UpcomingAdapter adapter;
    public MyApplication mApplication;
    public SwipeRefreshLayout swipeRefreshLayout;
    public WeeklyLeaderboardRepository weeklyLRepo;
    public LeaderboardPromoItem campaignItem;
    public HomeRepository homeRepository;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Feed entries shown by the adapter. Each entry reports a row type through getType, and the
     * adapter casts an entry to MatchItem or LeaderboardPromoItem according to that type, so the
     * type and the object class must agree.
     */
    public ArrayList<FantasyItem> items = new ArrayList<>();
    /**
     * When this equals 2.0, the adapter replaces the whole list with one maintenance row, whatever
     * items and bannerList hold.
     */
    public float mode;
    /**
     * Scratch TypedValue shared by the theme colour lookups in this class and its view holders.
     * Only its data right after a resolveAttribute call is meaningful.
     */
    public final TypedValue attrValue;
    public boolean isLoaded;
    public ArrayList<Integer> adPositions;
    public ArrayList<JSONObject> adObjects;
    public ArrayList<String> tabTitles;
    /**
     * Featured banner data. While it is non-empty, row 0 is the banner pager and item i is shown
     * at row i + 1. The pager adapter and auto-scroll both index into this same list.
     */
    public ArrayList<JSONObject> bannerList;
    /**
     * Start time of the campaign shown in the bottom sheet. refreshSheetCountdown counts down to
     * it and dismisses the sheet once it has passed.
     */
    public Date countdownTarget;

    public UpcomingMatchesFragment() {
        new HashMap<>();
        this.mode = 0.0f;
        this.attrValue = new TypedValue();
        this.isLoaded = false;
        this.adPositions = new ArrayList<>();
        this.adObjects = new ArrayList<>();
        this.tabTitles = new ArrayList<>();
        this.bannerList = new ArrayList<>();
        this.countdownTarget = null;
    }

    /**
     * Creates the FirebaseAnalytics instance on first use and caches it on the fragment, so later
     * events reuse the same object.
     */
    public static FirebaseAnalytics getAnalytics(UpcomingMatchesFragment fragment) {
        if (fragment.mFirebaseAnalytics == null) {
            fragment.mFirebaseAnalytics = FirebaseAnalytics.getInstance(fragment.getMContext());
        }
        return fragment.mFirebaseAnalytics;
    }

    /**
     * Opens WeeklyLeaderboardActivity for the given campaign. A negative tabPosition leaves out
     * the tab_pos extra; onCardClick passes -1 for that.
     */
    public static void openWeeklyLeaderboard(UpcomingMatchesFragment fragment, LeaderboardPromoItem item, int tabPosition) {
        Intent intent = new Intent(fragment.getMContext(), WeeklyLeaderboardActivity.class);
        intent.putExtra("l_id", item.id);
        intent.putExtra("name", item.label);
        if (tabPosition >= 0) {
            intent.putExtra("tab_pos", tabPosition);
        }
        fragment.getMContext().startActivity(intent);
    }

    /**
     * Cached on first call. The first call needs an attached activity, because it reads the
     * application from getActivity().
     */
    public final MyApplication getMApplication() {
        if (this.mApplication == null) {
            this.mApplication = (MyApplication) getActivity().getApplication();
        }
        return this.mApplication;
    }

    /**
     * Built lazily and then reused, so the request queued in onResume and the LiveData observed in
     * onCreateView belong to one repository object.
     */
    public final HomeRepository getMHomeRepo() {
        if (this.homeRepository == null) {
            this.homeRepository = new HomeRepository(getMApplication(), getMContext(), getHostActivity());
        }
        return this.homeRepository;
    }

    /**
     * Caches the activity after the first lookup. If getActivity() is still null, it calls
     * onAttach with the cached context and then reads getActivity() again; a null result is not
     * kept, so the next call retries.
     */
    public final Activity getHostActivity() {
        if (this.hostActivity == null) {
            if (getActivity() == null) {
                onAttach(getMContext());
            }
            this.hostActivity = getActivity();
        }
        return this.hostActivity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String str = Build.MANUFACTURER;
        String str2 = Build.BRAND;
        String str3 = Build.MODEL;
        String str4 = Build.VERSION.RELEASE;
        WeeklyLeaderboardRepository weeklyLeaderboardRepository = new WeeklyLeaderboardRepository(getMApplication(), getMContext(), getHostActivity());
        this.weeklyLRepo = weeklyLeaderboardRepository;
        // isSettling is raised before the request is queued, so a second pass over the same
        // repository object does not queue a duplicate.
        if (!weeklyLeaderboardRepository.isSettling) {
            weeklyLeaderboardRepository.isSettling = true;
            // Decode the endpoint and strip its line breaks
            byte[] bytes = StaticHelper.decode(WeeklyLeaderboardRepository.Companion.d());
            Charset charset = StandardCharsets.UTF_8;
            String url = Pattern.compile("\n").matcher(new String(bytes, charset)).replaceAll("");
            // The two listeners differ only in their integer argument. The listener class uses it
            // to tell the success path from the error path.
            RepositoryResponseListener responseListener = new RepositoryResponseListener(weeklyLeaderboardRepository, 1);
            RepositoryResponseListener errorListener = new RepositoryResponseListener(weeklyLeaderboardRepository, 2);
            Request request = new AuthenticatedJsonRequest(url, weeklyLeaderboardRepository, responseListener, errorListener);
            // 30 second timeout with one retry. Volley grows the timeout by the multiplier times
            // itself, so the retry waits 60 seconds.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            DeepLinkManager.getInstance(weeklyLeaderboardRepository.context).addToRequestQueue(request);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View viewInflate = layoutInflater.inflate(R.layout.fragment_home_upcoming, viewGroup, false);
        this.recyclerView = (RecyclerView) viewInflate.findViewById(R.id.home_upcoming_recycler);
        this.swipeRefreshLayout = (SwipeRefreshLayout) viewInflate.findViewById(R.id.upcoming_matches_fragment_swipe_refresh);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        this.adapter = new UpcomingAdapter();
        this.recyclerView.setAdapter(this.adapter);
        // Pull-to-refresh asks the host HomeActivity's repository to reload the feed. If the host
        // is not a HomeActivity, the cast fails and the exception is only printed.
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    ((HomeActivity) UpcomingMatchesFragment.this.getActivity()).getHomeRepository().fetchHome();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
        // The Firebase Installations ID arrives asynchronously, and ApiResponseHandler receives
        // the completed task.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(new ApiResponseHandler(this));
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so ticks never reach dead view holders.
        RefreshTicker.getInstance().getTickLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                UpcomingAdapter upcomingAdapter = UpcomingMatchesFragment.this.adapter;
                if (upcomingAdapter != null) {
                    // matchHolders holds every match card bound so far, so each tick redraws the
                    // status text of all of them.
                    for (MatchCardViewHolder holder : upcomingAdapter.matchHolders) {
                        holder.updateCountdown();
                    }
                }
                UpcomingMatchesFragment.this.refreshSheetCountdown();
            }
        });
        // These three observers are bound to the same repository objects that onCreate and
        // onResume send requests through. The repositories must exist first, which onCreate and
        // getMHomeRepo guarantee.
        this.weeklyLRepo.contestDetailResult.observe(getViewLifecycleOwner(), new UpcomingCardObserver(this));
        getMHomeRepo().listLiveData.observe(getViewLifecycleOwner(), new AdsJsonObserver(this));
        getMHomeRepo().listErrorLiveData.observe(getViewLifecycleOwner(), new ErrorObserver(this));
        return viewInflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the shared ticker for good when the fragment is destroyed; onPause only cancels
        // its timer.
        RefreshTicker.getInstance().stop();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing cancels the ticker's timer, so countdowns freeze while the fragment is not
        // visible. onResume restarts it.
        RefreshTicker.getInstance().cancelTimer();
        BannerViewHolder bannerViewHolder = this.bannerViewHolder;
        if (bannerViewHolder != null) {
            Timer scrollTimer = bannerViewHolder.scrollTimer;
            if (scrollTimer != null) {
                // A cancelled java.util.Timer cannot be rescheduled, which is why startAutoScroll
                // builds a new Timer on every resume.
                scrollTimer.cancel();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restarts the ticker that onPause cancelled.
        RefreshTicker.getInstance().start();
        // The home request is sent only while no banners are loaded, so resuming after banners
        // arrived does not fetch again.
        if (this.bannerList.size() == 0) {
            JSONObject jSONObject = new JSONObject();
            try {
                // Request body sent with the home data request. A JSONException from put is only
                // printed, and the request goes out with whatever fields were set.
                jSONObject.put("platform", "8");
                jSONObject.put("adUnitId", "YOUR_AD_UNIT_ID");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            HomeRepository repository = getMHomeRepo();
            // isFetchingMatches is raised before queuing, so repeated resumes do not queue
            // overlapping requests on this repository.
            if (!repository.isFetchingMatches) {
                repository.isFetchingMatches = true;
                // Decode the endpoint and strip its line breaks
                byte[] bytes = StaticHelper.decode(HomeRepository.Companion.d());
                Charset charset = StandardCharsets.UTF_8;
                String url = Pattern.compile("\n").matcher(new String(bytes, charset)).replaceAll("");
                // As in onCreate, the two callbacks differ only in their integer argument, which
                // separates success from error handling.
                HomeRepositoryCallback responseCallback = new HomeRepositoryCallback(repository, 4);
                HomeRepositoryCallback errorCallback = new HomeRepositoryCallback(repository, 5);
                Request request = new HomeDataRequest(url, repository, jSONObject, responseCallback, errorCallback);
                request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                DeepLinkManager.getInstance(repository.context).addToRequestQueue(request);
            }
        }
        // Auto-scroll resumes only when a banner holder exists and there is something to scroll.
        // startAutoScroll divides by bannerList.size(), so it must not run while the list is
        // empty.
        if (this.bannerViewHolder != null && this.bannerList.size() > 0) {
            this.bannerViewHolder.startAutoScroll();
        }
    }

    /**
     * Cached on first non-null result. Before the fragment is attached getContext() returns null,
     * and later calls query it again.
     */
    public final Context getMContext() {
        if (this.context == null) {
            this.context = getContext();
        }
        return this.context;
    }

    /**
     * Turns a positive millisecond span into countdown text, choosing the coarsest wording that
     * fits. Seconds, minutes and hours are the remainders within their larger unit, and days is
     * the floored total.
     */
    public final String formatDuration(long timeDiff) {
        long seconds = timeDiff / 1000L % 60L;
        long minutes = timeDiff / 60000L % 60L;
        long hours = timeDiff / 3600000L % 24L;
        long days = TimeUnit.MILLISECONDS.toDays(timeDiff);
        // Cases are tried in order. For example, 90061000 ms is 1 day 1 h 1 m 1 s, which gives "1
        // day & 1 hour". 11240000 ms is 3 h 7 m 20 s, which gives "03h : 07m". Any span over 2
        // days shows only whole days. A span under one second gives an empty string.
        return days > 1L ? days + " days"
                : days == 1L && hours == 0L ? "1 day"
                : days == 1L && hours == 1L ? "1 day & 1 hour"
                : days > 0L && hours > 1L ? days + " day & " + hours + " hours"
                : hours > 0L
                ? String.format("%02d", Long.valueOf(hours)) + "h : " + String.format("%02d", Long.valueOf(minutes)) + "m"
                : hours == 0L && (minutes > 0L || seconds > 0L)
                ? String.format("%02d", Long.valueOf(minutes)) + "m : " + String.format("%02d", Long.valueOf(seconds)) + "s" : "";
    }

    /**
     * Redraws the campaign bottom sheet's countdown while it is showing. It runs on every ticker
     * tick and also from onCardClick. It needs countdownTarget and sheetLayViewBinding to be set;
     * otherwise it does nothing.
     */
    public final void refreshSheetCountdown() {
        Dialog dialog = this.bottomSheetDialog;
        if (dialog != null && dialog.isShowing()) {
            Date date = this.countdownTarget;
            if (date != null && this.sheetLayViewBinding != null) {
                // Positive remaining time means the campaign has not started. Once it has started,
                // the sheet is dismissed instead of showing a zero or empty countdown.
                if (date.getTime() - System.currentTimeMillis() > 0L) {
                    // The fixed prefix is 51 characters long, so the span below starts at index
                    // 50, the space just before the countdown, and runs to the end of the text.
                    String str = new StringBuilder("Get ready to compete on the Fantasy Leaderboard in ")
                            .append(formatDuration(this.countdownTarget.getTime() - System.currentTimeMillis())).toString();
                    SpannableString spannableString = new SpannableString(str);
                    // attrValue is shared by several redraws and is resolved again before each use. Its
                    // data is only meaningful right after this call.
                    getMContext().getTheme().resolveAttribute(R.attr.ce_highlight_ac1, this.attrValue, true);
                    // Highlight the countdown after the fixed prefix
                    spannableString.setSpan(new ForegroundColorSpan(this.attrValue.data), 50, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    this.sheetLayViewBinding.checkRulesBtn.setText(spannableString);
                } else {
                    Dialog sheet = this.bottomSheetDialog;
                    if (sheet != null) {
                        sheet.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Holds the weekly-leaderboard campaign card. It shows either a static image or a Lottie
     * animation, and taps go to onCardClick.
     */
    public final class CampaignViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on the first bind. Later binds return at once, so a reused holder keeps its first
         * item's image or animation and click target.
         */
        public boolean isBound = false;
        public SimpleDraweeView campaignImage;
        public RelativeLayout lottieContainer;

        public CampaignViewHolder(View view) {
            super(view);
            this.campaignImage = (SimpleDraweeView) view.findViewById(R.id.wl_campaign_img);
            this.lottieContainer = (RelativeLayout) view.findViewById(R.id.wl_campaign_lottie_container);
        }

        /**
         * Branches on the campaign's start time. A future start opens a bottom sheet with a
         * countdown; otherwise the leaderboard screen opens directly. Both paths log WL_Click,
         * with value "upcoming" or "live".
         */
        public static void onCardClick(CampaignViewHolder holder, LeaderboardPromoItem item) {
            long time = item.startTime.getTime();
            long currentTimeMillis = System.currentTimeMillis();
            Bundle bundle = new Bundle();
            if (time > currentTimeMillis) {
                // Campaign not started yet: show a bottom sheet with a countdown
                UpcomingMatchesFragment fragment = holder.getFragment();
                Dialog dialog = fragment.bottomSheetDialog;
                // Dismisses any sheet still showing before the field is overwritten, so at most
                // one campaign sheet is on screen.
                if (dialog != null && dialog.isShowing()) {
                    fragment.bottomSheetDialog.dismiss();
                }
                fragment.bottomSheetDialog = new BottomSheetDialog(fragment.context, R.style.BottomSheetDialog);
                LayoutInflater layoutInflater = fragment.getLayoutInflater();
                // The inflated binding is kept on the fragment because refreshSheetCountdown
                // writes the countdown into its checkRulesBtn on each tick.
                fragment.sheetLayViewBinding = (WithdrawalDetailsBinding) DataBindingUtil.inflate(layoutInflater,
                        R.layout.bs_upcoming_wl_lay, null, false);
                View sheetRoot = fragment.sheetLayViewBinding.getRoot();
                sheetRoot.findViewById(R.id.close_btn).setOnClickListener(new DialogDismissListener(fragment));
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Draws a 1sdp outline in the theme's low-contrast colour with 6sdp rounded
                // corners around the rules button.
                fragment.getMContext().getTheme().resolveAttribute(R.attr.ce_low_contrast_fg_5, fragment.attrValue, true);
                gradientDrawable.setStroke(fragment.getMContext().getResources().getDimensionPixelSize(R.dimen._1sdp), fragment.attrValue.data);
                gradientDrawable.setCornerRadius(fragment.getMContext().getResources().getDimensionPixelSize(R.dimen._6sdp));
                fragment.sheetLayViewBinding.checkRulesBtn.setBackground(gradientDrawable);
                // Setting countdownTarget is what lets later ticks compute the remaining time
                // through refreshSheetCountdown.
                fragment.countdownTarget = item.startTime;
                fragment.sheetLayViewBinding.headingImg.setImageURI(item.upcomingBsUrl);
                fragment.refreshSheetCountdown();
                fragment.sheetLayViewBinding.okayBtnLayout.setOnClickListener(new DialogDismissListenerAlt(fragment));
                fragment.sheetLayViewBinding.checkRulesBtn.setOnClickListener(new RulesClickListener(fragment, item));
                fragment.bottomSheetDialog.setContentView(sheetRoot);
                // 3 is BottomSheetBehavior.STATE_EXPANDED. With skipCollapsed on, dragging the
                // sheet down hides it rather than stopping at a collapsed height.
                fragment.bottomSheetDialog.getBehavior().setState(3);
                fragment.bottomSheetDialog.getBehavior().setSkipCollapsed(true);
                fragment.bottomSheetDialog.show();
                bundle.putString("value", "upcoming");
                UpcomingMatchesFragment.getAnalytics(holder.getFragment()).logEvent("WL_Click", bundle);
            } else {
                // Passing -1 leaves out the tab_pos extra.
                UpcomingMatchesFragment.openWeeklyLeaderboard(holder.getFragment(), item, -1);
                bundle.putString("value", "live");
                UpcomingMatchesFragment.getAnalytics(holder.getFragment()).logEvent("WL_Click", bundle);
            }
        }

        /**
         * Fills the card once from the campaign item. Both the static image and the animation view
         * forward taps to onCardClick with the same item.
         */
        public final void bind(final LeaderboardPromoItem item, Context context) {
            if (this.isBound) {
                return;
            }
            this.isBound = true;
            // Priority 0 shows a static image. Any other value plays the item's payload, restarting
            // it forever (repeat mode 1, count -1), with campaignUrl as the animation cache key.
            if (item.priority == 0) {
                this.campaignImage.setImageURI(item.campaignUrl);
            } else {
                // The container is cleared first so an earlier animation view is not stacked under
                // the new one.
                this.lottieContainer.removeAllViews();
                // -1 by -1 is MATCH_PARENT in both directions, so the animation fills the
                // container, and FIT_XY then stretches it to that box.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                LottieAnimationView lottieView = new LottieAnimationView(context);
                lottieView.setLayoutParams(layoutParams);
                // The animation JSON comes from the item's payload text, streamed from its bytes
                // in the platform's default charset.
                ByteArrayInputStream stream = new ByteArrayInputStream(("" + item.payload).getBytes());
                lottieView.setRepeatMode(1);
                lottieView.setRepeatCount(-1);
                lottieView.setAnimation(stream, "" + item.campaignUrl);
                lottieView.setScaleType(ImageView.ScaleType.FIT_XY);
                lottieView.playAnimation();
                lottieView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CampaignViewHolder.onCardClick(CampaignViewHolder.this, item);
                    }
                });
                this.lottieContainer.addView(lottieView);
            }
            // Set in both branches, so the static image also opens the campaign even when an
            // animation is shown.
            this.campaignImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CampaignViewHolder.onCardClick(CampaignViewHolder.this, item);
                }
            });
        }

        private UpcomingMatchesFragment getFragment() {
            return UpcomingMatchesFragment.this;
        }
    }

    /**
     * Holds the featured banner pager, its dot indicator and the timer that advances pages. The
     * fragment keeps the latest instance in bannerViewHolder so that lifecycle callbacks can stop
     * and restart its timer.
     */
    public final class BannerViewHolder extends RecyclerView.ViewHolder {
        public static final int INITIAL_PAGE = 0;
        public TimerTask scrollTask;
        /**
         * Runs on its own background thread until cancelled. onPause, and creation of a
         * replacement holder, cancel it.
         */
        public Timer scrollTimer;
        /**
         * Index of the page that auto-scroll moves to next. It only changes inside the timer's
         * UI-thread runnable.
         */
        public int currentPage = 0;
        public final TypedValue attrValue = new TypedValue();
        public final LinearLayout sliderLayout;
        public final ViewPagerInViewPager bannerPager;

        public BannerViewHolder(View view) {
            super(view);
            ((TextView) view.findViewById(R.id.element_home_card_featured_heading)).setText("Featured");
            this.sliderLayout = (LinearLayout) view.findViewById(R.id.linear_layout_slider);
            this.bannerPager = (ViewPagerInViewPager) view.findViewById(R.id.bonus_banner_viewpager);
            // When the holder is created before any banners are loaded, nothing is wired up here,
            // and setupBanner has to run later.
            if (UpcomingMatchesFragment.this.bannerList.size() > 0) {
                setupBanner();
            }
        }

        /**
         * Schedules page advances on a new Timer. TimerTask runs on a background thread, so the
         * pager change is posted to the UI thread.
         */
        public final void startAutoScroll() {
            this.scrollTask = new TimerTask() {
                @Override
                public void run() {
                    UpcomingMatchesFragment.this.getHostActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BannerViewHolder bannerViewHolder = BannerViewHolder.this;
                            // While the pager is intercepting touches, the tick is skipped, so
                            // auto-scroll does not fight a user's drag.
                            if (bannerViewHolder.bannerPager.intercepting) {
                                return;
                            }
                            // Wraps around the banner list. With 3 banners the pages go 1, 2, 0, 1
                            // and so on. An empty list would divide by zero, so callers start this
                            // only when bannerList has entries.
                            bannerViewHolder.currentPage = (bannerViewHolder.currentPage + 1) % UpcomingMatchesFragment.this.bannerList.size();
                            BannerViewHolder.this.bannerPager.setWasHorizontallySwiped(false);
                            BannerViewHolder.this.bannerPager.setCurrentItem(BannerViewHolder.this.currentPage);
                        }
                    });
                }
            };
            this.scrollTimer = new Timer();
            // First advance after 4 seconds, then every 8 seconds.
            this.scrollTimer.schedule(this.scrollTask, 4000L, 8000L);
        }

        /**
         * Rebuilds the indicator bars, one per banner, with the bar at selectedPosition wider and
         * coloured with text_cta_color. With exactly one banner the indicator is hidden.
         */
        public final void updateSlider(int selectedPosition) {
            try {
                int size = UpcomingMatchesFragment.this.bannerList.size();
                if (size == 1) {
                    this.sliderLayout.setVisibility(8);
                    return;
                }
                this.sliderLayout.setVisibility(0);
                // Old bars are removed first, so every call draws exactly bannerList.size() bars.
                this.sliderLayout.removeAllViews();
                for (int i3 = 0; i3 < size; i3++) {
                    // Reads the fragment's context field directly. getMContext calls made earlier
                    // in onCreateView have already filled it.
                    View view = new View(UpcomingMatchesFragment.this.context);
                    UpcomingMatchesFragment.this.context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, this.attrValue, true);
                    TypedValue typedValue = new TypedValue();
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    UpcomingMatchesFragment.this.context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
                    gradientDrawable.setColor(typedValue.data);
                    gradientDrawable.setCornerRadius(UpcomingMatchesFragment.this.getResources().getDimensionPixelSize(R.dimen._83sdp));
                    view.setBackground(gradientDrawable);
                    LinearLayout.LayoutParams layoutParams;
                    // The selected bar is 10sdp wide and the others are 4sdp. Each bar has a left
                    // margin of 4sdp.
                    if (i3 == selectedPosition) {
                        layoutParams = new LinearLayout.LayoutParams(UpcomingMatchesFragment.this.getResources()
                                .getDimensionPixelSize(R.dimen._10sdp), -1, 1.0f);
                        TypedValue typedValue2 = new TypedValue();
                        GradientDrawable gradientDrawable2 = new GradientDrawable();
                        UpcomingMatchesFragment.this.context.getTheme().resolveAttribute(R.attr.text_cta_color, typedValue2, true);
                        gradientDrawable2.setColor(typedValue2.data);
                        gradientDrawable2.setCornerRadius(UpcomingMatchesFragment.this.getResources().getDimensionPixelSize(R.dimen._83sdp));
                        view.setBackground(gradientDrawable2);
                    } else {
                        layoutParams = new LinearLayout.LayoutParams(UpcomingMatchesFragment.this.getResources()
                                .getDimensionPixelSize(R.dimen._4sdp), -1, 1.0f);
                    }
                    layoutParams.leftMargin = UpcomingMatchesFragment.this.context.getResources().getDimensionPixelSize(R.dimen._4sdp);
                    view.setLayoutParams(layoutParams);
                    this.sliderLayout.addView(view);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        /**
         * Order matters: the indicator is drawn for page 0, then the pager gets its adapter, then
         * the TabLayout links to the pager, then auto-scroll starts from page 0.
         */
        public final void setupBanner() {
            this.sliderLayout.setVisibility(0);
            updateSlider(0);
            // The pager adapter is shared with the fragment and reads bannerList and tabTitles, so
            // changes to those lists must be followed by notifying this adapter.
            this.bannerPager.setAdapter(UpcomingMatchesFragment.this.bonusBannerPagerAdapter);
            ((TabLayout) this.itemView.findViewById(R.id.bonus_banner_tab_layout)).setupWithViewPager(this.bannerPager);
            startAutoScroll();
            // The page-change listener is handed this holder, so it can reach currentPage and
            // updateSlider.
            this.bannerPager.addOnPageChangeListener(new PageChangeListener(this));
        }
    }

    /**
     * Placeholder row shown while the feed is empty. getItemCount returns two of these.
     */
    public final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Promo banner row. A tap opens the add-money screen with an amount of 1000 for a logged-in
     * user, and the host's login sheet otherwise.
     */
    public final class SpecialBannerViewHolder extends RecyclerView.ViewHolder {
        public TextView bannerText;

        public SpecialBannerViewHolder(View view) {
            super(view);
            this.bannerText = (TextView) view.findViewById(R.id.special_banner_text);
            SimpleDraweeView bannerImage = (SimpleDraweeView) view.findViewById(R.id.special_banner_image);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    if (UpcomingMatchesFragment.this.getMApplication().isLoggedIn()) {
                        Intent intent = new Intent(UpcomingMatchesFragment.this.context, AddMoneyActivity.class);
                        intent.putExtra("amount", 1000);
                        intent.putExtra("fromBanner", true);
                        UpcomingMatchesFragment.this.context.startActivity(intent);
                        // Rebinds all rows after starting the add-money screen; onBindViewHolder
                        // resets this row's text to empty.
                        UpcomingMatchesFragment.this.adapter.notifyDataSetChanged();
                    } else {
                        ((HomeActivity) UpcomingMatchesFragment.this.getActivity()).showLoginSheet();
                    }
                }
            });
        }
    }

    /**
     * One upcoming-match card. bind fills it from a MatchItem, and updateCountdown redraws its
     * status text on bind and on every ticker tick.
     */
    public final class MatchCardViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so updateCountdown can read the start time without being passed the item.
         */
        public MatchItem matchData;
        public TextView matchName;
        public CustomTeamSimpleDraweeView team1Logo;
        public CustomTeamSimpleDraweeView team2Logo;
        public TextView team1Name;
        public TextView team2Name;
        public TextView statusText;
        public View matchView;
        public TextView dateHeading;
        public ConstraintLayout cardContainer;
        public ConstraintLayout lineupsLayout;
        public LinearLayout outCommentLayout;
        public LinearLayout mainContainer;
        public ConstraintLayout joinContestContainer;
        public TextView joinContestText;
        public TextView joinAmountText;
        public TextView joinFreeButton;
        public SimpleDraweeView assuredImage;

        public MatchCardViewHolder(View view) {
            super(view);
            matchName = (TextView) view.findViewById(R.id.home_card_match_name);
            team1Logo = (CustomTeamSimpleDraweeView) view.findViewById(R.id.home_card_team1_logo);
            team2Logo = (CustomTeamSimpleDraweeView) view.findViewById(R.id.home_card_team2_logo);
            team1Name = (TextView) view.findViewById(R.id.home_card_full_team1);
            team2Name = (TextView) view.findViewById(R.id.home_card_full_team2);
            statusText = (TextView) view.findViewById(R.id.home_card_match_status);
            matchView = view.findViewById(R.id.home_card_match);
            dateHeading = (TextView) view.findViewById(R.id.element_home_card_date_heading);
            cardContainer = (ConstraintLayout) view.findViewById(R.id.element_home_card_container);
            lineupsLayout = (ConstraintLayout) view.findViewById(R.id.element_match_card_upcoming_lineups_layout);
            outCommentLayout = (LinearLayout) view.findViewById(R.id.element_match_card_lineups_out_comment);
            ImageView imageView = (ImageView) view.findViewById(R.id.element_match_card_upcoming_edit_team_icon);
            ImageView imageView2 = (ImageView) view.findViewById(R.id.element_match_card_upcoming_create_team_icon);
            TextView textView = (TextView) view.findViewById(R.id.element_match_card_upcoming_create_edit_team_text);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.element_match_card_upcoming_create_edit_team_layout);
            mainContainer = (LinearLayout) view.findViewById(R.id.element_match_card_main_container);
            joinContestContainer = (ConstraintLayout) view.findViewById(R.id.element_match_card_upcoming_join_contest_container);
            joinContestText = (TextView) view.findViewById(R.id.element_match_card_upcoming_create_join_contest_text);
            joinAmountText = (TextView) view.findViewById(R.id.element_match_card_upcoming_join_contest_amount_txt);
            joinFreeButton = (TextView) view.findViewById(R.id.join_for_free_btn);
            assuredImage = (SimpleDraweeView) view.findViewById(R.id.assured_img);
        }

        /**
         * Fills the card and wires its taps. A null match leaves the card as it was. A start date
         * that does not parse as yyyy/MM/dd throws, and onBindViewHolder catches it.
         */
        public final void bind(final MatchItem match) throws Exception {
            if (match == null) {
                return;
            }
            this.matchData = match;
            // One listener is shared by the match view, the join button container and the assured
            // image, so all three behave the same.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Analytics failures are printed and do not stop the navigation below.
                        Analytics analytics = WebEngage.get().analytics();
                        HashMap map = new HashMap<>();
                        map.put("mfkey", match.matchFormat);
                        map.put("match", match.timeStamp + ", " + UpcomingMatchesFragment.this.getMApplication().getSeriesName(match.matchId));
                        analytics.track("Upcoming clicked", map);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // A matchDate of "0" marks a match that cannot be opened yet. The tap only
                    // shows a short "stay tuned" snackbar and goes no further.
                    if (match.matchDate.equals("0")) {
                        // Match not open yet: show a "stay tuned" snackbar
                        Fragment fragment = UpcomingMatchesFragment.this;
                        if (fragment.getActivity() != null) {
                            try {
                                // While the host's offline snackbar is up, no second snackbar is
                                // stacked. A failed cast falls through and shows the snackbar
                                // anyway.
                                if (((HomeActivity) fragment.getActivity()).isOfflineSnackbarShown) {
                                    return;
                                }
                            } catch (Exception ignored) {
                            }
                            View snackbarContent = fragment.getLayoutInflater()
                                    .inflate(R.layout.element_choose_contest_snackbar, null);
                            // -1 is Snackbar.LENGTH_SHORT. The default text is empty because
                            // custom content is added into the snackbar's layout below.
                            Snackbar snackbar = Snackbar.make((CoordinatorLayout) ((HomeActivity) fragment.getActivity())
                                    .findViewById(R.id.activity_home_snackbar_container), "", -1);
                            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                            snackbarLayout.setPadding(0, 0, 0, 0);
                            snackbarLayout.addView(snackbarContent);
                            ((TextView) snackbarLayout.findViewById(R.id.element_choose_contest_snackbar_text))
                                    .setText(R.string.stay_tuned_text);
                            ((TextView) snackbarLayout.findViewById(R.id.element_choose_contest_snackbar_button_text))
                                    .setText(R.string.got_it);
                            snackbarLayout.findViewById(R.id.element_choose_contest_snackbar_button_icon).setVisibility(8);
                            // The "got it" button dismisses this snackbar through the listener,
                            // and its icon is hidden.
                            snackbarLayout.findViewById(R.id.element_choose_contest_snackbar_button_layout)
                                    .setOnClickListener(new SnackbarDismissClickListener(snackbar));
                            snackbar.show();
                        }
                        return;
                    }
                    // matchType is stored as the selected match's start time before either screen
                    // opens.
                    PrefsHelper.putStringPref(UpcomingMatchesFragment.this.getMContext(), "extras", "selected_match_timestamp", match.matchType);
                    boolean isUpcoming = false;
                    try {
                        // setTimeZone does not change getTimeInMillis, so this compares epoch
                        // milliseconds from matchType with now. A parse failure counts as
                        // upcoming, so the contest screen opens.
                        Calendar calendarInstance = Calendar.getInstance();
                        calendarInstance.setTimeZone(TimeZone.getDefault());
                        if (Long.parseLong(MatchCardViewHolder.this.matchData.matchType) - calendarInstance.getTimeInMillis() > 0L) {
                            isUpcoming = true;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        isUpcoming = true;
                    }
                    // Once the start time has passed, the match screen opens. Upcoming matches go
                    // to contest selection instead. The extra keys differ from the field names
                    // they carry, for example t1f holds seriesKey, so keep each pairing as
                    // written.
                    if (!isUpcoming) {
                        // FLAG_ACTIVITY_SINGLE_TOP reuses the activity if it is already on top
                        // instead of stacking a copy.
                        UpcomingMatchesFragment.this.getMContext()
                                .startActivity(new Intent(UpcomingMatchesFragment.this.getMContext(), MatchActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("mf", match.matchFormat).putExtra("t1f", match.seriesKey).putExtra("t2f", match.team1Key)
                                .putExtra("status", "0").putExtra("ftid", match.team2Key).putExtra("seriesType", match.isReady));
                    } else {
                        // The contest screen gets extra values (sf, matchNo, ocUrl) that the match
                        // screen does not.
                        UpcomingMatchesFragment.this.getMContext()
                                .startActivity(new Intent(UpcomingMatchesFragment.this.getMContext(), ChooseContestActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("mf", match.matchFormat).putExtra("t1f", match.seriesKey)
                                .putExtra("t2f", match.team1Key).putExtra("status", "0").putExtra("ftid", match.team2Key)
                                .putExtra("seriesType", match.isReady).putExtra("sf", match.matchId)
                                .putExtra("matchNo", match.timeStamp).putExtra("ocUrl", match.poolAmount));
                        // The onBoard preference defaults to "0" when unset, and is sent as
                        // is_new_user on the match_card_click event.
                        String isNewUser = PrefsHelper.getStringPref(UpcomingMatchesFragment.this.getMApplication(), "loginPrefs", "onBoard", "0");
                        Bundle bundle = new Bundle();
                        bundle.putString("value", "Upcoming Matches");
                        bundle.putString("is_new_user", isNewUser);
                        bundle.putString("match_key", match.matchFormat);
                        UpcomingMatchesFragment.getAnalytics(UpcomingMatchesFragment.this).logEvent("match_card_click", bundle);
                    }
                }
            };
            this.matchView.setOnClickListener(onClickListener);
            this.joinContestContainer.setOnClickListener(onClickListener);
            this.assuredImage.setOnClickListener(onClickListener);
            // seriesKey is used as the first team and team1Key as the second, both for names and
            // for logos.
            this.team1Name.setText(UpcomingMatchesFragment.this.getMApplication().getTeamName(match.seriesKey));
            this.team2Name.setText(UpcomingMatchesFragment.this.getMApplication().getTeamName(match.team1Key));
            this.team1Logo.loadTeamImage(UpcomingMatchesFragment.this.getMApplication().getTeamLogoUrl(match.seriesKey), match.seriesKey);
            this.team2Logo.loadTeamImage(UpcomingMatchesFragment.this.getMApplication().getTeamLogoUrl(match.team1Key), match.team1Key);
            this.matchName.setText(match.timeStamp + ", " + UpcomingMatchesFragment.this.getMApplication().getSeriesName(match.matchId));
            // Start dates arrive as yyyy/MM/dd. Dates that are neither today nor tomorrow are
            // shown like "Sat, 08 March" in the default locale.
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            DateFormat simpleDateFormat2 = new SimpleDateFormat("E, dd MMMM");
            Date date = simpleDateFormat.parse(match.matchNumber);
            Calendar calendarInstance = Calendar.getInstance();
            calendarInstance.setTime(date);
            String strE;
            // Only today's cards can show the join text. Tomorrow and later hide both the join
            // text and the free button here.
            if (StaticHelper.isToday(calendarInstance)) {
                strE = new StringBuilder("Today, ").append(new SimpleDateFormat("dd MMMM").format(calendarInstance.getTime()))
                        .toString();
                // An ocUrl of 1 swaps the join text for the "join for free" button, drawn with the
                // ce_highlight_ac3 colour and 6sdp corners.
                if (match.ocUrl == 1) {
                    this.joinContestText.setVisibility(8);
                    this.joinFreeButton.setVisibility(0);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    UpcomingMatchesFragment.this.getMContext().getTheme().resolveAttribute(R.attr.ce_highlight_ac3, UpcomingMatchesFragment.this.attrValue, true);
                    gradientDrawable.setColor(UpcomingMatchesFragment.this.attrValue.data);
                    gradientDrawable.setCornerRadius(UpcomingMatchesFragment.this.getMContext().getResources().getDimensionPixelSize(R.dimen._6sdp));
                    this.joinFreeButton.setBackground(gradientDrawable);
                } else {
                    this.joinContestText.setVisibility(0);
                    GradientDrawable gradientDrawable2 = new GradientDrawable();
                    UpcomingMatchesFragment.this.getMContext().getTheme().resolveAttribute(R.attr.text_cta_color, UpcomingMatchesFragment.this.attrValue, true);
                    gradientDrawable2.setColor(UpcomingMatchesFragment.this.attrValue.data);
                    gradientDrawable2.setCornerRadius(UpcomingMatchesFragment.this.getMContext().getResources().getDimensionPixelSize(R.dimen._6sdp));
                    this.joinContestText.setBackground(gradientDrawable2);
                    this.joinFreeButton.setVisibility(8);
                }
            } else if (StaticHelper.isTomorrow(calendarInstance)) {
                strE = new StringBuilder("Tomorrow, ").append(new SimpleDateFormat("dd MMMM").format(calendarInstance.getTime()))
                        .toString();
                this.joinContestText.setVisibility(8);
                this.joinFreeButton.setVisibility(8);
            } else {
                strE = simpleDateFormat2.format(date);
                this.joinContestText.setVisibility(8);
                this.joinFreeButton.setVisibility(8);
            }
            this.dateHeading.setText(strE);
            // Runs after the date block and can override it. A matchDate of "0" hides the join
            // area and dims the card to 40 percent. Otherwise the free-button check runs again, so
            // the join text ends up visible only for today's matches whose ocUrl is not 1.
            if (match.matchDate.equals("0")) {
                this.joinContestContainer.setVisibility(8);
                this.mainContainer.setAlpha(0.4f);
            } else {
                this.joinContestContainer.setVisibility(0);
                // The amount text shown in the join area comes from the lineupsOut field.
                this.joinAmountText.setText(match.lineupsOut);
                this.mainContainer.setAlpha(1.0f);
                if (match.ocUrl == 1) {
                    this.joinContestText.setVisibility(8);
                    this.joinFreeButton.setVisibility(0);
                    GradientDrawable gradientDrawable3 = new GradientDrawable();
                    UpcomingMatchesFragment.this.getMContext().getTheme().resolveAttribute(R.attr.ce_highlight_ac3, UpcomingMatchesFragment.this.attrValue, true);
                    gradientDrawable3.setColor(UpcomingMatchesFragment.this.attrValue.data);
                    gradientDrawable3.setCornerRadius(UpcomingMatchesFragment.this.getMContext().getResources().getDimensionPixelSize(R.dimen._6sdp));
                    this.joinFreeButton.setBackground(gradientDrawable3);
                } else {
                    this.joinFreeButton.setVisibility(8);
                }
            }
            // The lineups layout is always hidden; only the "out" comment row below can appear.
            this.lineupsLayout.setVisibility(8);
            // The comment row shows only when seriesType is not "0" and the match is open.
            if (!match.seriesType.equals("0") && !match.matchDate.equals("0")) {
                this.outCommentLayout.setVisibility(0);
            } else {
                this.outCommentLayout.setVisibility(8);
            }
            // isFree holds the image URI for the assured badge. The badge shows only for a
            // non-empty value on an open match.
            String assuredImageUrl = match.isFree;
            if (assuredImageUrl != null && !assuredImageUrl.equals("") && !match.matchDate.equals("0")) {
                this.assuredImage.setVisibility(0);
                this.assuredImage.setImageURI(match.isFree);
            } else {
                this.assuredImage.setVisibility(8);
            }
            // Drawn right away so the status text is correct before the next ticker tick.
            updateCountdown();
        }

        /**
         * Picks the status text from the time left until matchType, read as epoch milliseconds.
         * Parse errors are printed and leave the text unchanged.
         */
        public final void updateCountdown() {
            MatchItem item = this.matchData;
            if (item != null && item.matchType != null) {
                try {
                    Calendar calendarInstance = Calendar.getInstance();
                    calendarInstance.setTimeInMillis(Long.parseLong(this.matchData.matchType));
                    Calendar calendarInstance2 = Calendar.getInstance();
                    // timeInMillis is the start time minus now, so positive values mean the match
                    // has not started.
                    long timeInMillis = calendarInstance.getTimeInMillis() - calendarInstance2.getTimeInMillis();
                    // More than four hours left: show the start time
                    if (timeInMillis > 14400000L) {
                        if (timeInMillis > 0L) {
                            // For example, a match starting at 19:30 local time shows "07:30 PM"
                            // in the secondary text colour.
                            DateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
                            simpleDateFormat.setTimeZone(TimeZone.getDefault());
                            String strFormat = "";
                            try {
                                strFormat = simpleDateFormat.format(new Date(calendarInstance.getTimeInMillis()));
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                            UpcomingMatchesFragment.this.getMContext().getTheme().resolveAttribute(R.attr.ce_secondary_txt, UpcomingMatchesFragment.this.attrValue, true);
                            this.statusText.setTextColor(UpcomingMatchesFragment.this.attrValue.data);
                            this.statusText.setText(strFormat);
                        }
                        return;
                    }
                    // Within four hours the text becomes a highlighted countdown. For example, 2 h
                    // 15 m left shows "02h : 15m".
                    if (timeInMillis > 0L) {
                        String strFormatDuration = UpcomingMatchesFragment.this.formatDuration(timeInMillis);
                        UpcomingMatchesFragment.this.getMContext().getTheme().resolveAttribute(R.attr.ce_highlight_ac1, UpcomingMatchesFragment.this.attrValue, true);
                        this.statusText.setTextColor(UpcomingMatchesFragment.this.attrValue.data);
                        this.statusText.setText(strFormatDuration);
                        return;
                    }
                    // Only a start between 0 and 2 seconds ago goes on to reload the home feed
                    // through the host HomeActivity. Exactly zero, or 2 seconds or more past
                    // start, returns without doing anything.
                    if (timeInMillis >= 0L || timeInMillis <= -2000L) {
                        return;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
                // The match has just started: reload the home feed
                try {
                    ((HomeActivity) UpcomingMatchesFragment.this.getActivity()).getHomeRepository().fetchHome();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Maps fragment state to rows. Row types are 0 for match cards, 1 for loading, 2 for the
     * special banner, 3 for the banner pager, 4 for the campaign card and 5 for maintenance. Any
     * type the factory does not know falls back to a loading row.
     */
    public final class UpcomingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int loadingType = 1;
        public int bannerType = 2;
        public int bonusType = 3;
        public int campaignType = 4;
        public int maintenanceType = 5;
        /**
         * Each match-card bind appends its holder here. This list is how the ticker observer
         * reaches the cards to redraw their countdowns.
         */
        public ArrayList<MatchCardViewHolder> matchHolders = new ArrayList<>();

        @Override
        public final int getItemCount() {
            // Count rules, in order: maintenance gives 1 row, an empty feed gives 2 loading rows,
            // and otherwise there is one row per item plus one for the pager when banners exist.
            // For example, 5 items with 3 banners gives 6 rows.
            if (UpcomingMatchesFragment.this.mode == 2.0f) {
                return 1;
            }
            if (UpcomingMatchesFragment.this.items.size() == 0) {
                return 2;
            }
            if (UpcomingMatchesFragment.this.bannerList.size() > 0) {
                return UpcomingMatchesFragment.this.items.size() + 1;
            }
            return UpcomingMatchesFragment.this.items.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // Must follow the same order as getItemCount, so that counts and types agree. With
            // banners, row 3 shows items[2].
            if (UpcomingMatchesFragment.this.mode == 2.0f) {
                return this.maintenanceType;
            }
            if (UpcomingMatchesFragment.this.items.size() == 0) {
                return this.loadingType;
            }
            if (position == 0 && UpcomingMatchesFragment.this.bannerList.size() > 0) {
                return this.bonusType;
            }
            if (UpcomingMatchesFragment.this.bannerList.size() > 0) {
                return UpcomingMatchesFragment.this.items.get(position - 1).getType();
            }
            return UpcomingMatchesFragment.this.items.get(position).getType();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                // Loading, banner pager and maintenance holders need no per-row data here. The
                // pager is set up from its constructor or from setupBanner.
                if (!(holder instanceof LoadingViewHolder) && !(holder instanceof BannerViewHolder) && !(holder instanceof ShimmerViewHolder)) {
                    if (holder instanceof SpecialBannerViewHolder) {
                        ((SpecialBannerViewHolder) holder).bannerText.setText("");
                    } else if (holder instanceof CampaignViewHolder) {
                        // Campaign items are indexed like match cards, one lower when the pager
                        // occupies row 0.
                        int itemIndex = UpcomingMatchesFragment.this.bannerList.size() > 0 ? position - 1 : position;
                        LeaderboardPromoItem leaderboardPromoItem = (LeaderboardPromoItem) UpcomingMatchesFragment.this.items.get(itemIndex);
                        ((CampaignViewHolder) holder).bind(leaderboardPromoItem, UpcomingMatchesFragment.this.getMContext());
                    } else {
                        this.matchHolders.add((MatchCardViewHolder) holder);
                        if (UpcomingMatchesFragment.this.bannerList.size() > 0) {
                            position--;
                        }
                        // From here on, position is the index into items, not the adapter row.
                        MatchItem matchItem = (MatchItem) UpcomingMatchesFragment.this.items.get(position);
                        ((MatchCardViewHolder) holder).bind(matchItem);
                        // Show the date heading only when the date differs from the previous card
                        if (position != 0) {
                            int previous = position - 1;
                            if (UpcomingMatchesFragment.this.items.get(previous).getType() != 4) {
                                String previousDate = ((MatchItem) UpcomingMatchesFragment.this.items.get(previous)).matchNumber;
                                String currentDate = ((MatchItem) UpcomingMatchesFragment.this.items.get(position)).matchNumber;
                                if (previousDate != null && previousDate.equals(currentDate)) {
                                    ((MatchCardViewHolder) holder).dateHeading.setVisibility(8);
                                } else {
                                    ((MatchCardViewHolder) holder).dateHeading.setVisibility(0);
                                }
                            } else {
                                ((MatchCardViewHolder) holder).dateHeading.setVisibility(0);
                            }
                        } else {
                            ((MatchCardViewHolder) holder).dateHeading.setVisibility(0);
                        }
                        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(-1, -2);
                        int dimensionPixelSize = UpcomingMatchesFragment.this.getResources().getDimensionPixelSize(R.dimen._30sdp);
                        // The 30sdp bottom margin goes where the item index plus 2 equals the row
                        // count. With banners (count = items + 1), that is the last item. Without
                        // banners (count = items), it is the second-to-last.
                        if (position + 1 + 1 == UpcomingMatchesFragment.this.adapter.getItemCount()) {
                            marginLayoutParams.setMargins(0, 0, 0, dimensionPixelSize);
                        } else {
                            marginLayoutParams.setMargins(0, 0, 0, 0);
                        }
                        ((MatchCardViewHolder) holder).cardContainer.setLayoutParams(marginLayoutParams);
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Type 0 is the match card, with 10sdp side padding, while the other card rows use
            // 13sdp.
            if (viewType == 0) {
                View view = LayoutInflater.from(UpcomingMatchesFragment.this.getMContext()).inflate(R.layout.element_match_card, viewGroup, false);
                view.setPadding(UpcomingMatchesFragment.this.context.getResources().getDimensionPixelSize(R.dimen._10sdp), 0,
                        UpcomingMatchesFragment.this.context.getResources().getDimensionPixelSize(R.dimen._10sdp), 0);
                return new MatchCardViewHolder(view);
            }
            if (viewType == this.bannerType) {
                View view = LayoutInflater.from(UpcomingMatchesFragment.this.getMContext()).inflate(R.layout.special_banner, viewGroup, false);
                view.setPadding(UpcomingMatchesFragment.this.context.getResources().getDimensionPixelSize(R.dimen._13sdp), 0,
                        UpcomingMatchesFragment.this.context.getResources().getDimensionPixelSize(R.dimen._13sdp), 0);
                return new SpecialBannerViewHolder(view);
            }
            if (viewType == this.bonusType) {
                View viewInflate = LayoutInflater.from(UpcomingMatchesFragment.this.getMContext())
                        .inflate(R.layout.element_signup_bonus_section_layout, viewGroup, false);
                UpcomingMatchesFragment upcomingMatchesFragment = UpcomingMatchesFragment.this;
                if (upcomingMatchesFragment.bonusBannerPagerAdapter == null) {
                    // The pager adapter is created once and then reused by later banner holders,
                    // since it reads the same bannerList and tabTitles.
                    upcomingMatchesFragment.bonusBannerPagerAdapter = new BonusBannerPagerAdapter(upcomingMatchesFragment.bannerList,
                            upcomingMatchesFragment.tabTitles, upcomingMatchesFragment.getMContext(),
                            UpcomingMatchesFragment.this.getMApplication(), UpcomingMatchesFragment.this.getHostActivity());
                }
                // Only position 0 can have the bonus type, so the latest BannerViewHolder is kept
                // on the fragment. onPause and onResume reach its scroll timer through that field.
                BannerViewHolder oldHolder = UpcomingMatchesFragment.this.bannerViewHolder;
                // Cancelling the old holder's timer before replacing it keeps only one auto-scroll
                // timer running.
                if (oldHolder != null && oldHolder.scrollTimer != null) {
                    oldHolder.scrollTimer.cancel();
                }
                viewInflate.setPadding(0, UpcomingMatchesFragment.this.getMContext().getResources().getDimensionPixelSize(R.dimen._10sdp), 0, 0);
                UpcomingMatchesFragment.this.bannerViewHolder = new BannerViewHolder(viewInflate);
                return UpcomingMatchesFragment.this.bannerViewHolder;
            }
            if (viewType == this.campaignType) {
                View view = LayoutInflater.from(UpcomingMatchesFragment.this.getMContext()).inflate(R.layout.wl_campaign_home_card_lay, viewGroup, false);
                view.setPadding(UpcomingMatchesFragment.this.context.getResources().getDimensionPixelSize(R.dimen._13sdp), 0,
                        UpcomingMatchesFragment.this.context.getResources().getDimensionPixelSize(R.dimen._13sdp), 0);
                return new CampaignViewHolder(view);
            }
            // The maintenance row uses the shimmer holder class, and onBindViewHolder skips it.
            if (viewType == this.maintenanceType) {
                View view = LayoutInflater.from(UpcomingMatchesFragment.this.getMContext()).inflate(R.layout.home_maintenance_type, viewGroup, false);
                return new ShimmerViewHolder(view);
            }
            // Type 1 and any unlisted type both end here as a loading placeholder.
            View view = LayoutInflater.from(UpcomingMatchesFragment.this.getMContext()).inflate(R.layout.element_home_match_card_loading, viewGroup, false);
            view.setPadding(UpcomingMatchesFragment.this.context.getResources().getDimensionPixelSize(R.dimen._13sdp), 0,
                    UpcomingMatchesFragment.this.context.getResources().getDimensionPixelSize(R.dimen._13sdp), 0);
            return new LoadingViewHolder(view);
        }
    }
}
