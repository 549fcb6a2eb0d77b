/*
 * Routes many unrelated callbacks through one object: a constructor stores a case number, a host
 * object and two arguments, and whichever callback interface the object is handed to reads those
 * fields back with casts. As a Volley listener it finishes phone sign-up on a login screen, a
 * bottom sheet or a name/email screen, saves profile name and email edits, and refreshes profile
 * pictures after an upload or a removal. onSuccess forwards in-app message outcomes, then
 * activates remote config, and handle attaches an analytics listener once its provider arrives.
 * execute and apply run scheduling and event-store work. The stored values must have the types
 * that the chosen method and caseId cast them to, or a ClassCastException follows.
 */
package dispatch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.webengage.sdk.android.Analytics;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import in.telnetec.fantasy.BottomSheets.LoginSignup.LoginSignupBottomSheet;
import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.LoginSignup.NameEmailActivity;
import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;
import in.telnetec.fantasy.Profile.ChangeProfilePicActivity;
import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.UserProfileView;
import in.telnetec.fantasy.signupbonus.SignupBonusActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import com.android.volley.Response;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.internal.DeferredAnalyticsHandle;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PrefsHelper;

import app.util.TextBuilder;


// Shared callback object; caseId selects which of the behaviours below runs.
public final class CallbackDispatcher implements SynchronizationGuard.CriticalSection<Object>, OnSuccessListener<Object>, Deferred.DeferredHandler<AnalyticsConnector>, Continuation<Object, Task<Boolean>>, Response.Listener {
    /**
     * Only onResponse, onSuccess and apply switch on caseId. then, handle and execute ignore
     * it. Any value not matched by a case runs that method's default branch.
     */
    public final int caseId;
    /**
     * First per-case argument, read by cast: a name, an email, a view, an event, a listener, a
     * retry-limit query or a list, depending on caseId and on the callback that runs.
     */
    public final Object firstArg;
    /**
     * Object the callback acts on: an activity, a sheet, an in-app message callback, a remote
     * config, an analytics handle, a scheduler or an event store. Set once by a constructor and
     * cast by every method.
     */
    public final Object host;
    /**
     * Second per-case argument: an email, a name, a progress dialog, an origin string, an SQL
     * update or a transport context. In sign-up cases 9 to 11 it holds the email, but in profile
     * cases 12 and 14 it holds the name.
     */
    public final Object secondArg;

