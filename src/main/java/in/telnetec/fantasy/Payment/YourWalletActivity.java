/*
 * Runs the wallet screen, which shows balance text views, a banner pager with hand-drawn dot
 * indicators, and buttons that route to adding money, withdrawing, transaction history or KYC.
 * onCreate inflates the layout, styles the panels and wires the click handlers, the KYC result
 * launcher, a ticker observer that auto-advances banners, and an observer on the profile
 * repository's result. onResume hides the KYC state layout, asks the repository to reload the
 * profile and starts the shared ticker, and onPause cancels that ticker. The public fields
 * kycStatus, address, maintenanceCode and bannerList decide, by their current values, how taps are
 * routed and how banners advance.
 */
package in.telnetec.fantasy.Payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.webengage.sdk.android.WebEngage;

import app.fantasy.RefreshTicker;

import in.telnetec.fantasy.KYC.PanActivityKotlin;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Payout.AddAddressActivity;
import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.Utils.ViewPagerInViewPager;
import in.telnetec.fantasy.repositories.ProfileRepository;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.home.BonusBannerPagerAdapter;

import org.json.JSONObject;

import app.payment.addmoney.WalletProfileObserver;

public class YourWalletActivity extends AppCompatActivity {

    public TextView walletBalanceTxt, bonusBalanceTxt, depositBalanceTxt, withdrawalBalanceTxt;
    public ActivityResultLauncher<Intent> kycLauncher;
    /**
     * Compared against "0", "1", "2" and "3" when withdraw is tapped. With the default empty
     * string none of those branches match, so a withdraw tap only sends the tracking event.
     */
    public String  kycStatus="";
    public String  aadharStatus="";
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Each sheet is created on first use and then reused, and its content view is replaced every
     * time it is shown.
     */
    public BottomSheetDialog walletInfoSheet, submittedSheet;

    public String pendingMessage = "", submittedDate = "";
    public MyApplication app;

    /**
     * Static helper that caches the analytics instance in the activity's field, so repeated events
     * reuse one instance per activity.
     */
    public static FirebaseAnalytics getAnalytics(YourWalletActivity activity) {
        if (activity.firebaseAnalytics == null) {
            activity.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        }
        return activity.firebaseAnalytics;
    }

    public final MyApplication getApp() {
        if (app == null) {
            app = (MyApplication) getApplication();
        }
        return app;
    }

    /**
     * Shared scratch holder for theme lookups; each caller reads .data right after resolving,
     * because the next resolveAttribute overwrites it.
     */
    public TypedValue typedValue = new TypedValue();

    public String userEmail = "", address = "", userPhone = "";

