/*
 * Runs the profile screen: a header with the user's name, contacts and wallet balances, career
 * stats, KYC and Aadhaar status banners, and bottom sheets for photo choice, profile editing,
 * theme choice and submission messages. Data arrives through the ProfileRepository LiveData
 * streams observed at the end of onCreate, and onResume asks the repository to reload them each
 * time the screen comes back. The public string fields are the shared state that the render
 * methods (setupHeader, showCareerStats, showAadharStatus, updateKycSection) read; each keeps the
 * layout's own text while a field is still empty. Most taps go through MyProfileClickListener with
 * a numeric code per action, and kycLauncher carries both the KYC screen and the photo picker back
 * to one result callback.
 */
package in.telnetec.fantasy.Profile;

import app.contest.ActionClickListener;

import app.prefs.PrefsHelper;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.webengage.sdk.android.WebEngage;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

import analytics.AnalyticsLogger;

import app.profile.ApkInstallReceiver;
import app.profile.CouponsObserver;
import app.profile.Coupon;
import app.profile.HelpClickListener;
import app.profile.MoreSettingsOpenListener;
import app.profile.MyProfileClickListener;
import app.profile.MyProfileResultCallback;
import app.profile.ProfileDataObserver;
import app.profile.TeamAccuracyAnimationRunnable;
import app.profile.ThemeChangeDismissListener;
import app.profile.ThemeOptionClickListener;
import app.profile.WalletBalanceObserver;
import app.profile.WalletErrorObserver;

import in.telnetec.fantasy.KYC.PanActivityKotlin;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Payment.AddMoneyActivity;
import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.UserProfileView;
import in.telnetec.fantasy.referralbonus.ReferralBonusActivity;
import in.telnetec.fantasy.repositories.ProfileRepository;
import in.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardActivity;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Screen activity; nearly all state is public so the helper listeners and observers built with
 * this activity can read and change it.
 */
public class MyProfileActivity extends AppCompatActivity {

    // Loads the native library backing a(), b(), c() and d()
    static {
        // Runs once when the class is loaded, so the native methods are bound before any instance
        // exists; if the library cannot be found, loading the class fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * Overwritten in onCreate by SDK level; selectImage uses this same value both to check and to
     * request, so the two always agree.
     */
    public String storagePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * aadharFailureMessage becomes the banner text when aadharStatus is "4"; uuid is set in
     * setupHeader and reused for the avatar in the edit dialog, so that dialog relies on
     * setupHeader having run.
     */
    public String aadharFailureMessage = "", uuid = "";

    // Other fields
    public FirebaseAnalytics firebaseAnalytics;
    public MyApplication app;
    /**
     * The empty string means "not loaded yet": render methods skip any view whose field is still
     * empty. The status fields hold codes as strings, compared against "0" to "4".
     */
    public String userName = "", userEmail = "", userPhone = "", withdrawalBalance = "", depositBalance = "", walletBalance = "", defaultNameFlag = "", panSubmittedAt = "", winsCount = "", contestsCount = "", firstPrizeValue = "", topThreeValue = "", rankValue = "", panStatus = "", kycStatus = "", aadharStatus = "";
    /**
     * Kept as fields so a second open can dismiss the sheet that is already showing before
     * building the next one.
     */
    public BottomSheetDialog photoDialog, editProfileDialog, themeDialog, submittedDialog;
    /**
     * Selects the first of the three header branches in setupHeader, where the verify-now row is
     * shown.
     */
    public boolean verificationPending = false;
    public boolean walletLoaded = false;
    public boolean isEmailVerified = false;

    /**
     * Shared scratch value that several methods overwrite through resolveAttribute, so its data
     * must be read right after each resolve and not kept across calls.
     */
    public TypedValue resolvedAttr = new TypedValue();
    public int primaryCount = 0, secondaryCount = 0;
    /**
     * justVerified is cleared after one render so "Verified!" appears only once;
     * invalidCharRejected carries state between two name-watcher callbacks; addMoneyEnabled both
     * colours and gates the add-money button.
     */
    public boolean stateFlag = false, justVerified = false, invalidCharRejected = false, addMoneyEnabled = false;
    /**
     * Compared with 3f and 5f in the add-money handler; both are exact in float, so the == checks
     * work.
     */
    public float depositMode = 0;

    public View headerView, careerStatsView;
    /**
     * Index into the three-element theme arrays (light, dark, device in that order); a mode
     * outside 0 to 2 would throw ArrayIndexOutOfBoundsException.
     */
    public int themeIndex = 0;
    public ArrayList<Coupon> coupons = new ArrayList<>();
    /**
     * Read by the permission result for request code 1, so both must be set before that permission
     * is requested.
     */
    public String downloadUrl = "", fileName = "";

    /**
     * Registered near the end of onCreate; both KYC and the photo picker launch through it, so
     * MyProfileResultCallback(this, 0) receives both kinds of result.
     */
    public ActivityResultLauncher<Intent> kycLauncher;

    /**
     * Caches the Application cast on first use; every later call returns the same instance.
     */
    public final MyApplication getApp() {
        if (app == null) {
            app = (MyApplication) getApplication();
        }
        return app;
    }

    public static int defaultSource;

    /**
     * Only forwards to getApp.
     */
    public final MyApplication getAppContext() {
        return getApp();
    }

    /**
     * Created on first use and then reused for every analytics event on this screen.
     */
    public final FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }

    public ProfileRepository profileRepository;

    /**
     * Built lazily from the app and this activity; the first call happens in onCreate when the
     * observers are attached, so later loads in onResume use the same instance and reach those
     * observers.
     */
    public final ProfileRepository getProfileRepository() {
        if (profileRepository == null) {
            profileRepository = new ProfileRepository(getApp(), this, this);
        }
        return profileRepository;
    }

