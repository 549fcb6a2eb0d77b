/*
 * Drives a phone-number login bottom sheet across three screens: mobile entry, six-box OTP entry
 * and a sign-up form. showScreen switches between them and records the step in currentScreen,
 * which onBackPressed and autofillOtp also read. On the mobile screen, verifyMobile builds a
 * device hash, starts the SMS retriever and sends the login request. On the OTP screen, the boxes
 * are read by getOtpCode, either as typed or as filled by autofillOtp, and verifyOtp sends them.
 * verifyOtp writes the returned session values to the "loginPrefs" preferences, then either
 * dismisses the sheet or moves to sign-up, where sendSignUp posts the form. Many UI, session and
 * request-guard fields are public so the helper listener classes can read and change them.
 */
package in.telnetec.fantasy.BottomSheets.LoginSignup;

import analytics.AnalyticsLogger;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import androidx.core.graphics.ColorUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import dispatch.CallbackDispatcher;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.loginsignup.CardColorAnimatorListener;
import app.loginsignup.DismissClickListener;
import app.loginsignup.OtpErrorListener;
import app.loginsignup.OtpRequest;
import app.loginsignup.OtpSuccessListener;
import app.loginsignup.ResendTimer;
import app.loginsignup.LoginRequest;
import loginsignup.SignUpErrorListener;
import app.loginsignup.SuccessFlagCallback;
import app.loginsignup.TermsSpan;
import app.loginsignup.TextColorAnimatorListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;

import text.StringFormatter;

import app.util.TextBuilder;

/**
 * A bottom sheet dialog whose views, session strings and guard flags live in public fields shared
 * with the listener classes it creates. Most colours are read from theme attributes at the moment
 * of use rather than stored.
 */
public class LoginSignupBottomSheet extends BottomSheetDialog {
    public Context context;
    public Activity activity;

    public FirebaseAnalytics mFirebaseAnalytics;


    public TextView headerText, subtitleText, labelText, phoneHelperText;
    public EditText mobileInput;
    /**
     * 1 is the mobile screen, 2 the OTP screen; showScreen stores any other value it is given and
     * shows the sign-up form for it.
     */
    public int currentScreen = 1;
    public EditText nameField, emailField, referralField;
    public EditText otpBox1, otpBox2, otpBox3, otpBox4, otpBox5, otpBox6;
    public EditText[] otpEditTexts;
    public TextView actionText, helpText;
    public int enabledTextColor, disabledTextColor;
    public CardView actionCard, secondaryCard;
    public CheckBox termsCheckBox;
    public LinearLayout containerLayout;
    public View phoneLayout, signUpLayout, otpLayout;
    public TextView resendLink;
    public TextView footerText;
    public TextView captionText;
    public AppCompatImageView iconView;
    public MyApplication app;
    /**
     * Scratch holder reused by several methods for theme lookups. Each resolveAttribute call
     * overwrites it, so its data must be copied out before the next lookup.
     */
    public TypedValue themeValue = new TypedValue();

    static {
        // Loads the native library in which d(), used by verifyMobile, is implemented.
        System.loadLibrary("native-lib");
    }

    public LoginSignupBottomSheet(Context context, Activity act) {
        super(context, R.style.BottomSheetDialog);
        this.context = context;
        activity = act;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * The running resend countdown, or null. It is set only by showScreen(2) and cleared by
     * cancelTimer.
     */
    public ResendTimer resendTimer;

    @Override
    public final void onStop() {
        super.onStop();
        // Stops the countdown whenever the sheet leaves the foreground, so it cannot keep ticking
        // against hidden views.
        cancelTimer();
    }

    public final void cancelTimer() {
        if (resendTimer != null) {
            // onFinish is invoked directly before cancel, so the timer's end-of-countdown handling
            // also runs when the countdown is stopped early.
            resendTimer.onFinish();
            resendTimer.cancel();
        }
        // Clearing the field makes a second call do nothing. This is needed because showScreen(1),
        // showScreen(3) and onStop can all reach this method.
        resendTimer = null;
    }

    public LottieAnimationView loadingView, verifyAnimation;


    /**
     * Creates the FirebaseAnalytics instance on first use and returns the same one afterwards.
     */
    public final FirebaseAnalytics getAnalytics() {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        return mFirebaseAnalytics;
    }


    /**
     * Enables the submit card only when the typed number has exactly 10 characters and
     * mobileEnabled is set. For example, "98765" or any input while mobileEnabled is false leaves
     * the card disabled and grey.
     */
    public final void updateSubmitState(String mobileNumber) {
        context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, themeValue, true);
        int fgColor = themeValue.data;

        context.getTheme().resolveAttribute(R.attr.ce_cta, themeValue, true);
        int ctaColor = themeValue.data;

        if (mobileNumber.length() == 10 && mobileEnabled) {
            actionText.setTextColor(enabledTextColor);
            actionCard.setCardBackgroundColor(ctaColor);
            actionCard.setEnabled(true);
        } else {
            actionText.setTextColor(disabledTextColor);
            actionCard.setCardBackgroundColor(fgColor);
            actionCard.setEnabled(false);
        }
    }

