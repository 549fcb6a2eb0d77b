/*
 * Static utilities shared by the screens: Base64 strings and bitmaps, amounts with Indian
 * grouping, text and email checks, reading Volley errors, error dialogs and toasts, analytics
 * events, logout, connectivity, preferences, date parsing, and cricket formats, status codes and
 * scores. Most public names forward unchanged to one implementation, so editing that
 * implementation changes every one of those names at once. The only mutable shared state is
 * activeDialog, which showErrorDialog writes. The cricket helpers build on each other: normalizeId
 * cleans an id, getFormatType and getMatchStatus split a packed value, and the label, ball and
 * overs helpers use those results.
 */
package in.telnetec.fantasy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.webengage.sdk.android.WebEngage;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.createteam.PlayerData;

/**
 * Static helpers shared by the app's screens. Several original helpers were merged under one name
 * by the shrinker, so many members here are synonyms that call one implementation.
 */
public final class StaticHelper {

    /**
     * Log tag shared by the warnings for errors, analytics, match info and scores below.
     */
    private static final String TAG = "StaticHelper";

    /** Generic texts the screens show for a failed request (the same ones RatingDialog uses). */
    static final String MSG_GENERIC = "Something went wrong.\nPlease retry";
    /**
     * getErrorMessage picks this only when there is no response body and the error is a
     * NetworkError or NoConnectionError.
     */
    static final String MSG_NO_INTERNET = "Cannot connect to Internet.\nPlease check your connection!";
    /**
     * Picked when a TimeoutError comes back with no response body.
     */
    static final String MSG_TIMEOUT = "Server took too long to respond.\nPlease try again.";

    /** The companion app that shows player profiles; the screens start its activity by name. */
    static final String COMPANION_PACKAGE = "in.telnetec.app.telnetec";

    /** Addresses with no native source; they reach the stand-in backend like every .example host. */
    static final String PROFILE_PIC_BASE_URL = "https://images.example/profile_pics/";
    /**
     * The two image bases end in "/", so a file name can be appended directly; the getters further
     * down return all of these unchanged.
     */
    static final String AVATAR_BASE_URL = "https://images.example/avatars/";
    static final String LEADERBOARD_URL = "https://leaderboard.example/leaderboard/getContestLeaderboard";
    static final String PARTICIPANTS_URL = "https://leaderboard.example/leaderboard/getContestParticipants";
    static final String ALTERNATE_DATABASE_URL = "https://live-alt.example";

    /** The dialog that showErrorDialog last opened; DismissDialogListener closes it. */
    public static Dialog activeDialog;

    /** Orders team players by credit, highest first (PlayerData's own order). */
    public static final Comparator<PlayerData> playerComparator = new Comparator<PlayerData>() {
        @Override
        public int compare(PlayerData first, PlayerData second) {
            // Adds no tie-break of its own, so any change to PlayerData.compareTo changes this
            // order too.
            return first.compareTo(second);
        }
    };

    /**
     * No instances; every member is static.
     */
    private StaticHelper() {
    }

    // ---------------------------------------------------------------------------------------
    // Hidden strings and images (Base64)
    // ---------------------------------------------------------------------------------------