    /**
     * Volley delivers a JSONObject for cases 9 to 12 and 14, and a String for 13 and the default.
     * Each branch ends in return, so no case falls into the next.
     */
    @Override
    public void onResponse(Object response) {
        switch(caseId) {
            case 10:
                LoginSignupActivity target = (LoginSignupActivity) host;
                String second = (String) secondArg;
                String first = (String) firstArg;
                JSONObject object = (JSONObject) response;
                // Cleared before any check, so the flag resets even when the response is null,
                // lacks "msg" or fails to parse below.
                target.otpRequestInProgress = false;
                // A null response or one without "msg" does nothing more, which also skips the
                // tracking calls at the end of this case.
                if ((object != null) && object.has("msg")) {
                    try {
                        String msg2 = object.getString("msg");
                        // ob_url stays empty when the response has none; the branches for an
                        // existing account open the next screen with it.
                        String ob_url = "";
                        if (object.has("ob_url")) {
                            ob_url = object.getString("ob_url");
                        }

                        // The timer starts before the message is compared, so it runs whichever
                        // branch is taken.
                        target.startResendTimer();
                        // Messages are compared exactly and case-sensitively. Any other text takes
                        // the last branch, which opens the next screen as for an existing account
                        // but saves no login state.
                        if (msg2.equals("User Data Successfully Saved")) {
                            // new Saved
                            PrefsHelper.putBooleanPref(target, "loginPrefs", "isLoggedIn", true); //Save this to shared prefs
                            PrefsHelper.putStringPref(target, "loginPrefs", "signUp", "1"); //Save this to shared prefs
                            // Only a new account sets account_created; the name/email screen (case
                            // 11) reads it to decide whether to open the bonus screen.
                            PrefsHelper.putStringPref(target, "loginPrefs", "account_created", "1");
                            PrefsHelper.putStringPref(target, "loginPrefs", "email", second);
                            PrefsHelper.putStringPref(target, "loginPrefs", "name", first);

                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("method", "phone_no");
                                // A failure while logging the analytics event is printed and
                                // ignored, so the navigation below still runs.
                                target.getFirebaseAnalytics().logEvent("sign_up", bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A new account gives its name and email on the next screen.
                            target.startActivity(new Intent(target, NameEmailActivity.class));
                            // Finishing removes the login screen from the back stack once the next
                            // screen has been started.
                            target.finish();

                        } else if (msg2.equals("User Data is already Saved")) {
                            // old Saved
                            PrefsHelper.putBooleanPref(target, "loginPrefs", "isLoggedIn", true); //Save this to shared prefs
                            PrefsHelper.putStringPref(target, "loginPrefs", "signUp", "1"); //Save this to shared prefs
                            PrefsHelper.putStringPref(target, "loginPrefs", "email", second);
                            PrefsHelper.putStringPref(target, "loginPrefs", "name", first);

                            target.openNextScreen(ob_url);
                        } else {
                            target.openNextScreen(ob_url);
                        }

                        // Hide Loading UI
                        target.getInText.setBackground(ContextCompat.getDrawable(target, R.drawable.full_rounded_outline_ce_low_contrast_fg_50per_7sdp));
                        // The card colour comes from the theme attribute ce_cta, resolved into the
                        // shared typedValue and read from its data field.
                        target.getTheme().resolveAttribute(R.attr.ce_cta, target.typedValue, true);
                        int color = target.typedValue.data;

                        target.getInText.setTextColor(target.enabledTextColor);
                        target.getInButtonCard.setCardBackgroundColor(color);
                        target.getInButtonCard.setEnabled(true);
                        target.loadingLottie.setVisibility(View.GONE);
                        target.getInText.setVisibility(View.VISIBLE);


                    } catch (Exception e) {
                        Log.d("xxSignupExcep", e + " .. " + e.getStackTrace()[0].getLineNumber());
                        e.printStackTrace();
                    }

                    // Tracking sits outside the try, so it runs whenever "msg" was present, even
                    // if parsing failed. The same map, holding the phone field's text and the
                    // referral code, goes to both WebEngage and AppsFlyer.
                    Analytics analytics = WebEngage.get().analytics();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("Phone Number", (target.mobileEdit.getText()));
                    map.put("Referral Code", target.referralCode);
                    analytics.track("User Signed Up", map);
                    AppsFlyerLib.getInstance().logEvent(target,"User Signed Up",map);
                }
                return;
            case 9:
                // Sign-up finishing for the bottom sheet: instead of starting screens, each
                // outcome saves state and dismisses the sheet.
                LoginSignupBottomSheet target2 = (LoginSignupBottomSheet) host;
                String second2 = (String) secondArg;
                String first2 = (String) firstArg;
                JSONObject object2 = (JSONObject) response;

                // Reset before the checks, like the login screen's flag, so a failed or empty
                // response still allows a new request.
                target2.signUpRequested = false;
                if (object2 != null && object2.has("msg")) {
                    try {
                        String msg2 = object2.getString("msg");
                        if (msg2.equals("User Data Successfully Saved")) {
                            try {
                                // The referrer comes from ref_by and becomes an empty string when
                                // the key is absent. A JSON error here is swallowed so the rest of
                                // the sign-up still runs.
                                target2.pendingLabel = object2.has("ref_by") ? object2.getString("ref_by") : "";
                            } catch (Exception ignored) {}
                            PrefsHelper.putBooleanPref(target2.context, "loginPrefs", "isLoggedIn", true);
                            PrefsHelper.putStringPref(target2.context, "loginPrefs", "signUp", "1");
                            PrefsHelper.putStringPref(target2.context, "loginPrefs", "account_created", "1");
                            // A new account saves the referrer read from the response, while the
                            // existing-account branch below saves pendingValue instead.
                            PrefsHelper.putStringPref(target2.context, "loginPrefs", "referred_by", target2.pendingLabel);
                            PrefsHelper.putStringPref(target2.context, "loginPrefs", "email", second2);
                            PrefsHelper.putStringPref(target2.context, "loginPrefs", "name", first2);
                            // Home offers the sign-up bonus card of this amount once the sheet closes.
                            target2.amountCredit = object2.optString("amountCredit", "0");
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("method", "phone_no");
                                target2.getAnalytics().logEvent("sign_up", bundle);
                            } catch (Exception e) { e.printStackTrace(); }
                            // Every branch and the catch dismiss only while the sheet is showing,
                            // so a sheet that is already closed is left alone.
                            if (target2.isShowing()) {
                                target2.dismiss();
                            }
                        } else if (msg2.equals("User Data is already Saved")) {
                            PrefsHelper.putBooleanPref(target2.context, "loginPrefs", "isLoggedIn", true);
                            PrefsHelper.putStringPref(target2.context, "loginPrefs", "signUp", "1");
                            PrefsHelper.putStringPref(target2.context, "loginPrefs", "referred_by", target2.pendingValue);
                            PrefsHelper.putStringPref(target2.context, "loginPrefs", "email", second2);
                            PrefsHelper.putStringPref(target2.context, "loginPrefs", "name", first2);
                            if (target2.isShowing()) {
                                target2.dismiss();
                            }
                        } else {
                            if (target2.isShowing()) {
                                target2.dismiss();
                            }
                        }
                        // Runs after the dismiss for any message; a parse error jumps to the
                        // catch, which dismisses without restoring the button.
                        target2.actionText.setBackground(ContextCompat.getDrawable(target2.context, R.drawable.full_rounded_outline_ce_low_contrast_fg_50per_7sdp));
                        target2.context.getTheme().resolveAttribute(R.attr.ce_cta, target2.themeValue, true);
                        int color2 = target2.themeValue.data;
                        target2.actionText.setTextColor(target2.enabledTextColor);
                        target2.actionCard.setCardBackgroundColor(color2);
                        target2.actionCard.setEnabled(true);
                        target2.loadingView.setVisibility(View.GONE);
                        target2.actionText.setVisibility(View.VISIBLE);
                        // The resend flag is set only on this path; a response without "msg"
                        // leaves it as it was.
                        target2.resendEnabled = true;
                    } catch (Exception e) {
                        if (target2.isShowing()) {
                            target2.dismiss();
                        }
                        e.printStackTrace();
                    }
                }
                return;
            case 11:
                // Name/email screen: saves login state with the entered name and email, then moves
                // to Home.
                NameEmailActivity target3 = (NameEmailActivity) host;
                String second3 = (String) secondArg;
                String first3 = (String) firstArg;
                JSONObject object3 = (JSONObject) response;

                if ((object3 != null) && object3.has("msg")) {
                    try {
                        String msg3 = object3.getString("msg");
                        if (msg3.equals("User Data Successfully Saved")) {
                            // new Saved
                            PrefsHelper.putBooleanPref(target3, "loginPrefs", "isLoggedIn", true); //Save this to shared prefs
                            PrefsHelper.putStringPref(target3, "loginPrefs", "signUp", "1"); //Save this to shared prefs
                            PrefsHelper.putStringPref(target3, "loginPrefs", "email", second3);
                            PrefsHelper.putStringPref(target3, "loginPrefs", "name", first3);

                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("method", "phone_no");
                                // The analytics instance is created on first use when the screen
                                // does not hold one yet.
                                if (target3.analytics == null) {
                                    target3.analytics = FirebaseAnalytics.getInstance(target3);
                                }
                                target3.analytics.logEvent("sign_up", bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Intent i = new Intent(target3, HomeActivity.class);
                            // Team extras are added only when teamFormed is non-null, non-empty
                            // and not the literal text "null". For example, teamFormed "null"
                            // opens Home with no extras.
                            if (target3.teamFormed != null && !target3.teamFormed.equals("") && !target3.teamFormed.equals("null")) {
                                i.putExtra("teamFormed", target3.teamFormed);
                                i.putExtra("log_name", "ce");
                                i.putExtra("matchFKey", target3.matchKey);
                                i.putExtra("seriesType", target3.seriesType);
                                i.putExtra("t1f", target3.team1Fantasy);
                                i.putExtra("t2f", target3.team2Fantasy);
                                i.putExtra("ftid", target3.fantasyTeamId);
                            }

                            target3.startActivity(i);
                            target3.finish();


                        } else if (msg3.equals("User Data is already Saved")) {
                            // old Saved
                            PrefsHelper.putBooleanPref(target3, "loginPrefs", "isLoggedIn", true); //Save this to shared prefs
                            PrefsHelper.putStringPref(target3, "loginPrefs", "signUp", "1"); //Save this to shared prefs
                            PrefsHelper.putStringPref(target3, "loginPrefs", "email", second3);
                            PrefsHelper.putStringPref(target3, "loginPrefs", "name", first3);

                            Intent i = new Intent(target3, HomeActivity.class);
                            if (target3.teamFormed != null && !target3.teamFormed.equals("") && !target3.teamFormed.equals("null")) {
                                i.putExtra("teamFormed", target3.teamFormed);
                                i.putExtra("log_name", "ce");
                                i.putExtra("matchFKey", target3.matchKey);
                                i.putExtra("seriesType", target3.seriesType);
                                i.putExtra("t1f", target3.team1Fantasy);
                                i.putExtra("t2f", target3.team2Fantasy);
                                i.putExtra("ftid", target3.fantasyTeamId);
                            }

                            target3.startActivity(i);
                            target3.finish();
                        }
                        // An account created on the login screen then gets its sign-up bonus card.
                        if (target3.isFinishing() && PrefsHelper.getStringPref(target3, "loginPrefs", "account_created", "").equals("1")) {
                            target3.startActivity(new Intent(target3, SignupBonusActivity.class).putExtra("amountCredit", object3.optString("amountCredit", "0")));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 12:
                // Withdraw screen's profile update: shows a toast, then saves the name and email.
                WithdrawMoneyActivity target4 = (WithdrawMoneyActivity) host;
                String second4 = (String) secondArg;
                String first4 = (String) firstArg;
                JSONObject object4 = (JSONObject) response;
                // update email callback
                try {
                    Toast.makeText(target4, "Updated Successfully!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Here secondArg is the name and firstArg the email, the reverse of the sign-up
                // cases. Both are trimmed before saving, e.g. " Asha " is stored as "Asha".
                PrefsHelper.putStringPref(target4, "loginPrefs", "name", second4.trim());
                PrefsHelper.putStringPref(target4, "loginPrefs", "email", first4.trim());
                // Both flags are cleared after the values are saved.
                target4.flagTwo = false;
                target4.flagThree = false;


                return;
            case 13:
                // Profile picture upload result, delivered as plain text.
                ChangeProfilePicActivity target5 = (ChangeProfilePicActivity) host;
                ProgressDialog progressDialog5 = (ProgressDialog) secondArg;
                View view5 = (View) firstArg;
                String text5 = (String) response;
                try {
                    // Prefixing "" turns a null response into "null", which then takes the failure
                    // branch. The comparison ignores case, so "success uploaded" also counts as
                    // success.
                    if (("" + text5).equalsIgnoreCase("Success Uploaded")) {
                        if (progressDialog5 != null && progressDialog5.isShowing())
                            progressDialog5.dismiss();
                        // The picture URL is the base URL plus userId. Evicting it from Fresco's
                        // memory and disk caches makes the next load fetch the new picture instead
                        // of the cached one, and both branches do this.
                        String str5 = StaticHelper.getProfilePicBaseUrl() + target5.userId;
                        ImagePipeline imageCache5 = Fresco.getImagePipeline();
                        imageCache5.evictFromMemoryCache(Uri.parse(str5));
                        imageCache5.evictFromDiskCache(Uri.parse(str5));
                        Toast.makeText(target5, "Profile Pic Updated", Toast.LENGTH_SHORT).show();
                        // The picture screen closes only after a successful upload; on failure it
                        // stays open with a toast.
                        target5.finish();
                    } else {
                        String str5 = StaticHelper.getProfilePicBaseUrl() + target5.userId;
                        ImagePipeline imageCache5 = Fresco.getImagePipeline();
                        imageCache5.evictFromMemoryCache(Uri.parse(str5));
                        imageCache5.evictFromDiskCache(Uri.parse(str5));
                        if (progressDialog5 != null && progressDialog5.isShowing())
                            progressDialog5.dismiss();
                        Toast.makeText(target5, "Failed to update Profile Pic", Toast.LENGTH_SHORT).show();
                        // has failed to upload
                    }
                } catch (Exception e) {
                    // Any exception in the branches above ends here with a Snackbar anchored to
                    // the view passed as firstArg.
                    Snackbar.make(view5, "Something went wrong. Please try again.", Snackbar.LENGTH_LONG).show();
                    progressDialog5.dismiss();
                }


                return;
            case 14:
                // Profile screen's edit callback: hides the verified header, saves the name and
                // email, and pushes them to WebEngage.
                MyProfileActivity target6 = (MyProfileActivity) host;
                String second6 = (String) secondArg;
                String first6 = (String) firstArg;
                JSONObject object6 = (JSONObject) response;
                // update email callback
                try {
                    Toast.makeText(target6, "Updated Successfully!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                target6.headerView.findViewById(R.id.profile_header_already_verified).setVisibility(View.GONE);
                // As in case 12, secondArg is the name and firstArg the email.
                PrefsHelper.putStringPref(target6, "loginPrefs", "name", second6.trim());
                PrefsHelper.putStringPref(target6, "loginPrefs", "email", first6.trim());
                // The name is also kept on the screen so that setupHeader below shows the new
                // value.
                target6.userName = second6.trim();
                User user = WebEngage.get().user();
                // The WebEngage phone number is "+91" followed by the stored userPhone, e.g.
                // userPhone "12345" gives "+9112345".
                StringBuilder sb = TextBuilder.startWith("+91");
                sb.append(target6.userPhone);
                user.setPhoneNumber(sb.toString());
                user.setFirstName(target6.userName);
                user.setEmail(first6);


                // The profile summary is reloaded and the header rebuilt so the screen reflects
                // the saved values.
                target6.getProfileRepository().loadSummary();
                if (target6.headerView != null)
                    target6.setupHeader();
                return;
            default:
                MyProfileActivity target7 = (MyProfileActivity) host;
                ProgressDialog progressDialog7 = (ProgressDialog) secondArg;
                View view7 = (View) firstArg;
                String text7 = (String) response;
                try {
                    // This branch handles picture removal; its cache key uses uuid, not
                    // userId.
                    if (("" + text7).equalsIgnoreCase("Success Uploaded")) {
                        if (progressDialog7 != null && progressDialog7.isShowing())
                            progressDialog7.dismiss();
                        String str7 = StaticHelper.getProfilePicBaseUrl() + target7.uuid;
                        ImagePipeline imageCache7 = Fresco.getImagePipeline();
                        imageCache7.evictFromMemoryCache(Uri.parse(str7));
                        imageCache7.evictFromDiskCache(Uri.parse(str7));
                        try {
                            // Closing dialogs and reloading the avatar have their own try, so a
                            // failure there is printed and the "Removed" toast still shows.
                            if (target7.photoDialog != null && target7.photoDialog.isShowing())
                                target7.photoDialog.dismiss();
                            if (target7.editProfileDialog != null && target7.editProfileDialog.isShowing()) {
                                UserProfileView imageView = target7.editProfileDialog.findViewById(R.id.edit_profile_image);
                                // The open edit dialog's image is reloaded from uuid so it no
                                // longer shows the removed picture.
                                imageView.loadUuidAvatar(target7.uuid, target7.getApp());
                            }
                            if (target7.headerView != null)
                                target7.setupHeader();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(target7, "Profile Pic Removed", Toast.LENGTH_SHORT).show();
                    } else {
                        String str7 = StaticHelper.getProfilePicBaseUrl() + target7.uuid;
                        ImagePipeline imageCache7 = Fresco.getImagePipeline();
                        imageCache7.evictFromMemoryCache(Uri.parse(str7));
                        imageCache7.evictFromDiskCache(Uri.parse(str7));
                        if (progressDialog7 != null && progressDialog7.isShowing())
                            progressDialog7.dismiss();
                        Toast.makeText(target7, "Failed to update Profile Pic", Toast.LENGTH_SHORT).show();
                        // has failed to upload
                    }
                } catch (Exception e) {
                    // Any exception above ends with a Snackbar anchored to firstArg's view.
                    Snackbar.make(view7, "Something went wrong. Please try again.", Snackbar.LENGTH_LONG).show();
                    progressDialog7.dismiss();
                }
                return;
        }
    }

    /**
     * In-app message callbacks: 5 reports the message dismissed for firstArg's reason, any other
     * case reports a display error for firstArg's reason.
     */
    @Override
    public void onSuccess(Object obj) {
        // The host is cast before the switch, so both cases need a
        // FirebaseInAppMessagingDisplayCallbacks as host. The success value obj is not read.
        FirebaseInAppMessagingDisplayCallbacks callbacks = (FirebaseInAppMessagingDisplayCallbacks) host;
        switch(caseId) {
            case 5:
                // In case 5 firstArg must be a dismiss type; in every other case it must be an
                // error reason.
                callbacks.messageDismissed((FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType) firstArg);
                break;
            default:
                callbacks.displayErrorEncountered((FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason) firstArg);
                break;
        }
    }

    /** Activates the fetched remote settings; the task says whether anything new took effect. */
    @Override
    public Task<Boolean> then(Task task) {
        // Returning the activate task chains it, so the caller's resulting task completes only
        // when activation does.
        return ((FirebaseRemoteConfig) host).activate();
    }

    /**
     * Runs once the analytics connector provider becomes available, and registers firstArg's
     * listener under the origin string in secondArg.
     */
    @Override
    public void handle(Provider<AnalyticsConnector> provider) {
        DeferredAnalyticsHandle deferredHandle = (DeferredAnalyticsHandle) host;
        String origin = (String) secondArg;
        AnalyticsConnector.AnalyticsConnectorListener listener = (AnalyticsConnector.AnalyticsConnectorListener) firstArg;
        // A handle set to CLOSED before the provider arrived registers nothing, and pending names
        // stay where they are.
        if (deferredHandle.handle != DeferredAnalyticsHandle.CLOSED) {
            // The new connector handle is stored back on the deferred handle before the pending
            // names are flushed.
            final AnalyticsConnector.AnalyticsConnectorHandle connectorHandle = deferredHandle.handle = provider.get().registerAnalyticsConnectorListener(origin, listener);
            // The lock on the deferred handle guards pendingEvents while the names gathered so far
            // are passed on. The set is then replaced with an empty one so the same names are not
            // registered again.
            synchronized (deferredHandle) {
                if (!deferredHandle.pendingEvents.isEmpty()) {
                    connectorHandle.registerEventNames(deferredHandle.pendingEvents);
                    deferredHandle.pendingEvents = new HashSet();
                }
            }
        }
    }

    /** The event (firstArg) is stored and upload work scheduled for its context (secondArg). */
    @Override
    public Object execute() {
        ((DefaultScheduler) host).schedule((TransportContext) secondArg, (EventInternal) firstArg, error -> { });
        // The critical section has no result of its own, so null is returned after scheduling.
        return null;
    }

    /**
     * Event-store work through the transport runtime's SQLiteEventStore: 1 stores firstArg for
     * context secondArg (-1 when the store is full and the event is dropped), 2 runs a failed
     * upload's update (secondArg) and retry-limit count (firstArg) on the database obj, 3 loads the
     * client metrics, any other adds context secondArg's stored batch to the list firstArg.
     */
    public Object apply(Object obj) {
        SQLiteEventStore store = (SQLiteEventStore) host;
        switch(caseId) {
            case 1: {
                // The event is persisted for its context; persist gives null when the event is
                // dropped.
                PersistedEvent persisted = store.persist((TransportContext) secondArg, (EventInternal) firstArg);
                // The id is returned boxed as a Long, e.g. a stored row with id 42 gives 42L, and
                // a dropped event gives -1L.
                return persisted == null ? -1L : persisted.getId();
            }
            case 2: {
                SQLiteDatabase db = (SQLiteDatabase) obj;
                // The update runs before the count query, so the query reads the rows as updated.
                db.compileStatement((String) secondArg).execute();
                // Each row is a count and a transport name: those events reached the retry limit.
                Cursor cursor = db.rawQuery((String) firstArg, null);
                try {
                    while (cursor.moveToNext()) {
                        store.recordLogEventDropped(cursor.getInt(0), LogEventDropped.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
                    }
                } finally {
                    // The finally clause closes the cursor even when recording a dropped event
                    // throws.
                    cursor.close();
                }
                // Deleting only after counting keeps those rows visible to the query above, so
                // their drops are recorded before they go.
                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            }
            case 3:
                return store.loadClientMetrics();
            default: {
                List list = (List) firstArg;
                // Loaded events are appended to the caller's list rather than returned, so the
                // method itself returns null.
                for (PersistedEvent event : store.loadBatch((TransportContext) secondArg)) {
                    list.add(event);
                }
                return null;
            }
        }
    }

    /**
     * Event-store constructor: the event goes to firstArg and the transport context to secondArg,
     * matching apply cases 1 and the default.
     */
    public CallbackDispatcher(SQLiteEventStore eventStore, Object task, TransportContext transportContext, int i) {
        this.caseId = i;
        this.host = eventStore;
        this.firstArg = task;
        this.secondArg = transportContext;
    }

    /**
     * General constructor: the second parameter goes to secondArg and the third to firstArg. For
     * example, new CallbackDispatcher(screen, email, name, 10) gives secondArg the email and
     * firstArg the name, which case 10 saves under "email" and "name".
     */
    public CallbackDispatcher(Object service, Object ec, Object task, int op) {
        this.caseId = op;
        this.host = service;
        this.secondArg = ec;
        this.firstArg = task;
    }
}
