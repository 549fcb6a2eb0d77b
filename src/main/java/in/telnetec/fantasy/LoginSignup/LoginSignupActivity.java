/*
 * Runs a three-step phone login: the user enters a ten-digit mobile number, then a six-digit code
 * typed into six single-character boxes, and, when the server reports a new sign-up, an optional
 * referral code. screenState and switchScreen decide which layout, title, subtitle and button
 * label are shown, and the resend countdown runs only while the code screen is up. Codes go to
 * verifyOtp either from the click listeners or on their own when onSmsRetrieved sees an SMS.
 * verifyOtp writes the returned token and flags to the loginPrefs preferences and then moves on.
 * Many static helpers take the activity as a parameter so outside listener classes can drive the
 * screen. Request URLs come from the native methods and are decoded at call time.
 */
package in.telnetec.fantasy.LoginSignup;

import dispatch.CallbackDispatcher;
import app.loginsignup2.ActionClickListener;
import app.loginsignup2.AuthHeaderRequest;
import app.loginsignup2.CardColorUpdateListener;
import app.loginsignup2.CheckToggleSpan;
import app.loginsignup2.CheckedChangeListener;
import app.loginsignup2.DismissDialogClickListener;
import app.loginsignup2.FocusBackgroundListener;
import app.loginsignup2.GetOtpClickListener;
import app.loginsignup2.HeightAnimatorListener;
import app.loginsignup2.InputTextWatcher;
import app.loginsignup2.LoginErrorListener;
import app.loginsignup2.LoginFailureListener;
import loginsignup.MobileTextWatcher;
import app.loginsignup2.NotificationTokenListener;
import app.loginsignup2.OpenWebViewClickListener;
import app.loginsignup2.OtpErrorListener;
import app.loginsignup2.OtpRequest;
import app.loginsignup2.OtpResponseListener;
import app.loginsignup2.ResendOtpClickListener;
import app.loginsignup2.SignupCallbacks;
import app.loginsignup2.SignupFocusListener;
import app.loginsignup2.SignupRequest;
import app.loginsignup2.SubmitClickListener;
import app.loginsignup2.TextColorAnimatorListener;
import app.loginsignup2.TransitionAnimatorListener;
import app.loginsignup2.WebLinkSpan;
import app.loginsignup2.WebViewSpan;
import app.prefs.CountDownTimer2;
import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;
import app.prefs.SmsBroadcastReceiver;
import app.anim2.ActivityHelper;
import app.util.TextBuilder;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.appsflyer.AppsFlyerLib;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import helpers.AnalyticsLogger;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import textutil.StringFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSignupActivity extends AppCompatActivity {

    public EditText mobileEdit, referralEdit, otpBox1, otpBox2, otpBox3, otpBox4, otpBox5, otpBox6;
    /**
     * Holds otpBox1 to otpBox6 in on-screen order, so index 0 is the first digit; the watchers and
     * OtpKeyListener use these indices to move focus between neighbours.
     */
    public EditText[] otpBoxes;
    public TextView extraText, ageCertText, termsText, titleText, subtitleText, getInText, skipText, resendText, mobNoTitle, referralErrorText;
    public int screenState = 1;      //1: mob no, 2: otp, 3: referral code
    public LinearLayout loginTopLayout, backButtonLayout, mobileNoParentLayout;
    public com.facebook.drawee.view.SimpleDraweeView entryImage;
    /**
     * Measured inside the post() runnable in onCreate, so these stay 0 until the first layout pass
     * has run.
     */
    public int loginTopHeight = 0, bottomBtnTop = 0, contentHeight;
    /**
     * Screen width divided by the height left between the top panel and the bottom buttons; it
     * picks the entry image scale type.
     */
    public float aspectRatio = 0;
    /**
     * Shared scratch value for theme lookups: every resolveAttribute call on it overwrites data,
     * so each colour must be copied out before the next lookup.
     */
    public android.util.TypedValue typedValue = new android.util.TypedValue();
    public View loginLayout, signupLayout, otpLayout;
    public androidx.cardview.widget.CardView getInButtonCard, skipButtonCard;
    public CheckBox ageCheckbox;
    public int enabledTextColor, disabledTextColor;
    /**
     * referralCode is prefilled from the ref_code query parameter of the launching URI, and
     * switchScreen uses it to pre-enable the referral step.
     */
    public String referralCode = "", previousMobile = "";
    /**
     * Within this class it is only read, by validateMobile, where it decides whether a ten-digit
     * number also gets the highlighted button colours.
     */
    public boolean isMobileValid = false;
    public String lastSentOtp = "";
    public Uri entryUri;
    public SmsBroadcastReceiver smsReceiver;
    /**
     * Filled from the verification response as strings; verifyOtp compares verifyStatus and
     * signUpStatus against "1" and "0", and authToken must be neither empty nor "null" before
     * anything is saved.
     */
    public String verifiedFlag = "0", verifyStatus = "", authToken = "", userUuid = "", onBoardStatus = "", signUpStatus = "", userName = "", userEmail = "";
    /**
     * otpInvalid is set by showOtpError and cleared by resetOtpBoxes; while it is true, the first
     * edit that leaves any box empty removes the error styling.
     */
    public boolean referralInvalid = false, otpInvalid = false;
    public com.airbnb.lottie.LottieAnimationView loadingLottie, skipLoadingLottie;
    public android.app.AlertDialog bannedDialog;
    public android.app.AlertDialog.Builder dialogBuilder;
    public FirebaseAnalytics analytics;
    /**
     * Null when no countdown is active; cancelResendTimer always leaves it null.
     */
    public CountDownTimer2 resendTimer;
    /**
     * Re-entry guards: requestOtp and signUpWithDevice send nothing while their flag is true, and
     * these methods only ever set the flags.
     */
    public boolean signupInProgress = false, otpRequestInProgress = false;
    /**
     * After signUpWithDevice runs, this holds the 64-character lowercase hex SHA-256 of the device
     * identifier plus the decoded native value.
     */
    public String deviceHash = "";
    public MyApplication app;
    /**
     * Seconds left before a resend is offered; switchScreen sets 60 on the code screen and 0
     * elsewhere, and a non-zero value makes onResume restart the timer from where it stopped.
     */
    public int resendCountdown = 0;

    static {
        // The native methods declared below can only be called once this library is loaded; the
        // static block loads it when the class is first loaded.
        System.loadLibrary("native-lib");
    }

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, and calling it
     * during construction meets that rule; SignupCallbacks also serves as the SMS task and
     * entry-image listener.
     */
    public LoginSignupActivity() {
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SignupCallbacks(this));
    }

    // Encoded values from the native library, decoded with StaticHelper.toBytes before use.
    public native String a();

    public native String b();

    public native String c();

    public native String d();

    /**
     * Builds the first screen: it reads any referral code from the launching URI, wires the views
     * and listeners, starts SMS retrieval and then, after layout, sizes the entry image and
     * requests it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().applyTheme(LoginSignupActivity.this, this.getWindow());
        setContentView(R.layout.activity_login_signup_start);

        screenState = 1;

        entryUri = getIntent() != null ? getIntent().getData() : null;
        // Reading the query parameters throws when the activity was opened without a data URI; the
        // catch prints the error and leaves referralCode empty.
        try {
            if (entryUri.getQueryParameterNames().contains("ref_code")) {
                referralCode = entryUri.getQueryParameter("ref_code");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From API 28 the window resizes around the keyboard; older versions pan instead and start
        // with the keyboard hidden, so the top panel is adjusted by hand in the post() runnable
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                    android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        loginTopLayout = (LinearLayout) findViewById(R.id.login_top_lay);
        backButtonLayout = (LinearLayout) findViewById(R.id.back_btn);
        entryImage = (com.facebook.drawee.view.SimpleDraweeView) findViewById(R.id.entry_img);
        mobileNoParentLayout = (LinearLayout) findViewById(R.id.mobile_no_parent_layout);
        mobileEdit = (EditText) findViewById(R.id.mobile_number_edit_text);
        ageCertText = (TextView) findViewById(R.id.age_certification_txt);
        termsText = (TextView) findViewById(R.id.terms_and_condition_cta_login);
        titleText = (TextView) findViewById(R.id.dialog_prize_distribution_heading);
        loginLayout = findViewById(R.id.login_layout);
        signupLayout = findViewById(R.id.signup_layout);
        otpLayout = findViewById(R.id.login_win_otp_layout);
        resendText = findViewById(R.id.login_win_otp_screen_resend);
        otpBox1 = findViewById(R.id.otp_edit_box1);
        otpBox2 = findViewById(R.id.otp_edit_box2);
        otpBox3 = findViewById(R.id.otp_edit_box3);
        otpBox4 = findViewById(R.id.otp_edit_box4);
        otpBox5 = findViewById(R.id.otp_edit_box5);
        otpBox6 = findViewById(R.id.otp_edit_box6);
        // Every OtpTextWatcher gets this same array, so focus moves always refer to the six boxes
        // in this order.
        otpBoxes = new EditText[]{otpBox1, otpBox2, otpBox3, otpBox4, otpBox5, otpBox6};

        // Each OtpTextWatcher also adds a second watcher, a key listener and a focus listener in
        // its constructor, so every box ends up with two text watchers.
        otpBox1.addTextChangedListener(new OtpTextWatcher(otpBox1, otpBoxes));
        otpBox2.addTextChangedListener(new OtpTextWatcher(otpBox2, otpBoxes));
        otpBox3.addTextChangedListener(new OtpTextWatcher(otpBox3, otpBoxes));
        otpBox4.addTextChangedListener(new OtpTextWatcher(otpBox4, otpBoxes));
        otpBox5.addTextChangedListener(new OtpTextWatcher(otpBox5, otpBoxes));
        otpBox6.addTextChangedListener(new OtpTextWatcher(otpBox6, otpBoxes));

        referralEdit = (EditText) findViewById(R.id.referral_code_edittext);
        referralEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        referralErrorText = (TextView) findViewById(R.id.referral_code_error_message);
        extraText = (TextView) findViewById(R.id.nintyOneAddedExtra);
        loadingLottie = (com.airbnb.lottie.LottieAnimationView) findViewById(R.id.loading_lottie_view);
        skipLoadingLottie = (com.airbnb.lottie.LottieAnimationView) findViewById(R.id.loading_lottie_view_skip);

        // Two theme colours are read through the shared typedValue; each one is copied into a
        // field right away because the next resolveAttribute call overwrites it.
        getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue, true);
        disabledTextColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.ce_high_contrast_txt_color_primary, typedValue, true);
        enabledTextColor = typedValue.data;

        SpannableString content = new SpannableString("Terms & Conditions");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        termsText.setText(content);
        ageCheckbox = (CheckBox) findViewById(R.id.checkbox_age);

        // The corner array holds eight values in x/y pairs for top-left, top-right, bottom-right
        // and bottom-left, so only the two top corners are rounded by 20sdp.
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setCornerRadii(new float[]{
                getResources().getDimensionPixelSize(R.dimen._20sdp),
                getResources().getDimensionPixelSize(R.dimen._20sdp),
                getResources().getDimensionPixelSize(R.dimen._20sdp),
                getResources().getDimensionPixelSize(R.dimen._20sdp),
                0, 0, 0, 0});
        getTheme().resolveAttribute(R.attr.ce_primary_bg, typedValue, true);
        shape.setColor(typedValue.data);
        loginTopLayout.setBackground(shape);

        final OpenWebViewClickListener termsClick = new OpenWebViewClickListener(this);
        // The text comes from the layout. The last 20 characters become a WebLinkSpan and
        // characters 0 to length-22 a CheckToggleSpan, leaving two characters uncovered between
        // them; text shorter than 22 characters would make setSpan throw.
        SpannableString s = new SpannableString(ageCertText.getText().toString());
        WebLinkSpan linkSpan = new WebLinkSpan(this);
        CheckToggleSpan checkSpan = new CheckToggleSpan(this);
        s.setSpan(linkSpan, (s.length() - 20), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(checkSpan, 0, (s.length() - 22), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ageCertText.setText(s);
        // LinkMovementMethod is what lets the clickable spans receive taps, and the transparent
        // highlight hides the selection colour after a tap.
        ageCertText.setMovementMethod(LinkMovementMethod.getInstance());
        ageCertText.setHighlightColor(Color.TRANSPARENT);
        termsText.setOnClickListener(termsClick);
        backButtonLayout.setOnClickListener(new ActionClickListener(this));

        // Mobile input is validated by MobileTextWatcher and the referral field by
        // InputTextWatcher; both get the activity so they can call back into it.
        mobileEdit.addTextChangedListener(new MobileTextWatcher(this));
        mobileEdit.setOnFocusChangeListener(new FocusBackgroundListener(this));
        referralEdit.addTextChangedListener(new InputTextWatcher(this));
        referralEdit.setOnFocusChangeListener(new SignupFocusListener(this));
        mobNoTitle = (TextView) findViewById(R.id.mob_no_title);
        getInText = (TextView) findViewById(R.id.get_in_button);
        skipText = (TextView) findViewById(R.id.skip_button);
        getInButtonCard = (androidx.cardview.widget.CardView) findViewById(R.id.get_in_button_parent);
        skipButtonCard = (androidx.cardview.widget.CardView) findViewById(R.id.skip_button_parent);
        subtitleText = (TextView) findViewById(R.id.login_win_ben_textview);
        getResources().getDimensionPixelSize(R.dimen._40sdp);


        subtitleText.setVisibility(View.VISIBLE);
        getInText.setTextColor(disabledTextColor);
        SpannableString os = new SpannableString("Enter your mobile number and\nwe\u2019ll send you a OTP.");
        subtitleText.setText("");
        subtitleText.setText(os);
        subtitleText.setAlpha(0);
        subtitleText.animate().alpha(1).setDuration(200);

        getInButtonCard.setOnClickListener(new GetOtpClickListener(this));
        skipButtonCard.setOnClickListener(new ResendOtpClickListener(this));
        resendText.setOnClickListener(new SubmitClickListener(this));
        ageCheckbox.setOnCheckedChangeListener(new CheckedChangeListener(this));

        // Starts on the mobile-number step without validating, so the Get OTP button keeps the
        // disabled text colour set above.
        switchScreen(1, false);

        // The messaging token arrives asynchronously and is handled by NotificationTokenListener.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new NotificationTokenListener(this));

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mobileEdit.getWindowToken(), 0);
        // Hiding the keyboard and clearing focus keeps the number field unfocused when the screen
        // opens, so the pre-P panel adjustment below does not run.
        mobileEdit.clearFocus();

        android.view.Display display = getWindowManager().getDefaultDisplay();
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        display.getMetrics(metrics);
        final float density = getResources().getDisplayMetrics().density;
        // Screen size is read once here and captured as final locals so the posted runnable can
        // use it after layout.
        final float screenHeight = metrics.heightPixels;
        final float screenWidth = metrics.widthPixels;

        // The receiver is registered for the SMS Retriever broadcast below and unregistered in
        // onStop; its messages are expected to reach onSmsRetrieved.
        smsReceiver = new SmsBroadcastReceiver();
        // Starts listening for the verification SMS through Play services.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();

        // SmsRetriever listens for one matching message for a limited time, so it is started on
        // every creation of the screen.
        task.addOnSuccessListener(new SignupCallbacks(this));
        // A failed start only means the code has to be typed in.
        task.addOnFailureListener(e -> e.printStackTrace());
        IntentFilter intentFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        // Play services sends it from outside the app, so on API 34 hosts the receiver is exported.
        ContextCompat.registerReceiver(this, smsReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);

        loginTopLayout.setVisibility(View.VISIBLE);
        // Posting delays the measuring until after the first layout pass; measured heights read
        // directly in onCreate would still be 0.
        loginTopLayout.post(new Runnable() {
            @Override
            public void run() {
                loginTopHeight = Math.round(loginTopLayout.getMeasuredHeight());


                float bottomBtnHeight = findViewById(R.id.bottom_btn_lay).getMeasuredHeight();
                bottomBtnTop = Math.round(screenHeight - bottomBtnHeight);

                // Example: screen 2340 px tall and 1080 px wide, top panel 1200 px, buttons 240 px
                // gives contentHeight 900 and aspectRatio 1.2.
                contentHeight = Math.round(screenHeight - (loginTopHeight + bottomBtnHeight));
                aspectRatio = (screenWidth / (float) contentHeight);

                ScalingUtils.ScaleType scaleType;
                // Ratios of 1.2 and above keep the whole image visible with FIT_CENTER; narrower
                // spaces fill the area with CENTER_CROP and trim the overflow.
                if (aspectRatio >= 1.2) {
                    scaleType = ScalingUtils.ScaleType.FIT_CENTER;
                } else {
                    scaleType = ScalingUtils.ScaleType.CENTER_CROP;
                }
                final Resources res = getResources();

                final GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(res);
                builder.setDesiredAspectRatio(aspectRatio);
                builder.setActualImageScaleType(scaleType);
                final GenericDraweeHierarchy hierarchy = builder.build();
                entryImage.setHierarchy(hierarchy);
                getApp();
                // The entry image request reports success to SignupCallbacks and failure to
                // LoginErrorListener, both tied to this activity.
                SignupCallbacks listener = new SignupCallbacks(LoginSignupActivity.this);
                LoginErrorListener errListener = new LoginErrorListener(LoginSignupActivity.this);
                AuthHeaderRequest getRequest = new AuthHeaderRequest(LoginSignupActivity.this, "https://auth-api.example/auth/getEntryImage", listener, errListener);

                // Volley's DefaultRetryPolicy here means a 30 s timeout, one retry and a backoff
                // multiplier of 1, so at most two attempts of 30 s each.
                getRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                DeepLinkManager.getInstance(LoginSignupActivity.this).addToRequestQueue(getRequest);

                // Only on pre-P devices, where the window pans, and only if the number field
                // already has focus, is the top panel set to the bottom-button position.
                if (mobileEdit.hasFocus() && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    animateBottomPanel(LoginSignupActivity.this, loginTopLayout, bottomBtnTop, 1);
                }
            }
        });
    }

    /**
     * Called with the SMS Retriever result; it fills the six boxes from the first six-digit run in
     * the message and sends it for verification.
     */
    public final void onSmsRetrieved(Intent data) {
        // Messages that arrive while the number or referral step is shown are ignored, so a late
        // SMS cannot trigger verification.
        if(screenState != 2){
            return;
        }
        String message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
        // The empty alternative matches anywhere, so find() returns the first six consecutive
        // digits: "Your code 482913 is valid" yields 482913; a seven-digit run yields its first
        // six digits.
        String regex = "(|^)\\d{6}";
        Pattern pattern = Pattern.compile(regex);
        // A broadcast without message text ends here before the matcher is built.
        if (message == null) return;
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            String otpText = matcher.group(0);
            // Each setText fires the box watchers, so focus and the button state follow the filled
            // boxes.
            fillOtpBoxes(otpText);
            getTheme().resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
            AnalyticsLogger.logEvent(getFirebaseAnalytics(), "signup_confirm_cta");
            // The number is taken from the field at this moment, so it must still hold what the
            // code was sent to.
            verifyOtp(String.valueOf(mobileEdit.getText()), String.valueOf(getEnteredOtp()));
        }
    }

    /**
     * Requires at least six characters; a shorter string throws StringIndexOutOfBoundsException
     * partway through, after some boxes are already set.
     */
    public final void fillOtpBoxes(String otpText) {
        otpBox1.setText(otpText.charAt(0)+"");
        otpBox2.setText(otpText.charAt(1)+"");
        otpBox3.setText(otpText.charAt(2)+"");
        otpBox4.setText(otpText.charAt(3)+"");
        otpBox5.setText(otpText.charAt(4)+"");
        otpBox6.setText(otpText.charAt(5)+"");
    }

    /**
     * Per-box watcher: its own afterTextChanged moves focus, and the constructor adds a second
     * watcher on the same box that enables the submit button only when all six boxes are filled.
     */
    public final class OtpTextWatcher implements TextWatcher {
        public View view;
        public final EditText[] otpBoxes;

        public OtpTextWatcher(View view, EditText otpBox[]) {
            this.otpBoxes = otpBox;
            this.view = view;

            ((EditText) view).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Checked over all six boxes on every change, so the button state does not
                    // depend on which box was edited.
                    boolean otpFilled = true;
                    for (int i = 0; i < 6; i++) {
                        if (StringFormatter.isFilled(otpBoxes[i]) == 0) {
                            otpFilled = false;
                        }
                    }
                    // After a rejected code, the first edit that leaves any box empty clears the
                    // error message and highlighted borders.
                    if (!otpFilled && otpInvalid) {
                        resetOtpBoxes();
                    }
                    // All six filled gives the CTA colour and an enabled button; any empty box
                    // greys it out and disables it.
                    if (otpFilled) {
                        int greyColor, blueColor;
                        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
                        greyColor = typedValue.data;
                        getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                        blueColor = typedValue.data;

                        getInText.setTextColor(enabledTextColor);
                        getInButtonCard.setCardBackgroundColor(blueColor);
                        getInButtonCard.setEnabled(true);
                    } else {
                        int greyColor, blueColor;
                        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
                        greyColor = typedValue.data;
                        getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                        blueColor = typedValue.data;

                        getInText.setTextColor(disabledTextColor);
                        getInButtonCard.setCardBackgroundColor(greyColor);
                        getInButtonCard.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // OtpKeyListener handles two cases this watcher does not: a digit typed into an
            // already filled box spills into the next box, and backspace moves back.
            view.setOnKeyListener(new OtpKeyListener(otpBox));
            ((EditText) view).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(android.view.View v, boolean hasFocus) {
                    // The focused box gets the normal border and the others the fainter one; this
                    // also replaces the error border as focus moves.
                    if (hasFocus) {
                        setNormalEditTextStyle(((EditText) v));
                    } else {
                        setUnfocusedEditTextStyle(((EditText) v));
                    }
                }
            });
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A box that gains its one character passes focus forward, and a box that becomes
            // empty passes it back; the cursor is put at the end of the target box.
            switch (view.getId()) {
                // The first box only moves forward, since there is no box before it.
                case R.id.otp_edit_box1:
                    if (StringFormatter.isFilled(otpBoxes[0]) == 1) {
                        otpBoxes[1].requestFocus();
                        otpBoxes[1].setSelection(otpBoxes[1].length());
                    }
                    break;
                // Boxes two to five move forward on one character and back on zero; longer text
                // moves nothing.
                case R.id.otp_edit_box2:
                    String otp2 = otpBoxes[1].getText().toString();
                    if (otp2.length() == 1) {
                        otpBoxes[2].requestFocus();
                        otpBoxes[2].setSelection(otpBoxes[2].length());
                    } else if (otp2.length() == 0) {
                        otpBoxes[0].requestFocus();
                        otpBoxes[0].setSelection(otpBoxes[0].length());
                    }
                    break;
                case R.id.otp_edit_box3:
                    String otp3 = otpBoxes[2].getText().toString();
                    if (otp3.length() == 1) {
                        otpBoxes[3].requestFocus();
                        otpBoxes[3].setSelection(otpBoxes[3].length());
                    } else if (otp3.length() == 0) {
                        otpBoxes[1].requestFocus();
                        otpBoxes[1].setSelection(otpBoxes[1].length());
                    }
                    break;
                case R.id.otp_edit_box4:
                    String otp4 = otpBoxes[3].getText().toString();
                    if (otp4.length() == 1) {
                        otpBoxes[4].requestFocus();
                        otpBoxes[4].setSelection(otpBoxes[4].length());
                    }

                    if (otp4.length() == 0) {
                        otpBoxes[2].requestFocus();
                        otpBoxes[2].setSelection(otpBoxes[2].length());
                    }
                    break;
                case R.id.otp_edit_box5:
                    String otp5 = otpBoxes[4].getText().toString();
                    if (otp5.length() == 1) {
                        otpBoxes[5].requestFocus();
                        otpBoxes[5].setSelection(otpBoxes[5].length());
                    }
                    if (otp5.length() == 0) {
                        otpBoxes[3].requestFocus();
                        otpBoxes[3].setSelection(otpBoxes[3].length());
                    }
                    break;
                // The last box only moves backward when emptied, since there is no box after it.
                case R.id.otp_edit_box6:
                    if (StringFormatter.isFilled(otpBoxes[5]) == 0) {
                        otpBoxes[4].requestFocus();
                        otpBoxes[4].setSelection(otpBoxes[4].length());
                    }
                    break;
            }
        }
    }

    /**
     * Border for a box with focus: a 1sdp stroke in the low-contrast colour, 7sdp corners and the
     * primary background. A local TypedValue leaves the shared field untouched.
     */
    public final void setNormalEditTextStyle(EditText edit) {
        android.util.TypedValue tempTypedValue = new android.util.TypedValue();
        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, tempTypedValue, true);
        int colorStroke = tempTypedValue.data;
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), colorStroke);
        shape.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
        getTheme().resolveAttribute(R.attr.ce_primary_bg, tempTypedValue, true);
        shape.setColor(tempTypedValue.data);
        edit.setBackground(shape);
    }

    /**
     * Same shape as the focused style but with the fainter ce_low_contrast_fg_5 stroke, used for
     * boxes without focus.
     */
    public final void setUnfocusedEditTextStyle(EditText edit) {
        android.util.TypedValue tempTypedValue = new android.util.TypedValue();
        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg_5, tempTypedValue, true);
        int colorStroke = tempTypedValue.data;
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), colorStroke);
        shape.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
        getTheme().resolveAttribute(R.attr.ce_primary_bg, tempTypedValue, true);
        shape.setColor(tempTypedValue.data);
        edit.setBackground(shape);
    }

    /**
     * Used by showOtpError and showReferralError to mark fields in error with a highlight-coloured
     * stroke.
     */
    public final void setFocusedEditTextStyle(EditText edit) {
        android.util.TypedValue overrideTypedValue = new android.util.TypedValue();
        getTheme().resolveAttribute(R.attr.ce_highlight_ac1, overrideTypedValue, true);
        // Alpha 51 out of 255 gives a stroke at about 20% opacity.
        final int overridecolorStroke = ColorUtils.setAlphaComponent(overrideTypedValue.data, 51);
        final android.graphics.drawable.GradientDrawable shape2 = new android.graphics.drawable.GradientDrawable();
        shape2.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), overridecolorStroke);
        getTheme().resolveAttribute(R.attr.ce_primary_bg, overrideTypedValue, true);
        shape2.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
        shape2.setColor(overrideTypedValue.data);
        edit.setBackground(shape2);
    }

    /**
     * Sets the Get OTP button from the number: ten digits with isMobileValid true gives the CTA
     * colours; ten digits with isMobileValid false stays enabled but grey; other lengths disable
     * it.
     */
    public final void validateMobile(String mobileNo) {
        int greyColor, blueColor;
        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
        greyColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
        blueColor = typedValue.data;
        // Example: "9876543210" with isMobileValid true enables the button, turns it blue and
        // hides the keyboard.
        if (mobileNo.length() == 10 && isMobileValid) {
            getInText.setTextColor(enabledTextColor);
            getInButtonCard.setCardBackgroundColor(blueColor);
            getInButtonCard.setEnabled(true);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mobileEdit.getWindowToken(), 0);
            mobileEdit.clearFocus();
        } else {
            // A full-length number still hides the keyboard and keeps the button clickable even
            // when isMobileValid is false; only the colours stay grey.
            if (mobileNo.length() == 10) {
                getInButtonCard.setEnabled(true);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mobileEdit.getWindowToken(), 0);
                mobileEdit.clearFocus();
            }else{
                getInButtonCard.setEnabled(false);
            }
            getInText.setTextColor(disabledTextColor);
            getInButtonCard.setCardBackgroundColor(greyColor);
        }
    }

    /**
     * Shows one step of the flow: 2 is the code screen, 1 the number screen, and any other value
     * the referral screen, with screenState set to that value.
     */
    public final void switchScreen(int requestedScreen, boolean validate) {
        // Entering the code screen resets the countdown to 60 s and starts it, and puts focus on
        // the first box.
        if (requestedScreen == 2) {
            extraText.setVisibility(View.GONE);
            mobNoTitle.setText(getResources().getString(R.string.otp));
            loadingLottie.cancelAnimation();
            loadingLottie.setVisibility(View.GONE);
            getInText.setVisibility(View.VISIBLE);

            //check if otp fields are also full
            boolean otpFilled = true;
            // Boxes that were already filled, such as after going back and forward, enable the
            // Verify button at once.
            for (int i = 0; i < otpBoxes.length; i++) {
                if (StringFormatter.isFilled(otpBoxes[i]) == 0) {
                    otpFilled = false;
                }
            }
            if (otpFilled) {
                getInButtonCard.setEnabled(true);
                int greyColor, blueColor;
                getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
                greyColor = typedValue.data;
                getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                blueColor = typedValue.data;

                getInText.setTextColor(enabledTextColor);
                getInButtonCard.setCardBackgroundColor(blueColor);
            } else {
                getInButtonCard.setEnabled(false);
                int greyColor, blueColor;
                getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
                greyColor = typedValue.data;
                getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
                blueColor = typedValue.data;

                getInText.setTextColor(disabledTextColor);
                getInButtonCard.setCardBackgroundColor(greyColor);
            }
            mobileEdit.setVisibility(View.GONE);
            signupLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
            otpLayout.setVisibility(View.VISIBLE);
            resendText.setVisibility(View.VISIBLE);
            titleText.setText("Verify Mobile Number");
            otpBox1.requestFocus();
            screenState = 2;
            resendCountdown = 60;
            startResendTimer();
            // The subtitle repeats the number currently in the field, after a fixed +91 prefix.
            subtitleText.setText(TextBuilder.create("We have sent a verification code to (+91 ").append(mobileEdit.getText().toString()).append(") please enter it below").toString());
            getInText.setText("Verify");
            skipButtonCard.setVisibility(View.GONE);
        } else if (requestedScreen == 1) {
            extraText.setVisibility(View.VISIBLE);
            signupLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            otpLayout.setVisibility(View.GONE);
            resendText.setVisibility(View.GONE);
            resetOtpBoxes();
            titleText.setText("Login / Create Account");
            subtitleText.setText("Enter your phone number to proceed and we will send you an OTP");
            mobNoTitle.setText(getResources().getString(R.string.mobile_no));
            mobileEdit.setVisibility(View.VISIBLE);
            cancelResendTimer();
            resendCountdown = 0;
            screenState = 1;
            // validate reapplies the button state for the number still in the field, as
            // onBackPressed does; onCreate passes false.
            if (validate) {
                validateMobile(String.valueOf(mobileEdit.getText()));
            }
            getInText.setText("Get OTP");
            skipButtonCard.setVisibility(View.GONE);
        } else {
            signupLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            otpLayout.setVisibility(View.GONE);
            resendText.setVisibility(View.GONE);
            titleText.setText("Referred by a friend?");
            mobNoTitle.setText("Referral code (Optional)");
            subtitleText.setText("Please enter your friend's referral code below");
            screenState = requestedScreen;
            cancelResendTimer();
            resendCountdown = 0;
            int greyColor, blueColor;
            getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
            greyColor = typedValue.data;
            getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
            blueColor = typedValue.data;

            // A referral code from the launching URI is filled in and the Continue button enabled;
            // without one the button starts disabled until InputTextWatcher reacts to typing.
            if (referralCode != null && !referralCode.equals("")) {
                referralEdit.setText(referralCode);
                setNormalEditTextStyle(referralEdit);
                referralErrorText.setVisibility(View.INVISIBLE);
                getInText.setTextColor(enabledTextColor);
                getInButtonCard.setCardBackgroundColor(blueColor);
                getInButtonCard.setEnabled(true);
            } else {
                getInButtonCard.setCardBackgroundColor(greyColor);
                getInButtonCard.setEnabled(false);
                getInText.setTextColor(disabledTextColor);
            }
            getInText.setText("Continue");
            skipButtonCard.setVisibility(View.VISIBLE);
            android.util.TypedValue tempTypedValue = new android.util.TypedValue();
            getTheme().resolveAttribute(R.attr.ce_primary_txt, tempTypedValue, true);
            skipText.setTextColor(tempTypedValue.data);
        }
    }

    /**
     * Back from the code screen returns to the number screen with validation instead of leaving
     * the activity; every other step uses the default behaviour.
     */
    @Override
    public final void onBackPressed() {
        if (screenState == 2) {
            switchScreen(1, true);
        } else {
            super.onBackPressed();
        }
    }

    // Lets the screen's listeners run the default back behaviour, bypassing the override above.
    public static void performSuperBackPressed(LoginSignupActivity activity) {
        activity.superBackPressed();
    }

    private void superBackPressed() {
        super.onBackPressed();
    }

    /**
     * Animates a view's height from initialHeight to finalHeight over 200 ms with deceleration;
     * HeightAnimatorListener applies each value and TransitionAnimatorListener receives newState.
     */
    public static void animateLoginLayout(final LoginSignupActivity activity, final View v, final int initialHeight, final int finalHeight, final int newState) {
        final android.animation.ValueAnimator animatorValue = ValueAnimator.ofInt(initialHeight, finalHeight);
        animatorValue.setDuration(200);
        animatorValue.setInterpolator(new android.view.animation.DecelerateInterpolator());
        animatorValue.addListener(new TransitionAnimatorListener(activity, newState));
        animatorValue.addUpdateListener(new HeightAnimatorListener(v));
        animatorValue.start();
        // The back button and keyboard change immediately, not when the animation ends.
        if (newState == 1) {
            activity.backButtonLayout.setVisibility(View.VISIBLE);
        } else {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.mobileEdit.getWindowToken(), 0);
            activity.mobileEdit.clearFocus();
            activity.backButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the view's height to endTop in one step without animation; newState 1 gives a flat
     * background and the back button, other values restore the rounded top panel and hide the
     * keyboard.
     */
    public static void animateBottomPanel(final LoginSignupActivity activity, View v, int endTop, final int newState) {
        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        // Sets the height in pixels
        params.height = endTop;
        v.setLayoutParams(params);
        if (newState == 1) {
            activity.loginTopLayout.setBackground(null);
            activity.getTheme().resolveAttribute(R.attr.ce_primary_bg, activity.typedValue, true);
            activity.loginTopLayout.setBackgroundColor(activity.typedValue.data);
            activity.backButtonLayout.setVisibility(View.VISIBLE);
        } else {
            android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
            // Same top-only rounded shape as onCreate builds, so leaving state 1 restores the
            // original panel look.
            shape.setCornerRadii(new float[]{
                    activity.getResources().getDimensionPixelSize(R.dimen._20sdp),
                    activity.getResources().getDimensionPixelSize(R.dimen._20sdp),
                    activity.getResources().getDimensionPixelSize(R.dimen._20sdp),
                    activity.getResources().getDimensionPixelSize(R.dimen._20sdp),
                    0, 0, 0, 0});
            activity.getTheme().resolveAttribute(R.attr.ce_primary_bg, activity.typedValue, true);
            shape.setColor(activity.typedValue.data);
            activity.loginTopLayout.setBackground(shape);
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.mobileEdit.getWindowToken(), 0);
            activity.mobileEdit.clearFocus();
            activity.backButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a digest into lowercase hex, left-padded with zeros to 64 characters.
     */
    public final String sha256Hex(byte[] hash) {
        BigInteger number = null;
        // Signum 1 makes BigInteger read the bytes as an unsigned number, so a leading byte of
        // 0x80 or higher does not give a negative value.
        number = new java.math.BigInteger(1, hash);

        StringBuilder hexString = new StringBuilder(number.toString(16));

        // toString(16) drops leading zeros: a 32-byte digest starting 0x00 0x0f gives 61
        // characters, and three '0's are inserted. Input longer than 32 bytes is returned unpadded
        // and longer than 64.
        while (hexString.length() < 64) {
            hexString.insert(0, '0');
        }
        return hexString.toString();
    }

    /**
     * Animates the button colour over 500 ms between the low-contrast colour and the CTA colour;
     * toCta picks the direction. CardColorUpdateListener applies each frame and
     * TextColorAnimatorListener gets toCta.
     */
    public static void animateButtonColor(LoginSignupActivity activity, boolean toCta) {
        activity.getInText.setBackground(null);
        activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, activity.typedValue, true);
        int startColor = activity.typedValue.data;
        activity.getTheme().resolveAttribute(R.attr.ce_cta, activity.typedValue, true);
        int endColor = activity.typedValue.data;
        // Example: toCta true runs from the grey colour to the CTA colour, false runs the other
        // way.
        int fromColor = toCta ? startColor : endColor;
        int toColor = toCta ? endColor : startColor;
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        colorAnimation.setDuration(500);
        colorAnimation.addUpdateListener(new CardColorUpdateListener(activity));
        colorAnimation.addListener(new TextColorAnimatorListener(activity, toCta));
        colorAnimation.start();
    }

    public static final int zeroValue = 0;

    /**
     * Joins the six boxes in order; empty boxes add nothing, so boxes 1,2,empty,4,5,6 give
     * "12456".
     */
    public final String getEnteredOtp() {
        return otpBox1.getText().toString() +
                otpBox2.getText().toString() +
                otpBox3.getText().toString() +
                otpBox4.getText().toString() +
                otpBox5.getText().toString() +
                otpBox6.getText().toString();
    }

    /**
     * Sends the mobile number in a SignupRequest; success goes to CallbackDispatcher and failure
     * to LoginFailureListener.
     */
    public static void requestOtp(LoginSignupActivity activity, String mobile) {

        // While otpRequestInProgress is true, further calls send nothing.
        if (!activity.otpRequestInProgress) {
            activity.otpRequestInProgress = true;
            // The URL is built from c() each call: StaticHelper.toBytes, then UTF-8 decoding, then
            // removing newlines.
            String signUpUrl = new String(StaticHelper.toBytes(activity.c()), Charset.forName("UTF-8")).replaceAll("\n", "");
            Request<?> signupRequest = new SignupRequest(activity, signUpUrl,
                    new CallbackDispatcher(activity, "", "", 10), new LoginFailureListener(activity), mobile);
            // Sent through DeepLinkManager's shared queue with a 30 s timeout and one retry.
            signupRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            DeepLinkManager.getInstance(activity).addToRequestQueue(signupRequest);
        }
    }

    /**
     * Starts a countdown of resendCountdown seconds; each tick shows the remaining seconds in
     * resendText and onFinish turns it into a "Resend OTP" prompt.
     */
    public final void startResendTimer() {
        subtitleText.setOnClickListener(null);
        try {
            // resendCountdown must be set first: switchScreen sets it to 60, and onResume reuses
            // what the last tick left.
            CountDownTimer2 timer = new CountDownTimer2(resendCountdown * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Saving the remaining seconds on each tick lets onResume restart from there;
                    // integer division truncates, so 41999 ms is stored as 41.
                    resendCountdown = (int) (millisUntilFinished / 1000);
                    android.util.TypedValue tempTypedValue = new android.util.TypedValue();
                    getTheme().resolveAttribute(R.attr.ce_secondary_txt, tempTypedValue, true);
                    resendText.setTextColor(tempTypedValue.data);
                    TextView tv = resendText;
                    StringBuilder builder = TextBuilder.create("Resend OTP in ");
                    AnalyticsLogger.setCountdownText(
                            builder,
                            resendCountdown,
                            tv
                    );
                }

                // Also called directly by cancelResendTimer, so the text changes to "Resend OTP"
                // whenever the timer is cancelled.
                @Override
                public void onFinish() {
                    if (resendTimer != null) {
                        resendTimer.cancel();
                    }
                    android.util.TypedValue tempTypedValue = new android.util.TypedValue();
                    getTheme().resolveAttribute(R.attr.text_cta_color, tempTypedValue, true);
                    resendText.setTextColor(tempTypedValue.data);
                    resendText.setText("Resend OTP");
                }
            };
            timer.start();
            resendTimer = timer;
        }
        catch(Exception e){
            // If building or starting the timer throws, the earlier timer, if any, is cancelled
            // and the exception printed.
            if(resendTimer != null){
                resendTimer.cancel();
            }
            e.printStackTrace();
        }
    }

    /**
     * Hashes the device identifier and, unless a sign-up is already running or mob is empty, sends
     * mob and the plain ANDROID_ID in an OtpRequest. The throws clause comes from
     * MessageDigest.getInstance, and the Java platform requires every implementation to support
     * SHA-256.
     */
    public static void signUpWithDevice(LoginSignupActivity activity, String mob) throws NoSuchAlgorithmException {
        // The value from d() is decoded with toBytes and UTF-8, stripped of newlines, and then
        // appended after the ANDROID_ID.
        activity.deviceHash = new String(StaticHelper.toBytes(activity.d()), Charset.forName("UTF-8")).replaceAll("\n", "");
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        activity.deviceHash = deviceId + activity.deviceHash;
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // The hash is computed on every call, even when the in-progress guard below stops the
        // request.
        byte[] encodedhash = digest.digest(activity.deviceHash.getBytes(StandardCharsets.UTF_8));
        activity.deviceHash = activity.sha256Hex(encodedhash);
        // Both checks must pass: no sign-up already in flight, and a non-empty number.
        if(!activity.signupInProgress){
            if (!mob.equals("")) {
                String otpUrl = new String(StaticHelper.toBytes(activity.a()), Charset.forName("UTF-8")).replaceAll("\n", "");
                ActivityHelper.beforeRequest(activity);
                activity.signupInProgress = true;
                // OtpResponseListener and OtpErrorListener handle the outcome;
                // ActivityHelper.beforeRequest runs before the flag is set.
                Request<?> otpRequest = new OtpRequest(activity, otpUrl,
                        new OtpResponseListener(activity), new OtpErrorListener(activity), mob, deviceId);
                otpRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                // Uses a new Volley queue made for this request rather than DeepLinkManager's
                // shared one.
                Volley.newRequestQueue(activity).add(otpRequest);
            }
        }
    }

    /**
     * Marks the code as rejected: all six boxes get the highlight border, the error text appears
     * and the Verify button is disabled until the boxes change.
     */
    public static void showOtpError(LoginSignupActivity activity) {
        Log.d("xxOtpError", "called");
        // Setting otpInvalid lets the box watcher clear this state through resetOtpBoxes as soon
        // as the code is edited.
        activity.otpInvalid = true;
        activity.setFocusedEditTextStyle(activity.otpBox1);
        activity.setFocusedEditTextStyle(activity.otpBox2);
        activity.setFocusedEditTextStyle(activity.otpBox3);
        activity.setFocusedEditTextStyle(activity.otpBox4);
        activity.setFocusedEditTextStyle(activity.otpBox5);
        activity.setFocusedEditTextStyle(activity.otpBox6);

        android.widget.TextView errormsg = activity.findViewById(R.id.login_win_otp_screen_error);
        errormsg.setVisibility(View.VISIBLE);
        errormsg.setText("You entered an invalid OTP. Please check again");
        int greyColor, blueColor;
        activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, activity.typedValue, true);
        greyColor = activity.typedValue.data;
        activity.getTheme().resolveAttribute(R.attr.ce_cta, activity.typedValue, true);
        blueColor = activity.typedValue.data;
        activity.getInText.setTextColor(activity.disabledTextColor);
        activity.getInButtonCard.setCardBackgroundColor(greyColor);
        activity.getInButtonCard.setEnabled(false);
        Log.d("xxOtpError", "called ended");
    }

    /**
     * Clears the rejected-code state and redraws every box with the focused or unfocused border,
     * depending on where focus is.
     */
    public final void resetOtpBoxes() {
        otpInvalid = false;
        android.widget.TextView errormsg = findViewById(R.id.login_win_otp_screen_error);
        errormsg.setVisibility(View.GONE);
        // A local array with the same order as the otpBoxes field.
        EditText[] otpBoxes = new EditText[]{otpBox1, otpBox2, otpBox3, otpBox4, otpBox5, otpBox6};
        for (int i = 0; i < 6; i++) {
            if (otpBoxes[i].hasFocus()) {
                setNormalEditTextStyle(otpBoxes[i]);
            } else {
                setUnfocusedEditTextStyle(otpBoxes[i]);
            }
        }
    }

    /**
     * Checks the number, shows the loading animation and posts the number and code; the response
     * decides between the referral step and opening the next screen.
     */
    public final void verifyOtp(final String modNo, final String otp) {
        final long mobileNo;
        try {
            // Text that does not parse as a long, such as an empty field, shows a toast and sends
            // nothing.
            mobileNo = Long.parseLong(modNo);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(this, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
            return;
        }

        // Numbers below 999999999 are rejected, for example 123456789; ten-digit numbers such as
        // 9876543210 pass.
        long longLimit = 999999999;
        if (mobileNo < longLimit) {
            try {
                Toast.makeText(this, "Invalid mobile no", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        loadingLottie.setVisibility(View.VISIBLE);
        getInText.setVisibility(View.GONE);

        loadingLottie.playAnimation();
        // The verification URL is decoded from b() the same way as the others.
        String verifyUrl = new String(StaticHelper.toBytes(b()), Charset.forName("UTF-8")).replaceAll("\n", "");
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public final void onResponse(String response) {
                String responseText = (String) response;
                loadingLottie.setVisibility(View.GONE);
                getInText.setVisibility(View.VISIBLE);

                loadingLottie.cancelAnimation();
                // Every result field is cleared first so values from an earlier response cannot
                // carry over into this one.
                authToken = "";
                userUuid = "";
                onBoardStatus = "";
                signUpStatus = "";
                verifyStatus = "";
                userName = "";
                userEmail = "";
                try {
                    JSONObject resp = new JSONObject(responseText);
                    if (resp.has("signUp")) {
                        signUpStatus = resp.getString("signUp");
                    }
                    boolean isLoggedIn = false;
                    // isLoggedIn is true only when both verify and signUp are "1"; signUp is read
                    // first so this comparison sees it. A response without verify leaves it false.
                    if (resp.has("verify")) {
                        verifyStatus = resp.getString("verify");
                        if (!(verifyStatus.equals("1") && signUpStatus.equals("1"))) {
                            isLoggedIn = false;
                        } else {
                            isLoggedIn = true;
                        }
                    }
                    if (resp.has("token")) {
                        authToken = resp.getString("token");
                    }
                    if (resp.has("uuid")) {
                        userUuid = resp.getString("uuid");
                    }
                    if (resp.has("onBoard")) {
                        onBoardStatus = resp.getString("onBoard");
                    }
                    if (resp.has("user_name")) {
                        userName = resp.getString("user_name");
                    }
                    if (resp.has("email")) {
                        userEmail = resp.getString("email");
                    }

                    // With Android's org.json, getString on a JSON null returns the text "null",
                    // so that value is treated like a missing token and nothing is saved.
                    if (!(authToken.equals("") || authToken.equals("null"))) {
                        PrefsHelper.putBooleanPref(LoginSignupActivity.this, "loginPrefs", "isLoggedIn", isLoggedIn);

                        PrefsHelper.putStringPref(LoginSignupActivity.this, "loginPrefs", "verify", verifyStatus);
                        PrefsHelper.putStringPref(LoginSignupActivity.this, "loginPrefs", "token", authToken);
                        PrefsHelper.putStringPref(LoginSignupActivity.this, "loginPrefs", "uuid", userUuid);
                        PrefsHelper.putStringPref(LoginSignupActivity.this, "loginPrefs", "onBoard", onBoardStatus);
                        PrefsHelper.putStringPref(LoginSignupActivity.this, "loginPrefs", "signUp", signUpStatus);

                        // Name and email are written only when present, so values already in
                        // loginPrefs are not replaced with empty strings.
                        if (!userEmail.equals("")) {
                            PrefsHelper.putStringPref(LoginSignupActivity.this, "loginPrefs", "email", userEmail);
                        }
                        if (!userName.equals("")) {
                            PrefsHelper.putStringPref(LoginSignupActivity.this, "loginPrefs", "name", userName);
                        }
                        PrefsHelper.putStringPref(LoginSignupActivity.this, "loginPrefs", "phone", "" + mobileNo);
                        // signUp "0" leads to the referral step; any other value, including empty,
                        // opens the next screen.
                        if (signUpStatus.equals("0")) {
                            switchScreen(3, false);
                        } else {
                            openNextScreen("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs for every response that reaches this listener, whatever the JSON held, and
                // its failures are only printed.
                try {
                    com.webengage.sdk.android.User weUser = com.webengage.sdk.android.WebEngage.get().user();
                    weUser.login("" + userUuid);
                    weUser.setPhoneNumber("+91" + mobileNo);
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("Mobile No", "+91" + mobileNo);
                    StaticHelper.trackEvent("User Logged In", eventData);
                    AppsFlyerLib.getInstance().logEvent(LoginSignupActivity.this,"User Logged In", eventData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Restores the button text, shows the OTP error when the server sent a response, and then
        // always tries to show the general error message.
        Response.ErrorListener errListener = new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                try {
                    loadingLottie.setVisibility(View.GONE);
                    getInText.setVisibility(View.VISIBLE);

                    loadingLottie.cancelAnimation();
                    NetworkResponse networkResponse = error.networkResponse;
                    // Without a networkResponse there is no body, so the OTP error is skipped
                    // and only the error message below is shown.
                    if (networkResponse != null) {
                        String errorStatusCode = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        showOtpError(LoginSignupActivity.this);
                    }
                    // Kept in its own try so a failure while showing the message does not skip the
                    // cleanup above.
                    try {
                        StaticHelper.showError(LoginSignupActivity.this, LoginSignupActivity.this, StaticHelper.errorMessage(error));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Method 1 is POST in Volley; the body is JSON with the number, the code and a fixed
        // platform value.
        Request<String> postRequest = new StringRequest(1, verifyUrl, listener, errListener) {
            @Override
            public final byte[] getBody() throws AuthFailureError {
                // A JSONException while filling the object is only printed, and whatever fields
                // were already added are still sent.
                JSONObject requestJson = new JSONObject();
                try {
                    requestJson.put("num", "" + mobileNo);
                    requestJson.put("otp", "" + otp);
                    getApp();
                    requestJson.put("platform", "8");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return requestJson.toString().getBytes();
            }

            // The headers hold only the JSON content type; no token is sent with this call.
            @Override
            public final Map<String, String> getHeaders() throws AuthFailureError {
                return TextBuilder.mapOf("Content-Type", "application/json; charset=UTF-8");
            }

            @Override
            public final String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Same 30 s timeout and single retry as the other calls, on a Volley queue made for this
        // request.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        Volley.newRequestQueue(this).add(postRequest);
    }

    /**
     * Without a launching URI it starts HomeActivity and passes the video URL extra; with one it
     * starts a VIEW intent for that same URI.
     */
    public final void openNextScreen(String onboardingVidUrl) {
        if (entryUri == null) {
            Intent nextIntent = new Intent(this, HomeActivity.class);
            nextIntent.putExtra("onboarding_vid_url", onboardingVidUrl);
            startActivity(nextIntent);
        } else {
            startActivity(new Intent("android.intent.action.VIEW", entryUri));
        }
        // finish() takes this screen off the back stack, so back from the next screen does not
        // return here.
        finish();
    }

    /**
     * Shows a dialog that cannot be cancelled and whose only visible action is logging in with the
     * old account, closed by DismissDialogClickListener.
     */
    public static void showBannedDialog(LoginSignupActivity activity) {
        activity.dialogBuilder = new android.app.AlertDialog.Builder(activity);
        android.view.View layoutView = android.view.LayoutInflater.from(activity).inflate(R.layout.banned_dialog_layout, null, false);
        activity.dialogBuilder.setView(layoutView);
        activity.bannedDialog = activity.dialogBuilder.create();
        activity.bannedDialog.setCancelable(false);
        activity.bannedDialog.setCanceledOnTouchOutside(false);
        activity.bannedDialog.show();

        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        lp.copyFrom(activity.bannedDialog.getWindow().getAttributes());
        // The width can only be set after show(), which creates the dialog window; the height
        // wraps the content.
        lp.width = activity.getResources().getDimensionPixelSize(R.dimen._260sdp);
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        activity.bannedDialog.getWindow().setAttributes(lp);
        // A transparent window background lets the inflated layout's own shape show.
        activity.bannedDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));

        final android.widget.TextView titleTextView = layoutView.findViewById(R.id.declaration_heading);
        titleTextView.setText("SignUp failed!");
        android.widget.TextView desc1 = layoutView.findViewById(R.id.declaration_content);
        SpannableString outString = new SpannableString("You can only create 2 accounts on a single device. See our Safe and Fairplay Policy.");
        // The last 26 characters are " Safe and Fairplay Policy.", space included; both the
        // WebViewSpan and the colour span cover that range, so changing the text means changing
        // 26.
        outString.setSpan(new WebViewSpan(activity), outString.length() - 26, outString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        android.util.TypedValue typedValue = new android.util.TypedValue();
        activity.getTheme().resolveAttribute(R.attr.text_cta_color, typedValue, true);
        int textCtaColor = typedValue.data;
        outString.setSpan(new ForegroundColorSpan(textCtaColor), outString.length() - 26, outString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        desc1.setText(outString);
        desc1.setMovementMethod(LinkMovementMethod.getInstance());
        desc1.setHighlightColor(android.graphics.Color.TRANSPARENT);

        android.widget.TextView desc2 = layoutView.findViewById(R.id.tell_us);
        desc2.setText("Try logging in with your old account to keep using Fieldline on this device.");

        android.view.View sideTxt = layoutView.findViewById(R.id.tell_us_txt);
        sideTxt.setVisibility(android.view.View.GONE);

        // Hides the quit action and shows the old-account action in the inflated layout.
        AnalyticsLogger.configureDialogButtons(
                layoutView,
                R.id.quit_app,
                android.view.View.GONE,
                R.id.login_with_old_account,
                android.view.View.VISIBLE);
        layoutView.findViewById(R.id.login_with_old_account).setOnClickListener(new DismissDialogClickListener(activity));
    }

    /**
     * Marks the referral code as rejected with a message and the highlight border; referralInvalid
     * is set for other code to read.
     */
    public static void showReferralError(LoginSignupActivity activity){
        activity.referralInvalid = true;
        activity.referralErrorText.setVisibility(android.view.View.VISIBLE);
        activity.referralErrorText.setText("Not a valid referral code");
        activity.setFocusedEditTextStyle(activity.referralEdit);
    }

    /**
     * Cancelling here leaves resendCountdown at its last tick, so onResume can continue the
     * countdown.
     */
    @Override
    public final void onPause() {
        super.onPause();
        subtitleText.setOnClickListener(null);
        cancelResendTimer();
    }

    /**
     * Restarts the countdown only when one was cut short; the number and referral steps set
     * resendCountdown to 0, so only the code step resumes it.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (mobileEdit != null) {
            mobileEdit.clearFocus();
        }
        if (resendCountdown != 0) {
            startResendTimer();
        }
    }

    /**
     * Reports the screen to WebEngage each time the activity starts.
     */
    @Override
    public final void onStart() {
        super.onStart();
        com.webengage.sdk.android.WebEngage.get().analytics().screenNavigated("LoginSignup");
    }

    //This is used to stop counter while user presses Home button or goes to another activity
    @Override
    public final void onStop() {
        super.onStop();
        try{
            // unregisterReceiver throws if the receiver is not registered; the catch prints that
            // and the timer is still cancelled below.
            if (smsReceiver != null) {
                unregisterReceiver(smsReceiver);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        cancelResendTimer();
    }

    /**
     * Stops the countdown and drops the reference; resendCountdown is left as it is, so a later
     * start resumes rather than resets.
     */
    public final void cancelResendTimer(){
        if (resendTimer != null) {
            // onFinish runs first, so the resend prompt shows at once instead of a frozen count.
            resendTimer.onFinish();
            resendTimer.cancel();
        }
        resendTimer = null;
    }

    /**
     * Caches the application object after the first call; each later call returns the same
     * instance.
     */
    public final MyApplication getApp() {
        if (app == null) {
            app = (MyApplication) this.getApplication();
        }
        return app;
    }

    /**
     * Created on first use and reused after that.
     */
    public final FirebaseAnalytics getFirebaseAnalytics() {
        if (analytics == null) {
            analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);
        }
        return analytics;
    }
}