    /**
     * from picks the text: 1 is PAN submitted, 2 is KYC complete, 3 is KYC under process; any
     * other value leaves the layout's default text. The dialog instance is reused, but each call
     * inflates and sets a fresh content view.
     */
    public final void showSubmittedDialog(final int from) {
        View view = getLayoutInflater().inflate(R.layout.submitted_successfully_bs_lay, null);
        // Hides a sheet that is still open before its content is swapped, so the new view is never
        // laid into a visible sheet.
        if (submittedDialog != null && submittedDialog.isShowing()) {
            submittedDialog.dismiss();
        }
        // Created only once; later calls reuse the same dialog and behaviour state.
        if (submittedDialog == null) {
            submittedDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
            submittedDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        submittedDialog.setContentView(view);
        submittedDialog.show();
        // The trailing 'Z' is matched as a literal letter, not as a zone, so the clock time is
        // printed in the same hours as the input.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        DateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy 'at' hh:mm a");
        String formattedSubmitDate = null;
        // If panSubmittedAt is empty or in another format, parse throws, the catch swallows it,
        // and the from == 3 text then contains the word null.
        try {
            formattedSubmitDate = outputFormat.format(inputFormat.parse(panSubmittedAt));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (from == 1) {
            ((TextView) view.findViewById(R.id.bs_heading_txt)).setText("PAN submitted successfully");
            ((TextView) view.findViewById(R.id.bs_desc_txt)).setText("We will process your request and let you know the status as soon as possible. PAN card verification takes at most one working day.");
            ((ImageView) view.findViewById(R.id.tick)).setImageResource(R.drawable.ic_submitted_tick);
        } else
            if (from == 2) {
            ((TextView) view.findViewById(R.id.bs_heading_txt)).setText("KYC verification Complete!");
            ((TextView) view.findViewById(R.id.bs_desc_txt)).setText("You can now make quick and hassle-free withdrawals for your winnings.");
            ((ImageView) view.findViewById(R.id.tick)).setImageResource(R.drawable.ic_submitted_tick);
        } else
        if (from == 3) {
            ((TextView) view.findViewById(R.id.bs_heading_txt)).setText("KYC verification under process!");
            ((TextView) view.findViewById(R.id.bs_desc_txt)).setText("You submitted PAN on " + formattedSubmitDate + " . We'll process your request and update you soon. Verification takes 1-2 working days.");
            ((ImageView) view.findViewById(R.id.tick)).setImageResource(R.drawable.ic_pending);
        }

        // Round close-button pill: low-contrast foreground at alpha 77 of 255 (about 30%) with a
        // large corner radius.
        GradientDrawable closeShape = new GradientDrawable();

        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, resolvedAttr, true);
        closeShape.setColor(ColorUtils.setAlphaComponent(resolvedAttr.data, 77));
        closeShape.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._27sdp));

        view.findViewById(R.id.close_btn).setBackground(closeShape);

        // Closing only dismisses; unlike okay, the KYC section layout is left unchanged.
        view.findViewById(R.id.close_btn).setOnClickListener(v -> submittedDialog.dismiss());