    // Values from the native library are Base64 text; callers turn the bytes into a string.
    public static byte[] decode(String encoded) {
        // Base64.DEFAULT accepts line breaks in the input; text that is not valid Base64 throws
        // IllegalArgumentException, which this method does not catch.
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    public static byte[] decodeBytes(String encoded) {
        return decode(encoded);
    }

    public static byte[] toBytes(String encoded) {
        return decode(encoded);
    }

    public static byte[] decodeToBytes(String encoded) {
        return decode(encoded);
    }

    /**
     * Like the three methods above, this performs only the same Base64 decode; no key or cipher is
     * involved.
     */
    public static byte[] decrypt(String encoded) {
        return decode(encoded);
    }

    /** A Base64 picture (as the KYC screens store them) back to a bitmap; null if it is not one. */
    public static Bitmap decodeImage(String encoded) {
        // Checked first, so null and "" give null without reaching the decoder.
        if (encoded == null || encoded.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            // decodeByteArray itself returns null when the bytes are not a picture it can read, so
            // malformed Base64 and unreadable bytes both end in null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap base64ToBitmap(String encoded) {
        return decodeImage(encoded);
    }

    /** A bitmap as JPEG in Base64 text; callers strip the line feeds before sending it. */
    public static String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 trades some quality for shorter text; Base64.DEFAULT then adds a line
        // feed every 76 characters, and those are what the callers strip.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static String bitmapToString(Bitmap bitmap) {
        return encodeImage(bitmap);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return encodeImage(bitmap);
    }

    public static String encodeToBase64(Bitmap bitmap) {
        return encodeImage(bitmap);
    }

    // ---------------------------------------------------------------------------------------
    // Numbers and money as the app shows them: Indian digit grouping, at most two decimals,
    // no trailing zeros ("150000.50" -> "1,50,000.5", "50.0" -> "50"). Text that is not a
    // number is returned as it is.
    // ---------------------------------------------------------------------------------------

    public static String formatAmount(String amount) {
        // A null amount shows as an empty string instead of throwing.
        if (amount == null) {
            return "";
        }
        try {
            // Commas are stripped so that an already grouped value parses again: "1,50,000.50"
            // becomes 150000.5 and then "1,50,000.5". Text that still is not a number comes back
            // unchanged.
            return formatAmount(Double.parseDouble(amount.trim().replace(",", "")));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String formatAmount(double amount) {
        // The sign is split off so that groupIndian only ever sees digits. Trace for -1234567.891:
        // "%.2f" rounds to "1234567.89", whole is "1234567" and fraction is ".89", giving
        // "-12,34,567.89".
        String sign = amount < 0 ? "-" : "";
        // Locale.US makes the decimal separator a dot whatever the device locale; indexOf('.') and
        // removeTrailingZeros rely on that.
        String plain = removeTrailingZeros(String.format(Locale.US, "%.2f", Math.abs(amount)));
        int dot = plain.indexOf('.');
        String whole = dot < 0 ? plain : plain.substring(0, dot);
        String fraction = dot < 0 ? "" : plain.substring(dot);
        return sign + groupIndian(whole) + fraction;
    }

    /**
     * Widening keeps the float's binary error, so 0.1f becomes 0.10000000149..., but rounding to
     * two decimals hides it and the result is "0.1".
     */
    public static String formatAmount(float amount) {
        return formatAmount((double) amount);
    }

    public static String formatAmount(int amount) {
        return formatAmount((double) amount);
    }

    /**
     * Above 2^53 a long no longer converts to double exactly, so the last digits of very large
     * values may change.
     */
    public static String formatAmount(long amount) {
        return formatAmount((double) amount);
    }

    /**
     * This method and the formatNumber, formatString, formatNumberText, formatCount, formatPrize
     * and formatFloat methods below all forward unchanged to the formatAmount overload for the
     * same argument type.
     */
    public static String formatNumber(String value) {
        return formatAmount(value);
    }

    public static String formatNumber(float value) {
        return formatAmount(value);
    }

    public static String formatNumber(double value) {
        return formatAmount(value);
    }

    public static String formatNumber(int value) {
        return formatAmount(value);
    }

    public static String formatNumber(long value) {
        return formatAmount(value);
    }

    public static String formatString(String value) {
        return formatAmount(value);
    }

    public static String formatNumberText(String value) {
        return formatAmount(value);
    }

    public static String formatCount(String value) {
        return formatAmount(value);
    }

    public static String formatPrize(String value) {
        return formatAmount(value);
    }

    public static String formatPrize(float value) {
        return formatAmount(value);
    }

    public static String formatFloat(float value) {
        return formatAmount(value);
    }

    /** "12.50" -> "12.5", "12.00" -> "12"; text without a decimal point is left alone. */
    public static String removeTrailingZeros(String number) {
        // The dot check matters: without it the regex below would turn "100" into "1".
        if (number == null || number.indexOf('.') < 0) {
            return number;
        }
        // For "10.00" the regex stops at the dot, giving "10.", and the trailing dot is then cut
        // to give "10"; zeros left of the dot are never touched.
        String trimmed = number.replaceAll("0+$", "");
        return trimmed.endsWith(".") ? trimmed.substring(0, trimmed.length() - 1) : trimmed;
    }

    // "1234567" -> "12,34,567": the last three digits, then groups of two.
    private static String groupIndian(String digits) {
        // Up to three digits need no comma, so "999" stays as it is.
        if (digits.length() <= 3) {
            return digits;
        }
        // Trace for "1234567": start with "567" and end 4; the loop prepends "34," (end 2) and
        // then "12," (end 0), giving "12,34,567". Math.max covers a single leading digit, as in
        // "123456" -> "1,23,456".
        StringBuilder out = new StringBuilder(digits.substring(digits.length() - 3));
        int end = digits.length() - 3;
        while (end > 0) {
            int start = Math.max(0, end - 2);
            out.insert(0, digits.substring(start, end) + ",");
            end = start;
        }
        return out.toString();
    }

    /** A number typed or sent as text; 0 when it is blank or not a number. */
    public static float parseFloat(String value) {
        // Null gives 0 straight away; blank text fails parseFloat and also gives 0, so a result of
        // 0 cannot tell a real zero from bad input.
        if (value == null) {
            return 0f;
        }
        try {
            // Commas and the rupee sign are removed first, so "₹1,500" reads as 1500.
            return Float.parseFloat(value.trim().replace(",", "").replace("\u20B9", ""));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static float parseAmount(String value) {
        return parseFloat(value);
    }

    /** 1 -> "1st", 2 -> "2nd", 11 -> "11th", 23 -> "23rd". */
    public static String ordinal(int number) {
        // Only the last two digits decide: 111 and 112 end in 11 to 13 and get "th", while 121
        // ends in 21 and gets "st". Math.abs lets -2 read as "-2nd".
        int lastTwo = Math.abs(number) % 100;
        String suffix;
        if (lastTwo >= 11 && lastTwo <= 13) {
            suffix = "th";
        } else {
            switch (lastTwo % 10) {
                case 1:
                    suffix = "st";
                    break;
                case 2:
                    suffix = "nd";
                    break;
                case 3:
                    suffix = "rd";
                    break;
                default:
                    suffix = "th";
            }
        }
        return number + suffix;
    }

    /** The first name cut to its initial, as on the team cards: "Virat Kohli" -> "V Kohli". */
    public static String getShortPlayerName(String name) {
        if (name == null) {
            return "";
        }
        // Trace: "  abc def " trims to "abc def", the first space is at index 3, and the result is
        // "A" + " def" = "A def". Only the initial is uppercased, and everything after the first
        // space is kept as given.
        String trimmed = name.trim();
        int space = trimmed.indexOf(' ');
        // With no space (a single name), or for an empty string, the trimmed text is returned
        // unchanged.
        if (space <= 0) {
            return trimmed;
        }
        return Character.toUpperCase(trimmed.charAt(0)) + trimmed.substring(space);
    }

    public static String formatPlayerName(String name) {
        return getShortPlayerName(name);
    }

    // ---------------------------------------------------------------------------------------
    // Text checks
    // ---------------------------------------------------------------------------------------

    /** True for null, blank text and the "null" that JSONObject.getString gives for JSON null. */
    public static boolean isNullOrEmpty(String value) {
        // Trimming before both tests means "  " and " NULL " count as empty too.
        return value == null || value.trim().isEmpty() || value.trim().equalsIgnoreCase("null");
    }

    public static boolean isEmpty(String value) {
        return isNullOrEmpty(value);
    }

    public static boolean isEmptyValue(String value) {
        return isNullOrEmpty(value);
    }

    public static boolean isEmptyText(String value) {
        return isNullOrEmpty(value);
    }

    public static boolean isPlaceholder(String value) {
        return isNullOrEmpty(value);
    }

    public static boolean isValidEmail(CharSequence email) {
        // The whole text must match Patterns.EMAIL_ADDRESS, so an otherwise valid address with
        // surrounding spaces fails.
        return email != null && email.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValid(String email) {
        return isValidEmail(email);
    }

    // ---------------------------------------------------------------------------------------
    // Volley errors. The backend answers a refused request with status 400 and a JSON body
    // carrying "errCode" (and sometimes a "message").
    // ---------------------------------------------------------------------------------------

    private static JSONObject errorBody(VolleyError error) {
        // Null when there is no response or no body. The body is read as UTF-8, and anything that
        // is not a JSON object, such as an HTML error page, also gives null.
        if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
            return null;
        }
        try {
            return new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /** The "errCode" of the reply body, or "" when there is none. */
    public static String getErrorCode(VolleyError error) {
        JSONObject body = errorBody(error);
        // Always a string and never null, so callers can compare it with equals directly.
        return body == null ? "" : body.optString("errCode", "");
    }

    /** The text to show for a failed request. */
    public static String getErrorMessage(VolleyError error) {
        if (error == null) {
            return MSG_GENERIC;
        }
        NetworkResponse response = error.networkResponse;
        // Without a body, the error type picks the text: no connection, timeout, or the generic
        // text for anything else, such as a server error with an empty body.
        if (response == null || response.data == null) {
            if (error instanceof NetworkError || error instanceof NoConnectionError) {
                return MSG_NO_INTERNET;
            }
            if (error instanceof TimeoutError) {
                return MSG_TIMEOUT;
            }
            return MSG_GENERIC;
        }
        // Once a body exists, the error type no longer matters; a body that is not JSON gives the
        // generic text.
        JSONObject body = errorBody(error);
        if (body == null) {
            return MSG_GENERIC;
        }
        String code = body.optString("errCode", "");
        // The first non-empty field wins, in this order, with the code appended:
        // {"errCode":"CF001","message":"Low balance"} shows "Low balance (CF001)". A literal
        // "null" text is skipped by isNullOrEmpty.
        for (String key : new String[]{"message", "msg", "error"}) {
            String text = body.optString(key, "");
            if (!isNullOrEmpty(text)) {
                return code.isEmpty() ? text : text + " (" + code + ")";
            }
        }
        // When there is no text field, {"errCode":"CF001"} shows "Something went wrong! (CF001)",
        // and a body with neither a code nor a text gives the generic text.
        return code.isEmpty() ? MSG_GENERIC : "Something went wrong! (" + code + ")";
    }

    public static String getVolleyErrorMessage(VolleyError error) {
        return getErrorMessage(error);
    }

    public static String errorMessage(VolleyError error) {
        return getErrorMessage(error);
    }

    public static String extractErrorMessage(VolleyError error) {
        return getErrorMessage(error);
    }

    /**
     * What every failed request goes through before its screen shows a message: the error is
     * logged, and a rejected login token (401) ends the session.
     */
    public static void handleVolleyError(VolleyError error, Context context) {
        if (error == null) {
            return;
        }
        NetworkResponse response = error.networkResponse;
        // -1 marks a missing response, so the log tells a connection failure apart from an HTTP
        // status.
        int status = response == null ? -1 : response.statusCode;
        Log.w(TAG, "request failed: status " + status + ", " + getErrorCode(error), error);
        // Only a 401 ends the session, and only when the context's application object is
        // MyApplication; otherwise the error is just logged. A null context is allowed.
        if (status == 401 && context != null
                && context.getApplicationContext() instanceof MyApplication) {
            logOut(context, (MyApplication) context.getApplicationContext());
        }
    }

    /**
     * This method, the next three and handleError all forward unchanged to handleVolleyError; none
     * of them shows anything to the user.
     */
    public static void logError(VolleyError error, Context context) {
        handleVolleyError(error, context);
    }

    public static void logVolleyError(VolleyError error, Context context) {
        handleVolleyError(error, context);
    }

    public static void reportVolleyError(VolleyError error, Context context) {
        handleVolleyError(error, context);
    }

    public static void showRequestError(VolleyError error, Context context) {
        handleVolleyError(error, context);
    }

    public static void handleError(VolleyError error, Activity activity) {
        handleVolleyError(error, activity);
    }

    // ---------------------------------------------------------------------------------------
    // Showing errors and messages
    // ---------------------------------------------------------------------------------------

    /**
     * Shows an error in a dialog on the activity (a toast on the context if the activity is gone).
     * A bare error code such as "CF001" is shown inside the generic sentence; "" gives the
     * generic text.
     */
    public static void showErrorDialog(Context context, Activity activity, String message) {
        // The regex must match the whole text, so "CF001", and even "OK", are wrapped, as in
        // "Something went wrong! (OK)", while "Low balance" is shown as it is. Null, blank or
        // "null" give the generic text.
        String text = isNullOrEmpty(message) ? MSG_GENERIC
                : message.matches("[A-Z]+[0-9]*") ? "Something went wrong! (" + message + ")" : message;
        // A dialog needs the window of a live activity, so a missing or finishing activity falls
        // back to a toast; with no context either, nothing is shown.
        if (activity == null || activity.isFinishing()) {
            if (context != null) {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton("OK", (d, which) -> d.dismiss())
                .create();
        // Stored before show and overwritten only by the next call, so it can still point at a
        // dialog that has already been dismissed.
        activeDialog = dialog;
        dialog.show();
    }

    /**
     * This method and the ones after it, up to showMessage(Context, Activity, String), all forward
     * unchanged to showErrorDialog.
     */
    public static void showError(Context context, Activity activity, String message) {
        showErrorDialog(context, activity, message);
    }

    public static void showErrorMessage(Context context, Activity activity, String message) {
        showErrorDialog(context, activity, message);
    }

    public static void handleErrorMessage(Context context, Activity activity, String message) {
        showErrorDialog(context, activity, message);
    }

    public static void handleErrorCode(Context context, Activity activity, String code) {
        showErrorDialog(context, activity, code);
    }

    public static void handleApiError(Context context, Activity activity, String message) {
        showErrorDialog(context, activity, message);
    }

    public static void showErrorAlert(Context context, Activity activity, String message) {
        showErrorDialog(context, activity, message);
    }

    public static void showErrorScreen(Context context, Activity activity, String message) {
        showErrorDialog(context, activity, message);
    }

    public static void reportError(Context context, Activity activity, String message) {
        showErrorDialog(context, activity, message);
    }

    public static void showMessage(Context context, Activity activity, String message) {
        showErrorDialog(context, activity, message);
    }

    /**
     * Same name as the dialog overload above, but this one shows a toast; the order String,
     * Activity, int is what selects it.
     */
    public static void showMessage(String message, Activity activity, int length) {
        showToast(message, activity, length);
    }

    /** A toast; length 0 is short, anything else long. */
    public static void showToast(String message, Context context, int length) {
        // Any length other than 0 is long, so 1 and 5 both give LENGTH_LONG.
        Toast.makeText(context, message, length == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    // ---------------------------------------------------------------------------------------
    // Analytics
    // ---------------------------------------------------------------------------------------

    /** Tracks an event with its attributes on the engagement SDK, as the screens do directly. */
    public static void logEvent(String event, Map<?, ?> attributes) {
        // Keys are turned into strings with String.valueOf, so a null key becomes "null". Values
        // pass through as they are, and a null map sends the event with no attributes.
        Map<String, Object> values = new HashMap<>();
        if (attributes != null) {
            for (Map.Entry<?, ?> entry : attributes.entrySet()) {
                values.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        // A RuntimeException from the SDK is logged and swallowed, so a failed track does not
        // interrupt the caller.
        try {
            WebEngage.get().analytics().track(event, values);
        } catch (RuntimeException e) {
            Log.w(TAG, "event not tracked: " + event, e);
        }
    }

    /**
     * trackEvent, logAnalyticsEvent and logEventWithParams forward unchanged to logEvent.
     */
    public static void trackEvent(String event, Map<?, ?> attributes) {
        logEvent(event, attributes);
    }

    public static void logAnalyticsEvent(String event, Map<?, ?> attributes) {
        logEvent(event, attributes);
    }

    public static void logEventWithParams(String event, Map<?, ?> attributes) {
        logEvent(event, attributes);
    }

    /**
     * The player-profile companion app is not installed: the miss is logged and its store page
     * opens (the market link, else the web page).
     */
    public static void promptAppInstall(Context context, FirebaseAnalytics analytics) {
        // Analytics is optional; with null, the store page still opens.
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("package", COMPANION_PACKAGE);
            analytics.logEvent("companion_app_missing", bundle);
        }
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + COMPANION_PACKAGE));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            // The https page reuses the flags of the market intent; if no app handles it either,
            // the exception escapes to the caller.
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + COMPANION_PACKAGE));
            web.setFlags(market.getFlags());
            context.startActivity(web);
        }
    }

    /**
     * This method and the four after it forward unchanged to promptAppInstall, whatever their
     * names suggest.
     */
    public static void trackMissingProfile(Context context, FirebaseAnalytics analytics) {
        promptAppInstall(context, analytics);
    }

    public static void logFallback(Context context, FirebaseAnalytics analytics) {
        promptAppInstall(context, analytics);
    }

    public static void handleAppNotInstalled(Context context, FirebaseAnalytics analytics) {
        promptAppInstall(context, analytics);
    }

    public static void handleActivityNotFound(Context context, FirebaseAnalytics analytics) {
        promptAppInstall(context, analytics);
    }

    public static void openAppStore(Context context, FirebaseAnalytics analytics) {
        promptAppInstall(context, analytics);
    }

    // ---------------------------------------------------------------------------------------
    // Views, animations and the session
    // ---------------------------------------------------------------------------------------

    public static void setViewVisibility(View view, int visibility) {
        // A null view is ignored instead of throwing.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisibility(View view, int visibility) {
        setViewVisibility(view, visibility);
    }

    /** The sideways shake that marks a field with a wrong value. */
    public static Animation getShakeAnimation() {
        // Moves 0 to 12 pixels along x; CycleInterpolator(4) swings it back and forth four times
        // over the 500 ms and ends where it started. A new instance on each call keeps views from
        // sharing one animation.
        TranslateAnimation shake = new TranslateAnimation(0f, 12f, 0f, 0f);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(4f));
        return shake;
    }

    public static Animation getErrorAnimation() {
        return getShakeAnimation();
    }

    /** The session-expired dialog's button: the user logs in again. */
    public static void handleDialogClick(Context context, MyApplication app) {
        // The whole effect is that of logOut: the preferences are cleared and the login screen
        // starts.
        logOut(context, app);
    }

    /**
     * Ends the session: the login and profile preferences are cleared and the login screen
     * opens as a new task.
     */
    public static void logOut(Context context, MyApplication app) {
        // Clearing goes through app, and apply() writes to disk in the background, so the login
        // screen may start before the files are written; the values held in memory are already
        // empty.
        for (String prefs : new String[]{"loginPrefs", "userPrefs", "profilePrefs"}) {
            app.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().apply();
        }
        Intent intent = new Intent();
        // The login screen is named by text, so renaming or moving LoginSignupActivity makes this
        // throw ActivityNotFoundException at run time instead of failing to compile.
        intent.setClassName(context.getPackageName(), "in.telnetec.fantasy.LoginSignup.LoginSignupActivity");
        // NEW_TASK together with CLEAR_TASK drops every screen below, so Back cannot return to a
        // logged-in screen; NEW_TASK also lets a context that is not an activity start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // The calling activity finishes too; other kinds of context are left alone.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Network, addresses, files and preferences
    // ---------------------------------------------------------------------------------------

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * hasNetwork, isInternetAvailable and isNetworkAvailable all read the same active-network
     * state.
     */
    public static boolean hasNetwork(MyApplication app) {
        return isConnected(app);
    }

    public static boolean isInternetAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static String getProfilePicBaseUrl() {
        return PROFILE_PIC_BASE_URL;
    }

    public static String getAvatarBaseUrl() {
        return AVATAR_BASE_URL;
    }

    public static String getLeaderboardUrl() {
        return LEADERBOARD_URL;
    }

    public static String getParticipantsUrl() {
        return PARTICIPANTS_URL;
    }

    /** The second live-data database that player points can be read from. */
    public static String getAlternateSource() {
        return ALTERNATE_DATABASE_URL;
    }

    /** Where the KYC screens keep the pictures they take. */
    public static String getImagesPath(Context context) {
        // getExternalFilesDir can return null when shared storage is unavailable; the app's
        // internal files/images folder is used in that case.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getStringPreference(Context context, String file, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        // The key falls back to defaultValue when it is absent; a stored value of another type
        // makes getString throw ClassCastException.
        return prefs.getString(key, defaultValue);
    }

    // ---------------------------------------------------------------------------------------
    // Dates. Match times come as "yyyy-MM-dd HH:mm:ss" in India time, or as ISO-8601 in UTC,
    // or as epoch milliseconds. A text that is none of these gives null.
    // ---------------------------------------------------------------------------------------

    public static Date parseDate(String text) {
        // Null or blank text gives null without trying any pattern.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        // Ten or more digits are an epoch count. Exactly ten digits are seconds, so "1700000000"
        // becomes 1700000000000 ms, and longer ones are already milliseconds. Nine digits or fewer
        // fall through to the patterns, match none of them, and give null.
        if (value.matches("\\d{10,}")) {
            long number = Long.parseLong(value);
            return new Date(value.length() <= 10 ? number * 1000L : number);
        }
        // Order matters: SimpleDateFormat.parse(String) may stop before the end of the text, so a
        // date-only pattern tried first would accept a text that has a time and drop the time.
        // Longer patterns are therefore tried first.
        String[][] patterns = {
                {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "UTC"},
                {"yyyy-MM-dd'T'HH:mm:ss'Z'", "UTC"},
                {"yyyy-MM-dd'T'HH:mm:ssXXX", "UTC"},
                {"yyyy-MM-dd HH:mm:ss", "Asia/Kolkata"},
                {"yyyy-MM-dd HH:mm", "Asia/Kolkata"},
                {"yyyy-MM-dd", "Asia/Kolkata"},
        };
        for (String[] pattern : patterns) {
            // A new formatter is made for each pattern on each call, because SimpleDateFormat is
            // not thread-safe. Non-lenient parsing rejects impossible values such as month 13
            // instead of rolling them over.
            SimpleDateFormat format = new SimpleDateFormat(pattern[0], Locale.US);
            // The zone applies when the text carries none: 'Z' is a quoted literal, so those
            // patterns are read as UTC through this setting, while an XXX offset in the text takes
            // precedence.
            format.setTimeZone(TimeZone.getTimeZone(pattern[1]));
            format.setLenient(false);
            try {
                return format.parse(value);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static Date parseIsoDate(String text) {
        return parseDate(text);
    }

    public static Date parseAlternateDate(String text) {
        return parseDate(text);
    }

    public static Date parseDateValue(String text) {
        return parseDate(text);
    }

    public static boolean isToday(Calendar day) {
        // Both calendars are compared on their own YEAR and DAY_OF_YEAR fields, so the argument is
        // judged in its own time zone and today in the device's.
        return sameDay(day, Calendar.getInstance());
    }

    public static boolean isTomorrow(Calendar day) {
        Calendar tomorrow = Calendar.getInstance();
        // DAY_OF_YEAR arithmetic rolls across the end of the year, so the last day of a year has
        // the first day of the next year as its tomorrow.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        return sameDay(day, tomorrow);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Full years since a birth date typed as dd/MM/yyyy (or dd-MM-yyyy, yyyy-MM-dd); 0 if unreadable. */
    public static int getAge(String dob) {
        if (dob == null) {
            return 0;
        }
        Date birth = null;
        // Patterns are tried in order and the first that parses wins; non-lenient parsing rejects
        // day 31 in a 30-day month.
        for (String pattern : new String[]{"dd/MM/yyyy", "dd-MM-yyyy", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                birth = format.parse(dob.trim());
                break;
            } catch (ParseException ignored) {
            }
        }
        if (birth == null) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // One year comes off while this year's birthday is still ahead: for someone born on the
        // 15th of the current month, on the 10th a year difference of 30 becomes 29.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date in the future would give a negative count, so it is clamped to 0.
        return Math.max(age, 0);
    }

    public static int getAgeFromDob(String dob) {
        return getAge(dob);
    }

    // ---------------------------------------------------------------------------------------
    // Match formats. The feeds give a format id ("ft"/"ftid"): 0 T20, 1 ODI, 2 Test, 3 T10,
    // 4 The Hundred. The match type the player screens and the companion app use is that id
    // plus one (so "3" is a Test and "5" The Hundred).
    // ---------------------------------------------------------------------------------------

    /** A format id as bare digits: " 2" -> "2"; anything else -> "0". */
    public static String normalizeId(String id) {
        String value = id == null ? "" : id.trim();
        // Only bare digits pass: "-1", "2.0" and null all become "0", which the format helpers
        // read as T20.
        return value.matches("\\d+") ? value : "0";
    }

    // The live feed's "n" carries both the format id (its tens) and the match status (its units:
    // 0 upcoming, 1 live, 2 completed): "1" is a live T20, "12" a completed ODI.
    public static String getFormatType(String formatId) {
        // Integer division keeps the tens, so "12" -> "1", and a single digit such as "3" -> "0".
        return String.valueOf(Integer.parseInt(normalizeId(formatId)) / 10);
    }

    /**
     * The remainder is the units digit: "12" -> "2", "1" -> "1".
     */
    public static String getMatchStatus(String formatId) {
        return String.valueOf(Integer.parseInt(normalizeId(formatId)) % 10);
    }

    public static String getMatchType(String formatId) {
        // Adds one to the whole value, so it expects a bare id: "2" -> "3", but a packed "12"
        // would give "13".
        return String.valueOf(Integer.parseInt(normalizeId(formatId)) + 1);
    }

    /**
     * The Context is ignored; this overload and getMatchTypeCode, convertMatchType and matchTypeOf
     * all forward to getMatchType(String).
     */
    public static String getMatchType(String formatId, Context context) {
        return getMatchType(formatId);
    }

    public static String getMatchTypeCode(String formatId) {
        return getMatchType(formatId);
    }

    public static String convertMatchType(String formatId) {
        return getMatchType(formatId);
    }

    public static String matchTypeOf(String formatId) {
        return getMatchType(formatId);
    }

    /** The format id; when it is unknown, guessed from the balls an innings has. */
    public static String getMatchTypeKey(Context context, String formatId, String totalBalls) {
        // A single digit from 0 to 4 is trusted as the id; anything else, including "12" or null,
        // falls through to the ball count.
        if (formatId != null && formatId.trim().matches("[0-4]")) {
            return formatId.trim();
        }
        // 300 balls give ODI "1", 60 give T10 "3" and 100 give Hundred "4"; any other count, 120
        // included, gives "0".
        switch (totalBalls == null ? "" : totalBalls.trim()) {
            case "300":
                return "1";
            case "60":
                return "3";
            case "100":
                return "4";
            default:
                return "0";
        }
    }

    /** Balls in one innings of the format ("0" for a Test, which has no limit). */
    public static String getTotalBalls(String formatId, boolean hundredBalls) {
        // hundredBalls takes priority over the id and always gives "100".
        if (hundredBalls) {
            return "100";
        }
        // The id goes through getFormatType, so it is read as a packed value whose tens pick the
        // format: "11" gives "300", while a bare "1" divides to 0 and gives "120".
        switch (getFormatType(formatId)) {
            case "1":
                return "300";
            case "2":
                return "0";
            case "3":
                return "60";
            case "4":
                return "100";
            default:
                return "120";
        }
    }

    /** Checks that the live feed's format and result fields are readable; they are used later. */
    public static void processMatchInfo(Context context, String teamId, String formatId, String result) {
        // Only logs: an id that is null, signed, decimal or has spaces inside differs from its
        // normalized form and is reported with the team id; nothing is returned or stored.
        if (!normalizeId(formatId).equals(formatId == null ? "" : formatId.trim())) {
            Log.w(TAG, "unexpected format id " + formatId + " for team " + teamId);
        }
    }

    /** Whether a format id is a Test: the jersey and image helpers take the Test kit then. */
    public static boolean isTestFormat(String formatId) {
        // Must be exactly the text "2" after trimming; "02" or a packed "22" is not a Test here.
        return formatId != null && formatId.trim().equals("2");
    }

    /**
     * This method and the nine after it all return isTestFormat unchanged, whatever their names
     * suggest.
     */
    public static boolean getJerseyType(String formatId) {
        return isTestFormat(formatId);
    }

    public static boolean convertPlayerType(String formatId) {
        return isTestFormat(formatId);
    }

    public static boolean isAlternateJersey(String formatId) {
        return isTestFormat(formatId);
    }

    public static boolean useAlternateJersey(String formatId) {
        return isTestFormat(formatId);
    }

    public static boolean getFantasyType(String formatId) {
        return isTestFormat(formatId);
    }

    public static boolean isFantasyTeamOwner(String formatId) {
        return isTestFormat(formatId);
    }

    public static boolean isShortFormat(String formatId) {
        return isTestFormat(formatId);
    }

    public static boolean shouldShowJersey(String formatId) {
        return isTestFormat(formatId);
    }

    public static boolean getTypeId(String formatId) {
        return isTestFormat(formatId);
    }

    public static boolean parseFtid(String formatId) {
        return isTestFormat(formatId);
    }

    private static String formatName(String formatId) {
        // The id is normalized first, so null, "0", "5" or any other unknown value falls to "T20".
        switch (normalizeId(formatId)) {
            case "1":
                return "ODI";
            case "2":
                return "Test";
            case "3":
                return "T10";
            case "4":
                return "The Hundred";
            default:
                return "T20";
        }
    }

    /** "12" -> "12th"; a named match such as "Final" stays as it is. */
    public static String getMatchNumberText(Context context, String matchNumber) {
        String value = matchNumber == null ? "" : matchNumber.trim();
        // Digits become an ordinal ("12" -> "12th"); null gives "" and any other text is returned
        // trimmed.
        return value.matches("\\d+") ? ordinal(Integer.parseInt(value)) : value;
    }

    public static String getMatchNumber(Context context, String matchNumber) {
        return getMatchNumberText(context, matchNumber);
    }

    /** The words after the match number: " T20", " ODI", " Test"... */
    public static String getMatchFormatText(Context context, String formatId) {
        // The leading space lets the caller append this straight after the match number, giving
        // "12th T20".
        return " " + formatName(formatId);
    }

    public static String getFormatLabel(Context context, String formatId) {
        return getMatchFormatText(context, formatId);
    }

    public static String getTournamentText(Context context, String formatId) {
        return getMatchFormatText(context, formatId);
    }

    /**
     * The match title of a card, "12th T20". A number at or above the limit (the feeds use 1000)
     * marks a match without a number; it reads "T20 Match".
     */
    public static String getContestLabel(Context context, String matchNumber, String formatId, String limit) {
        String value = matchNumber == null ? "" : matchNumber.trim();
        try {
            // An empty number, or one at or above the limit, reads as the format name plus "
            // Match": with limit "1000" and id "0", "1000" gives "T20 Match" and "12" gives "12th
            // T20". For a non-empty number, a limit that is not a number throws
            // NumberFormatException, which is caught, and the numbered label is used.
            if (value.isEmpty() || (value.matches("\\d+") && Integer.parseInt(value) >= Integer.parseInt(limit))) {
                return formatName(formatId) + " Match";
            }
        } catch (NumberFormatException ignored) {
        }
        return getMatchNumberText(context, value) + getMatchFormatText(context, formatId);
    }

    public static String formatMatchName(Context context, String matchNumber, String formatId, String limit) {
        return getContestLabel(context, matchNumber, formatId, limit);
    }

    // ---------------------------------------------------------------------------------------
    // Match status codes. The live feed sends "$x" codes; the screens show the text, with a
    // leading "!" removed, and hide it when it is "". Plain text passes through unchanged.
    // ---------------------------------------------------------------------------------------

    public static String getMatchStatusText(Context context, String status, String team1, String team2) {
        if (status == null) {
            return "";
        }
        // Codes are matched after trimming; team names are inserted as given, so a null team reads
        // "null won the toss".
        switch (status.trim()) {
            case "$c":
                return team1 + " won the toss";
            case "$d":
                return team2 + " won the toss";
            case "$l":
                return "Toss done";
            case "$q":
                return "Match abandoned";
            case "$r":
                return "Match postponed";
            case "$s":
            case "$t":
            case "$u":
            case "$v":
            case "$w":
                return "Toss delayed";
            default:
                // Any other "$" code is hidden as ""; plain text comes back untrimmed, and null
                // has already given "" above.
                return status.trim().startsWith("$") ? "" : status;
        }
    }

    /**
     * formatStatus, getTossComment, formatTossComment and replaceTeamNames forward unchanged to
     * getMatchStatusText.
     */
    public static String formatStatus(Context context, String status, String team1, String team2) {
        return getMatchStatusText(context, status, team1, team2);
    }

    public static String getTossComment(Context context, String status, String team1, String team2) {
        return getMatchStatusText(context, status, team1, team2);
    }

    public static String formatTossComment(Context context, String status, String team1, String team2) {
        return getMatchStatusText(context, status, team1, team2);
    }

    public static String replaceTeamNames(Context context, String status, String team1, String team2) {
        return getMatchStatusText(context, status, team1, team2);
    }

    public static String formatSeriesName(String title, String team1, String team2) {
        // A title goes through the same code table, so it changes only when it is exactly one of
        // the "$" codes, and it is hidden when it is any other text starting with "$".
        return getMatchStatusText(null, title, team1, team2);
    }

    // ---------------------------------------------------------------------------------------
    // Scores. An innings score reads "runs/wickets(overs)", e.g. "123/4(18.2)" or
    // "123/4 (18.2)"; some feeds give the balls bowled instead of overs, "123/4(110". No "/"
    // means no wicket has fallen.
    // ---------------------------------------------------------------------------------------

    private static String scorePart(String score) {
        if (score == null) {
            return "";
        }
        // Everything before "(" is the runs/wickets part: "123/4 (18.2)" -> "123/4".
        int paren = score.indexOf('(');
        return (paren < 0 ? score : score.substring(0, paren)).trim();
    }

    public static String getRuns(String score) {
        String part = scorePart(score);
        // A "/" is preferred, and "-" is looked for only when there is no "/", so "123-4" also
        // splits. The runs are not checked to be digits.
        int slash = part.indexOf('/') >= 0 ? part.indexOf('/') : part.indexOf('-');
        String runs = (slash < 0 ? part : part.substring(0, slash)).trim();
        // An empty part, as from null or "(18.2)", gives "0".
        return runs.isEmpty() ? "0" : runs;
    }

    public static int getWickets(String score) {
        String part = scorePart(score);
        int slash = part.indexOf('/') >= 0 ? part.indexOf('/') : part.indexOf('-');
        if (slash < 0) {
            return 0;
        }
        try {
            // "123/4" -> 4; a trailing "/" or anything non-numeric after it gives 0.
            return Integer.parseInt(part.substring(slash + 1).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The overs of a score, "18.2"; balls given as a bare number are turned into overs. */
    public static String getOvers(String score) {
        if (score == null || score.indexOf('(') < 0) {
            return "0";
        }
        // Takes the text after the first "(" with any ")" removed: "123/4(18.2)" -> "18.2",
        // "123/4(122" -> "122".
        String inside = score.substring(score.indexOf('(') + 1).replace(")", "").trim();
        if (inside.isEmpty()) {
            return "0";
        }
        // Text with a dot is returned unchecked, so "18.2" and any other dotted text pass straight
        // through.
        if (inside.contains(".")) {
            return inside;
        }
        try {
            // A bare number is always read as balls at six per over: "122" -> "20.2", and an overs
            // count written without a dot, such as "20", becomes "3.2".
            return formatOvers(Integer.parseInt(inside), false, "1");
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /** Reads a score so that a malformed one shows up in the log; the parts are read separately. */
    public static void parseScore(String score) {
        // Only blank scores, or ones whose runs are not all digits, are logged; the method returns
        // nothing either way.
        if (!isNullOrEmpty(score) && getRuns(score).matches("\\d+")) {
            return;
        }
        Log.w(TAG, "unreadable score " + score);
    }

    /**
     * Balls in an overs text: "18.2" -> 110. The Hundred counts balls, so there the text is
     * already the balls.
     */
    public static int oversToBalls(String overs, boolean hundredBalls) {
        if (overs == null || overs.trim().isEmpty()) {
            return 0;
        }
        String value = overs.trim();
        try {
            // For The Hundred a value without a dot is already a ball count: "85" -> 85.
            if (hundredBalls && !value.contains(".")) {
                return Integer.parseInt(value);
            }
            int dot = value.indexOf('.');
            int whole = Integer.parseInt(dot < 0 ? value : value.substring(0, dot));
            // A trailing dot or no dot means no extra balls, so "18." and "18" both give 108. An
            // over counts 6 balls, or 5 for The Hundred, so "18.2" -> 110 and "17.0" with
            // hundredBalls -> 85.
            int rest = dot < 0 || dot == value.length() - 1 ? 0 : Integer.parseInt(value.substring(dot + 1));
            return whole * (hundredBalls ? 5 : 6) + rest;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Balls as overs, 110 -> "18.2" (120 -> "20"). For The Hundred the balls are shown as they
     * are. kind "1" is an innings total and "2" a player's figure; a player's whole overs keep
     * their ".0" ("4.0").
     */
    public static String formatOvers(int balls, boolean hundredBalls, String kind) {
        // The Hundred shows balls as they are: 85 -> "85".
        if (hundredBalls) {
            return String.valueOf(balls);
        }
        // 25 balls split into 4 overs and 1 ball, giving "4.1".
        int overs = balls / 6;
        int rest = balls % 6;
        // Whole overs drop the ".0" except for kind "2": 12 balls give "2" for an innings total
        // but "2.0" for a player's figure.
        if (rest == 0 && !"2".equals(kind)) {
            return String.valueOf(overs);
        }
        return overs + "." + rest;
    }

    public static String ballsToOvers(int balls, boolean hundredBalls, String kind) {
        return formatOvers(balls, hundredBalls, kind);
    }

}