    /**
     * authInitialized stops verifyMobile from starting the SMS retriever a second time.
     * mobileEnabled is the second condition in updateSubmitState.
     */
    public boolean authInitialized = false, mobileEnabled = false;
    public String statusCode = "0", verifyStatus = "";
    public String authToken = "", userUuid = "", onBoardStatus = "";
    public String signUpStatus = "", userName = "", userEmail = "", pendingValue = "";
    /**
     * otpError is set by showOtpError and cleared by the OTP text watcher once a box is emptied;
     * while it stays set, the error styling remains.
     */
    public boolean otpResent = false, otpError = false;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog bannedDialog;
    public boolean resendEnabled = false;

    /**
     * Parses the number, rejects short values, then posts the number and the OTP as JSON, showing
     * the loading animation in place of the button text until a response or error arrives.
     */
    public final void verifyOtp(final String mobile, final String otp) {
        final long mobile_no;
        try {
            mobile_no = Long.parseLong(mobile);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(context, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any value below 999999999 is rejected. For example, "98765" parses to 98765 and shows
        // the toast, while "9876543210" goes on to the request.
        if (mobile_no < 999999999L) {
            try {
                Toast.makeText(context, "Invalid mobile no", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadingView.setVisibility(View.VISIBLE);
            actionText.setVisibility(View.GONE);
            loadingView.playAnimation();
            // Send the mobile number and OTP to the server for verification
            Request<String> jsObjRequest = new StringRequest(1, "https://auth-api.example/auth/verifyOTP", new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    String response = (String) result;
                    loadingView.setVisibility(View.GONE);
                    actionText.setVisibility(View.VISIBLE);
                    loadingView.cancelAnimation();
                    // The session fields are cleared before parsing, so any key missing from this
                    // response leaves an empty string rather than a value from an earlier call.
                    authToken = "";
                    userUuid = "";
                    onBoardStatus = "";
                    signUpStatus = "";
                    verifyStatus = "";
                    userName = "";
                    userEmail = "";
                    try {
                        JSONObject jo = new JSONObject(response);
                        if (jo.has("signUp")) {
                            signUpStatus = jo.getString("signUp");
                        }
                        if (jo.has("verify")) {
                            verifyStatus = jo.getString("verify");
                        }

                        // Logged in means both "verify" and "signUp" equal "1". For example,
                        // verify "1" with signUp "0" stores isLoggedIn false and opens the sign-up
                        // screen.
                        boolean isLoginSuccessful = verifyStatus.equals("1") && signUpStatus.equals("1");

                        if (jo.has("token")) {
                            authToken = jo.getString("token");
                        }
                        if (jo.has("uuid")) {
                            userUuid = jo.getString("uuid");
                        }
                        if (jo.has("onBoard")) {
                            onBoardStatus = jo.getString("onBoard");
                        }
                        if (jo.has("user_name")) {
                            userName = jo.getString("user_name");
                        }
                        if (jo.has("email")) {
                            userEmail = jo.getString("email");
                        }
                        // Nothing is persisted, and the sheet stays on the OTP screen, unless the
                        // token is non-empty and not the literal text "null". Email and name are
                        // written only when present, so older stored values are kept.
                        if (!authToken.equals("") &&
                                !authToken.equals("null")) {
                            PrefsHelper.putBooleanPref(context, "loginPrefs", "isLoggedIn", isLoginSuccessful);
                            PrefsHelper.putStringPref(context, "loginPrefs", "verify", verifyStatus);
                            PrefsHelper.putStringPref(context, "loginPrefs", "token", authToken);
                            PrefsHelper.putStringPref(context, "loginPrefs", "uuid", userUuid);
                            PrefsHelper.putStringPref(context, "loginPrefs", "onBoard", onBoardStatus);
                            PrefsHelper.putStringPref(context, "loginPrefs", "signUp", signUpStatus);
                            if (!userEmail.equals("")) {
                                PrefsHelper.putStringPref(context, "loginPrefs", "email", userEmail);
                            }
                            if (!userName.equals("")) {
                                PrefsHelper.putStringPref(context, "loginPrefs", "name", userName);
                            }
                            PrefsHelper.putStringPref(context, "loginPrefs", "phone", mobile_no + "");
                            // A signUp value of "0" means the account still needs details, so the
                            // sheet switches to the sign-up form; any other value closes the
                            // sheet.
                            if (signUpStatus.equals("0")) {
                                showScreen(3, false);
                            } else {
                                dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e1) {
                    try {
                        loadingView.setVisibility(View.GONE);
                        actionText.setVisibility(View.VISIBLE);
                        loadingView.cancelAnimation();
                        // Without a networkResponse there is no body, so the OTP error is skipped
                        // and only the API error handler below runs.
                        if (e1.networkResponse != null) {
                            String responseBody = new String(e1.networkResponse.data,
                                    HttpHeaderParser.parseCharset(e1.networkResponse.headers, "utf-8"));
                            showOtpError(LoginSignupBottomSheet.this);
                        }
                        try {
                            String err = StaticHelper.getErrorMessage(e1);
                            StaticHelper.handleApiError(context, activity, err);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The JSON body carries the number as digits, the typed OTP and a fixed
                    // platform value of "8". A JSONException is only printed, so the body may then
                    // lack fields.
                    JSONObject postdata = new JSONObject();
                    try {
                        postdata.put("num", "" + mobile_no);
                        postdata.put("otp", "" + otp);
                        postdata.put("platform", "8");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return postdata.toString().getBytes();
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return TextBuilder.mapOf("Content-Type", "application/json; charset=UTF-8");
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // 30-second timeout, one retry, backoff multiplier 1. The request is then handed to
            // the DeepLinkManager singleton.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            // Adding request to request queue
            DeepLinkManager.getInstance(context).
                    removeCachedRequest(jsObjRequest);
        }
    }

    /**
     * Runs only while the OTP screen is showing. It takes the first six consecutive digits in the
     * SMS text, fills one box per digit and verifies at once, without waiting for the user to
     * press Verify.
     */
    public final void autofillOtp(Intent data) {
        if (currentScreen != 2) {
            return;
        }
        String msg = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"); // Extract one-time code from the message and complete verification
        // The empty alternative makes the group match anywhere, so this finds the first run of six
        // digits. For "Your code is 482913." the result is "482913"; in "1234567" it is "123456".
        Pattern pattern = Pattern.compile("(|^)\\d{6}");
        if (msg == null) {
            return;
        }
        Matcher matcher = pattern.matcher(msg);
        if (matcher.find()) {
            String otp = matcher.group(0);

            // Setting each box fires its text watchers, so the Verify card is already enabled by
            // the time verifyOtp below runs.
            otpBox1.setText("" + otp.charAt(0));
            otpBox2.setText("" + otp.charAt(1));
            otpBox3.setText("" + otp.charAt(2));
            otpBox4.setText("" + otp.charAt(3));
            otpBox5.setText("" + otp.charAt(4));
            otpBox6.setText("" + otp.charAt(5));
            context.getTheme().resolveAttribute(R.attr.ce_primary_txt, themeValue, true);
            AnalyticsLogger.logEvent(getAnalytics(), "signup_confirm_cta");
            verifyOtp(String.valueOf(mobileInput.getText()), String.valueOf(getOtpCode()));
        }
    }


    /**
     * signUpRequested is set before the request goes out and blocks a second submission while it
     * stays set.
     */
    // LoginRequest sends its three strings as user_name, email and device, and the dispatcher keeps
    // its second argument as the email: so the second string here is the device id and the third
    // the email; the referral code travels in pendingValue.
    public static void sendSignUp(LoginSignupBottomSheet sheet, String name, String email, String referral) {
        if (!sheet.signUpRequested) {
            sheet.signUpRequested = true;
            CallbackDispatcher successListener = new CallbackDispatcher(sheet, referral, name, 9);
            SignUpErrorListener errorListener = new SignUpErrorListener(sheet);
            Request<JSONObject> request = new LoginRequest(
                    sheet,
                    "https://auth-api.example/auth/sendSignUpDataV3",
                    successListener,
                    errorListener,
                    name,
                    referral,
                    email
            );
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            DeepLinkManager.getInstance(sheet.context).
                    removeCachedRequest(request);
        }
    }

    /**
     * Animates the action card over 500 ms from the CTA colour to the low-contrast colour. The
     * swap through color11 and color22 sets this direction, and the two listeners apply each frame
     * to the card and the text.
     */
    public static void animateActionCard(LoginSignupBottomSheet sheet) {
        sheet.actionText.setBackground(null);
        sheet.context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, sheet.themeValue, true);
        int color1 = sheet.themeValue.data;
        sheet.context.getTheme().resolveAttribute(R.attr.ce_cta, sheet.themeValue, true);
        int color2 = sheet.themeValue.data;
        int color11 = color2;
        int color22 = color1;
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), color11, color22);
        colorAnimator.setDuration(500L);
        colorAnimator.addUpdateListener(new CardColorAnimatorListener(sheet));
        colorAnimator.addListener(new TextColorAnimatorListener(sheet));
        colorAnimator.start();
    }

    /**
     * Builds a non-cancellable dialog from banned_dialog_layout and rewrites its texts for a
     * sign-up refused on this device. Its only exit shown here is the login-with-old-account
     * button, which dismisses via DismissClickListener.
     */
    public static void showBannedDialog(LoginSignupBottomSheet sheet) {
        sheet.dialogBuilder = new AlertDialog.Builder(sheet.context);
        View view = LayoutInflater.from(sheet.context).inflate(R.layout.banned_dialog_layout, null, false);
        sheet.dialogBuilder.setView(view);
        sheet.bannedDialog = sheet.dialogBuilder.create();
        sheet.bannedDialog.setCancelable(false);
        sheet.bannedDialog.setCanceledOnTouchOutside(false);
        sheet.bannedDialog.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(sheet.bannedDialog.getWindow().getAttributes());
        params.width = sheet.context.getResources().getDimensionPixelSize(R.dimen._260sdp);
        // -2 is WRAP_CONTENT, so the dialog's height follows its content while its width is the
        // fixed dimension.
        params.height = -2;
        sheet.bannedDialog.getWindow().setAttributes(params);
        // A transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        sheet.bannedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ((TextView) view.findViewById(R.id.declaration_heading)).setText("SignUp failed!");
        TextView content = (TextView) view.findViewById(R.id.declaration_content);
        SpannableString policyText = new SpannableString("You can only create 2 accounts on a single device. See our Safe and Fairplay Policy.");
        // The last 26 characters are the policy link
        policyText.setSpan(new TermsSpan(sheet), policyText.length() - 26, policyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TypedValue value = new TypedValue();
        sheet.context.getTheme().resolveAttribute(R.attr.text_cta_color, value, true);
        policyText.setSpan(new ForegroundColorSpan(value.data), policyText.length() - 26, policyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(policyText);
        // LinkMovementMethod is required for the TermsSpan click to fire; a highlight colour of 0
        // hides the press highlight. Rewording the sentence means updating both 26-character
        // offsets above.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(0);
        ((TextView) view.findViewById(R.id.tell_us))
                .setText("Try logging in with your old account to keep using PlayArena on this device.");
        view.findViewById(R.id.tell_us_txt).setVisibility(View.GONE);
        AnalyticsLogger.setVisibilities(view, R.id.quit_app, View.GONE, R.id.login_with_old_account, View.VISIBLE);
        view.findViewById(R.id.login_with_old_account).setOnClickListener(new DismissClickListener(sheet));
    }

    /**
     * Marks the OTP as wrong: it shows the error banner, gives every box the error stroke and
     * disables the action card. The card becomes usable again when the text watcher next sees all
     * six boxes filled.
     */
    public static void showOtpError(LoginSignupBottomSheet sheet) {
        sheet.otpError = true;
        sheet.showErrorMessage("Entered OTP is incorrect.\nPlease check again.");
        sheet.setBoxError(sheet.otpBox1);
        sheet.setBoxError(sheet.otpBox2);
        sheet.setBoxError(sheet.otpBox3);
        sheet.setBoxError(sheet.otpBox4);
        sheet.setBoxError(sheet.otpBox5);
        sheet.setBoxError(sheet.otpBox6);
        sheet.context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, sheet.themeValue, true);
        int fgColor = sheet.themeValue.data;
        sheet.context.getTheme().resolveAttribute(R.attr.ce_cta, sheet.themeValue, true);
        int ctaColor = sheet.themeValue.data;
        sheet.actionText.setTextColor(sheet.disabledTextColor);
        sheet.actionCard.setCardBackgroundColor(fgColor);
        sheet.actionCard.setEnabled(false);
    }

    /**
     * Styles the subtitle as a rounded, bordered banner in the neutral low-contrast colour and
     * tints the icon to match. showErrorMessage is identical except for its accent colour.
     */
    public final void showInfoMessage(String msg) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, value, true);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(context.getResources().getDimensionPixelSize(R.dimen._1sdp), value.data);
        Drawable icon = iconView.getDrawable();
        icon.setTint(value.data);
        context.getTheme().resolveAttribute(R.attr.ce_primary_bg, value, true);
        gradientDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._7sdp));
        gradientDrawable.setColor(value.data);
        subtitleText.setBackground(gradientDrawable);
        iconView.setBackground(icon);
        subtitleText.setText(msg);
    }

    /**
     * Same banner as showInfoMessage, but the stroke and icon use the highlight accent to mark an
     * error.
     */
    public final void showErrorMessage(String msg) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, value, true);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(context.getResources().getDimensionPixelSize(R.dimen._1sdp), value.data);
        Drawable icon = iconView.getDrawable();
        icon.setTint(value.data);
        context.getTheme().resolveAttribute(R.attr.ce_primary_bg, value, true);
        gradientDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._7sdp));
        gradientDrawable.setColor(value.data);
        subtitleText.setBackground(gradientDrawable);
        iconView.setBackground(icon);
        subtitleText.setText(msg);
    }

    /**
     * Joins the six boxes in order. If any box is empty, the result has fewer than six characters,
     * and it is sent that way.
     */
    public final String getOtpCode() {
        return otpBox1.getText().toString()
                + otpBox2.getText().toString()
                + otpBox3.getText().toString()
                + otpBox4.getText().toString()
                + otpBox5.getText().toString()
                + otpBox6.getText().toString();
    }

    /**
     * Set by verifyMobile before the login request goes out; while it stays set, further calls
     * skip the SMS retriever start and the request.
     */
    public boolean loginRequested = false;

    public String deviceHash = "";

    /**
     * Implemented in native-lib. verifyMobile decodes its result with StaticHelper.decode.
     */
    public native String d();

    /**
     * Recomputes deviceHash on every call, even when the request is skipped. It then sends the
     * login request only if none is outstanding and the number string is non-empty.
     */
    public static void verifyMobile(LoginSignupBottomSheet sheet, String s) throws NoSuchAlgorithmException {
        // Device hash: SHA-256 of the android id followed by the decoded native key
        sheet.deviceHash = new String(StaticHelper.decode(sheet.d()), Charset.forName("UTF-8")).replaceAll("\n", "");
        String androidId = Settings.Secure.getString(sheet.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        sheet.deviceHash = androidId + sheet.deviceHash;
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] encodedhash = digest.digest(
                sheet.deviceHash.getBytes(StandardCharsets.UTF_8));
        // The stored hash is 64 lowercase hex characters; the request below is given the raw
        // ANDROID_ID, not this hash.
        sheet.deviceHash = sheet.bytesToHex(encodedhash);
        if (!sheet.loginRequested && !s.equals("")) {
            sheet.authHelper = SmsRetriever.getClient(sheet.context);
            // The SMS retriever is started at most once per sheet while authInitialized stays
            // false. The same SuccessFlagCallback type handles both the success and the failure
            // outcome.
            if (!sheet.authInitialized) {
                Task<Void> task = sheet.authHelper.startSmsRetriever();
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SuccessFlagCallback(sheet));
                task.addOnFailureListener(new SuccessFlagCallback(sheet));
            }

            // Set before the request is built, so a second tap arriving before the response cannot
            // send a duplicate.
            sheet.loginRequested = true;

            Request<String> jsObjRequest = new OtpRequest(
                    sheet,
                    "https://auth-api.example/auth/loginV2",
                    new OtpSuccessListener(sheet),
                    new OtpErrorListener(sheet),
                    s,
                    androidId
            );
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            // Adding request to request queue
            DeepLinkManager.getInstance(sheet.context).
                    removeCachedRequest(jsObjRequest);
        }
    }