        // Okay swaps the large KYC section for the compact KYC row and separator, the same layout
        // updateKycSection shows once kyc_completed_clicked has been set.
        view.findViewById(R.id.okay_btn).setOnClickListener(view1 -> {
            findViewById(R.id.activity_my_profile_KYC_section).setVisibility(View.GONE);
            findViewById(R.id.profile_KYC).setVisibility(View.VISIBLE);
            findViewById(R.id.profile_KYC_seperator).setVisibility(View.VISIBLE);
            submittedDialog.dismiss();
        });
    }

    /**
     * Fills the header from preferences and the loaded fields and wires its buttons; it can be
     * called again, and each call rebinds every listener, so repeated calls do not stack handlers.
     */
    public final void setupHeader() {
        headerView.findViewById(R.id.profile_header_edit).setOnClickListener(new MyProfileClickListener(this, 3));
        // Cached in a field so showEditProfileDialog can load the same avatar later.
        uuid = PrefsHelper.getStringPref(this, "loginPrefs", "uuid", "");

        ((TextView) headerView.findViewById(R.id.profile_header_name)).setText(PrefsHelper.getStringPref(this, "loginPrefs", "uuid", ""));
        ((UserProfileView) headerView.findViewById(R.id.element_my_profile_image)).setName(userName);
        ((UserProfileView) headerView.findViewById(R.id.element_my_profile_image)).loadUuidAvatar(uuid, getApp());

        // These reads come after the avatar call above, so setName gets the userName held before
        // this call, which on the first call is the empty default.
        userName = PrefsHelper.getStringPref(this, "loginPrefs", "name", "");
        userEmail = PrefsHelper.getStringPref(this, "loginPrefs", "email", "");
        userPhone = PrefsHelper.getStringPref(this, "loginPrefs", "phone", "");

        // Verify-now pill: CTA colour at alpha 153 (60%) for the 1sdp border and alpha 30 (about
        // 12%) for the fill.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(getApp().getResources().getDimensionPixelSize(R.dimen._7sdp));
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
        int cta = typedValue.data;
        int ctaBorder = ColorUtils.setAlphaComponent(cta, 153);
        int ctaFill = ColorUtils.setAlphaComponent(cta, 30);
        shape.setStroke(getApp().getResources().getDimensionPixelSize(R.dimen._1sdp), ctaBorder);

        shape.setColor(ctaFill);
        headerView.findViewById(R.id.profile_header_verify_now).setBackground(shape);

        // Each contact line is overwritten only when its preference is non-empty; otherwise the
        // layout text stays.
        if (!userName.equals("")) {
            ((TextView) headerView.findViewById(R.id.profile_header_name)).setText(PrefsHelper.getStringPref(this, "loginPrefs", "name", ""));
        }

        if (!userEmail.equals("")) {
            ((TextView) headerView.findViewById(R.id.profile_header_email)).setText(PrefsHelper.getStringPref(this, "loginPrefs", "email", ""));
        }

        if (!userPhone.equals("")) {
            ((TextView) headerView.findViewById(R.id.profile_header_mob_no)).setText(PrefsHelper.getStringPref(this, "loginPrefs", "phone", ""));
        }

        // Shown with a rupee prefix after StaticHelper.formatAmount; an empty balance keeps the
        // placeholder.
        if (!walletBalance.equals("")) {
            ((TextView) headerView.findViewById(R.id.profile_header_wallet_amount_value)).setText(String.format("₹%s", StaticHelper.formatAmount(walletBalance)));
        }

        // Three states: pending shows the verify row, just verified flashes a confirmation, and
        // otherwise both rows are hidden.
        if (verificationPending) {
            // Phone/Email isn't verified

            headerView.findViewById(R.id.profile_header_section3).setVisibility(View.VISIBLE);

            // Even while verification is pending, the row is hidden when no email is stored.
            if (userEmail.equals("")) {
                headerView.findViewById(R.id.profile_header_section3).setVisibility(View.GONE);
            }
        } else if (justVerified) {
            // Verification Successful

            ((TextView) headerView.findViewById(R.id.profile_header_verify_now)).setOnClickListener(ActionClickListener.PROFILE_CLICK);
            ((TextView) headerView.findViewById(R.id.profile_header_verify_now)).setText("Verified!");

            // Posted to the header's queue, so after one second the row hides and the label goes
            // back to "Verify Now" for later renders.
            headerView.postDelayed(() -> {
                headerView.findViewById(R.id.profile_header_section3).setVisibility(View.GONE);
                ((TextView) headerView.findViewById(R.id.profile_header_verify_now)).setText("Verify Now");
                headerView.findViewById(R.id.profile_header_already_verified).setVisibility(View.GONE);
            }, 1000);

            // Cleared at once so the next setupHeader call takes the pending or verified branch
            // instead of flashing again.
            justVerified = false;
        } else {
            // Both are verified

            headerView.findViewById(R.id.profile_header_section3).setVisibility(View.GONE);
            headerView.findViewById(R.id.profile_header_already_verified).setVisibility(View.GONE);
        }

        // Set after the branch above, so it replaces the PROFILE_CLICK listener from the
        // just-verified case; the verify button always ends with code 4.
        headerView.findViewById(R.id.profile_header_verify_now).setOnClickListener(new MyProfileClickListener(this, 4));

        headerView.findViewById(R.id.profile_header_already_verified).setOnClickListener(new MyProfileClickListener(this, 5));

        // One listener instance per account, shared by its info icon, balance and label, so a tap
        // on any of the three does the same thing.
        MyProfileClickListener depositClickedListener = new MyProfileClickListener(this, 6);
        MyProfileClickListener withdrawalClickedListener = new MyProfileClickListener(this, 7);

        headerView.findViewById(R.id.deposit_account_info).setOnClickListener(depositClickedListener);
        headerView.findViewById(R.id.deposit_account_balance).setOnClickListener(depositClickedListener);
        headerView.findViewById(R.id.deposit_label).setOnClickListener(depositClickedListener);

        headerView.findViewById(R.id.withdraw_account_info).setOnClickListener(withdrawalClickedListener);
        headerView.findViewById(R.id.withdrawal_account_balance).setOnClickListener(withdrawalClickedListener);
        headerView.findViewById(R.id.withdraw_label).setOnClickListener(withdrawalClickedListener);

        GradientDrawable mshape = new GradientDrawable();
        mshape.setCornerRadius(getApp().getResources().getDimensionPixelSize(R.dimen._7sdp));
        TypedValue mtypedValue = new TypedValue();
        // The button looks active (CTA colour) only when add money is enabled, and muted
        // (low-contrast colour) otherwise, with the same 153/30 alpha split as the verify pill.
        if (addMoneyEnabled) {
            getTheme().resolveAttribute(R.attr.ce_cta, mtypedValue, true);
        } else {
            getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, mtypedValue, true);
        }
        int mcta = mtypedValue.data;
        int mctaBorder = ColorUtils.setAlphaComponent(mcta, 153);
        int mctaFill = ColorUtils.setAlphaComponent(mcta, 30);
        mshape.setStroke(getApp().getResources().getDimensionPixelSize(R.dimen._1sdp), mctaBorder);
        mshape.setColor(mctaFill);

        headerView.findViewById(R.id.activity_your_wallet_add_money_layout).setBackground(mshape);

        // Shared by the add-money and withdraw buttons; the branch is chosen by comparing the
        // tapped view's id.
        View.OnClickListener addMoneyClickedListener = v -> {


            if (v.getId() == headerView.findViewById(R.id.activity_your_wallet_add_money_layout).getId()) {
                if (addMoneyEnabled) {
                    // Deposit modes 3 and 5 show a maintenance message instead of opening the
                    // add-money screen.
                    if (depositMode == 3f || depositMode == 5f) {
                        // deposit safe mode with msg bottom sheet
                        StaticHelper.showMessage("Add money under maintenance", MyProfileActivity.this, 2);


                    } else {
                        StaticHelper.trackEvent("Add Money Clicked From Profile", new HashMap<>());
                        // The KYC and Aadhaar codes travel as string extras so the add-money
                        // screen gets the same status this screen holds.
                        startActivity(new Intent(MyProfileActivity.this, AddMoneyActivity.class).putExtra("isKycVerified", kycStatus).putExtra("isAadharDone", aadharStatus));
                        Bundle bundle = new Bundle();
                        bundle.putString("value", "Wallet");
                        getFirebaseAnalytics().logEvent("add_money_open", bundle);
                    }
                } else {
                    // With add money disabled nothing is opened; only a short toast is shown.
                    Toast.makeText(MyProfileActivity.this, "", Toast.LENGTH_SHORT).show();
                }
            } else
            if (v.getId() == headerView.findViewById(R.id.activity_your_wallet_withdraw_money_layout).getId()) {

                // Withdrawal opens only for KYC code "1"; any other code opens the KYC banner
                // below instead.
                if (kycStatus.equals("1")) {
                    startActivity(new Intent(MyProfileActivity.this, WithdrawMoneyActivity.class));


                } else {
                    // Banner styles: empty or "0" KYC with PAN "3" shows under process in ac2;
                    // empty or "0" with another PAN code shows complete-your-KYC in ac1; any other
                    // KYC code, for example "2", shows the failed text in ac1.
                    if (headerView != null) {
                        headerView.findViewById(R.id.activity_your_wallet_kyc_state_layout).setVisibility(View.VISIBLE);
                        if (kycStatus.isEmpty() || kycStatus.equals("0")) {
                            if (panStatus.equals("3")) {
                                TypedValue stateValue = new TypedValue();
                                GradientDrawable stateShape = new GradientDrawable();
                                getTheme().resolveAttribute(R.attr.ce_highlight_ac2, stateValue, true);
                                int color = stateValue.data;
                                int colorAlpha = ColorUtils.setAlphaComponent(color, 30);
                                int strokeColor = ColorUtils.setAlphaComponent(color, 153);
                                stateShape.setColor(colorAlpha);
                                stateShape.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
                                stateShape.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._6sdp));
                                headerView.findViewById(R.id.activity_your_wallet_kyc_state_layout).setBackground(stateShape);

                                ((TextView) headerView.findViewById(R.id.activity_your_wallet_kyc_state_header)).setText("KYC Verification under process");
                                ((TextView) headerView.findViewById(R.id.activity_your_wallet_kyc_state_text)).setText("KYC process completion is necessary for you to add/withdraw winnings.");
                                ((TextView) headerView.findViewById(R.id.activity_your_wallet_kyc_state_button)).setText("Check Status >");
                            } else {
                                TypedValue stateValue = new TypedValue();
                                GradientDrawable stateShape = new GradientDrawable();
                                getTheme().resolveAttribute(R.attr.ce_highlight_ac1, stateValue, true);
                                int color = stateValue.data;
                                int colorAlpha = ColorUtils.setAlphaComponent(color, 30);
                                int strokeColor = ColorUtils.setAlphaComponent(color, 153);
                                stateShape.setColor(colorAlpha);
                                stateShape.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
                                stateShape.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._6sdp));
                                headerView.findViewById(R.id.activity_your_wallet_kyc_state_layout).setBackground(stateShape);

                                ((TextView) headerView.findViewById(R.id.activity_your_wallet_kyc_state_header)).setText("Complete Your KYC");
                                ((TextView) headerView.findViewById(R.id.activity_your_wallet_kyc_state_text)).setText("KYC process completion is necessary for you to add/withdraw winnings.");
                                ((TextView) headerView.findViewById(R.id.activity_your_wallet_kyc_state_button)).setText("Complete Now >");
                            }
                        } else {
                            TypedValue stateValue = new TypedValue();
                            GradientDrawable stateShape = new GradientDrawable();
                            getTheme().resolveAttribute(R.attr.ce_highlight_ac1, stateValue, true);
                            int color = stateValue.data;
                            int colorAlpha = ColorUtils.setAlphaComponent(color, 30);
                            int strokeColor = ColorUtils.setAlphaComponent(color, 153);
                            stateShape.setColor(colorAlpha);
                            stateShape.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
                            stateShape.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._6sdp));
                            headerView.findViewById(R.id.activity_your_wallet_kyc_state_layout).setBackground(stateShape);

                            ((TextView) headerView.findViewById(R.id.activity_your_wallet_kyc_state_header)).setText("Oops! KYC Verification failed");
                            ((TextView) headerView.findViewById(R.id.activity_your_wallet_kyc_state_text)).setText("KYC process completion is necessary for you to add/withdraw winnings.");
                            ((TextView) headerView.findViewById(R.id.activity_your_wallet_kyc_state_button)).setText("Try Again >");
                        }
                    }
                }
            }
        };

        headerView.findViewById(R.id.activity_your_wallet_add_money_layout).setOnClickListener(addMoneyClickedListener);
        headerView.findViewById(R.id.activity_your_wallet_withdraw_money_layout).setOnClickListener(addMoneyClickedListener);
        // Tapping the banner always opens the PAN screen with the current KYC code, whatever text
        // the banner shows.
        headerView.findViewById(R.id.activity_your_wallet_kyc_state_layout).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("value", "Wallet");
            getFirebaseAnalytics().logEvent("kyc_open", bundle);
            startActivity(new Intent(MyProfileActivity.this, PanActivityKotlin.class).putExtra("isKycVerified", kycStatus));
        });

        // Balances are written last and only when loaded, so an empty value keeps the earlier
        // text.
        if (!depositBalance.equals("")) {
            ((TextView) headerView.findViewById(R.id.deposit_account_balance)).setText(String.format("₹%s", StaticHelper.formatAmount(depositBalance)));
        }

        if (!withdrawalBalance.equals("")) {
            ((TextView) headerView.findViewById(R.id.withdrawal_account_balance)).setText(String.format("₹%s", StaticHelper.formatAmount(withdrawalBalance)));
        }
    }

    /** The career stats from the profile summary (ProfileDataObserver calls it again when one comes). */
    public final void showCareerStats() {
        // At most two decimals with trailing zeros dropped. For example, wins "3" and contests "7"
        // give 3 / 7 * 100 = 42.857..., shown as "42.86"; wins "1" and contests "4" give "25".
        DecimalFormat df = new DecimalFormat("###.##");

        // The contests "0" guard keeps the float division from producing Infinity or NaN;
        // non-numeric strings still throw NumberFormatException, which the first call in onCreate
        // catches.
        if (!winsCount.equals("") && !contestsCount.equals("") && !contestsCount.equals("0")) {
            double p_percent = (Float.parseFloat(winsCount) / Float.parseFloat(contestsCount)) * 100.0;
            ((TextView) careerStatsView.findViewById(R.id.profile_career_stats_win_per_value)).setText(df.format(p_percent) + "");
        }

        if (!firstPrizeValue.equals("")) {
            ((TextView) careerStatsView.findViewById(R.id.profile_career_stats_first_prize_value)).setText(firstPrizeValue);
        }

        if (!topThreeValue.equals("")) {
            ((TextView) careerStatsView.findViewById(R.id.profile_career_stats_top_three_value)).setText(topThreeValue);
        }

        if (!rankValue.equals("")) {
            ((TextView) careerStatsView.findViewById(R.id.profile_career_stats_rank_value)).setText(rankValue);
        }
    }

    /**
     * Shows at most one Aadhaar banner per status code: the seen flag key includes the code, so
     * dismissing the banner for "3" (key aadhar_status_seen_3) does not hide a later banner for
     * "4".
     */
    public final void showAadharStatus() {
        boolean shouldShow = !aadharStatus.equals("") && !aadharStatus.equals("0") && !PrefsHelper.getBooleanPref(this, "extras", "aadhar_status_seen_" + aadharStatus);
        // An empty or "0" status, or a code already dismissed, returns without touching the
        // banner's visibility.
        if (!shouldShow) {
            return;
        }
        headerView.findViewById(R.id.status_upload_aadhar).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.aadhar_status_close_btn).setVisibility(View.VISIBLE);
        GradientDrawable shape = new GradientDrawable();
        // The key is built from aadharStatus at tap time, so if the field changes while the banner
        // is up, the flag for the new code is the one stored.
        headerView.findViewById(R.id.aadhar_status_close_btn).setOnClickListener(v -> {
            PrefsHelper.putBooleanPref(MyProfileActivity.this, "extras", "aadhar_status_seen_" + aadharStatus, true);
            headerView.findViewById(R.id.status_upload_aadhar).setVisibility(View.GONE);
        });
        // "1" and "2" both count as completed (ac3); "3" is under process (ac2); "4" is failed
        // (ac1) with the stored failure message. Each uses alpha 15 fill and alpha 77 border. Any
        // other code keeps the layout text on an uncoloured shape.
        if (aadharStatus.equals("1") || aadharStatus.equals("2")) {
            getTheme().resolveAttribute(R.attr.ce_highlight_ac3, resolvedAttr, true);
            int color = resolvedAttr.data;
            int fillColor = ColorUtils.setAlphaComponent(color, 15);
            int strokeColor = ColorUtils.setAlphaComponent(color, 77);
            shape.setColor(fillColor);
            shape.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
            shape.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
            ((TextView) headerView.findViewById(R.id.status_heading)).setText("Aadhaar verification completed");
            ((TextView) headerView.findViewById(R.id.status_desc)).setText("Your Aadhaar verification has been completed. You can now add money.");
        } else if (aadharStatus.equals("3")) {
            getTheme().resolveAttribute(R.attr.ce_highlight_ac2, resolvedAttr, true);
            int color = resolvedAttr.data;
            int fillColor = ColorUtils.setAlphaComponent(color, 15);
            int strokeColor = ColorUtils.setAlphaComponent(color, 77);
            shape.setColor(fillColor);
            shape.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
            shape.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
            ((TextView) headerView.findViewById(R.id.status_heading)).setText("Aadhaar verification under process");
            ((TextView) headerView.findViewById(R.id.status_desc)).setText("We will process your request and let you know the status as soon as possible. It takes max 1 working day to get Aadhaar verified.");
        } else if (aadharStatus.equals("4")) {
            getTheme().resolveAttribute(R.attr.ce_highlight_ac1, resolvedAttr, true);
            int color = resolvedAttr.data;
            int fillColor = ColorUtils.setAlphaComponent(color, 15);
            int strokeColor = ColorUtils.setAlphaComponent(color, 77);
            shape.setColor(fillColor);
            shape.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
            shape.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
            ((TextView) headerView.findViewById(R.id.status_heading)).setText("Aadhaar verification failed");
            ((TextView) headerView.findViewById(R.id.status_desc)).setText(aadharFailureMessage);
        }

        headerView.findViewById(R.id.status_upload_aadhar).setBackground(shape);
    }

    /**
     * Builds a new sheet on every call; a newly built dialog is never showing, so the inflate
     * block always runs. Codes 12, 13 and 14 go to the gallery, delete and camera options.
     */
    public final void showPhotoOptions() {
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
        photoDialog = new BottomSheetDialog(MyProfileActivity.this, R.style.BottomSheetDialog);
        if (!photoDialog.isShowing()) {
            View view = getLayoutInflater().inflate(R.layout.bottomsheet_choose_photo, null);
            photoDialog.setContentView(view);
            photoDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

            photoDialog.show();
        }
        // Listeners are attached after setContentView, since the dialog can only find these views
        // once its content is set.
        photoDialog.findViewById(R.id.choose_photo_from_gallery).setOnClickListener(new MyProfileClickListener(this, 12));

        photoDialog.findViewById(R.id.delete_photo).setOnClickListener(new MyProfileClickListener(this, 13));

        photoDialog.findViewById(R.id.take_picture_from_camera).setOnClickListener(new MyProfileClickListener(this, 14));
    }

    /**
     * Sets up the screen in order: theme, layout, permission choice, version label, static
     * listeners, a first header render with empty data, then the result launcher and the
     * repository observers.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so any theme it applies is already in place when the layout
        // resolves its theme attributes.
        getApp().applyTheme(this, getWindow());
        setContentView(R.layout.activity_my_profile);

        // From Android 13 on, image reads use READ_MEDIA_IMAGES instead of the broad storage
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            storagePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        headerView = findViewById(R.id.profile_header_view);
        careerStatsView = findViewById(R.id.profile_career_stats_view);
        View toolbarView = findViewById(R.id.toolbar);

        View logoutView = findViewById(R.id.profile_logout);
        TextView appVersionTextView = findViewById(R.id.app_version_name);
        appVersionTextView.setText("");

        // Label reads "v <versionName> (<versionCode>)"; a missing name or a lookup failure leaves
        // it empty.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName, buildVersion = pInfo.versionCode + "";

            if (version != null && !version.equals("")) {
                appVersionTextView.setText("v " + version + " (" + buildVersion + ")");
            }
        } catch (Exception r) {
            r.printStackTrace();
            appVersionTextView.setText("");
        }

        // Codes 0, 1 and 2 tell the shared click listener which action to run for logout, back and
        // the wallet amount.
        logoutView.setOnClickListener(new MyProfileClickListener(this, 0));
        toolbarView.findViewById(R.id.toolbar_wallet_icon).setVisibility(View.GONE);
        ((TextView) toolbarView.findViewById(R.id.toolbar_title)).setText(R.string.my_profile);
        toolbarView.findViewById(R.id.toolbar_back).setOnClickListener(new MyProfileClickListener(this, 1));

        findViewById(R.id.profile_header_view).findViewById(R.id.wallet_amt_view).setOnClickListener(new MyProfileClickListener(this, 2));

        findViewById(R.id.help_and_support).setOnClickListener(new HelpClickListener(this));

        findViewById(R.id.more).setOnClickListener(new MoreSettingsOpenListener(this));

        // First render uses the empty defaults, so the header shows layout placeholders until the
        // observers supply data.
        setupHeader();

        try {
            // Posted so the animation starts after the first layout pass; the try also catches
            // number parsing errors from showCareerStats.
            careerStatsView.findViewById(R.id.profile_career_team_accuracy_parent).post(new TeamAccuracyAnimationRunnable(this, 0.05, 0));

            showCareerStats();
        } catch (Exception r) {
            r.printStackTrace();
        }
        // KYC "1" shows the complete sheet and records kyc_completed_clicked, so later renders
        // switch to the compact row; "3" shows the under-process sheet; anything else opens the
        // PAN screen through kycLauncher so the result reaches the callback.
        findViewById(R.id.activity_my_profile_KYC_section).setOnClickListener(v -> {

            if (kycStatus.equals("1") || kycStatus.equals("3")) {
                int from = 2;

                if (kycStatus.equals("1")) {
                    PrefsHelper.putBooleanPref(this, "extras", "kyc_completed_clicked", true);
                } else {
                    from = 3;
                }

                showSubmittedDialog(from);
            } else {
                StaticHelper.trackEvent("Complete KYC Clicked", new HashMap<>());

                Bundle bundle = new Bundle();
                bundle.putString("value", "User Profile");
                getFirebaseAnalytics().logEvent("kyc_open", bundle);
                // kycLauncher is only assigned further down in onCreate, but this runs on a tap
                // after onCreate has returned, so it is set by then.
                kycLauncher.launch(new Intent(MyProfileActivity.this, PanActivityKotlin.class).putExtra("isKycVerified", kycStatus));
            }
        });
        // The compact row uses startActivity, so no result comes back from this path, unlike the
        // large section.
        findViewById(R.id.profile_KYC).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("value", "User Profile");
            getFirebaseAnalytics().logEvent("kyc_open", bundle);
            startActivity(new Intent(MyProfileActivity.this, PanActivityKotlin.class).putExtra("isKycVerified", kycStatus));
        });
        // Builds a fresh theme sheet on each tap: all three options are first reset to the neutral
        // look, then the current mode is highlighted.
        findViewById(R.id.profile_theme).setOnClickListener(v -> {
            TypedValue attr = new TypedValue();
            if (themeDialog != null && themeDialog.isShowing()) {
                themeDialog.dismiss();
            }
            themeDialog = new BottomSheetDialog(MyProfileActivity.this, R.style.BottomSheetDialog);

            if (!themeDialog.isShowing()) {
                View view = getLayoutInflater().inflate(R.layout.element_theme_update_dialog, null);

                View[] parents = {
                        view.findViewById(R.id.element_theme_select_dialog_light_par),
                        view.findViewById(R.id.element_theme_select_dialog_dark_par),
                        view.findViewById(R.id.element_theme_select_dialog_device_par)
                };

                TextView[] textViews = {
                        view.findViewById(R.id.element_theme_select_dialog_light),
                        view.findViewById(R.id.element_theme_select_dialog_dark),
                        view.findViewById(R.id.element_theme_select_dialog_device)
                };

                AppCompatImageView[] images = {
                        view.findViewById(R.id.light_theme_tick),
                        view.findViewById(R.id.dark_theme_tick),
                        view.findViewById(R.id.device_theme_tick)
                };

                // Neutral look for every option: transparent background, primary text colour, tick
                // hidden, so only one option stays highlighted.
                for (int i = 0; i < parents.length; i++) {
                    GradientDrawable shape = new GradientDrawable();
                    shape.setColor(Color.parseColor("#00000000"));
                    parents[i].setBackground(shape);

                    getTheme().resolveAttribute(R.attr.ce_primary_txt, attr, true);
                    textViews[i].setTextColor(attr.data);

                    images[i].setVisibility(View.GONE);
                }

                // Read fresh on each open so the highlight matches the mode currently saved in the
                // app.
                themeIndex = getApp().getThemeMode();

                GradientDrawable shape = new GradientDrawable();
                getTheme().resolveAttribute(R.attr.text_cta_color, attr, true);

                // Selected option: text CTA colour at alpha 30 behind it, with the same colour for
                // its text and its tick.
                shape.setColor(ColorUtils.setAlphaComponent(attr.data, 30));
                shape.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
                parents[themeIndex].setBackground(shape);

                textViews[themeIndex].setTextColor(attr.data);

                images[themeIndex].setVisibility(View.VISIBLE);
                images[themeIndex].getDrawable().setTint(attr.data);
                // One listener shared by all three options, given the arrays so it can move the
                // highlight between them.
                ThemeOptionClickListener themeOptionClickListener = new ThemeOptionClickListener(MyProfileActivity.this, parents, textViews, images);

                for (View parent : parents) {
                    parent.setOnClickListener(themeOptionClickListener);
                }

                themeDialog.setCancelable(true);
                themeDialog.setContentView(view);
                themeDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                themeDialog.getBehavior().setHideable(true);
                themeDialog.show();

            }
            // Set on every open, so each fresh dialog gets its own dismiss handling.
            themeDialog.setOnDismissListener(new ThemeChangeDismissListener(MyProfileActivity.this));

        });

        findViewById(R.id.refer_and_earn).setOnClickListener(v -> {
            StaticHelper.trackEvent("Refer & Earn Clicked", new HashMap<>());
            Intent intent = new Intent(MyProfileActivity.this, ReferralBonusActivity.class);
            startActivity(intent);
        });

        // The first tap stores wl_clicked and hides the tag; later taps skip the pref write. The
        // leaderboard is always opened with l_id -1.
        findViewById(R.id.wl_lay).setOnClickListener(v -> {
            if (!PrefsHelper.getBooleanPref(MyProfileActivity.this, "onboardingPrefs", "wl_clicked")) {
                PrefsHelper.putBooleanPref(MyProfileActivity.this, "onboardingPrefs", "wl_clicked", true);
                findViewById(R.id.wl_tag).setVisibility(View.GONE);
            }
            Intent intent = new Intent(MyProfileActivity.this, WeeklyLeaderboardActivity.class);
            intent.putExtra("l_id", -1);
            startActivity(intent);
            AnalyticsLogger.logEvent(getFirebaseAnalytics(), "WL_From_Profile_click");
        });
        // Registered inside onCreate because result launchers must be registered before the
        // activity is started.
        kycLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MyProfileResultCallback(this, 0));

        // Bound with this activity as lifecycle owner, so LiveData delivers only while the screen
        // is started and drops the observers on destroy.
        getProfileRepository().icProfileSuccess.observe(this, new CouponsObserver(this));
        getProfileRepository().screenProfileSuccess.observe(this, new WalletBalanceObserver(this));
        getProfileRepository().screenProfileError.observe(this, new WalletErrorObserver(this));
        getProfileRepository().summarySuccess.observe(this, new ProfileDataObserver(this));
    }

    public native String a();

    public native String b();

    public native String c();

    public native String d();

    /**
     * The three getters only forward the native strings unchanged; d() has no getter here.
     */
    public final String getVerifyTemplate() {
        return a();
    }

    public final String getUpdateTemplate() {
        return b();
    }

    public final String getUploadTemplate() {
        return c();
    }

    /**
     * Code 76 comes from selectImage: on grant it retries, and the check now passes and opens the
     * picker. Code 1 queues a download of downloadUrl into the app's external Downloads folder. A
     * denial does nothing beyond the super call.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 76) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImage(null);
            }
        } else if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String url = downloadUrl;
                // Destination is the app-specific Downloads folder plus fileName, joined with one
                // slash.
                String folder = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/";
                String destination = folder;
                String fileName = this.fileName;
                destination += fileName;
                final File file = new File(destination);
                // A name that resolves outside the folder skips the download; this path calls
                // super itself before returning, so super still runs exactly once.
                if (!isInsideFolder(new File(folder), file)) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    return;
                }
                // A leftover file with the same name is removed before the new download is queued.
                if (file.exists()) file.delete();
                final Uri uri = Uri.parse("file://" + destination);

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setDestinationUri(uri);
                request.setTitle(fileName);
                request.setDescription("");

                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
                try {
                    Toast.makeText(this, "Downloading update", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A new receiver is registered per granted request and is handed the path and
                // file, so it can act when the completion broadcast arrives.
                registerReceiver(new ApkInstallReceiver(this, destination, file), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Compares canonical paths, with a separator added to the folder. For folder ".../Download"
     * and name "a.apk" the file is ".../Download/a.apk" and passes; "../a.apk" resolves beside the
     * folder and fails; a sibling ".../Download2/a.apk" also fails because of the added separator.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            // If a path cannot be resolved, the file is treated as outside and no download is
            // queued.
            return false;
        }
    }

    /**
     * Reloads the summary and the screen profile every time the screen returns, for example after
     * KYC or add money, so the observers refresh the fields.
     */
    @Override
    public final void onResume() {
        super.onResume();

        getProfileRepository().loadSummary();
        getProfileRepository().loadScreenProfile(0);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reports the screen view each time the activity becomes visible, including when coming
        // back from another screen.
        WebEngage.get().analytics().screenNavigated("MyProfile");
    }

    /**
     * from 1 prompts the user to set a name: the field is blank when defaultNameFlag is "1", phone
     * and image are hidden, and the button reads Update. Any other value shows full edit details
     * with a Save button. A new dialog is built each call, so the block always runs.
     */
    public final void showEditProfileDialog(final int from) {
        if (editProfileDialog != null && editProfileDialog.isShowing()) {

            editProfileDialog.dismiss();
        }
        editProfileDialog = new BottomSheetDialog(MyProfileActivity.this, R.style.BottomSheetDialog);

        if (!editProfileDialog.isShowing()) {
            View view = getLayoutInflater().inflate(R.layout.bottomsheet_edit_profile, null);
            editProfileDialog.setContentView(view);
            editProfileDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            editProfileDialog.getBehavior().setHideable(true);

            editProfileDialog.show();
            // Focus goes to the name field after show, once the sheet's views exist.
            editProfileDialog.findViewById(R.id.edit_profile_nm).requestFocus();

            if (from == 1) {
                if (defaultNameFlag.equals("1")) {
                    ((EditText) editProfileDialog.findViewById(R.id.edit_profile_nm)).setText("");
                } else {
                    ((EditText) editProfileDialog.findViewById(R.id.edit_profile_nm)).setText(userName);
                }
                ((TextView) view.findViewById(R.id.edit_details_txt)).setText("Update Your Profile");
                editProfileDialog.findViewById(R.id.update_txt).setVisibility(View.VISIBLE);
                ((View) editProfileDialog.findViewById(R.id.mobile_no_title)).setVisibility(View.GONE);
                editProfileDialog.findViewById(R.id.edit_profile_phone).setVisibility(View.GONE);
                editProfileDialog.findViewById(R.id.edit_profile_image).setVisibility(View.GONE);
                editProfileDialog.findViewById(R.id.select_profile_image).setVisibility(View.GONE);
                ((TextView) editProfileDialog.findViewById(R.id.activity_add_money_button_txt)).setText("Update");

                // resolveRefs is false so the attribute's raw string comes back in
                // resolvedAttr.string, which picks the light or dark leaderboard image.
                getTheme().resolveAttribute(R.attr.theme_name, resolvedAttr, false);

                CharSequence themeName = resolvedAttr.string;
                editProfileDialog.findViewById(R.id.leaderboard_img).setVisibility(View.VISIBLE);

                if (themeName.equals("LightTheme")) {
                    ((ImageView) editProfileDialog.findViewById(R.id.leaderboard_img)).setImageResource(R.drawable.leaderboard_light);
                } else
                    ((ImageView) editProfileDialog.findViewById(R.id.leaderboard_img)).setImageResource(R.drawable.leaderboard_dark);

            } else {
                editProfileDialog.setCancelable(true);
                ((EditText) editProfileDialog.findViewById(R.id.edit_profile_nm)).setText(userName);
                ((TextView) view.findViewById(R.id.edit_details_txt)).setText("Edit Details");
                editProfileDialog.findViewById(R.id.update_txt).setVisibility(View.GONE);
                editProfileDialog.findViewById(R.id.mobile_no_title).setVisibility(View.VISIBLE);
                editProfileDialog.findViewById(R.id.edit_profile_phone).setVisibility(View.VISIBLE);
                editProfileDialog.findViewById(R.id.edit_profile_image).setVisibility(View.VISIBLE);
                editProfileDialog.findViewById(R.id.select_profile_image).setVisibility(View.VISIBLE);
                editProfileDialog.findViewById(R.id.leaderboard_img).setVisibility(View.GONE);

                ((TextView) editProfileDialog.findViewById(R.id.activity_add_money_button_txt)).setText("Save");
            }

            editProfileDialog.findViewById(R.id.edit_profile_close).setVisibility(View.VISIBLE);
            // Code 8 is the close action; codes 9 and 10 go to the two image views and 11 to the
            // submit button below.
            MyProfileClickListener myProfileButtonClickedListener = new MyProfileClickListener(this, 8);

            ((EditText) editProfileDialog.findViewById(R.id.edit_profile_email)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            ((EditText) editProfileDialog.findViewById(R.id.edit_profile_nm)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            editProfileDialog.findViewById(R.id.select_profile_image).setOnClickListener(new MyProfileClickListener(this, 9));

            ((EditText) editProfileDialog.findViewById(R.id.edit_profile_phone)).setHint(userPhone);

            ((EditText) editProfileDialog.findViewById(R.id.edit_profile_email)).setText(userEmail);

            ((EditText) editProfileDialog.findViewById(R.id.edit_profile_email)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit to the email hides its error message at once.
                    editProfileDialog.findViewById(R.id.email_error_message).setVisibility(View.GONE);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            ((EditText) editProfileDialog.findViewById(R.id.edit_profile_nm)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only the last character is checked: letters from any script, space, dot,
                    // apostrophe or hyphen. Typing "Ana1" fails on '1', shows the error and sends
                    // a delete; the next callback sees "Ana", which passes, but the set flag keeps
                    // the error visible and clears itself; the next valid character then hides it.
                    if (s.length() != 0) {
                        ((TextView) editProfileDialog.findViewById(R.id.name_error_message)).setText("You can only use characters A-Za-z-' and space");
                        BaseInputConnection mInputConnection = new BaseInputConnection((EditText) editProfileDialog.findViewById(R.id.edit_profile_nm), true);
                        String free = "";
                        // Rejects the last typed character when it is not allowed in a name
                        if (!Pattern.matches("^[\\p{L} .'-]+$", free + s.charAt(s.length() - 1))) {
                            editProfileDialog.findViewById(R.id.name_error_message).setVisibility(View.VISIBLE);
                            // The delete key event removes the character before the cursor,
                            // undoing the character just typed.
                            mInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                            ((EditText) editProfileDialog.findViewById(R.id.edit_profile_nm)).startAnimation(StaticHelper.getShakeAnimation());
                            editProfileDialog.findViewById(R.id.name_error_message).startAnimation(StaticHelper.getShakeAnimation());
                            invalidCharRejected = true;
                        } else {
                            if (!invalidCharRejected) {
                                editProfileDialog.findViewById(R.id.name_error_message).setVisibility(View.GONE);
                                invalidCharRejected = false;
                            } else {
                                invalidCharRejected = false;
                            }
                        }
                    } else {
                        // An emptied field hides the error and leaves the flag as it was.
                        editProfileDialog.findViewById(R.id.name_error_message).setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            ((UserProfileView) editProfileDialog.findViewById(R.id.edit_profile_image)).setName(userName);
            ((UserProfileView) editProfileDialog.findViewById(R.id.edit_profile_image)).loadUuidAvatar(uuid, getApp());

            editProfileDialog.findViewById(R.id.edit_profile_close).setOnClickListener(myProfileButtonClickedListener);

            editProfileDialog.findViewById(R.id.edit_profile_image).setOnClickListener(new MyProfileClickListener(this, 10));

            editProfileDialog.findViewById(R.id.bottomsheet_edit_profile_get_in_button).setOnClickListener(new MyProfileClickListener(this, 11));
        }
    }

    /**
     * First hides the wallet KYC banner opened from withdraw. Then "1" shows completed (ac3) in
     * the large section until the user has tapped it once, and in the compact row after that; "2"
     * shows failed (ac1), "3" under review (ac2), and anything else, including empty, a
     * complete-KYC prompt.
     */
    public final void updateKycSection() {
        if (headerView.findViewById(R.id.activity_your_wallet_kyc_state_layout).getVisibility() == View.VISIBLE) {
            headerView.findViewById(R.id.activity_your_wallet_kyc_state_layout).setVisibility(View.GONE);
        }
        if (kycStatus.equals("1")) {
            boolean sawKycCompleted = PrefsHelper.getBooleanPref(this, "extras", "kyc_completed_clicked");
            if (!sawKycCompleted) {
                findViewById(R.id.activity_my_profile_KYC_section).setVisibility(View.VISIBLE);
                findViewById(R.id.profile_KYC).setVisibility(View.GONE);
                findViewById(R.id.profile_KYC_seperator).setVisibility(View.GONE);
            } else {
                findViewById(R.id.activity_my_profile_KYC_section).setVisibility(View.GONE);
                findViewById(R.id.profile_KYC).setVisibility(View.VISIBLE);
                findViewById(R.id.profile_KYC_seperator).setVisibility(View.VISIBLE);
            }
            ((TextView) findViewById(R.id.activity_my_profile_KYC_header)).setText("KYC");
            ((TextView) findViewById(R.id.activity_my_profile_KYC_text)).setText("Successfully completed");
            getTheme().resolveAttribute(R.attr.ce_highlight_ac3, resolvedAttr, true);
            ((TextView) findViewById(R.id.activity_my_profile_KYC_text)).setTextColor(resolvedAttr.data);
            ((ImageView) findViewById(R.id.activity_my_profile_KYC_percentage_progress)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_kyc_progress_done));
        } else {
            if (kycStatus.equals("2")) {
                findViewById(R.id.activity_my_profile_KYC_section).setVisibility(View.VISIBLE);
                findViewById(R.id.profile_KYC).setVisibility(View.GONE);
                findViewById(R.id.profile_KYC_seperator).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.activity_my_profile_KYC_header)).setText("KYC");
                ((TextView) findViewById(R.id.activity_my_profile_KYC_text)).setText("Verification failed");
                getTheme().resolveAttribute(R.attr.ce_highlight_ac1, resolvedAttr, true);
                ((TextView) findViewById(R.id.activity_my_profile_KYC_text)).setTextColor(resolvedAttr.data);
                ((ImageView) findViewById(R.id.activity_my_profile_KYC_percentage_progress)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_kyc_progress_failed));
            } else {
                if (kycStatus.equals("3")) {
                    findViewById(R.id.activity_my_profile_KYC_section).setVisibility(View.VISIBLE);
                    findViewById(R.id.profile_KYC).setVisibility(View.GONE);
                    findViewById(R.id.profile_KYC_seperator).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.activity_my_profile_KYC_header)).setText("KYC");
                    ((TextView) findViewById(R.id.activity_my_profile_KYC_text)).setText("Under review, takes 2-3 days");
                    getTheme().resolveAttribute(R.attr.ce_highlight_ac2, resolvedAttr, true);
                    ((TextView) findViewById(R.id.activity_my_profile_KYC_text)).setTextColor(resolvedAttr.data);
                    ((ImageView) findViewById(R.id.activity_my_profile_KYC_percentage_progress)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_kyc_progress_processing));
                } else {
                    findViewById(R.id.activity_my_profile_KYC_section).setVisibility(View.VISIBLE);
                    findViewById(R.id.profile_KYC).setVisibility(View.GONE);
                    findViewById(R.id.profile_KYC_seperator).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.activity_my_profile_KYC_header)).setText("Complete KYC");
                    ((TextView) findViewById(R.id.activity_my_profile_KYC_text)).setText("Takes about 2-3 days");
                    getTheme().resolveAttribute(R.attr.ce_secondary_txt, resolvedAttr, true);
                    ((TextView) findViewById(R.id.activity_my_profile_KYC_text)).setTextColor(resolvedAttr.data);
                    ((ImageView) findViewById(R.id.activity_my_profile_KYC_percentage_progress)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_kyc_progress_initiate));
                }
            }
        }
    }

    /**
     * Goes ahead if either the SDK-specific read permission or write storage is granted, and
     * launches a chooser through kycLauncher, so the picked image comes back to the same result
     * callback. Otherwise it asks with code 76, which onRequestPermissionsResult turns back into a
     * call here. The view argument is not read, so null works.
     */
    public void selectImage(View view) {
        if ((ContextCompat.checkSelfPermission(this, storagePermission) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            kycLauncher.launch(Intent.createChooser(pickPhoto, "Preferably Select a square image 1:1"));
            return;
        }
        Toast.makeText(this, "Grant Storage Read Permissions", Toast.LENGTH_SHORT).show();
        ActivityCompat.requestPermissions(this, new String[]{storagePermission}, 76);
    }

}
