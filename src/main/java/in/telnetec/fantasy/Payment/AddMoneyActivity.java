/*
 * Runs the add-money screen: the user enters a deposit amount, may pick or type a coupon, sees a
 * live breakdown of deposit, GST, bonus and discount, and then pays through one of two gateways.
 * Every amount edit goes through a TextWatcher into updateCouponState and updateSummary. Both
 * rebuild their output from the amount field and the shared fields selectedCoupon, couponApplied,
 * gstRate, discountRate and bonusBalance. Paying runs startPaymentFlow, then generateOrderId, an
 * order request, the gateway checkout and verifyPayment, whose server reply opens the transaction
 * detail screen. Coupon lists, balances and coupon checks arrive through LiveData observers
 * registered in onCreate, so onCreate must run before any update method.
 */
package in.telnetec.fantasy.Payment;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.appsflyer.AppsFlyerLib;
import com.cashfree.pg.core.api.CFPaymentGatewayService;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.skydoves.balloon.BalloonSizeSpec;

import in.telnetec.fantasy.KYC.VerifyAadharMainActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Payment.allcoupons.AllCouponsActivity;
import in.telnetec.fantasy.Payment.allcoupons.CouponComparator;
import in.telnetec.fantasy.Payment.allcoupons.CheckCouponValidityRepository;
import in.telnetec.fantasy.Payout.TransactionDetailActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.repositories.ProfileRepository;

import app.fantasy.FantasyItem;
import app.payment.addmoney.AddMoneyClickListener;
import app.payment.addmoney.BalanceLoadListener;
import app.payment.addmoney.CancelDialogClickListener;
import app.payment.addmoney.CashfreeOrderRequest;
import app.payment.addmoney.CloseDialogClickListener;
import app.payment.addmoney.CouponAppliedListener;
import app.payment.addmoney.CouponDialogCloseListener;
import app.payment.addmoney.CouponErrorListener;
import app.payment.addmoney.CouponListLoadListener;
import app.payment.addmoney.CouponSelectClickListener;
import app.payment.addmoney.DismissDialogClickListener;
import app.payment.addmoney.EasebuzzErrorListener;
import app.payment.addmoney.EasebuzzOrderRequest;
import app.payment.addmoney.EasebuzzResponseListener;
import app.payment.addmoney.OfferListLoadListener;
import app.payment.addmoney.OrderErrorListener;
import app.payment.addmoney.OrderResponseListener;
import app.payout.TransactionDetail;
import app.prefs.PrefsHelper;
import app.prefs.DeepLinkManager;
import app.profile.Coupon;
import androidx.core.graphics.ColorUtils;

import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.appevents.AppEventsLogger;

/**
 * Implements the Cashfree checkout callback, so onPaymentVerify and onPaymentFailure receive the
 * outcome of startCashfreeCheckout. The callback is attached to the gateway service in onCreate.
 */