    public String pendingLabel = "", amountCredit = "0";
    public boolean signUpRequested = false;

    /**
     * Converts a digest to fixed-width hex. BigInteger with signum 1 treats the bytes as positive,
     * and toString(16) drops leading zeros, so the loop restores them.
     */
    public final String bytesToHex(byte[] hash) {
        BigInteger number = new BigInteger(1, hash);
        StringBuilder hexString = new StringBuilder(number.toString(16));

        // 64 is two hex digits for each of SHA-256's 32 bytes. For example, a digest beginning
        // 0x0a prints "a…" at 63 characters and is padded to "0a…".
        while (hexString.length() < 64) {
            hexString.insert(0, '0');
        }

        return hexString.toString();
    }

    /**
     * Focused look: the low-contrast stroke on the primary background with 7sdp corners. The only
     * difference from setBoxNormal is the stroke colour.
     */
    public final void setBoxFocused(EditText otpBox1) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, value, true);
        GradientDrawable gradientDrawable = new GradientDrawable();
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen._1sdp);
        gradientDrawable.setStroke(strokeWidth, value.data);
        gradientDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._7sdp));
        context.getTheme().resolveAttribute(R.attr.ce_primary_bg, value, true);
        gradientDrawable.setColor(value.data);
        otpBox1.setBackground(gradientDrawable);
    }

    public final void setBoxError(EditText otpBox1) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, value, true);
        // Alpha 51 of 255 gives the error stroke about 20% opacity of the highlight colour.
        int strokeColor = ColorUtils.setAlphaComponent(value.data, 51);
        GradientDrawable gradientDrawable = new GradientDrawable();
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen._1sdp);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        context.getTheme().resolveAttribute(R.attr.ce_primary_bg, value, true);
        gradientDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._7sdp));
        gradientDrawable.setColor(value.data);
        otpBox1.setBackground(gradientDrawable);
    }

    /**
     * Resting look for an unfocused, error-free box, using the lighter low-contrast stroke.
     */
    public final void setBoxNormal(EditText otpBox1) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg_5, value, true);
        GradientDrawable gradientDrawable = new GradientDrawable();
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen._1sdp);
        gradientDrawable.setStroke(strokeWidth, value.data);
        gradientDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._7sdp));
        context.getTheme().resolveAttribute(R.attr.ce_primary_bg, value, true);
        gradientDrawable.setColor(value.data);
        otpBox1.setBackground(gradientDrawable);
    }

    public TextView mobileNumberTitle;

    /**
     * Wires one OTP box: content checks, key handling and focus styling. Its own afterTextChanged
     * moves focus between boxes.
     */
    public final class OtpTextWatcher implements TextWatcher {
        public final EditText[] boxes;
        public View box;

        /**
         * The listener added here checks all six boxes on every change, so the Verify card state
         * reflects the whole code, not just this box.
         */
        public OtpTextWatcher(View box, EditText[] otpEditTexts) {
            this.boxes = otpEditTexts;
            this.box = box;

            ((EditText) box).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The code counts as filled only when every box is non-empty. One empty box is
                    // enough to disable Verify.
                    boolean isFilled = true;
                    for (int i = 0; i < 6; i++) {
                        if (StringFormatter.textLength(boxes[i]) == 0) {
                            isFilled = false;
                        }
                    }
                    // Error styling from showOtpError persists until the code becomes incomplete;
                    // then the banner text and every box's stroke are reset, with focus decided
                    // per box.
                    if (!isFilled) {
                        if (otpError) {
                            otpError = false;
                            showInfoMessage("We have sent a verification\n" +
                                    "code to (+91 " + mobileInput.getText().toString() + ")");
                            EditText[] boxes = {otpBox1, otpBox2, otpBox3, otpBox4, otpBox5, otpBox6};
                            for (int i = 0; i < 6; i++) {
                                if (boxes[i].hasFocus()) {
                                    setBoxFocused(boxes[i]);
                                } else {
                                    setBoxNormal(boxes[i]);
                                }
                            }
                        }
                    }
                    if (isFilled) {
                        context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, themeValue, true);
                        int fgColor = themeValue.data;
                        context.getTheme().resolveAttribute(R.attr.ce_cta, themeValue, true);
                        int ctaColor = themeValue.data;
                        actionText.setTextColor(enabledTextColor);
                        actionCard.setCardBackgroundColor(ctaColor);
                        actionCard.setEnabled(true);
                    } else {
                        context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, themeValue, true);
                        int fgColor = themeValue.data;
                        context.getTheme().resolveAttribute(R.attr.ce_cta, themeValue, true);
                        int ctaColor = themeValue.data;
                        actionText.setTextColor(disabledTextColor);
                        actionCard.setCardBackgroundColor(fgColor);
                        actionCard.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Each box gets its own OtpKeyListener over the shared array, which handles hardware
            // digit and delete keys.
            box.setOnKeyListener(new OtpKeyListener(otpEditTexts));

            ((EditText) box).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                // The focus stroke follows focus changes, so only the box being edited looks
                // active.
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        setBoxFocused(((EditText) v));
                    } else {
                        setBoxNormal(((EditText) v));
                    }
                }
            });
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Moves focus forward once a box holds one character and back once it is empty. Box 1 only
         * moves forward and box 6 only moves back, so focus stays within the six boxes.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            switch (box.getId()) {
                case R.id.otp_edit_box1: {
                    boolean isFilled = false;
                    isFilled = StringFormatter.textLength(boxes[0]) == 1;
                    if (isFilled) {
                        boxes[1].requestFocus();
                        boxes[1].setSelection(boxes[1].length());
                    }
                    break;
                }
                case R.id.otp_edit_box2: {
                    String val = boxes[1].getText().toString();
                    boolean isFilled = false;
                    isFilled = val.length() == 1;

                    if (isFilled) {
                        boxes[2].requestFocus();
                        boxes[2].setSelection(boxes[2].length());
                        break;
                    }
                    if (val.length() == 0) {
                        boxes[0].requestFocus();
                        boxes[0].setSelection(boxes[0].length());
                    }
                    break;
                }
                case R.id.otp_edit_box3: {
                    String val = boxes[2].getText().toString();
                    boolean isFilled = false;
                    isFilled = val.length() == 1;

                    if (isFilled) {
                        boxes[3].requestFocus();
                        boxes[3].setSelection(boxes[3].length());
                        break;
                    }
                    if (val.length() == 0) {
                        boxes[1].requestFocus();
                        boxes[1].setSelection(boxes[1].length());
                    }
                    break;
                }
                case R.id.otp_edit_box4: {
                    String val = boxes[3].getText().toString();
                    boolean isFilled = false;
                    isFilled = val.length() == 1;

                    // Unlike boxes 2 and 3, there is no break after the forward move; the
                    // empty-check below cannot also be true, so the result is the same.
                    if (isFilled) {
                        boxes[4].requestFocus();
                        boxes[4].setSelection(boxes[4].length());
                    }
                    if (val.length() == 0) {
                        boxes[2].requestFocus();
                        boxes[2].setSelection(boxes[2].length());
                    }
                    break;
                }
                case R.id.otp_edit_box5: {
                    String val = boxes[4].getText().toString();
                    boolean isFilled = false;
                    isFilled = val.length() == 1;

                    if (isFilled) {
                        boxes[5].requestFocus();
                        boxes[5].setSelection(boxes[5].length());
                    }
                    if (val.length() == 0) {
                        boxes[3].requestFocus();
                        boxes[3].setSelection(boxes[3].length());
                    }
                    break;
                }
                case R.id.otp_edit_box6: {
                    boolean isEmpty = false;
                    isEmpty = StringFormatter.textLength(boxes[5]) == 0;

                    if (isEmpty) {
                        boxes[4].requestFocus();
                        boxes[4].setSelection(boxes[4].length());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Seconds for the resend countdown: 60 while on the OTP screen, 0 otherwise.
     */
    public int resendSeconds = 0;

    /**
     * Shows screen 2 (OTP), screen 1 (mobile entry) or, for any other value, the sign-up form, and
     * updates currentScreen to match. Screens 1 and 3 both stop the resend timer.
     */
    public final void showScreen(int screen, boolean resetMobile) {
        if (screen == 2) {
            phoneHelperText.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.mob_no_title)).setText(context.getResources().getString(R.string.otp));
            loadingView.cancelAnimation();
            loadingView.setVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
            // The boxes keep their text across screen changes, so the Verify card state is
            // recomputed from their current contents.
            boolean otpComplete = true;
            for (int i = 0; i < otpEditTexts.length; i++) {
                if (StringFormatter.textLength(otpEditTexts[i]) == 0) {
                    otpComplete = false;
                }
            }
            if (otpComplete) {
                actionCard.setEnabled(true);
                context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, themeValue, true);
                int fgColor = themeValue.data;
                context.getTheme().resolveAttribute(R.attr.ce_cta, themeValue, true);
                int ctaColor = themeValue.data;
                actionText.setTextColor(enabledTextColor);
                actionCard.setCardBackgroundColor(ctaColor);
            } else {
                actionCard.setEnabled(false);
                context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, themeValue, true);
                int fgColor = themeValue.data;
                context.getTheme().resolveAttribute(R.attr.ce_cta, themeValue, true);
                int ctaColor = themeValue.data;
                actionText.setTextColor(disabledTextColor);
                actionCard.setCardBackgroundColor(fgColor);
            }
            mobileInput.setVisibility(View.GONE);
            signUpLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            otpLayout.setVisibility(View.VISIBLE);
            resendLink.setVisibility(View.VISIBLE);
            headerText.setText("OTP Verification");
            otpBox1.requestFocus();
            currentScreen = 2;
            // 60 seconds becomes a 60000 ms countdown for ResendTimer.
            resendSeconds = 60;
            subtitleText.setOnClickListener(null);
            try {
                ResendTimer timer = new ResendTimer(LoginSignupBottomSheet.this, resendSeconds * 1000);
                timer.start();
                resendTimer = timer;
            } catch (Exception e) {
                // If creating or starting the timer throws, any earlier timer is cancelled.
                // resendTimer is not reassigned then, so the field may keep that cancelled
                // instance.
                if (resendTimer != null) {
                    resendTimer.cancel();
                }
                e.printStackTrace();
            }
            subtitleText.setText("We have sent a verification\n" +
                    "code to (+91 " + mobileInput.getText().toString() + ")");
            actionText.setText("Verify");
            secondaryCard.setVisibility(View.GONE);
        } else if (screen == 1) {
            phoneHelperText.setVisibility(View.VISIBLE);
            signUpLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            otpLayout.setVisibility(View.GONE);
            resendLink.setVisibility(View.GONE);
            headerText.setText("Register/Login to continue");
            subtitleText.setText("Enter your mobile number and\nwe’ll send you an OTP.");
            mobileNumberTitle.setText(context.getResources().getString(R.string.mobile_no));
            mobileInput.requestFocus();
            mobileInput.setVisibility(View.VISIBLE);
            cancelTimer();
            resendSeconds = 0;
            currentScreen = 1;
            // With resetMobile, the Get OTP button state is recomputed from the number still in
            // the field, so it is not left in its OTP-screen state.
            if (resetMobile) {
                updateSubmitState(String.valueOf(mobileInput.getText()));
            }
            actionText.setText("Get OTP");

            secondaryCard.setVisibility(View.GONE);
        } else {
            // The sign-up form makes the sheet non-cancellable and starts with Continue disabled
            // until the form's own listeners enable it.
            signUpLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
            otpLayout.setVisibility(View.GONE);
            resendLink.setVisibility(View.GONE);
            headerText.setText("Create your account");
            subtitleText.setText("To continue please provide\n" +
                    "below information.");
            currentScreen = screen;
            cancelTimer();
            resendSeconds = 0;
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, themeValue, true);
            int fgColor = themeValue.data;
            context.getTheme().resolveAttribute(R.attr.ce_cta, themeValue, true);
            int ctaColor = themeValue.data;
            nameField.requestFocus();
            actionCard.setCardBackgroundColor(fgColor);
            actionText.setText("Continue");
            actionCard.setEnabled(false);
            actionText.setTextColor(disabledTextColor);
            secondaryCard.setVisibility(View.VISIBLE);
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.ce_primary_txt, value, true);
            captionText.setTextColor(value.data);
        }
    }

    /**
     * Back on the OTP screen returns to mobile entry and keeps the typed number; on the other
     * screens it falls through to the dialog's normal back handling.
     */
    @Override
    public final void onBackPressed() {
        if (currentScreen == 2) {
            showScreen(1, true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * SMS retriever client set by verifyMobile.
     */
    public SmsRetrieverClient authHelper;
}
