package dispatch;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import campaign.AnalyticsRecord;
import campaign.DismissKind;
import campaign.DisplayCallbacks;
import campaign.RenderError;

import com.appsflyer.AppsFlyerLib;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.webengage.sdk.android.Analytics;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import androidx.core.content.ContextCompat;

import connector.EventConnector;

import cursors.CursorReaders;

import deferred.DeferredValue;
import deferred.Provider;

import encoding.PayloadEncoding;

import engagement.AnalyticsBridge;
import engagement.GoToMyPositionViewHolder;

import enginelog.EngagementLogClient;

import eventstore.ContestListAdapter;
import eventstore.CouponItem;
import eventstore.LocalEventStore;
import eventstore.MatchValueListener;
import eventstore.StoredEvent;

import imagecache.ImageCache;

import imageloader.ImageLoader;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import logging.ScoreSummary2;

import message.DisplayedMessage;

import metrics.ClientReport;
import metrics.DroppedEvent;
import metrics.GlobalStats;
import metrics.SourceMetrics;
import metrics.StorageUsage;
import metrics.TimeRange;

import network.ApiRequester;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PrefsHelper;

import priority.PriorityCodes;

import settings.ActivationCallback;
import settings.RemoteSettings;

import settingsdata.SettingsSnapshot;

import sync.SyncGuard;

import tasks.CouponInfo;
import tasks.OnSuccessListener;
import tasks.TaskContinuation;
import tasks.TaskResults;

import app.util.TextBuilder;

import transport.DeliveryContext;
import transport.EncodedData;
import transport.SmsCodeListener;
import transport.SmsCodeListenerValue;

// Shared callback object; caseId selects which of the behaviours below runs.
public final class CallbackDispatcher implements SyncGuard.GuardedTask, LocalEventStore.DbFunction, OnSuccessListener, DeferredValue.Handler, TaskContinuation, ApiRequester.ResponseListener {
    /**
     * Only onResponse, onSuccess and apply switch on caseId. chainLoad, handle and runTask ignore
     * it. Any value not matched by a case runs that method's default branch.
     */
    public final int caseId;
    public final Object firstArg;
    public final Object host;
    public final Object secondArg;