public class AddMoneyActivity extends AppCompatActivity implements
        CFCheckoutResponseCallback {

    public static final int ZERO_CODE = 0;

    /**
     * Compared with ActivityResult.getResultCode() in resultLauncher rather than used as a request
     * code. The coupon list screen must therefore finish with result code 5 for its coupon to be
     * picked up.
     */
    private final static int SELECT_COUPON_REQUEST_CODE = 5;

    static {
        // Runs once when the class is loaded, before any instance exists, so the native methods
        // declared at the end of the class can be bound before onCreate calls them.
        System.loadLibrary("native-lib");
    }

    /**
     * Created fresh on each pay tap whose amount is below the selected coupon's minimum. It is
     * dismissed in onPause and through dismissCouponRemovedDialog.
     */
    public AlertDialog couponRemovedDialog;
    public BottomSheetDialog successSheet;
    public ProfileRepository profileRepository;
    public MyApplication app;
    public FirebaseAnalytics analytics;
    public ArrayList<Coupon> promoCoupons;
    public ArrayList<Coupon> depositCoupons;
    public JSONObject bonusJson;
    public AppEventsLogger eventLogger;
    public LottieAnimationView loadingAnimation;
    public CheckCouponValidityRepository couponRepository;
    public RelativeLayout viewMoreLayout;
    public TextView couponTitleView;
    public TextView couponDescView;
    public TextView couponErrorView;
    public TextView applyRemoveButton;
    public TextView depositAmountView;
    public EditText amountInput;
    public TextView bonusSummaryView;
    public TextView extraBonusView;
    public ImageView arrowImage;
    public ImageView couponIconView;
    public BottomSheetDialog applyCouponSheet;
    public View applyCouponView;
    public TextView couponErrorStateView;
    public TextView applyCouponTextView;
    public EditText couponCodeEdit;
    public LottieAnimationView couponLoadingAnimation;
    public RelativeLayout applyCouponButton;
    /**
     * The coupon on the offer card. A coupon can be selected without being applied; couponApplied
     * decides whether its bonus counts in updateSummary and whether its id ends the order ID.
     */
    public Coupon selectedCoupon;
    public BottomSheetDialog gstSheet;
    public boolean couponCardShown;
    /**
     * Kept only while the coupon-removed dialog is being built; the dialog itself is held in
     * couponRemovedDialog.
     */
    public AlertDialog.Builder couponRemovedBuilder;
    public String uuid = "";
    /**
     * These four endpoints start empty and are filled in onCreate. The order URLs feed
     * generateOrderId and the verify URLs feed verifyPayment, so a payment started before onCreate
     * finishes would post to an empty URL.
     */
    public String easebuzzOrderUrl = "";
    public String cashfreeOrderUrl = "";
    public String easebuzzVerifyUrl = "";
    public String cashfreeVerifyUrl = "";
    /**
     * Starting deposit, 500 unless the launching intent supplies a positive amount. A coupon's
     * minimum can raise it in onCouponsLoaded and in the coupon-list result.
     */
    public int amount = 500;
    /**
     * Zero means the screen was not opened from a contest suggestion. Any other value is echoed
     * back in the result intent when result code 11 arrives.
     */
    public int contestSuggestionSource = 0;
    /**
     * -1 means no coupon id came from the intent or the deep link. Any other value makes
     * onCouponsLoaded open the code sheet instead of auto-selecting the first sorted coupon.
     */
    public int couponId = -1;
    public boolean fromChooseContest = false;
    public String kycVerified = "";
    /**
     * Raw string from the intent. The pay button treats "1" or "2" as Aadhaar done and otherwise
     * opens the Aadhaar screen with this value and kycVerified.
     */
    public String aadharDone = "";
    public String couponName = "";
    /**
     * Shared scratch value for theme lookups. Each resolveAttribute call overwrites it, so its
     * data must be read before the next lookup.
     */
    public TypedValue themeValue = new TypedValue();
    public String failedReason = "";
    public boolean couponApplied = false;
    /**
     * Set when the coupon list screen returns a coupon. From then on onCouponsLoaded no longer
     * replaces the user's choice with the top-sorted coupon.
     */
    public boolean couponResultReceived = false;
    public boolean couponSheetOpened = false;
    /**
     * Maps coupon id to how many times the applied card was shown for it. The celebration
     * animation in showCouponAppliedCard reads this count.
     */
    public HashMap<Integer, Integer> couponShowCount = new HashMap<>();
    /**
     * Balances as floats; the summary and bonus maths truncate them to int before use.
     */
    public float depositBalance = 0.0F;
    public float winningsBalance = 0.0F;
    public float bonusBalance = 0.0F;
    /**
     * GST as a fraction, so 0.28 shows as "28% GST". Amounts are treated as tax-inclusive: the tax
     * share of X is X minus round(X / (1 + gstRate)). A rate of 0 gives no tax for whole amounts.
     */
    public float gstRate = 0.0F;
    /**
     * A value of exactly 1 makes verifyPayment log first-deposit events instead of the regular
     * amount-added ones.
     */
    public int depositCount = 0;
    /**
     * Entered amounts below this value lose the GST discount in updateSummary, and the amount
     * TextWatcher shows a hint about it.
     */
    public int gstOfferMinAmount = 0;
    public boolean gstEnabled = false;
    /**
     * Working discount rate. Both updateSummary and the amount TextWatcher first reset it to
     * defaultDiscountRate, and updateSummary zeroes it when the amount is under gstOfferMinAmount.
     * A zero value hides the discount rows and the zero-GST banner.
     */
    public float discountRate = 0.0F;
    public float defaultDiscountRate = 0.0F;
    public ArrayList<FantasyItem> allCoupons = new ArrayList<>();
    /**
     * Guards the Cashfree order request in generateOrderId. While true, a further pay tap queues
     * no second order.
     */
    public boolean paymentInProgress = false;
    /**
     * The same guard as paymentInProgress, for the Easebuzz order request.
     */
    public boolean altPaymentInProgress = false;

    /**
     * Shared launcher for the coupon list, the Aadhaar screen and the transaction detail screen,
     * which are told apart only by result code (11, 2 or 5). It is created in a field initializer
     * because the Activity Result API requires registration before the activity starts.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult o) {
                    // Result 11 hands the combined wallet back to the caller. For example, a
                    // deposit balance of 100 and winnings of 50 put "150.0" in wallet_balance. The
                    // extras go on getIntent(), which is the same object then passed to setResult.
                    if (o != null && o.getResultCode() == 11) {
                        Intent resultIntent = getIntent();
                        resultIntent.putExtra("wallet_balance", "" + (depositBalance + winningsBalance));
                        resultIntent.putExtra("bonus_balance", "" + bonusBalance);
                        if (contestSuggestionSource != 0) {
                            resultIntent.putExtra("fromContestSuggestion", contestSuggestionSource);
                        }
                        setResult(11, getIntent());
                        finish();
                    }

                    // verify aadhaar activity
                    if (o != null && o.getResultCode() == 2) {
                        if (successSheet != null && successSheet.isShowing())
                            successSheet.dismiss();
                        if (successSheet == null) {
                            // Built once and opened expanded (state 3 is STATE_EXPANDED). Its
                            // close and okay buttons get listener objects that hold this activity.
                            successSheet = new BottomSheetDialog(AddMoneyActivity.this, R.style.BottomSheetDialog);
                            View successView = getLayoutInflater().inflate(R.layout.submitted_successfully_bs_lay, null);
                            successSheet.setContentView(successView);
                            successSheet.getBehavior().setState(3);
                            successSheet.show();
                            ((TextView) successView.findViewById(R.id.bs_heading_txt)).setText("Aadhaar verified successfully");
                            ((TextView) successView.findViewById(R.id.bs_desc_txt)).setText("Your Aadhaar verification is complete! You can now add money and enjoy our services.");
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, themeValue, true);
                            // Alpha 77 out of 255 makes the close button background about 30%
                            // opaque.
                            gradientDrawable.setColor(ColorUtils.setAlphaComponent(themeValue.data, 77));
                            gradientDrawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._27sdp));
                            successView.findViewById(R.id.close_btn).setBackground(gradientDrawable);
                            successView.findViewById(R.id.close_btn).setOnClickListener(new CancelDialogClickListener(AddMoneyActivity.this));
                            successView.findViewById(R.id.okay_btn).setOnClickListener(new CloseDialogClickListener(AddMoneyActivity.this));
                        }
                    }

                    // Records that the coupon list has answered, so a later onCouponsLoaded keeps
                    // this choice. The coupon and its isApplied flag are read only when the data
                    // carries a "coupon" extra.
                    if (o != null && o.getResultCode() == SELECT_COUPON_REQUEST_CODE) {
                        couponResultReceived = true;
                        Intent data = o.getData();
                        if (data != null && data.hasExtra("coupon")) {
                            Coupon coupon = (Coupon) o.getData().getSerializableExtra("coupon");
                            boolean isApplied = o.getData().getBooleanExtra("isApplied", false);
                            selectedCoupon = coupon;
                            // An empty field counts as 0. Otherwise the rupee sign and commas are
                            // stripped before parsing, since the TextWatcher inserts formatting.
                            float typedAmount = amountInput.getText().toString().equals("") ? 0.0F
                                    : Float.parseFloat(String.valueOf(amountInput.getText()).replace("\u20b9", "").replace(",", ""));
                            // The amount becomes the larger of the coupon minimum and the typed
                            // amount, so typed 200 with a minimum of 300 gives 300. Setting the
                            // text fires the amount TextWatcher, which reruns updateCouponState
                            // and updateSummary.
                            amount = (int) Math.max(coupon.minEligibleValue, typedAmount);
                            amountInput.setText("" + amount);
                            couponApplied = isApplied;
                            // An applied coupon goes through applyCoupon, which passes from=0 and
                            // may show the applied card. An unapplied one only refreshes the offer
                            // card.
                            if (isApplied) {
                                applyCoupon();
                            } else {
                                updateCouponView();
                            }
                        }
                    }
                }
            }
    );

    public AddMoneyActivity() {
        // A second launcher registered at construction, within the same registration deadline as
        // resultLauncher. Its callback returns result 11 to the caller and closes this screen when
        // it receives result code 100.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == 100) {
                setResult(11, getIntent());
                finish();
            }
        });
    }

    /**
     * Creates the Firebase Analytics instance on first use and caches it on the activity, so later
     * calls reuse it.
     */
    public static FirebaseAnalytics getAnalytics(AddMoneyActivity activity) {
        if (activity.analytics == null) {
            activity.analytics = FirebaseAnalytics.getInstance(activity);
        }
        return activity.analytics;
    }

    /**
     * Type 1 colours the message with the highlight attribute and any other type uses secondary
     * text colour. The amount TextWatcher passes 2 for the softer zero-GST hint.
     */
    public static void showError(AddMoneyActivity activity, int type, String message) {
        activity.findViewById(R.id.activity_add_money_error_message).setVisibility(View.VISIBLE);
        if (type == 1) {
            activity.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, activity.themeValue, true);
        } else {
            activity.getTheme().resolveAttribute(R.attr.ce_secondary_txt, activity.themeValue, true);
        }
        ((TextView) activity.findViewById(R.id.activity_add_money_error_message)).setTextColor(activity.themeValue.data);
        ((TextView) activity.findViewById(R.id.activity_add_money_error_message)).setText(message);
    }

    /**
     * Uses the views bound in showApplyCouponSheet, so it must only run after that sheet has been
     * built. It outlines the code field with the highlight colour and disables the apply button.
     * The sheet's TextWatcher enables the button again on the next edit with text in the field.
     */
    public static void showCouponError(AddMoneyActivity activity, String message) {
        activity.couponErrorStateView.setVisibility(View.VISIBLE);
        activity.couponErrorStateView.setText(message);
        activity.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, activity.themeValue, true);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(activity.getResources().getDimensionPixelSize(R.dimen._1sdp), activity.themeValue.data);
        drawable.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen._7sdp));
        activity.getTheme().resolveAttribute(R.attr.ce_primary_bg, activity.themeValue, true);
        drawable.setColor(activity.themeValue.data);
        activity.couponCodeEdit.setBackground(drawable);
        activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, activity.themeValue, true);
        activity.applyCouponButton.setBackgroundColor(activity.themeValue.data);
        activity.applyCouponButton.setEnabled(false);
        activity.getTheme().resolveAttribute(R.attr.ce_high_contrast_txt_color_primary, activity.themeValue, true);
        activity.applyCouponTextView.setTextColor(activity.themeValue.data);
    }

    /**
     * Opens the Cashfree drop-in checkout in the production environment for an order and session
     * that the order request returned. The outcome comes back through onPaymentVerify or
     * onPaymentFailure. Failures here, including an uninitialised SDK, are caught and printed and
     * are not reported to the caller.
     */
    public static void startCashfreeCheckout(AddMoneyActivity activity, String orderId, String sessionId) {
        try {
            CFSession cfSession =
                    new CFSession.CFSessionBuilder()
                            .setEnvironment(CFSession.Environment.PRODUCTION)
                            .setPaymentSessionID(sessionId)
                            .setOrderId(orderId)
                            .build();

            CFTheme cfTheme =
                    new CFTheme.CFThemeBuilder()
                            .setNavigationBarBackgroundColor("#6A3FD3")
                            .setNavigationBarTextColor("#FFFFFF")
                            .setButtonBackgroundColor("#6A3FD3")
                            .setButtonTextColor("#FFFFFF")
                            .setPrimaryTextColor("#000000")
                            .setSecondaryTextColor("#000000")
                            .build();
            CFDropCheckoutPayment cfDropCheckoutPayment =
                    new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                            .setSession(cfSession)
                            .setCFNativeCheckoutUITheme(cfTheme)
                            .build();

            CFPaymentGatewayService gatewayService;
            // The SDK singleton is fetched under a lock on its class. A null instance is turned
            // into a CFException so that it ends in the same catch as other failures.
            synchronized (CFPaymentGatewayService.class) {
                gatewayService = CFPaymentGatewayService.getInstance();
                if (gatewayService == null) {
                    throw new CFException("CFPaymentGatewayService is not initialized. Please call CFPaymentGatewayService.initialize(context) to initialize the SDK.");
                }
            }
            gatewayService.doPayment(activity, cfDropCheckoutPayment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static counterpart of the onPause check, for helper listeners that only hold the activity.
     */
    public static void dismissCouponRemovedDialog(AddMoneyActivity activity) {
        if (activity.couponRemovedDialog != null && activity.couponRemovedDialog.isShowing()) {
            activity.couponRemovedDialog.dismiss();
        }
    }

    /**
     * Swaps the pay button for the loader before the order request starts, so the user cannot tap
     * again. The amount is passed on with the rupee sign and commas removed, because
     * generateOrderId parses it as a float.
     */
    public static void startPaymentFlow(AddMoneyActivity activity) {
        activity.loadingAnimation.setVisibility(View.VISIBLE);
        activity.loadingAnimation.playAnimation();
        activity.findViewById(R.id.activity_add_money_button_lay).setVisibility(View.GONE);
        activity.hideKeyboard();
        activity.generateOrderId(String.valueOf(activity.amountInput.getText()).replace("\u20b9", "").replace(",", ""));
    }

    /**
     * Recomputes the whole price breakdown from the amount field. With gstRate 0.28, an amount of
     * 500 and an applied kind 1 coupon giving a 50 bonus, it shows deposit 391 and GST 120. With a
     * discount rate of 1.0 it also shows discount 109, extra bonus 39, credited 539 and a banner
     * value of 148. The steps below trace these numbers.
     */
    public final void updateSummary() {
        // Starting from the default rate means that a rate zeroed by an earlier small amount is
        // restored once the amount grows again.
        discountRate = defaultDiscountRate;
        float amountValue;
        if (amountInput.getText().toString().equals("")) {
            amountValue = 0.0F;
        } else {
            amountValue = Float.parseFloat(String.valueOf(amountInput.getText()).replace("\u20b9 ", "").replace(",", ""));
        }
        int enteredAmount;
        int bonus;
        // A coupon counts only when it is both selected and applied. Kinds other than 1 hide the
        // bonus rows, while kind 1 shows them with a tooltip.
        if (selectedCoupon != null && couponApplied) {
            if (selectedCoupon.kind != 1) {
                findViewById(R.id.bonus_summary_about).setVisibility(View.GONE);
                bonusSummaryView.setVisibility(View.GONE);
                extraBonusView.setVisibility(View.GONE);
            } else {
                bonusSummaryView.setVisibility(View.VISIBLE);
                extraBonusView.setVisibility(View.VISIBLE);
            }
            enteredAmount = (int) amountValue;
            // Kinds other than 2 give a percentage of the amount capped at maxDiscount. For
            // example, 10% of 500 is 50, and a cap of 30 would cut it to 30. Kind 2 instead
            // converts part of the bonus balance through getConvertibleBonus.
            if (selectedCoupon.kind != 2) {
                bonus = (int) (enteredAmount * selectedCoupon.discountValue / 100.0F);
                float maxBonus = selectedCoupon.maxDiscount;
                if (maxBonus < bonus) {
                    bonus = (int) maxBonus;
                }
            } else {
                bonus = getConvertibleBonus(enteredAmount, (int) bonusBalance, (int) selectedCoupon.maxDiscount);
            }
            if (selectedCoupon.kind == 1) {
                bonusSummaryView.setText("Extra Bonus (Deposit)");
                findViewById(R.id.bonus_summary_about).setVisibility(View.VISIBLE);
                extraBonusView.setText("\u20b9 " + StaticHelper.formatAmount("" + bonus));
            }
            // The info icon opens a tooltip that dismisses itself after 5 seconds or on tap. Tying
            // it to the activity lifecycle removes it when the screen is destroyed.
            findViewById(R.id.bonus_summary_about).setOnClickListener(view -> {
                TypedValue textValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.typo, textValue, true);
                TypedValue backgroundValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.tool_tip_bg, backgroundValue, true);
                Balloon.Builder builder = new Balloon.Builder(AddMoneyActivity.this);
                builder.setWidth(BalloonSizeSpec.WRAP);
                builder.setPaddingHorizontal(8);
                builder.setWidthResource(R.dimen._110sdp);
                builder.setPaddingVertical(6);
                builder.setMarginHorizontal(12);
                builder.setArrowSize(10);
                builder.setArrowPosition(0.5f);
                builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR);
                builder.setTextSize(15.0F);
                builder.setCornerRadius(8f);
                builder.setAlpha(1.0F);
                builder.setTextGravity(android.view.Gravity.CENTER);
                builder.setBalloonAnimation(BalloonAnimation.FADE);
                builder.setAutoDismissDuration(5000L);
                builder.setText("You'll receive a bonus in your deposit account!");
                builder.setTextColor(textValue.data);
                builder.setBackgroundColor(backgroundValue.data);
                builder.setDismissWhenClicked(true);
                builder.setLifecycleOwner(AddMoneyActivity.this);
                builder.build().showAlignBottom(view);
            });
        } else {
            // Without an applied coupon the bonus is 0, so GST and credited amounts depend on the
            // deposit alone.
            enteredAmount = (int) amountValue;
            bonusSummaryView.setVisibility(View.GONE);
            findViewById(R.id.bonus_summary_about).setVisibility(View.GONE);
            extraBonusView.setVisibility(View.GONE);
            bonus = 0;
        }
        float bonusValue = bonus;
        // GST on deposit plus bonus. In the example, getGst(500, 50) is 550 minus round(550 /
        // 1.28) = 550 − 430 = 120.
        int gst = getGst(amountValue, bonusValue);
        // GST contained in the deposit amount itself
        int depositGst = (int) (amountValue - Math.round(amountValue / (gstRate + 1.0F)));
        float rate = discountRate;
        int discount;
        // The discount is the GST on the deposit scaled by the rate: round(109 × 1.0) = 109. Below
        // gstOfferMinAmount the rate is zeroed, and the GST rows and banner then react as if no
        // offer existed.
        if (rate > 0.0F) {
            if (enteredAmount >= gstOfferMinAmount) {
                discount = Math.round(depositGst * rate);
            } else {
                discountRate = 0.0F;
                discount = 0;
            }
        } else {
            discount = 0;
        }
        // The part of the total GST caused by the bonus, here 120 − 109 = 11.
        int bonusGst = gst - depositGst;
        // The shown deposit excludes its own GST: 500 − 109 = 391.
        depositAmountView.setText("\u20b9 " + StaticHelper.formatAmount("" + ((int) amountValue - depositGst)));
        if (gstEnabled) {
            findViewById(R.id.gst_txt).setVisibility(View.VISIBLE);
            findViewById(R.id.gst_about).setVisibility(View.VISIBLE);
            findViewById(R.id.gst_value).setVisibility(View.VISIBLE);
            if (discountRate > 0.0F) {
                findViewById(R.id.discount_points_txt).setVisibility(View.VISIBLE);
                findViewById(R.id.discount_points_val).setVisibility(View.VISIBLE);
                findViewById(R.id.view_bottom_gst).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.discount_points_txt).setVisibility(View.GONE);
                findViewById(R.id.discount_points_val).setVisibility(View.GONE);
                if (selectedCoupon != null && selectedCoupon.kind == 1 && couponApplied) {
                    findViewById(R.id.view_bottom_gst).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.view_bottom_gst).setVisibility(View.GONE);
                }
            }
            ((TextView) findViewById(R.id.discount_points_val)).setText("\u20b9" + StaticHelper.formatAmount("" + discount));
            if (selectedCoupon != null && couponApplied) {
                // When GST is on, the extra bonus is shown net of its own tax, here 50 − 11 = 39.
                extraBonusView.setText("\u20b9 " + StaticHelper.formatAmount("" + (bonus - bonusGst)));
            }
            int gstPercent = (int) (gstRate * 100.0F);
            ((TextView) findViewById(R.id.gst_txt)).setText("Govt. Tax (" + gstPercent + "% GST)");
            ((TextView) findViewById(R.id.amount_credited_amount))
                    .setText("\u20b9" + StaticHelper.formatAmount("" + (enteredAmount + bonus + discount - getGst(enteredAmount, bonusValue))));
            ((TextView) findViewById(R.id.gst_value)).setText("\u20b9" + StaticHelper.formatAmount("" + Math.round(gst)));
            // The pay button label uses grouping separators, so 1500 reads "1,500".
            String formattedAmount = new DecimalFormat("#,###").format(enteredAmount);
            ((TextView) findViewById(R.id.activity_add_money_button_txt)).setText("Add \u20b9" + formattedAmount + " Securely");
            // Inflates a fresh GST detail layout on every tap but reuses one sheet object. The
            // sheet re-reads the amount field rather than the values computed above, so it
            // reflects the text at tap time.
            View.OnClickListener gstClickListener = view -> {
                if (gstSheet != null && gstSheet.isShowing()) {
                    gstSheet.dismiss();
                }
                if (gstSheet == null) {
                    gstSheet = new BottomSheetDialog(AddMoneyActivity.this, R.style.BottomSheetDialog);
                }
                View gstView = LayoutInflater.from(AddMoneyActivity.this).inflate(R.layout.gst_details_bs_lay, null);
                gstSheet.setContentView(gstView);
                gstSheet.getBehavior().setSkipCollapsed(true);
                gstSheet.getBehavior().setState(3);
                gstSheet.show();
                gstView.findViewById(R.id.close_btn).setOnClickListener(new DismissDialogClickListener(AddMoneyActivity.this));
                float enteredValue;
                if (amountInput.getText().toString().equals("")) {
                    enteredValue = 0.0F;
                } else {
                    enteredValue = Float.parseFloat(String.valueOf(amountInput.getText()).replace("\u20b9 ", "").replace(",", ""));
                }
                // The same inclusive-tax formula as depositGst, giving 109 for an amount of 500 at
                // 0.28.
                int depositGstValue = (int) (enteredValue - Math.round(enteredValue / (gstRate + 1.0F)));
                ((TextView) gstView.findViewById(R.id.gst_on_amount_added_value)).setText("\u20b9" + depositGstValue);
                int ratePercent = (int) (gstRate * 100.0F);
                ((TextView) gstView.findViewById(R.id.bs_sub_heading))
                        .setText("Under the new law, " + ratePercent
                                + "% GST on deposits and bonuses paid directly to the Indian Government and Stellar Picks plays no role in the process.");
                // Rows for the bonus GST and the total appear only when getCouponBonus is
                // positive. The total is getGst(amount, bonus), here 120, and the bonus row shows
                // 120 − 109 = 11.
                if (getCouponBonus() > 0.0F) {
                    gstView.findViewById(R.id.gst_on_cash_bonus_txt).setVisibility(View.VISIBLE);
                    gstView.findViewById(R.id.gst_on_cash_bonus_value).setVisibility(View.VISIBLE);
                    gstView.findViewById(R.id.seperator1).setVisibility(View.VISIBLE);
                    gstView.findViewById(R.id.total_payment_txt).setVisibility(View.VISIBLE);
                    gstView.findViewById(R.id.total_payment_value).setVisibility(View.VISIBLE);
                    int totalPayment = Math.round(getGst(enteredValue, getCouponBonus()));
                    ((TextView) gstView.findViewById(R.id.gst_on_cash_bonus_value)).setText("\u20b9" + (totalPayment - depositGstValue));
                    ((TextView) gstView.findViewById(R.id.total_payment_value)).setText("\u20b9" + totalPayment);
                } else {
                    gstView.findViewById(R.id.gst_on_cash_bonus_txt).setVisibility(View.GONE);
                    gstView.findViewById(R.id.gst_on_cash_bonus_value).setVisibility(View.GONE);
                    gstView.findViewById(R.id.seperator1).setVisibility(View.GONE);
                    gstView.findViewById(R.id.total_payment_txt).setVisibility(View.GONE);
                    gstView.findViewById(R.id.total_payment_value).setVisibility(View.GONE);
                }
            };
            findViewById(R.id.gst_txt).setOnClickListener(gstClickListener);
            findViewById(R.id.gst_about).setOnClickListener(gstClickListener);
        } else {
            findViewById(R.id.gst_txt).setVisibility(View.GONE);
            findViewById(R.id.gst_about).setVisibility(View.GONE);
            findViewById(R.id.gst_value).setVisibility(View.GONE);
            findViewById(R.id.discount_points_txt).setVisibility(View.GONE);
            findViewById(R.id.discount_points_val).setVisibility(View.GONE);
            String formattedAmount = new DecimalFormat("#,###").format(enteredAmount);
            ((TextView) findViewById(R.id.activity_add_money_button_txt)).setText("Add \u20b9" + formattedAmount + " Securely");
        }
        // The zero-GST banner is shown whenever a discount rate survived the minimum check. Its
        // value is discount + bonus − bonusGst, here 109 + 50 − 11 = 148, on a highlight
        // background at alpha 26 (about 10%).
        if (discountRate > 0.0F) {
            findViewById(R.id.no_gst_offer_top_view).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.no_gst_val)).setText("\u20b9" + StaticHelper.formatAmount("" + (discount + bonus - bonusGst)));
            GradientDrawable drawable = new GradientDrawable();
            getTheme().resolveAttribute(R.attr.ce_highlight_ac3, themeValue, true);
            drawable.setColor(ColorUtils.setAlphaComponent(themeValue.data, 26));
            drawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._10sdp));
            findViewById(R.id.no_gst_offer_top_view).setBackground(drawable);
        } else {
            findViewById(R.id.no_gst_offer_top_view).setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the offer card from selectedCoupon and couponApplied, and binds the Apply/Remove
     * and view-more listeners. With no coupon the card collapses to a "View all offers" row.
     */
    public final void updateCouponView() {
        float amountValue;
        if (amountInput.getText().toString().equals("")) {
            amountValue = 0.0F;
        } else {
            amountValue = Float.parseFloat(String.valueOf(amountInput.getText()).replace("\u20b9 ", "").replace(",", ""));
        }
        if (selectedCoupon == null) {
            couponDescView.setVisibility(View.GONE);
            couponErrorView.setVisibility(View.GONE);
            couponTitleView.setText("View all offers");
            applyRemoveButton.setVisibility(View.GONE);
            arrowImage.setVisibility(View.VISIBLE);
            viewMoreLayout.setVisibility(View.GONE);
            findViewById(R.id.seperator).setVisibility(View.GONE);
        } else {
            couponDescView.setVisibility(View.VISIBLE);
            if (selectedCoupon.kind != 2) {
                couponTitleView.setText(selectedCoupon.couponName);
                couponDescView.setText(selectedCoupon.description);
            } else {
                // A kind 2 title shows the bonus convertible for the current amount. Its
                // description caps the convertible amount by both the bonus balance and
                // maxDiscount, so a balance of 80 and a cap of 50 read "upto 50".
                int convertible = getConvertibleBonus((int) amountValue, (int) bonusBalance, (int) selectedCoupon.maxDiscount);
                couponTitleView.setText("Get \u20b9" + convertible + " extra in deposit");
                couponDescView.setText("You can convert upto " + (int) Math.min(bonusBalance, selectedCoupon.maxDiscount) + " from bonus");
            }
            applyRemoveButton.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.GONE);
            viewMoreLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.seperator).setVisibility(View.VISIBLE);
            if (couponApplied) {
                getTheme().resolveAttribute(R.attr.ce_highlight_ac1, themeValue, true);
                applyRemoveButton.setTextColor(themeValue.data);
                applyRemoveButton.setText("Remove");
                couponIconView.setImageResource(R.drawable.ic_checked_coupon);
            } else {
                getTheme().resolveAttribute(R.attr.text_cta_color, themeValue, true);
                applyRemoveButton.setTextColor(themeValue.data);
                applyRemoveButton.setText("Apply");
                couponIconView.setImageResource(R.drawable.ic_coupon_unfilled);
                // An unapplied coupon whose minimum is above the amount shows the shortfall,
                // truncated: a minimum of 300 with 250.5 entered reads "Add ₹49 more".
                if (amountValue < selectedCoupon.minEligibleValue) {
                    couponErrorView.setVisibility(View.VISIBLE);
                    float remaining = selectedCoupon.minEligibleValue - amountValue;
                    couponErrorView.setText("Add \u20b9" + (int) remaining + " more to unlock this coupon");
                } else {
                    couponErrorView.setVisibility(View.GONE);
                }
            }
        }
        // When the amount is below the minimum, tapping marks the coupon applied and raises the
        // amount to at least 500. A minimum of 300 gives 500 and a minimum of 1000 gives 1000.
        // Otherwise the tap toggles couponApplied. Setting the text fires the amount TextWatcher,
        // and updateSummary runs afterwards in every case.
        applyRemoveButton.setOnClickListener(view -> {
            float enteredValue = !amountInput.getText().toString().equals("")
                    ? Float.parseFloat(String.valueOf(amountInput.getText()).replace("\u20b9 ", "").replace(",", ""))
                    : 0.0F;
            float minAmount = selectedCoupon.minEligibleValue;
            if (enteredValue < minAmount) {
                couponApplied = true;
                float max = Math.max(minAmount, 500.0F);
                amountInput.setText("" + (int) max);
                couponErrorView.setVisibility(View.GONE);
                getTheme().resolveAttribute(R.attr.ce_highlight_ac1, themeValue, true);
                applyRemoveButton.setTextColor(themeValue.data);
                applyRemoveButton.setText("Remove");
                showCouponAppliedCard();
            } else {
                couponApplied = !couponApplied;
                if (couponApplied) {
                    getTheme().resolveAttribute(R.attr.ce_highlight_ac1, themeValue, true);
                    applyRemoveButton.setTextColor(themeValue.data);
                    applyRemoveButton.setText("Remove");
                    couponIconView.setImageResource(R.drawable.ic_checked_coupon);
                    showCouponAppliedCard();
                } else {
                    getTheme().resolveAttribute(R.attr.text_cta_color, themeValue, true);
                    applyRemoveButton.setTextColor(themeValue.data);
                    applyRemoveButton.setText("Apply");
                    couponIconView.setImageResource(R.drawable.ic_coupon_unfilled);
                }
            }
            updateSummary();
        });
        // Opens the coupon list with the amount, the bonus balance, the bonus rules JSON and, when
        // applied, the current coupon id. Its choice comes back through resultLauncher as result
        // code 5.
        viewMoreLayout.setOnClickListener(view -> {
            float enteredValue = !amountInput.getText().toString().equals("")
                    ? Float.parseFloat(String.valueOf(amountInput.getText()).replace("\u20b9 ", "").replace(",", ""))
                    : 0.0F;
            Intent intent = new Intent(AddMoneyActivity.this, AllCouponsActivity.class);
            intent.putExtra("amount", enteredValue);
            intent.putExtra("bonusBal", bonusBalance);
            if (bonusJson != null) {
                intent.putExtra("bonusJSON", bonusJson.toString());
            }
            if (selectedCoupon != null && couponApplied) {
                intent.putExtra("selectedCoupon", selectedCoupon.couponId);
            }
            resultLauncher.launch(intent);
        });
    }

    /**
     * Builds a new apply-code sheet on each call and rebinds applyCouponButton,
     * applyCouponTextView and couponCodeEdit, which showCouponError relies on. It returns early if
     * the activity is already destroyed, because a dialog cannot be shown on a dead window.
     */
    public final void showApplyCouponSheet() {
        if (isDestroyed()) {
            return;
        }
        applyCouponSheet = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        applyCouponView = getLayoutInflater().inflate(R.layout.dialog_apply_coupon, null);
        applyCouponSheet.setContentView(applyCouponView);
        applyCouponSheet.getBehavior().setSkipCollapsed(true);
        applyCouponSheet.getBehavior().setState(3);
        applyCouponSheet.show();
        applyCouponButton = applyCouponView.findViewById(R.id.apply_coupons_apply_btn);
        applyCouponTextView = applyCouponView.findViewById(R.id.apply_coupons_apply_coupon_txt);
        couponCodeEdit = applyCouponView.findViewById(R.id.apply_coupon_code_edittext);
        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, themeValue, true);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), themeValue.data);
        drawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
        getTheme().resolveAttribute(R.attr.ce_primary_bg, themeValue, true);
        drawable.setColor(themeValue.data);
        couponCodeEdit.setBackground(drawable);
        couponCodeEdit.requestFocus();
        couponCodeEdit.setText("");
        // Enables the apply button only while the field holds text, and greys it out again when
        // the field is emptied.
        couponCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() <= 0 && couponCodeEdit.getText().length() <= 0) {
                    getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, themeValue, true);
                    applyCouponButton.setBackgroundColor(themeValue.data);
                    applyCouponButton.setEnabled(false);
                    getTheme().resolveAttribute(R.attr.ce_high_contrast_txt_color_primary, themeValue, true);
                    applyCouponTextView.setTextColor(themeValue.data);
                } else {
                    applyCouponButton.setEnabled(true);
                    getTheme().resolveAttribute(R.attr.ce_cta, themeValue, true);
                    applyCouponButton.setBackgroundColor(themeValue.data);
                    getTheme().resolveAttribute(R.attr.ce_high_contrast_txt_color_primary, themeValue, true);
                    applyCouponTextView.setTextColor(themeValue.data);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
        });
        // The button starts disabled. Pre-filling the text below may enable it through the
        // watcher, or explicitly in the deep-link case.
        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, themeValue, true);
        applyCouponButton.setBackgroundColor(themeValue.data);
        applyCouponButton.setEnabled(false);
        getTheme().resolveAttribute(R.attr.ce_high_contrast_txt_color_primary, themeValue, true);
        applyCouponTextView.setTextColor(themeValue.data);
        // A selected coupon pre-fills its name, skipping a literal "null" string. Otherwise a
        // deep-link coupon id with a non-empty name pre-fills that name and enables the button
        // directly.
        if (selectedCoupon != null) {
            String title = selectedCoupon.couponName;
            if (title != null && !title.equals("null")) {
                couponCodeEdit.setText(selectedCoupon.couponName);
            } else {
                couponCodeEdit.setText("");
            }
            couponCodeEdit.setSelection(couponCodeEdit.getText().length());
        } else if (couponId != -1) {
            if (couponName != null && !couponName.equals("")) {
                couponCodeEdit.setText(couponName);
                couponCodeEdit.setSelection(couponCodeEdit.getText().length());
                applyCouponButton.setEnabled(true);
                getTheme().resolveAttribute(R.attr.ce_cta, themeValue, true);
                applyCouponButton.setBackgroundColor(themeValue.data);
                getTheme().resolveAttribute(R.attr.ce_high_contrast_txt_color_primary, themeValue, true);
                applyCouponTextView.setTextColor(themeValue.data);
            }
        }
        couponErrorStateView = applyCouponView.findViewById(R.id.coupon_code_error_state);
        couponErrorStateView.setVisibility(View.INVISIBLE);
        applyCouponView.findViewById(R.id.apply_coupon_close_dialog).setOnClickListener(v -> {
            applyCouponSheet.dismiss();
        });
        // Shows the loader, logs the attempt, then asks the repository to validate the code for
        // the current amount text. The answer arrives through the validityResult and validityError
        // observers registered in onCreate.
        applyCouponButton.setOnClickListener(v -> {
            couponLoadingAnimation = applyCouponView.findViewById(R.id.loading_lottie_view);
            couponLoadingAnimation.setVisibility(View.VISIBLE);
            couponLoadingAnimation.playAnimation();
            applyCouponTextView.setVisibility(View.GONE);
            HashMap<String, Object> map = new HashMap<>();
            map.put("Coupon Code", "" + couponCodeEdit.getText());
            map.put("amount", "" + amountInput.getText());
            StaticHelper.trackEvent("Coupon Code Applied", map);
            AppsFlyerLib.getInstance().logEvent(AddMoneyActivity.this, "Coupon Code Applied", map);
            String code = "" + couponCodeEdit.getText();
            String amountText = "" + amountInput.getText();
            couponRepository.requestValidity(code, amountText);
        });
    }

    /**
     * Counts the showing, fades the applied card in over 300 ms and plays the celebration once the
     * fade ends. It returns at once while couponCardShown is true, and it needs a non-null
     * selectedCoupon.
     */
    public final void showCouponAppliedCard() {
        if (couponCardShown) {
            return;
        }
        // The first showing stores 1 for the coupon id and later showings add 1.
        if (couponShowCount.containsKey(selectedCoupon.couponId)) {
            couponShowCount.put(selectedCoupon.couponId, couponShowCount.get(selectedCoupon.couponId) + 1);
        } else {
            couponShowCount.put(selectedCoupon.couponId, 1);
        }
        findViewById(R.id.coupon_added_lottie_card).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.coupon_card_coupon_title)).setText("\"" + selectedCoupon.couponName + "\" offer applied");
        ((TextView) findViewById(R.id.coupon_card_coupon_desc)).setText("Your coupon code has been applied!\n" + selectedCoupon.description);
        GradientDrawable drawable = new GradientDrawable();
        getTheme().resolveAttribute(R.attr.ce_cta, themeValue, true);
        drawable.setColor(themeValue.data);
        drawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._13sdp));
        findViewById(R.id.coupon_card_cool_btn).setBackground(drawable);
        findViewById(R.id.coupon_added_lottie_card).animate().alpha(1.0F).setDuration(300L)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // the celebration animation plays only for the first two times a coupon is applied
                        if (couponShowCount.containsKey(selectedCoupon.couponId)) {
                            if (couponShowCount.get(selectedCoupon.couponId) <= 2) {
                                couponCardShown = true;
                                ((LottieAnimationView) findViewById(R.id.coupon_card_lottie)).playAnimation();
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }
                });
        // Fading the card out clears couponCardShown and removes the card from layout, so a later
        // application can show it again.
        findViewById(R.id.coupon_card_cool_btn).setOnClickListener(view -> {
            findViewById(R.id.coupon_added_lottie_card).animate().alpha(0.0F).setDuration(300L)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            couponCardShown = false;
                            findViewById(R.id.coupon_added_lottie_card).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {
                        }
                    });
        });
    }

    /**
     * Any touch while a view has focus hides the soft keyboard before normal dispatch. Touches are
     * still delivered as usual.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reverses startPaymentFlow by hiding the loader and restoring the pay button with a rounded
     * call-to-action background. verifyPayment and the payment callbacks call it on their way out.
     */
    public final void stopLoadingAnimation() {
        loadingAnimation.setVisibility(View.GONE);
        loadingAnimation.cancelAnimation();
        findViewById(R.id.activity_add_money_button_lay).setVisibility(View.VISIBLE);
        GradientDrawable drawable = new GradientDrawable();
        getTheme().resolveAttribute(R.attr.ce_cta, themeValue, true);
        drawable.setCornerRadius(getApp().getResources().getDimensionPixelSize(R.dimen._7sdp));
        drawable.setColor(themeValue.data);
        findViewById(R.id.activity_add_money_button).setBackground(drawable);
    }

    /**
     * Handles a result with request code 100 that carries "result" and "payment_response" extras.
     * For each listed outcome the gateway's JSON is remapped into the verify body with gateway 1,
     * then sent through verifyPayment with type 0, which selects the Easebuzz verify URL.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        stopLoadingAnimation();
        JSONObject object = new JSONObject();
        if (resultCode == 0) {
            stopLoadingAnimation();
        }
        if (data != null && requestCode == 100) {
            String result = data.getStringExtra("result");
            String paymentResponse = data.getStringExtra("payment_response");
            if (paymentResponse != null && result != null) {
                try {
                    switch (result) {
                        case "payment_successfull":
                        case "payment_failed":
                        case "txn_session_timeout":
                        case "error_server_error":
                        case "error_noretry":
                        case "invalid_input_data":
                        case "retry_fail_error":
                        case "trxn_not_allowed":
                        case "bank_back_pressed":
                            try {
                                // JSONObject.get throws when a key is absent, so a response
                                // missing any of these fields skips verification and is only
                                // printed. Cancel and back-press outcomes fall through without
                                // verifying.
                                JSONObject response = new JSONObject(paymentResponse);
                                object.put("paymentMode", response.get("mode"));
                                object.put("orderId", response.get("txnid"));
                                object.put("txTime", response.get("addedon"));
                                object.put("referenceId", response.get("easepayid"));
                                object.put("txMsg", response.get("error_Message"));
                                object.put("txStatus", response.get("status"));
                                object.put("orderAmount", response.get("amount"));
                                object.put("signature", response.get("hash"));
                                object.put("platform", "8");
                                object.put("UUID", uuid);
                                object.put("txnid", response.get("txnid"));
                                object.put("amount", response.get("amount"));
                                object.put("email", response.get("email"));
                                object.put("phone", response.get("phone"));
                                object.put("gateway", 1);
                                verifyPayment(object, 0);
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        case "back_pressed":
                        case "user_cancelled":
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().applyWindowStyle(this, getWindow());
        setContentView(R.layout.activity_add_money);
        try {
            CFPaymentGatewayService gatewayService;
            synchronized (CFPaymentGatewayService.class) {
                gatewayService = CFPaymentGatewayService.getInstance();
                if (gatewayService == null) {
                    throw new CFException("CFPaymentGatewayService is not initialized. Please call CFPaymentGatewayService.initialize(context) to initialize the SDK.");
                }
            }
            // The checkout callback must be registered before startCashfreeCheckout runs, or
            // Cashfree results would not reach this activity.
            gatewayService.setCheckoutCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The user id goes into order IDs and verify bodies. An empty value is passed on as it is.
        uuid = PrefsHelper.getString(this, "loginPrefs", "uuid", "");
        if (getIntent() != null) {
            fromChooseContest = getIntent().hasExtra("from_choose_contest") ? getIntent().getBooleanExtra("from_choose_contest", false)
                    : false;
            // The intent amount, cid, Aadhaar and KYC flags and contest source are read first, so
            // a deep link below can still override cid.
            amount = getIntent().getIntExtra("amount", 500);
            getIntent().getBooleanExtra("fromBanner", false);
            couponId = getIntent().getIntExtra("cid", -1);
            aadharDone = getIntent().hasExtra("isAadharDone") ? getIntent().getStringExtra("isAadharDone") : "";
            kycVerified = getIntent().hasExtra("isKycVerified") ? getIntent().getStringExtra("isKycVerified") : "";
            contestSuggestionSource = getIntent().getIntExtra("fromContestSuggestion", 0);
        }
        try {
            // Deep-link query parameters cid and cname override the intent. Without a data URI, or
            // with a non-hierarchical one, this throws and is only printed. In that case couponId
            // and couponName keep their intent values.
            Uri data = getIntent().getData();
            Set<String> queryParameterNames = data.getQueryParameterNames();
            if (queryParameterNames.contains("cid")) {
                couponId = Integer.parseInt(data.getQueryParameter("cid"));
            }
            if (queryParameterNames.contains("cname")) {
                couponName = data.getQueryParameter("cname");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            new JSONObject().put("user_id", uuid);
            // Each coupon list is fetched only if not loaded yet. The observers are attached below
            // after the fetches start; LiveData hands an observer the latest value when it becomes
            // active, so a reply that lands first is not lost.
            if (promoCoupons == null) {
                getProfileRepository().fetchPromoCoupons(0);
            }
            if (depositCoupons == null) {
                getProfileRepository().fetchDepositCoupons(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amountInput = findViewById(R.id.add_money_edittext);
        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, themeValue, true);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), themeValue.data);
        drawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
        getTheme().resolveAttribute(R.attr.ce_primary_bg, themeValue, true);
        drawable.setColor(themeValue.data);
        findViewById(R.id.add_money_linear_layout).setBackground(drawable);
        loadingAnimation = findViewById(R.id.loading_lottie_view);
        // Coupon checks, the profile balance and both coupon lists report back through these
        // observers. They stop when the activity is destroyed, because this activity is passed as
        // the lifecycle owner.
        couponRepository = new CheckCouponValidityRepository(getApp(), this);
        couponRepository.validityResult.observe(this, new CouponAppliedListener(this));
        couponRepository.validityError.observe(this, new CouponErrorListener(this));
        getProfileRepository().profileData.observe(this, new BalanceLoadListener(this));
        getProfileRepository().promoCouponsData.observe(this, new CouponListLoadListener(this));
        getProfileRepository().depositCouponsData.observe(this, new OfferListLoadListener(this));
        findViewById(R.id.add_money_declaration_txt).setVisibility(View.VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        RelativeLayout appliedCouponLayout = findViewById(R.id.applied_coupon_layout);
        couponTitleView = findViewById(R.id.coupon_title);
        couponDescView = findViewById(R.id.coupon_desc);
        couponErrorView = findViewById(R.id.coupon_error);
        applyRemoveButton = findViewById(R.id.apply_remove_btn);
        arrowImage = findViewById(R.id.arrow_img);
        viewMoreLayout = findViewById(R.id.veiw_more_lay);
        couponIconView = findViewById(R.id.coupon_icon_view);
        depositAmountView = findViewById(R.id.deposit_summary_deposit_amount);
        bonusSummaryView = findViewById(R.id.deposit_summary_bonus_txt);
        extraBonusView = findViewById(R.id.deposit_summary_extra_bonus);
        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // A zero or negative intent amount falls back to 500 before the field is filled.
        if (amount <= 0) {
            amount = 500;
        }
        amountInput.setText("" + amount);
        amountInput.setSelection(amountInput.getText().length());
        new String(StaticHelper.decode(a()), Charset.forName("UTF-8")).replaceAll("\n", "");
        new String(StaticHelper.decode(b()), Charset.forName("UTF-8")).replaceAll("\n", "");
        // The four endpoint fields are filled from the native methods through StaticHelper.decode,
        // with newlines removed. They must be set before any order or verify request is built.
        easebuzzOrderUrl = new String(StaticHelper.decode(c()), Charset.forName("UTF-8")).replaceAll("\n", "");
        cashfreeOrderUrl = new String(StaticHelper.decode(e()), Charset.forName("UTF-8")).replaceAll("\n", "");
        easebuzzVerifyUrl = new String(StaticHelper.decode(d()), Charset.forName("UTF-8")).replaceAll("\n", "");
        cashfreeVerifyUrl = new String(StaticHelper.decode(f()), Charset.forName("UTF-8")).replaceAll("\n", "");
        // Draws the breakdown once for the initial amount, before any text change or coupon load.
        updateSummary();
        Bundle bundle = new Bundle();
        String isNewUser = PrefsHelper.getString(getApp(), "loginPrefs", "onBoard", "0");
        bundle.putString("is_new_user", isNewUser);
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(this);
        }
        analytics.logEvent("add_money_screen_visit", bundle);
        // Validates the amount before paying. Amounts outside the application's minimum and
        // maximum show an error and stop. An amount below the selected coupon's minimum opens the
        // coupon-removed dialog instead. Otherwise the Aadhaar check decides between the Aadhaar
        // screen and startPaymentFlow, and analytics are logged.
        View.OnClickListener clickListener = view -> {
            Bundle clickBundle = new Bundle();
            int enteredAmount;
            try {
                // Unparsable text counts as 0, which then fails the minimum check.
                enteredAmount = (int) Float.parseFloat(String.valueOf(amountInput.getText()).replace("\u20b9", "").replace(",", ""));
            } catch (Exception e) {
                e.printStackTrace();
                enteredAmount = 0;
            }
            if (view.getId() == findViewById(R.id.activity_add_money_button).getId()) {
                long amountValue = enteredAmount;
                if (amountValue < getApp().getMinDepositValue() || amountValue > getApp().getMaxDepositValue()) {
                    findViewById(R.id.activity_add_money_error_message).setVisibility(View.VISIBLE);
                    if (amountValue < getApp().getMinDepositValue()) {
                        showError(AddMoneyActivity.this, 1,
                                "The minimum amount you can add is \u20b9" + getApp().getMinDepositValue() + ".");
                    } else if (amountValue > getApp().getMaxDepositValue()) {
                        showError(AddMoneyActivity.this, 1,
                                "The maximum amount you can add is \u20b9" + StaticHelper.formatAmount("" + getApp().getMaxDepositValue()) + ".");
                    }
                    return;
                }
                Coupon coupon = selectedCoupon;
                // The dialog offers paying without the offer, reapplying the coupon or closing.
                // Its shortfall is rounded up, so a minimum of 300 with 250.5 typed reads "Add ₹50
                // more".
                if (coupon != null && enteredAmount < coupon.minEligibleValue) {
                    hideKeyboard();
                    clickBundle.putString("is_new_user", isNewUser);
                    couponRemovedBuilder = new AlertDialog.Builder(AddMoneyActivity.this);
                    ViewGroup content = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(AddMoneyActivity.this).inflate(R.layout.dialog_coupon_removed, content, false);
                    couponRemovedBuilder.setView(dialogView);
                    couponRemovedDialog = couponRemovedBuilder.create();
                    couponRemovedDialog.setCancelable(true);
                    couponRemovedDialog.setCanceledOnTouchOutside(true);
                    couponRemovedDialog.show();
                    couponRemovedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    float parsedAmount;
                    try {
                        parsedAmount = Float.parseFloat(String.valueOf(amountInput.getText()).replace("\u20b9 ", "").replace(",", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                        parsedAmount = 0.0F;
                    }
                    int remaining = (int) Math.ceil(coupon.minEligibleValue - parsedAmount);
                    ((TextView) dialogView.findViewById(R.id.dialog_coupon_removed_title)).setText(coupon.couponName + " Coupon Removed!");
                    ((TextView) dialogView.findViewById(R.id.dialog_coupon_removed_subtitle))
                            .setText("Add \u20b9" + remaining
                                    + " more to avail this Coupon or continue with add money without the offer benefit?");
                    dialogView.findViewById(R.id.dialog_coupon_removed_add_without_offer)
                            .setOnClickListener(new AddMoneyClickListener(AddMoneyActivity.this, clickBundle));
                    dialogView.findViewById(R.id.dialog_coupon_removed_re_apply)
                            .setOnClickListener(new CouponSelectClickListener(AddMoneyActivity.this, coupon));
                    dialogView.findViewById(R.id.dialog_coupon_removed_close)
                            .setOnClickListener(new CouponDialogCloseListener(AddMoneyActivity.this));
                    return;
                }
                // Aadhaar verification is required for listed phone numbers or when the app mode asks for it
                boolean aadhaarRequired = new ArrayList<>(Arrays.asList(getApp().getAadhaarRequiredPhones().split(",")))
                        .contains(PrefsHelper.getString(AddMoneyActivity.this, "loginPrefs", "phone", ""))
                        || getApp().getKycMode().equals("80");
                // Aadhaar is treated as done when aadharDone is "1" or "2". Otherwise the Aadhaar
                // screen opens through resultLauncher, and its result code 2 shows the success
                // sheet.
                if (aadhaarRequired) {
                    if (!aadharDone.equals("1") && !aadharDone.equals("2")) {
                        resultLauncher.launch(new Intent(AddMoneyActivity.this, VerifyAadharMainActivity.class)
                                .putExtra("isKycVerified", kycVerified)
                                .putExtra("isAadharDone", aadharDone)
                                .putExtra("failedReason", failedReason));
                    } else {
                        startPaymentFlow(AddMoneyActivity.this);
                    }
                } else {
                    startPaymentFlow(AddMoneyActivity.this);
                }
                // Analytics are logged after either branch, so the Aadhaar branch also counts as a
                // proceed-to-pay click.
                HashMap<String, Object> map = new HashMap<>();
                map.put("amount", amountInput.getText().toString());
                map.put("Coupon Code", selectedCoupon != null ? selectedCoupon.code : "");
                StaticHelper.trackEvent("Proceed to Pay Clicked", map);
                AppsFlyerLib.getInstance().logEvent(AddMoneyActivity.this, "Proceed to Pay Clicked", map);
                clickBundle.putString("is_new_user", isNewUser);
                getAnalytics(AddMoneyActivity.this).logEvent("add_money_cta_click", clickBundle);
            } else if (view.getId() == R.id.add_money_coupon_view_cta) {
                getApp().logFirebaseEvent("coupon_add_money_all_coupons", new Bundle());
            } else {
                finish();
            }
        };
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself while it rewrites the text, because setText would
                // otherwise call afterTextChanged again without end. The cursor is then moved to
                // the end before the watcher is re-added.
                amountInput.removeTextChangedListener(this);
                amountInput.setText(StaticHelper.formatAmount(String.valueOf(amountInput.getText()).replace("\u20b9", "").replace(",", "")));
                amountInput.setSelection(amountInput.getText().length());
                amountInput.addTextChangedListener(this);
                // The rate is reset before the checks, so the zero-GST hint is tested against the
                // default rate rather than a rate zeroed by an earlier small amount.
                discountRate = defaultDiscountRate;
                float parsedAmount;
                if (!amountInput.getText().toString().equals("")) {
                    parsedAmount = Float.parseFloat(String.valueOf(amountInput.getText()).replace("\u20b9", "").replace(",", ""));
                } else {
                    parsedAmount = 0.0F;
                }
                // Below the minimum, the minimum error shows. At or above it, the zero-GST hint
                // (type 2) shows when GST and an offer are on but the amount is under
                // gstOfferMinAmount; otherwise the message is hidden.
                if (parsedAmount < getApp().getMinDepositValue()) {
                    showError(AddMoneyActivity.this, 1,
                            "The minimum amount you can add is \u20b9" + getApp().getMinDepositValue() + ".");
                } else if (parsedAmount >= getApp().getMinDepositValue()) {
                    if (gstEnabled && discountRate > 0.0F && parsedAmount < gstOfferMinAmount) {
                        showError(AddMoneyActivity.this, 2,
                                "Add a minimum of \u20b9" + gstOfferMinAmount + " to apply the zero GST offer");
                    } else {
                        findViewById(R.id.activity_add_money_error_message).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.activity_add_money_error_message).setVisibility(View.GONE);
                }
                // Passing from=1 updates coupon eligibility without popping the applied card on
                // every keystroke.
                updateCouponState(parsedAmount, 1);
                updateSummary();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        findViewById(R.id.activity_add_money_button).setOnClickListener(clickListener);
        findViewById(R.id.activity_add_money_back_button).setOnClickListener(view -> finish());
        findViewById(R.id.add_money_have_a_coupon_code).setOnClickListener(view -> showApplyCouponSheet());
        // The top offer banner opens the coupon list only when no coupon is selected, passing the
        // current amount.
        findViewById(R.id.offer_view_top).setOnClickListener(view -> {
            float parsedAmount;
            try {
                parsedAmount = Float.parseFloat(String.valueOf(amountInput.getText()).replace("\u20b9 ", "").replace(",", ""));
            } catch (Exception e) {
                e.printStackTrace();
                parsedAmount = 0.0F;
            }
            if (selectedCoupon == null) {
                Intent intent = new Intent(AddMoneyActivity.this, AllCouponsActivity.class);
                intent.putExtra("amount", parsedAmount);
                resultLauncher.launch(intent);
            }
        });
        eventLogger = AppEventsLogger.newLogger(this);
    }

    /**
     * Dismissing here keeps the coupon-removed dialog from staying attached while the activity is
     * in the background.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (couponRemovedDialog != null && couponRemovedDialog.isShowing()) {
            couponRemovedDialog.dismiss();
        }
    }

    /**
     * A Cashfree error with code "action_cancelled" only restores the pay button. Any other
     * failure is still sent to the Cashfree verify URL (type 1) with the order id, so the server
     * decides the final status.
     */
    @Override
    public final void onPaymentFailure(CFErrorResponse cfErrorResponse, String orderId) {
        JSONObject object = new JSONObject();
        try {
            if (cfErrorResponse != null && cfErrorResponse.toJSON().has("code")
                    && cfErrorResponse.toJSON().getString("code").equals("action_cancelled")) {
                stopLoadingAnimation();
            } else {
                object.put("orderId", orderId);
                object.put("UUID", uuid);
                verifyPayment(object, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Cashfree success is never trusted locally. The order id and user id go to the Cashfree
     * verify URL, whose reply drives the result screen.
     */
    @Override
    public final void onPaymentVerify(String orderId) {
        JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId);
            object.put("UUID", uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        verifyPayment(object, 1);
    }

    /**
     * Each return to the screen requests fresh profile data, which the profile observer turns into
     * updated balances.
     */
    @Override
    public final void onResume() {
        getProfileRepository().fetchProfile(2);
        super.onResume();
    }

    /**
     * Builds a unique order id, then queues an order request on the configured gateway. An empty
     * or null amount does nothing. The amount must parse as a float, or this throws.
     */
    public final void generateOrderId(String txnAmount) {
        if (txnAmount != null && !txnAmount.equals("")) {
            String cleanAmount = txnAmount.replace(" ", "").replace("\u20b9", "");
            long currentTimeMillis = System.currentTimeMillis();
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTimeMillis);
            String date = format.format(calendar.getTime());
            // Deposit_<uuid>_<date>_<seconds><suffix>
            StringBuilder builder = new StringBuilder("Deposit_").append(uuid)
                    .append("_").append(date).append("_").append(currentTimeMillis / 1000L);
            // The suffix is "_" plus the coupon id when a coupon is applied, a bare "_" when none
            // is applied and GST is on, and empty when GST is off.
            String suffix = "_";
            if (selectedCoupon != null && couponApplied) {
                suffix = "_" + selectedCoupon.couponId;
            } else if (!gstEnabled) {
                suffix = "";
            }
            String orderId = builder.append(suffix).toString();
            float parsedAmount = Float.parseFloat(cleanAmount);
            MyApplication application = getApp();
            // The application's gateway choice is loaded from the preference "payment_gateway" on
            // first use. "0" selects the Easebuzz order request and any other value selects
            // Cashfree.
            String gateway = application.paymentGateway;
            if (gateway == null || gateway.equals("")) {
                application.paymentGateway = PrefsHelper.getString(application, "extras", "payment_gateway", "0");
            }
            if (application.paymentGateway.equals("0")) {
                // The amount is sent in float form, so "500" becomes "500.0".
                String amountText = "" + parsedAmount;
                if (!altPaymentInProgress) {
                    altPaymentInProgress = true;
                    Request<?> request = new EasebuzzOrderRequest(this, easebuzzOrderUrl,
                            new EasebuzzResponseListener(this), new EasebuzzErrorListener(this), orderId, amountText);
                    // Each order request waits 30 seconds and is retried once before its error
                    // listener runs.
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    DeepLinkManager.getInstance(this).addToRequestQueue(request);
                }
            } else {
                String amountText = "" + parsedAmount;
                if (!paymentInProgress) {
                    paymentInProgress = true;
                    Request<?> request = new CashfreeOrderRequest(this, cashfreeOrderUrl,
                            new OrderResponseListener(this, orderId), new OrderErrorListener(this), orderId, amountText);
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    DeepLinkManager.getInstance(this).addToRequestQueue(request);
                }
            }
        }
    }

    /**
     * Re-evaluates the selected coupon against the current amount with from=0, which may show the
     * applied card, then refreshes the offer card and the summary in that order.
     */
    public final void applyCoupon() {
        updateCouponState(amountInput.getText().toString().equals("") ? 0.0F
                : Float.parseFloat(String.valueOf(amountInput.getText()).replace("\u20b9", "").replace(",", "")), 0);
        updateCouponView();
        updateSummary();
    }

    // Bonus that can be converted to deposit, following the "rule" ranges of the bonus JSON
    public final int getConvertibleBonus(int inputAmount, int bonusBalance, int maxAmountToConvert) {
        // Returns 0 when nothing matches. A missing bonusJson throws at once and is caught by the
        // outer handler, which also yields 0.
        int convertible = 0;
        try {
            // Only the smaller of amount and bonus balance can be converted. A 500 deposit with a
            // bonus balance of 200 uses 200.
            int min = Math.min(inputAmount, bonusBalance);
            // Rules are checked in array order and the first whose inclusive start..end range
            // holds the base wins. A rule that fails to parse is printed and skipped, and a
            // missing start or end means 0 or no upper limit.
            JSONArray rules = bonusJson.has("rule") ? bonusJson.getJSONArray("rule") : null;
            if (rules != null) {
                for (int index = 0; index < rules.length(); index++) {
                    try {
                        int start = rules.getJSONObject(index).has("start") ? rules.getJSONObject(index).getInt("start") : 0;
                        int end = rules.getJSONObject(index).has("end") ? rules.getJSONObject(index).getInt("end")
                                : Integer.MAX_VALUE;
                        boolean hasPercent = rules.getJSONObject(index).has("percent");
                        float staticValue = 0.0F;
                        float percent = hasPercent ? (float) rules.getJSONObject(index).getDouble("percent") : 0.0F;
                        if (rules.getJSONObject(index).has("static")) {
                            staticValue = (float) rules.getJSONObject(index).getDouble("static");
                        }
                        int diff = rules.getJSONObject(index).has("diff") ? rules.getJSONObject(index).getInt("diff") : 0;
                        if (min >= start && min <= end) {
                            // Convertible = percent% of (base − diff) + static, truncated. A rule
                            // with percent 50, diff 100 and static 10 turns a base of 200 into 0.5
                            // × 100 + 10 = 60.
                            convertible = (int) (percent * 0.01 * (min - diff) + staticValue);
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            convertible = (int) Math.floor(convertible);
            // Capped by the coupon's maxDiscount, so the 60 above with a cap of 40 returns 40.
            convertible = Math.min(convertible, maxAmountToConvert);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertible;
    }

    /**
     * Marks the selected coupon applied or unapplied according to whether amt reaches its minimum,
     * and updates the Apply/Remove button and error text. It does nothing when no coupon is
     * selected. A from value of 0 also shows the applied card on success.
     */
    public final void updateCouponState(float amt, int from) {
        if (selectedCoupon != null) {
            if (amt < selectedCoupon.minEligibleValue) {
                getTheme().resolveAttribute(R.attr.text_cta_color, themeValue, true);
                applyRemoveButton.setTextColor(themeValue.data);
                applyRemoveButton.setText("Apply");
                couponErrorView.setVisibility(View.VISIBLE);
                float remaining = selectedCoupon.minEligibleValue - amt;
                // The shortfall here is printed as a float, so a minimum of 300 with 200 entered
                // reads "Add ₹100.0 more".
                couponErrorView.setText("Add \u20b9" + remaining + " more to unlock this coupon");
                couponApplied = false;
                if (selectedCoupon.kind == 2) {
                    // Below the minimum, a kind 2 title previews the convertible bonus at the
                    // larger of 500 and the minimum, not at the typed amount.
                    int convertible = getConvertibleBonus((int) Math.max(500.0F, selectedCoupon.minEligibleValue), (int) bonusBalance, (int) selectedCoupon.maxDiscount);
                    couponTitleView.setText("Get \u20b9" + convertible + " extra in deposit");
                    couponDescView.setText("You can convert up to \u20b9" + (int) Math.min(bonusBalance, selectedCoupon.maxDiscount));
                }
            } else {
                couponApplied = true;
                couponErrorView.setVisibility(View.GONE);
                getTheme().resolveAttribute(R.attr.ce_highlight_ac1, themeValue, true);
                applyRemoveButton.setTextColor(themeValue.data);
                applyRemoveButton.setText("Remove");
                if (selectedCoupon.kind == 2) {
                    int convertible = getConvertibleBonus((int) amt, (int) bonusBalance, (int) selectedCoupon.maxDiscount);
                    couponTitleView.setText("Get \u20b9" + convertible + " extra in deposit");
                    couponDescView.setText("You can convert up to \u20b9" + (int) Math.min(bonusBalance, selectedCoupon.maxDiscount));
                }
                if (from == 0) {
                    showCouponAppliedCard();
                }
            }
        }
    }

    /**
     * Caches the application object cast to MyApplication on first call.
     */
    public final MyApplication getApp() {
        if (app == null) {
            app = (MyApplication) getApplication();
        }
        return app;
    }

    /**
     * Percentage bonus of the applied coupon, capped at maxDiscount, or 0 when the amount is under
     * the minimum. For example, 10% of 500 with a cap of 100 is 50. Only the GST detail sheet uses
     * it.
     */
    public final float getCouponBonus() {
        boolean isEmpty = amountInput.getText().toString().equals("");
        float bonus = 0.0F;
        float amountValue;
        if (isEmpty) {
            amountValue = 0.0F;
        } else {
            amountValue = Float.parseFloat(String.valueOf(amountInput.getText()).replace("\u20b9", "").replace(",", ""));
        }
        Coupon coupon = selectedCoupon;
        if (coupon != null && amountValue >= coupon.minEligibleValue && couponApplied) {
            bonus = (int) (amountValue * coupon.discountValue / 100.0F);
            float maxBonus = coupon.maxDiscount;
            if (maxBonus < bonus) {
                bonus = (int) maxBonus;
            }
        }
        return bonus;
    }

    /**
     * Created lazily so that onCreate and onResume share one repository and one set of LiveData.
     */
    public final ProfileRepository getProfileRepository() {
        if (profileRepository == null) {
            profileRepository = new ProfileRepository(getApp(), this, this);
        }
        return profileRepository;
    }

    /**
     * Hides the keyboard only when the amount field has focus. Any error is printed instead of
     * thrown.
     */
    public final void hideKeyboard() {
        try {
            if (amountInput.hasFocus()) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the verify body to the Easebuzz URL for type 0 or the Cashfree URL otherwise, with the
     * processing overlay shown. The reply is mapped to a TransactionDetail and opened in the
     * detail screen. Analytics are logged for success, pending and failure.
     */
    public final void verifyPayment(JSONObject requestBody, int type) {
        stopLoadingAnimation();
        findViewById(R.id.process_transaction_loader_layout).setVisibility(View.VISIBLE);
        String url = type == 0 ? easebuzzVerifyUrl : cashfreeVerifyUrl;
        Request<?> request = new JsonObjectRequest(Request.Method.POST, url, (JSONObject) null, response -> {
            String txMsg = "";
            findViewById(R.id.process_transaction_loader_layout).setVisibility(View.GONE);
            String failureReason = "";
            String orderAmount = "";
            String status = "";
            try {
                // Each field falls back to an empty string or 0 when absent, so a sparse reply
                // still produces a detail screen.
                status = response.has("status") ? response.getString("status") : "";
                orderAmount = response.has("orderAmount") ? response.getString("orderAmount") : "";
                String referenceId = response.has("referenceId") ? response.getString("referenceId") : "";
                double bonusAmount = response.has("bonus_amount") ? response.getDouble("bonus_amount") : 0.0;
                String orderId = response.has("orderId") ? response.getString("orderId") : "";
                if (response.has("txMsg")) {
                    txMsg = response.getString("txMsg");
                }
                int depositCoupon = response.has("deposit_coupon") ? response.getInt("deposit_coupon") : 0;
                float percent = (float) (response.has("per") ? response.getDouble("per") : 0.0);
                int discountPoint = response.has("discount_point") ? response.getInt("discount_point") : 0;
                int gst = response.has("gst") ? response.getInt("gst") : 0;
                // With a coupon selected, the stored special-banner time is copied into
                // specialBannerSeen.
                if (selectedCoupon != null) {
                    MyApplication application = getApp();
                    PrefsHelper.putValue(application, "specialBannerSeen",
                            PrefsHelper.getValue(application, "extras", "specialBannerTime"));
                }
                long transactionTime = System.currentTimeMillis();
                try {
                    // Order ids built by generateOrderId carry the epoch seconds in the fourth
                    // underscore-separated part. If that part is missing, the current time in
                    // milliseconds is kept.
                    String[] parts = orderId.split("_");
                    if (parts.length >= 4) {
                        transactionTime = Long.parseLong(parts[3]);
                    }
                    long remaining = transactionTime;
                    int digits = 0;
                    // Counts the digits. A 10-digit value such as 1234567890 is taken as seconds
                    // and becomes 1234567890000 milliseconds, while longer values are left as
                    // milliseconds.
                    while (remaining > 0L) {
                        remaining /= 10L;
                        digits++;
                    }
                    // a 10 digit timestamp is in seconds
                    if (digits == 10) {
                        transactionTime *= 1000L;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success and "already processed" are both treated as a completed deposit for
                // revenue events. When depositCount is 1 the events are logged as the first
                // deposit.
                if (status.equalsIgnoreCase("success") || status.equalsIgnoreCase("already processed")) {
                    try {
                        HashMap<String, Object> amountMap = new HashMap<>();
                        amountMap.put("Amount", Double.parseDouble(orderAmount));
                        StaticHelper.trackEvent("Amount Added", amountMap);
                        HashMap<String, Object> revenueMap = new HashMap<>();
                        revenueMap.put("af_revenue", Double.parseDouble(orderAmount));
                        revenueMap.put("af_currency", "INR");
                        Bundle currencyBundle = new Bundle();
                        currencyBundle.putString("fb_currency", "INR");
                        if (depositCount != 1) {
                            AppsFlyerLib.getInstance().logEvent(AddMoneyActivity.this, "Amount Added", revenueMap);
                            eventLogger.logEvent("Amount Added", Float.parseFloat(orderAmount), currencyBundle);
                        } else {
                            AppsFlyerLib.getInstance().logEvent(AddMoneyActivity.this, "First Deposit", revenueMap);
                            eventLogger.logEvent("First Deposit", Float.parseFloat(orderAmount), currencyBundle);
                        }
                        Bundle valueBundle = new Bundle();
                        valueBundle.putDouble("value", Float.parseFloat(orderAmount));
                        valueBundle.putString("currency", "INR");
                        if (depositCount == 1) {
                            getAnalytics(AddMoneyActivity.this).logEvent("first_amount_added", valueBundle);
                        } else {
                            getAnalytics(AddMoneyActivity.this).logEvent("amount_added", valueBundle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Maps success or already processed to 1, pending to 0 and anything else to 2 for
                // the detail screen.
                int statusCode = !status.equalsIgnoreCase("success") && !status.equalsIgnoreCase("already processed")
                        ? status.equalsIgnoreCase("pending") ? 0 : 2 : 1;
                TransactionDetail detail = new TransactionDetail(referenceId, "", orderAmount, statusCode, 1,
                        transactionTime, (float) bonusAmount, txMsg, "", "", gst, -1, depositCoupon, "",
                        percent, discountPoint);
                // Opened through resultLauncher, so the detail screen finishing with result 11
                // also closes this screen and returns the balances.
                resultLauncher.launch(new Intent(AddMoneyActivity.this, TransactionDetailActivity.class).putExtra("detail", detail));
                failureReason = txMsg;
            } catch (Exception e) {
                failureReason = txMsg;
                e.printStackTrace();
            }
            try {
                // Pending and failed replies log their own events and return early. An unparsable
                // orderAmount, such as an empty string, throws here and ends in the toast below.
                if (!status.equalsIgnoreCase("success") && !status.equalsIgnoreCase("ALREADY PROCESSED")) {
                    if (status.equalsIgnoreCase("PENDING")) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("Amount", Double.parseDouble(orderAmount));
                        StaticHelper.trackEvent("Payment Pending", map);
                        HashMap<String, Object> revenueMap = new HashMap<>();
                        revenueMap.put("af_revenue", Double.parseDouble(orderAmount));
                        revenueMap.put("af_currency", "INR");
                        if (depositCount == 1) {
                            AppsFlyerLib.getInstance().logEvent(AddMoneyActivity.this, "First Payment Pending", revenueMap);
                            return;
                        }
                        AppsFlyerLib.getInstance().logEvent(AddMoneyActivity.this, "Payment Pending", revenueMap);
                        return;
                    }
                    if (status.equalsIgnoreCase("FAILED")) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("Amount", Double.parseDouble(orderAmount));
                        map.put("Faliure Reason", failureReason);
                        StaticHelper.trackEvent("Payment Failure", map);
                        AppsFlyerLib.getInstance().logEvent(AddMoneyActivity.this, "Payment Failure", map);
                        stopLoadingAnimation();
                        return;
                    }
                }
            } catch (Exception e) {
                stopLoadingAnimation();
                try {
                    Toast.makeText(AddMoneyActivity.this, "Some error occurred. Please try again!", Toast.LENGTH_SHORT).show();
                } catch (Exception toastError) {
                    toastError.printStackTrace();
                }
                e.printStackTrace();
            }
        }, error -> {
            findViewById(R.id.process_transaction_loader_layout).setVisibility(View.GONE);
            stopLoadingAnimation();
            StaticHelper.handleVolleyError(error, AddMoneyActivity.this);
            try {
                String message = StaticHelper.getVolleyErrorMessage(error);
                HashMap<String, Object> map = new HashMap<>();
                map.put("Faliure Reason", message);
                StaticHelper.trackEvent("Payment Failure", map);
                AppsFlyerLib.getInstance().logEvent(AddMoneyActivity.this, "Payment Failure", map);
                StaticHelper.showErrorAlert(AddMoneyActivity.this, AddMoneyActivity.this, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }) {
            @Override
            public final byte[] getBody() {
                try {
                    // "platform" is added when the body is requested, so Volley's retry sends the
                    // same body again.
                    requestBody.put("platform", "8");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return requestBody.toString().getBytes();
            }

            @Override
            public final Map<String, String> getHeaders() throws AuthFailureError {
                // Sends the stored login token as the authorization header. An empty token is sent
                // as an empty value.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=UTF-8");
                headers.put("authorization", PrefsHelper.getString(getApp(), "loginPrefs", "token", ""));
                return headers;
            }

            @Override
            public final String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        DeepLinkManager.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Runs only after both coupon lists are loaded. The lists are merged and sorted with
     * CouponComparator. Without a deep-link coupon or a returned choice, the first sorted coupon
     * is selected and applied, and the amount is raised to its minimum unless the screen came from
     * choosing a contest. A deep-link coupon id opens the code sheet instead.
     */
    public final void onCouponsLoaded() {
        if (promoCoupons != null && depositCoupons != null) {
            allCoupons.clear();
            if (promoCoupons != null && promoCoupons.size() > 0) {
                allCoupons.addAll(promoCoupons);
            }
            if (depositCoupons != null && depositCoupons.size() > 0) {
                allCoupons.addAll(depositCoupons);
            }
            Collections.sort(allCoupons, new CouponComparator());
            if (couponId == -1 && !couponResultReceived && allCoupons.size() > 0) {
                Coupon coupon = (Coupon) allCoupons.get(0);
                selectedCoupon = coupon;
                if (!fromChooseContest) {
                    amount = (int) Math.max(coupon.minEligibleValue, amount);
                }
                amountInput.setText("" + amount);
                applyCoupon();
            } else if (couponId != -1 && !couponSheetOpened) {
                showApplyCouponSheet();
            }
        }
    }

    public native String a();

    public native String b();

    public native String c();

    public native String d();

    public native String e();

    public native String f();

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Tax share of a tax-inclusive total. For example, with 0.28, getGst(500, 50) = 550 −
     * round(429.6875) = 120.
     */
    public final int getGst(float amountAdded, float bonus) {
        float total = amountAdded + bonus;
        return (int) total - Math.round(total / (gstRate + 1.0F));
    }
}