    /**
     * A from value of 1 shows the PAN-submitted text and tick icon; any other value shows the
     * under-process text with the submitted date and the pending icon.
     */
    public final void showKycSheet(int from) {
        View v = getLayoutInflater().inflate(R.layout.submitted_successfully_bs_lay, null);
        // Dismissing a visible sheet before reusing it keeps only one copy on screen. The expanded
        // state is set only once, when the dialog is first built.
        if (submittedSheet != null && submittedSheet.isShowing()) {
            submittedSheet.dismiss();
        }
        if (submittedSheet == null) {
            submittedSheet = new BottomSheetDialog(YourWalletActivity.this, R.style.BottomSheetDialog);
            submittedSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        submittedSheet.setContentView(v);
        submittedSheet.show();

        // The input pattern matches 'Z' as a literal, so no zone is read from the string and
        // parsing uses the device's default time zone.
        @SuppressLint("SimpleDateFormat") DateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        @SuppressLint("SimpleDateFormat") DateFormat formatTo = new SimpleDateFormat("dd MMMM yyyy 'at' hh:mm a");
        String date = null;
        // If submittedDate is empty or has another shape, parse throws, the exception is printed,
        // and date stays null.
        try {
            date = formatTo.format(formatFrom.parse(submittedDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (from == 1) {
            ((TextView) v.findViewById(R.id.bs_heading_txt)).setText("PAN submitted successfully");
            ((TextView) v.findViewById(R.id.bs_desc_txt)).setText("We will process your request and let you know the status as soon as possible. PAN card verification takes at most one working day.");

            ((ImageView) v.findViewById(R.id.tick)).setImageResource(R.drawable.ic_submitted_tick);
        } else {
            ((TextView) v.findViewById(R.id.bs_heading_txt)).setText("KYC verification under process!");
            ((TextView) v.findViewById(R.id.bs_desc_txt)).setText("You submitted PAN on "+date+". We'll process your request and update you soon. Verification takes 1-2 working days.");

            ((ImageView) v.findViewById(R.id.tick)).setImageResource(R.drawable.ic_pending);
        }

        // Close button background uses the low-contrast colour at alpha 77 of 255, about 30%
        // opacity, with rounded corners.
        GradientDrawable gd = new GradientDrawable();
        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
        gd.setColor(ColorUtils.setAlphaComponent(typedValue.data, 77));
        gd.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._27sdp));
        v.findViewById(R.id.close_btn).setBackground(gd);

        v.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submittedSheet.dismiss();
            }
        });
        v.findViewById(R.id.okay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submittedSheet.dismiss();
            }
        });

    }


    public ProfileRepository profileRepository;


    // Banner Variables

    public LinearLayout sliderLayout;
    public BonusBannerPagerAdapter bannerAdapter;
    public ViewPagerInViewPager bonusBannerPager;
    /**
     * Its size sets how many dots are drawn and is the modulus for auto-advance.
     */
    public ArrayList<JSONObject> bannerList = new ArrayList<>();
    public ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * bannerTickCount counts ticks that are eligible for auto-advance; bannerIndex is the page the
     * auto-advance last moved to.
     */
    public int bannerTickCount = 0;
    public int bannerIndex = 0;
    /**
     * Value 3 blocks add money, 4 blocks withdrawal, and 5 blocks both. The comparison is exact
     * float equality, and any other value allows both actions.
     */
    public float maintenanceCode = 0;

    /**
     * Rebuilds every dot on each call. For example, with 3 banners and index 1, the second dot is
     * drawn wide in the CTA colour and the other two are drawn narrow in the low-contrast colour.
     */
    public final void updateSliderDots(int index) {

        try {

            int dotsCount = bannerList.size();
            // A single banner hides the dots. With zero banners the loop never runs, so the layout
            // stays visible but empty.
            if (dotsCount == 1) {
                sliderLayout.setVisibility(View.GONE);
                return;
            }
            sliderLayout.setVisibility(View.VISIBLE);
            // Clearing first stops repeated calls from adding dots on top of old ones.
            sliderLayout.removeAllViews();
            for (int i = 0; i < dotsCount; i++) {
                View tempItem = new View(this);

                getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue, true);
                TypedValue typedValue1 = new TypedValue();
                GradientDrawable gradientDrawable = new GradientDrawable();
                getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue1, true);
                gradientDrawable.setColor(typedValue1.data);
                gradientDrawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._83sdp));
                tempItem.setBackground(gradientDrawable);


                LinearLayout.LayoutParams params;
                // The selected dot is _10sdp wide and the others are _4sdp wide; every dot gets a
                // _4sdp left margin.
                if (i == index) {
                    params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen._10sdp), ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                    TypedValue typedValue2 = new TypedValue();
                    GradientDrawable gradientDrawable1 = new GradientDrawable();
                    getTheme().resolveAttribute(R.attr.text_cta_color, typedValue2, true);
                    gradientDrawable1.setColor(typedValue2.data);

                    gradientDrawable1.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._83sdp));
                    tempItem.setBackground(gradientDrawable1);
                } else {
                    params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen._4sdp), ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                }
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen._4sdp);
                tempItem.setLayoutParams(params);

                sliderLayout.addView(tempItem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the dots for page 0 before attaching bannerAdapter, which may still be null at this
     * point. It links the tab layout and redraws the dots on every page selection, so swipes and
     * ticker-driven moves both update them.
     */
    public final void setupBannerSlider() {

        sliderLayout = findViewById(R.id.linear_layout_slider);
        sliderLayout.setVisibility(View.VISIBLE);
        bonusBannerPager = findViewById(R.id.bonus_banner_viewpager);
        updateSliderDots(0);

        bonusBannerPager.setAdapter(bannerAdapter);
        TabLayout tabLayoutMain = findViewById(R.id.bonus_banner_tab_layout);
        tabLayoutMain.setupWithViewPager(bonusBannerPager);

        bonusBannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateSliderDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // The theme is applied before setContentView so that inflated views and the later
        // theme-attribute lookups use it.
        getApp().applyTheme(this, getWindow());
        setContentView(R.layout.activity_your_wallet);

        withdrawalBalanceTxt = findViewById(R.id.withdrawal_account_balance);
        depositBalanceTxt = findViewById(R.id.deposit_account_balance);
        bonusBalanceTxt = findViewById(R.id.bonus_account_balance);
        walletBalanceTxt = findViewById(R.id.activity_your_wallet_balance);
        TextView discDescTxt = findViewById(R.id.disc_points_txt);
        // Being selected is what lets a marquee-ellipsized TextView scroll.
        discDescTxt.setSelected(true);

        GradientDrawable gd = new GradientDrawable();

        gd.setCornerRadius(getApp().getResources().getDimensionPixelSize(R.dimen._7sdp));

        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
        // The stroke uses the same 30% alpha low-contrast colour as the KYC sheet's close button.
        int strokeColor = ColorUtils.setAlphaComponent(typedValue.data, 77);
        gd.setStroke(getApp().getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);

        findViewById(R.id.activity_your_wallet_withdraw_money_layout).setBackground(gd);

        // One listener serves four views and picks the action by comparing view ids. The final
        // else branch, reached by the back button, finishes the activity.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId()==findViewById(R.id.activity_your_wallet_add_money_layout).getId()) {
                    // Maintenance codes 3 and 5 block adding money and show a toast instead of
                    // navigating.
                    if(maintenanceCode == 3.0f || maintenanceCode == 5.0f){
                        StaticHelper.showToast("Add money under maintenance", YourWalletActivity.this,2);

                    } else {
                        StaticHelper.trackEvent("Add Money Clicked", new HashMap<>());

                        // Passes the current KYC and Aadhaar status strings to the add-money
                        // screen as extras.
                        startActivity(new Intent(YourWalletActivity.this, AddMoneyActivity.class)
                                .putExtra("isKycVerified", kycStatus)
                                .putExtra("isAadharDone",aadharStatus));

                        Bundle bundle = new Bundle();
                        bundle.putString("value", "Wallet");
                        getAnalytics(YourWalletActivity.this).logEvent("add_money_open", bundle);
                    }

                } else if (view.getId()==findViewById(R.id.activity_your_wallet_withdraw_money_layout).getId()) {
                    if(maintenanceCode == 4.0f || maintenanceCode == 5.0f){
                        StaticHelper.showToast("Withdrawal under maintenance", YourWalletActivity.this,2);

                    } else {
                        HashMap<String, Object> props = new HashMap<>();
                        props.put("Kyc Verified", kycStatus);
                        StaticHelper.trackEvent("Withdraw Clicked", props);
                        // Status "0" or "2" opens the KYC screen through the result launcher, "1"
                        // continues to the address check, and "3" shows the pending sheet; any
                        // other value does nothing after the tracking call.
                        if (kycStatus.equals("0") || kycStatus.equals("2")){
                            Bundle bundle = new Bundle();
                            bundle.putString("value", "Wallet");
                            getAnalytics(YourWalletActivity.this).logEvent("kyc_open", bundle);

                            kycLauncher.launch(new Intent(YourWalletActivity.this, PanActivityKotlin.class)
                                    .putExtra("isKycVerified", kycStatus));
                        } else if (kycStatus.equals("1")) {
                            // A null or empty address sends the user to add an address first
                            // instead of to withdrawal.
                            if(StaticHelper.isNullOrEmpty(address)){
                                startActivity(new Intent(YourWalletActivity.this, AddAddressActivity.class));
                            }else {
                                startActivity(new Intent(YourWalletActivity.this, WithdrawMoneyActivity.class));
                            }


                        }
                        else if (kycStatus.equals("3")) {
                            showKycSheet(2);
                        }
                    }

                } else if (view.getId()==findViewById(R.id.activity_your_wallet_transaction_history_layout).getId()) {
                    startActivity(new Intent(YourWalletActivity.this, TransactionHistoryActivity.class));
                } else {
                    finish();
                }
            }

        };

        findViewById(R.id.activity_your_wallet_add_money_layout).setOnClickListener(onClickListener);
        findViewById(R.id.activity_your_wallet_withdraw_money_layout).setOnClickListener(onClickListener);
        findViewById(R.id.activity_your_wallet_transaction_history_layout).setOnClickListener(onClickListener);
        findViewById(R.id.activity_your_wallet_back_button).setOnClickListener(onClickListener);
        GradientDrawable gdBg = new GradientDrawable();
        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
        // Alpha 41 of 255, about 16% opacity. One drawable instance is shared as the background of
        // all three info panels.
        gdBg.setColor(ColorUtils.setAlphaComponent(typedValue.data, 41));
        gdBg.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._6sdp));
        findViewById(R.id.deposit_info_lay).setBackground(gdBg);
        findViewById(R.id.winnings_info_lay).setBackground(gdBg);
        findViewById(R.id.bonus_info_lay).setBackground(gdBg);
        // This tap opens KYC whatever the status or maintenance code, unlike the withdraw path.
        findViewById(R.id.activity_your_wallet_kyc_state_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("value", "Wallet");
                getAnalytics(YourWalletActivity.this).logEvent("kyc_open", bundle);
                kycLauncher.launch(new Intent(YourWalletActivity.this, PanActivityKotlin.class)
                        .putExtra("isKycVerified", kycStatus));
            }
        });


        findViewById(R.id.wallet_txt_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh view is inflated on every tap, so no state carries over between showings
                // of the info sheet.
                View v = getLayoutInflater().inflate(R.layout.wallet_info_bs_lay, null);
                if (walletInfoSheet != null && walletInfoSheet.isShowing()) {
                    walletInfoSheet.dismiss();
                }
                if (walletInfoSheet == null) {
                    walletInfoSheet = new BottomSheetDialog(YourWalletActivity.this, R.style.BottomSheetDialog);
                    walletInfoSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                }

                GradientDrawable gdBg = new GradientDrawable();
                getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
                gdBg.setColor(ColorUtils.setAlphaComponent(typedValue.data, 41));
                gdBg.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._6sdp));

                v.findViewById(R.id.img_1).setBackground(gdBg);
                v.findViewById(R.id.img_2).setBackground(gdBg);
                v.findViewById(R.id.img_3).setBackground(gdBg);

                walletInfoSheet.setContentView(v);
                walletInfoSheet.show();
            }
        });

        // Registered during onCreate, as the Activity Result API requires registration before the
        // activity is started. Both the withdraw handler and the KYC layout tap launch through it.
        kycLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {

            if (RESULT_OK == result.getResultCode()) {
                // The success sheet is shown only when this activity's own launching intent has no
                // "from" extra.
                if(getIntent().getStringExtra("from")== null){
                    showKycSheet(1);
                }


            }

        });


        // Auto-advance the banner every 8 ticks unless the user is interacting with it
        RefreshTicker.getInstance().getTickLiveData().observe(this, aBoolean -> {

            // Ticks are counted only while the user is not touching the pager and there is at
            // least one banner. For example, with 3 banners, tick 8 moves from index 2 to (2+1)%3
            // = 0, which wraps back to the first banner.
            if ((bonusBannerPager == null || !bonusBannerPager.intercepting) && bannerList.size() > 0) {
                bannerTickCount++;
                if (bannerTickCount % 8 == 0) {
                    bannerIndex = (bannerIndex + 1) % bannerList.size();
                    // Marks the page change as not coming from a swipe before moving the pager.
                    bonusBannerPager.setWasHorizontallySwiped(false);
                    bonusBannerPager.setCurrentItem(bannerIndex);
                }
            }

        });


        // onCreate runs before onResume, so the observer is attached to the same repository
        // instance that onResume later asks to load.
        if(profileRepository == null){
            profileRepository = new ProfileRepository(getApp(),this, this);
        }
        // The observer is given this activity and reacts to each successful profile result for as
        // long as the activity's lifecycle is active.
        profileRepository.screenProfileSuccess.observe(this, new WalletProfileObserver(this));
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Cancels the shared ticker so banners stop advancing while the screen is paused; onResume
        // starts it again.
        RefreshTicker.getInstance().cancelTimer();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The KYC state layout is hidden at every resume, before the profile reload is requested.
        findViewById(R.id.activity_your_wallet_kyc_state_layout).setVisibility(View.GONE);
        if(profileRepository == null){
            profileRepository = new ProfileRepository(getApp(),this, this);
        }
        profileRepository.loadScreenProfile(1);
        RefreshTicker.getInstance().start();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reports the screen to the analytics SDK on every start, including returns from the
        // screens launched here.
        WebEngage.get().analytics().screenNavigated("YourWalletScreen");
    }

    /**
     * Takes a View parameter, so it does not override Activity.onBackPressed() and does not change
     * what the system back action does.
     */
    public void onBackPressed(View view) {

    }

}