    @Override
    public void onResponse(Object response) {
        switch(caseId) {
            case 10:
                LoginSignupActivity target = (LoginSignupActivity) host;
                String second = (String) secondArg;
                String first = (String) firstArg;
                JSONObject object = (JSONObject) response;
                // The in-progress flag is cleared before the response is checked, so a null
                // response or one without "msg" still allows another request.
                target.otpRequestInProgress = false;
                if ((object != null) && object.has("msg")) {
                    try {
                        String msg2 = object.getString("msg");
                        // ob_url stays empty when the response has none; every message branch
                        // opens the next screen with it.
                        String ob_url = "";
                        if (object.has("ob_url")) {
                            ob_url = object.getString("ob_url");
                        }

                        target.startResendTimer();
                        // Only a new account also stores account_created. Any message other than
                        // the two known ones opens the next screen without marking the user logged
                        // in.
                        if (msg2.equals("User Data Successfully Saved")) {
                            // new Saved
                            PrefsHelper.putBooleanPref(target, "loginPrefs", "isLoggedIn", true); //Save this to shared prefs
                            PrefsHelper.putStringPref(target, "loginPrefs", "signUp", "1"); //Save this to shared prefs
                            PrefsHelper.putStringPref(target, "loginPrefs", "account_created", "1");
                            PrefsHelper.putStringPref(target, "loginPrefs", "email", second);
                            PrefsHelper.putStringPref(target, "loginPrefs", "name", first);

                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("method", "phone_no");
                                target.getFirebaseAnalytics().logEvent("sign_up", bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            target.openNextScreen(ob_url);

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
                        // The loading UI is restored only if nothing above threw; a JSON error
                        // leaves it showing.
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

                    // Tracking runs whenever "msg" is present, for new and existing users alike,
                    // even if the block above threw.
                    Analytics analytics = WebEngage.get().analytics();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("Phone Number", (target.mobileEdit.getText()));
                    map.put("Referral Code", target.referralCode);
                    analytics.track("User Signed Up", map);
                    AppsFlyerLib.getInstance().logEvent(target,"User Signed Up",map);
                }
                return;
            case 9:
                LoginSignupBottomSheet target2 = (LoginSignupBottomSheet) host;
                String second2 = (String) secondArg;
                String first2 = (String) firstArg;
                JSONObject object2 = (JSONObject) response;

                // Cleared first so that a null or msg-less response still unblocks sign-up.
                target2.signUpRequested = false;
                if (object2 != null && object2.has("msg")) {
                    try {
                        String msg2 = object2.getString("msg");
                        if (msg2.equals("User Data Successfully Saved")) {
                            try {
                                // referred_by becomes the response's ref_by, or "" when it is
                                // absent or unreadable.
                                target2.pendingLabel = object2.has("ref_by") ? object2.getString("ref_by") : "";
                            } catch (Exception ignored) {}
                            PrefsHelper.putBooleanPref(target2.context, "loginPrefs", "isLoggedIn", true);
                            PrefsHelper.putStringPref(target2.context, "loginPrefs", "signUp", "1");
                            PrefsHelper.putStringPref(target2.context, "loginPrefs", "account_created", "1");
                            PrefsHelper.putStringPref(target2.context, "loginPrefs", "referred_by", target2.pendingLabel);
                            PrefsHelper.putStringPref(target2.context, "loginPrefs", "email", second2);
                            PrefsHelper.putStringPref(target2.context, "loginPrefs", "name", first2);
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("method", "phone_no");
                                target2.getAnalytics().logEvent("sign_up", bundle);
                            } catch (Exception e) { e.printStackTrace(); }
                            if (target2.isShowing()) {
                                target2.dismiss();
                            }
                        } else if (msg2.equals("User Data is already Saved")) {
                            PrefsHelper.putBooleanPref(target2.context, "loginPrefs", "isLoggedIn", true);
                            PrefsHelper.putStringPref(target2.context, "loginPrefs", "signUp", "1");
                            // For an existing user referred_by is taken from pendingValue, not
                            // from the response.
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
                        target2.actionText.setBackground(ContextCompat.getDrawable(target2.context, R.drawable.full_rounded_outline_ce_low_contrast_fg_50per_7sdp));
                        target2.context.getTheme().resolveAttribute(R.attr.ce_cta, target2.themeValue, true);
                        int color2 = target2.themeValue.data;
                        target2.actionText.setTextColor(target2.enabledTextColor);
                        target2.actionCard.setCardBackgroundColor(color2);
                        target2.actionCard.setEnabled(true);
                        target2.loadingView.setVisibility(View.GONE);
                        target2.actionText.setVisibility(View.VISIBLE);
                        // Resend is re-enabled only after the button is restored. Any exception
                        // instead dismisses the sheet.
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
                NameEmailActivity target3 = (NameEmailActivity) host;
                String second3 = (String) secondArg;
                String first3 = (String) firstArg;
                JSONObject object3 = (JSONObject) response;

                // Only JSONException is caught here. An unrecognised message does nothing: the
                // user stays on this screen.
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
                                // Analytics is created on first use and kept on the activity.
                                if (target3.analytics == null) {
                                    target3.analytics = FirebaseAnalytics.getInstance(target3);
                                }
                                target3.analytics.logEvent("sign_up", bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Intent i = new Intent(target3, HomeActivity.class);
                            // Team extras are attached only when teamFormed is not null, not empty
                            // and not the literal "null".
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


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 12:
                WithdrawMoneyActivity target4 = (WithdrawMoneyActivity) host;
                String second4 = (String) secondArg;
                // Here secondArg is the name and firstArg the email, both trimmed before saving.
                String first4 = (String) firstArg;
                JSONObject object4 = (JSONObject) response;
                // update email callback
                try {
                    // The toast is wrapped so that a failure to show it does not stop the prefs
                    // update.
                    Toast.makeText(target4, "Updated Successfully!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PrefsHelper.putStringPref(target4, "loginPrefs", "name", second4.trim());
                PrefsHelper.putStringPref(target4, "loginPrefs", "email", first4.trim());
                target4.flagTwo = false;
                target4.flagThree = false;


                return;
            case 13:
                ChangeProfilePicActivity target5 = (ChangeProfilePicActivity) host;
                ProgressDialog progressDialog5 = (ProgressDialog) secondArg;
                View view5 = (View) firstArg;
                String text5 = (String) response;
                try {
                    // Prefixing "" turns a null response into "null", so null takes the failure
                    // branch. The match ignores case.
                    if (("" + text5).equalsIgnoreCase("Success Uploaded")) {
                        if (progressDialog5 != null && progressDialog5.isShowing())
                            progressDialog5.dismiss();
                        String str5 = StaticHelper.getProfilePicBaseUrl() + target5.userId;
                        ImageCache imageCache5 = ImageLoader.getImageCache();
                        // Both branches evict the picture URL from memory and disk so the next
                        // load fetches it again.
                        imageCache5.removeFromMemory(Uri.parse(str5));
                        imageCache5.removeFromDisk(Uri.parse(str5));
                        Toast.makeText(target5, "Profile Pic Updated", Toast.LENGTH_SHORT).show();
                        target5.finish();
                    } else {
                        String str5 = StaticHelper.getProfilePicBaseUrl() + target5.userId;
                        ImageCache imageCache5 = ImageLoader.getImageCache();
                        imageCache5.removeFromMemory(Uri.parse(str5));
                        imageCache5.removeFromDisk(Uri.parse(str5));
                        if (progressDialog5 != null && progressDialog5.isShowing())
                            progressDialog5.dismiss();
                        Toast.makeText(target5, "Failed to update Profile Pic", Toast.LENGTH_SHORT).show();
                        // has failed to upload
                    }
                } catch (Exception e) {
                    Snackbar.make(view5, "Something went wrong. Please try again.", Snackbar.LENGTH_LONG).k();
                    progressDialog5.dismiss();
                }


                return;
            case 14:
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
                target6.profileDialog.findViewById(R.id.profile_header_already_verified).setVisibility(View.GONE);
                PrefsHelper.putStringPref(target6, "loginPrefs", "name", second6.trim());
                PrefsHelper.putStringPref(target6, "loginPrefs", "email", first6.trim());
                target6.userName = second6.trim();
                User user = WebEngage.get().user();
                // The stored phone number is given a +91 prefix before going to the user profile.
                StringBuilder sb = TextBuilder.startWith("+91");
                sb.append(target6.phoneNumber);
                user.setPhoneNumber(sb.toString());
                user.setFirstName(target6.userName);
                user.setEmail(first6);


                // The cache is refreshed before the dialog is redrawn so that the dialog shows the
                // new name.
                target6.getProfileCache().refresh();
                if (target6.profileDialog != null)
                    target6.refreshProfileDialog();
                return;
            default:
                MyProfileActivity target7 = (MyProfileActivity) host;
                ProgressDialog progressDialog7 = (ProgressDialog) secondArg;
                View view7 = (View) firstArg;
                String text7 = (String) response;
                try {
                    // This branch handles picture removal; its cache key uses userUuid, not
                    // userId.
                    if (("" + text7).equalsIgnoreCase("Success Uploaded")) {
                        if (progressDialog7 != null && progressDialog7.isShowing())
                            progressDialog7.dismiss();
                        String str7 = StaticHelper.getProfilePicBaseUrl() + target7.userUuid;
                        ImageCache imageCache7 = ImageLoader.getImageCache();
                        imageCache7.removeFromMemory(Uri.parse(str7));
                        imageCache7.removeFromDisk(Uri.parse(str7));
                        // Dialog updates are wrapped so that a failure there still shows the
                        // "Removed" toast.
                        try {
                            if (target7.optionsDialog != null && target7.optionsDialog.isShowing())
                                target7.optionsDialog.dismiss();
                            if (target7.editProfileDialog != null && target7.editProfileDialog.isShowing()) {
                                UserProfileView imageView = target7.editProfileDialog.findViewById(R.id.edit_profile_image);
                                imageView.loadUuidAvatar(target7.userUuid, target7.getAvatarStyle());
                            }
                            if (target7.profileDialog != null)
                                target7.refreshProfileDialog();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(target7, "Profile Pic Removed", Toast.LENGTH_SHORT).show();
                    } else {
                        String str7 = StaticHelper.getProfilePicBaseUrl() + target7.userUuid;
                        ImageCache imageCache7 = ImageLoader.getImageCache();
                        imageCache7.removeFromMemory(Uri.parse(str7));
                        imageCache7.removeFromDisk(Uri.parse(str7));
                        if (progressDialog7 != null && progressDialog7.isShowing())
                            progressDialog7.dismiss();
                        Toast.makeText(target7, "Failed to update Profile Pic", Toast.LENGTH_SHORT).show();
                        // has failed to upload
                    }
                } catch (Exception e) {
                    Snackbar.make(view7, "Something went wrong. Please try again.", Snackbar.LENGTH_LONG).k();
                    progressDialog7.dismiss();
                }
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch(caseId) {
            case 5: {
                GoToMyPositionViewHolder target = (GoToMyPositionViewHolder) host;
                DisplayedMessage message = (DisplayedMessage) secondArg;
                DisplayCallbacks.DismissReason dismissReason = (DisplayCallbacks.DismissReason) firstArg;
                String host2 = (String) obj;

                GoToMyPositionViewHolder.EventLogger logger = target.eventLogger;
                // The dismiss reason is translated through dismissKinds and written into the
                // record. The record is then serialized and handed to the logger as bytes.
                DismissKind dismissKind = (DismissKind) GoToMyPositionViewHolder.dismissKinds.get(dismissReason);
                com.google.protobuf.n.a_2 builder = target.createRecordBuilder(message, host2);
                builder.t();
                AnalyticsRecord.setDismissKind((AnalyticsRecord) builder.b, dismissKind);
                byte[] bytes = ((AnalyticsRecord) builder.r()).toByteArray();
                ((EngagementLogClient) logger).dispatchBytes(bytes);
                break;
            }
            default: {
                GoToMyPositionViewHolder target2 = (GoToMyPositionViewHolder) host;
                DisplayedMessage message2 = (DisplayedMessage) secondArg;
                DisplayCallbacks.ErrorReason errorReason = (DisplayCallbacks.ErrorReason) firstArg;
                String host3 = (String) obj;
                GoToMyPositionViewHolder.EventLogger logger2 = target2.eventLogger;
                // Same as the dismiss path, but the error reason is translated through
                // renderErrors. Every caseId other than 5 takes this path.
                RenderError renderError = (RenderError) GoToMyPositionViewHolder.renderErrors.get(errorReason);
                com.google.protobuf.n.a_2 builder2 = target2.createRecordBuilder(message2, host3);
                builder2.t();
                AnalyticsRecord.setRenderError((AnalyticsRecord) builder2.b, renderError);
                byte[] bytes = ((AnalyticsRecord) builder2.r()).toByteArray();
                ((EngagementLogClient) logger2).dispatchBytes(bytes);
                break;
            }
        }
    }

    @Override
    public Object chainLoad(CouponInfo task) {
        RemoteSettings settings = (RemoteSettings) host;
        CouponInfo couponError = (CouponInfo) secondArg;
        CouponInfo couponInfo = (CouponInfo) firstArg;
        // secondArg holds the fetched snapshot and firstArg the active one. A failed or empty
        // fetch yields FALSE and nothing is activated.
        if (!couponError.isSuccessful() || couponError.getResult() == null) {
            return TaskResults.forValue(Boolean.FALSE);
        }
        final SettingsSnapshot promotionResultInfo = (SettingsSnapshot) couponError.getResult();
        // When the active side failed, no fetch times are compared and the fetched snapshot is
        // activated.
        if (couponInfo.isSuccessful()) {
            SettingsSnapshot otherSnapshot = (SettingsSnapshot) couponInfo.getResult();
            // Same fetch time on both sides: nothing new to activate
            if (otherSnapshot != null && promotionResultInfo.fetchTime.equals(otherSnapshot.fetchTime)) {
                return TaskResults.forValue(Boolean.FALSE);
            }
        }
        // The fetched snapshot is stored as active first; ActivationCallback runs after that, on
        // settings.executor.
        return settings.activeStore.put(promotionResultInfo).continueWithTask(settings.executor, new ActivationCallback(settings));
    }

    @Override
    public void handle(Provider provider) {
        AnalyticsBridge.DeferredHandle deferredHandle = (AnalyticsBridge.DeferredHandle) host;
        String origin = (String) secondArg;
        EventConnector.Listener listener = (EventConnector.Listener) firstArg;
        // A handle already CLOSED never registers, even though the provider has resolved.
        if (deferredHandle.handle != AnalyticsBridge.DeferredHandle.CLOSED) {
            // The real handle is stored before the queue is drained. The queued event names are
            // then handed to it under the handle's lock.
            final EventConnector.Handle connectorHandle = deferredHandle.handle = ((EventConnector) provider.get()).register(origin, listener);
            synchronized (deferredHandle) {
                if (!deferredHandle.pendingEvents.isEmpty()) {
                    connectorHandle.addEventNames(deferredHandle.pendingEvents);
                    // The queue is replaced after the flush so the same names are not added again.
                    deferredHandle.pendingEvents = new HashSet();
                }
            }
        }
    }

    @Override
    public Object runTask() {
        DispatchScheduler task = (DispatchScheduler) host;
        DeliveryContext transportContext = (DeliveryContext) secondArg;
        SmsCodeListener event = (SmsCodeListener) firstArg;
        // The event is persisted before work is scheduled for its context.
        task.eventStore.persist(transportContext, event);
        task.workScheduler.schedule(transportContext, 1);
        return null;
    }

    @Override
    public Object apply(Object obj) {
        DroppedEvent.Reason cacheFull = DroppedEvent.Reason.CACHE_FULL;
        int id = caseId;
        switch(id) {
            case 1: {
                LocalEventStore store = (LocalEventStore) host;
                SmsCodeListener event = (SmsCodeListener) firstArg;
                DeliveryContext transportContext = (DeliveryContext) secondArg;
                SQLiteDatabase db = (SQLiteDatabase) obj;
                // Bytes in use are page_size * page_count. For example, 4096-byte pages * 250
                // pages = 1,024,000 bytes.
                long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long maxStorageSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                // Database already at its size limit: record the event as dropped instead of storing it
                if (maxStorageSize >= store.config.getMaxStorageBytes()) {
                    store.recordDropped(1L, cacheFull, event.getTransportName());
                    return -1L;
                }
                // A context row is reused when one already matches. Otherwise a new one is
                // inserted with next_request_ms 0, and its id links the event.
                Long existingId = store.findContextId(db, transportContext);
                long contextId = 0;
                if (existingId != null) {
                    contextId = existingId;
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("backend_name", transportContext.getBackendName());
                    contentValues.put("priority", Integer.valueOf(PriorityCodes.toInt(transportContext.getPriority())));
                    contentValues.put("next_request_ms", 0);
                    // The extras column is left unset when the context has no extras. Flag 0 is
                    // Base64.DEFAULT.
                    if (transportContext.getExtras() != null) {
                        contentValues.put("extras", Base64.encodeToString(transportContext.getExtras(), 0));
                    }
                    contextId = db.insert("transport_contexts", null, contentValues);
                }
                int maxBlobByteSizePerRow = store.config.getMaxBlobBytesPerRow();
                byte[] payloadBytes = event.getPayload().bytes;
                // A payload exactly as long as the limit still counts as inline; only longer
                // payloads are chunked.
                boolean inline = payloadBytes.length <= maxBlobByteSizePerRow;
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("context_id", Long.valueOf(contextId));
                contentValues2.put("transport_name", event.getTransportName());
                contentValues2.put("timestamp_ms", Long.valueOf(event.getEventMillis()));
                contentValues2.put("uptime_ms", Long.valueOf(event.getUptimeMillis()));
                contentValues2.put("payload_encoding", event.getPayload().encoding.name);
                contentValues2.put("code", event.getCode());
                contentValues2.put("num_attempts", 0);
                contentValues2.put("inline", Boolean.valueOf(inline));
                // A non-inline row keeps an empty payload. Its bytes live only in event_payloads,
                // under this row's id, so the event row must be inserted before any chunk.
                contentValues2.put("payload", inline ? payloadBytes : new byte[0]);
                long insert = db.insert("events", null, contentValues2);
                // Payloads too large for one row are split into numbered chunks
                if (!inline) {
                    // Each chunk holds at most maxBlobByteSizePerRow bytes, so the count rounds
                    // up. For example, a 2500-byte payload with a 1000-byte limit gives ceil(2.5)
                    // = 3 chunks: [0,1000), [1000,2000) and [2000,2500).
                    int chunkCount = (int) Math.ceil(((double) payloadBytes.length) / ((double) maxBlobByteSizePerRow));
                    for (int i = 1; i <= chunkCount; i++) {
                        // sequence_num starts at 1, and the reader joins chunks in sequence_num
                        // order. Math.min keeps the last chunk short instead of reading past the
                        // end of the array.
                        byte[] chunk = Arrays.copyOfRange(payloadBytes, (i - 1) * maxBlobByteSizePerRow, Math.min(i * maxBlobByteSizePerRow, payloadBytes.length));
                        ContentValues contentValues3 = new ContentValues();
                        contentValues3.put("event_id", Long.valueOf(insert));
                        contentValues3.put("sequence_num", Integer.valueOf(i));
                        contentValues3.put("bytes", chunk);
                        db.insert("event_payloads", null, contentValues3);
                    }
                }
                // One metadata row is written per entry, all keyed to the new event id. An empty
                // map writes none.
                for (Map.Entry<String, String> entry : Collections.unmodifiableMap(event.getMetadata()).entrySet()) {
                    ContentValues contentValues4 = new ContentValues();
                    contentValues4.put("event_id", Long.valueOf(insert));
                    contentValues4.put("name", entry.getKey());
                    contentValues4.put("value", entry.getValue());
                    db.insert("event_metadata", null, contentValues4);
                }
                return insert;
            }
            case 2: {
                LocalEventStore store = (LocalEventStore) host;
                String updateSql = (String) secondArg;
                String selectSql = (String) firstArg;
                SQLiteDatabase db = (SQLiteDatabase) obj;
                // The update runs first and the select second, so the select sees the updated
                // rows. The delete of rows with num_attempts >= 16 runs last, after the select has
                // read them.
                db.compileStatement(updateSql).execute();
                LocalEventStore.withCursor(db.rawQuery(selectSql, null), new ContestListAdapter(store, 1));
                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            }
            case 3: {
                LocalEventStore store = (LocalEventStore) host;
                Map<String, List<DroppedEvent>> logEventMap = (Map<String, List<DroppedEvent>>) secondArg;
                ClientReport.Builder binaryLogEventBuilder = (ClientReport.Builder) firstArg;
                Cursor cursor = (Cursor) obj;
                // Columns are read by position: 0 is the log source, 1 the numeric drop reason and
                // 2 the dropped count.
                while (cursor.moveToNext()) {
                    String logSource = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    DroppedEvent.Reason reason;
                    switch(reasonCode) {
                        case 0:
                            reason = DroppedEvent.Reason.REASON_UNKNOWN;
                            break;
                        case 1:
                            reason = DroppedEvent.Reason.MESSAGE_TOO_OLD;
                            break;
                        case 2:
                            reason = cacheFull;
                            break;
                        case 3:
                            reason = DroppedEvent.Reason.PAYLOAD_TOO_BIG;
                            break;
                        case 4:
                            reason = DroppedEvent.Reason.MAX_RETRIES_REACHED;
                            break;
                        case 5:
                            reason = DroppedEvent.Reason.INVALID_PAYLOD;
                            break;
                        case 6:
                            reason = DroppedEvent.Reason.SERVER_ERROR;
                            break;
                        // A reason code outside 0..6 is logged and counted as REASON_UNKNOWN
                        // rather than failing the report.
                        default:
                            ScoreSummary2.warn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", Integer.valueOf(reasonCode));
                            reason = DroppedEvent.Reason.REASON_UNKNOWN;
                            break;
                    }
                    long eventsDropped = cursor.getLong(2);
                    // Rows are grouped by source, so one source with several reasons ends up as
                    // one list holding several entries.
                    if (!logEventMap.containsKey(logSource)) {
                        logEventMap.put(logSource, new ArrayList());
                    }
                    logEventMap.get(logSource).add(new DroppedEvent(eventsDropped, reason));
                }
                // Each source becomes exactly one SourceMetrics in the report.
                for (Map.Entry<String, List<DroppedEvent>> entry2 : logEventMap.entrySet()) {
                    int ignored = SourceMetrics.defaultCount;
                    new ArrayList();
                    SourceMetrics sourceMetrics = new SourceMetrics(entry2.getKey(), Collections.unmodifiableList(entry2.getValue()));
                    binaryLogEventBuilder.sources.add(sourceMetrics);
                }
                long now = store.clock.getTime();
                binaryLogEventBuilder.window = (TimeRange) store.inTransaction(new MatchValueListener(now, 0));
                long pageCount2 = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                // The usage reported here is recomputed as page_size * page_count, and its limit
                // is taken from CouponItem.defaults.
                long pageCount3 = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount2;
                long maxBytes = CouponItem.defaults.maxStorageBytes;
                StorageUsage storageUsage = new StorageUsage(pageCount3, maxBytes);
                GlobalStats globalStats = new GlobalStats(storageUsage);
                binaryLogEventBuilder.globalStats = globalStats;
                binaryLogEventBuilder.appNamespace = store.namespaceProvider.get();
                // The report is built from the fields just set on the builder; its source list is
                // wrapped as unmodifiable.
                return new ClientReport(binaryLogEventBuilder.window, Collections.unmodifiableList(binaryLogEventBuilder.sources), binaryLogEventBuilder.globalStats, binaryLogEventBuilder.appNamespace);
            }
            default: {
                LocalEventStore store = (LocalEventStore) host;
                List list = (List) firstArg;
                DeliveryContext transportContext = (DeliveryContext) secondArg;
                Cursor cursor2 = (Cursor) obj;
                // Columns by position: 0 id, 1 transport name, 2 event millis, 3 uptime, 4
                // encoding name, 5 inline payload, 6 code, 7 inline flag (non-zero means inline).
                while (cursor2.moveToNext()) {
                    long eventId = cursor2.getLong(0);
                    boolean inline = cursor2.getInt(7) != 0;
                    SmsCodeListener.Builder builder = SmsCodeListener.builder();
                    builder.setTransportName(cursor2.getString(1));
                    builder.setEventMillis(cursor2.getLong(2));
                    builder.setUptimeMillis(cursor2.getLong(3));
                    // A null encoding name falls back to LocalEventStore.defaultEncoding in both
                    // branches.
                    if (inline) {
                        String string = cursor2.getString(4);
                        ((SmsCodeListenerValue.ValueBuilder) builder).payload = new EncodedData(string == null ? LocalEventStore.defaultEncoding : new PayloadEncoding(string), cursor2.getBlob(5));
                    } else {
                        // Payload is stored in chunks; join them in sequence order
                        String encodingName = cursor2.getString(4);
                        ((SmsCodeListenerValue.ValueBuilder) builder).payload = new EncodedData(encodingName == null ? LocalEventStore.defaultEncoding : new PayloadEncoding(encodingName), (byte[]) LocalEventStore.withCursor(store.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num"), CursorReaders.PAYLOAD_BYTES));
                    }
                    // The code is set only when the column is non-null; otherwise the built event
                    // has no code.
                    if (!cursor2.isNull(6)) {
                        ((SmsCodeListenerValue.ValueBuilder) builder).code = Integer.valueOf(cursor2.getInt(6));
                    }
                    // Every event read here is paired with the single transportContext passed in,
                    // not one read from the row.
                    list.add(new StoredEvent(eventId, transportContext, builder.build()));
                }
                return null;
            }
        }
    }

    /**
     * The store becomes host, task becomes firstArg and transportContext becomes secondArg.
     */
    public CallbackDispatcher(LocalEventStore eventStore, Object task, DeliveryContext transportContext, int i) {
        this.caseId = i;
        this.host = eventStore;
        this.firstArg = task;
        this.secondArg = transportContext;
    }

    /**
     * Argument order differs from the fields: ec goes to secondArg and task to firstArg.
     */
    public CallbackDispatcher(Object service, Object ec, Object task, int op) {
        this.caseId = op;
        this.host = service;
        this.secondArg = ec;
        this.firstArg = task;
    }
}
