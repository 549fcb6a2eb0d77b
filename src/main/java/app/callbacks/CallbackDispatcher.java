/*
 * One callback object stands in for many single-method listener interfaces from Android, Volley,
 * RxJava, Firebase and Play Services tasks, so a caller builds it with the object to act on and an
 * int that picks the branch. Each interface method switches on kind, casts target to the type that
 * branch expects, and casts the incoming argument the same way. The pair is fixed at construction
 * and never changes, so one instance serves one call site. Several methods ignore kind entirely
 * and act on target alone. A kind paired with the wrong target type fails only when the callback
 * fires, as a ClassCastException.
 */
package app.callbacks;

import android.app.Activity;

import android.view.View;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.databinding.DataBindingUtil;


import androidx.core.graphics.ColorUtils;

import com.android.volley.VolleyError;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.crashlytics.internal.AnalyticsConnectorHolder;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.inappmessaging.CommonTypesProto;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager;
import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.Logging;
import com.google.firebase.inappmessaging.internal.ProgrammaticContextualTriggers;
import com.google.firebase.inappmessaging.internal.TestDeviceHelper;
import com.google.firebase.inappmessaging.internal.TriggeredInAppMessage;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;
import com.isseiaoki.simplecropview.CropImageView;

import imagecrop.LoadTask;
import fantasy.databinding.BottomSheetBinding;
import helpers.PathUtil;


import in.telnetec.fantasy.KYC.AadharActivity;
import in.telnetec.fantasy.KYC.PanActivity;
import in.telnetec.fantasy.KYC.VerifyAadharMainActivity;
import in.telnetec.fantasy.Match.PlayerSelectedByActivity;
import in.telnetec.fantasy.Payment.YourWalletActivity;
import in.telnetec.fantasy.Payout.AddUPIActivity;
import in.telnetec.fantasy.Profile.ChangeProfilePicActivity;
import in.telnetec.fantasy.SplashActivity;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.contests.contestsrepository.GetAllUserContestRepository;
import in.telnetec.fantasy.contests.usersrepository.GetAllUsersRepository;

import app.kyc.VerifyAadharClickHandler;


import com.android.volley.Response;
import app.profile.PicUploadCallback;


import app.review.RatingDialog;



import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * One callback object for many call sites; {@code kind} selects which handler runs.
 */
public final class CallbackDispatcher implements ComponentFactory<Object>, Continuation<Object, Object>, Deferred.DeferredHandler<Object>, Consumer<Object>,
        Action, Function<Object, Object>, FlowableOnSubscribe<Object>, SuccessContinuation<Object, Object>, Response.ErrorListener,
        ActivityResultCallback, Response.Listener, Predicate<Object> {

    /**
     * The object each branch casts and acts on, such as an activity, repository, latch or task
     * source; its runtime type must match the branch that kind selects.
     */
    public final Object target;

    /**
     * Selects the branch inside each switching method; any value not listed in a method's switch
     * falls to that method's default branch.
     */
    public final int kind;

    /**
     * Nothing is checked here, so a wrong kind and target pair surfaces only later, inside
     * whichever callback runs.
     */
    public CallbackDispatcher(Object target, int kind){
        this.kind=kind;
        this.target=target;
    }

    /**
     * Routes an activity or permission result by kind. Any kind without its own case is treated as
     * a permission result: o1 is cast to a Map and passed to SplashActivity.
     */
    @Override
    public void onActivityResult(Object o1) {
        // Shared across the switch but assigned only by case 17; it stays null when that branch's
        // decode throws.
        Bitmap bitmap = null;
        switch (kind) {
            case 14:
                // the result is not used
                return;
            case 15:
                {
                    ActivityResult result = (ActivityResult) o1;
                    if (result != null) {
                        try {
                            // Reads the id of the Credential returned by the picker; a null data
                            // intent or a missing extra throws here and is caught and printed
                            // below.
                            String phone = ((Credential) result.getData()
                                    .getParcelableExtra("com.google.android.gms.credentials.Credential")).getId();
                            if (phone.contains("+91")) {
                                phone.replace("+91", "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            case 16:
                {
                    // Result of the picker or crop screen opened from AadharActivity. The
                    // REQUEST_CODE extra tells a saved image (1 fills frontBitmap, 2 fills
                    // backBitmap) from a freshly picked image URI.
                    AadharActivity activity = (AadharActivity) target;
                    ActivityResult result = (ActivityResult) o1;
                    try {
                        Log.d("testRes", result.getResultCode() + " AD");
                        // Any result other than RESULT_OK is ignored.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                // The -1 default sends an intent without the extra into the last
                                // branch, which treats data.getData() as a picked URI; a null URI
                                // there throws on toString and is caught below.
                                int requestCode = data.getIntExtra("REQUEST_CODE", -1);
                                if (requestCode == 1) {
                                    activity.frontBitmap = activity.loadSavedImage(data.getStringExtra("aadhar_image_path"), 1);
                                    activity.updateUi();
                                } else if (requestCode == 2) {
                                    activity.backBitmap = activity.loadSavedImage(data.getStringExtra("aadhar_image_path"), 2);
                                    activity.updateUi();
                                } else {
                                    Uri uri = data.getData();
                                    // The picker sheet is dismissed, if showing, before the crop
                                    // screen is launched with the picked URI.
                                    Dialog dialog = activity.bottomSheet;
                                    if (dialog != null && dialog.isShowing()) {
                                        activity.bottomSheet.dismiss();
                                    }
                                    // The crop screen gets the URI as a string, the
                                    // isFromAadharActivity flag and the side currently selected,
                                    // read from activity.selectedSide.
                                    activity.imageResultLauncher.launch(new Intent(activity, ChangeProfilePicActivity.class)
                                            .putExtra("uri", uri.toString()).putExtra("isFromAadharActivity", true)
                                            .putExtra("front_back", activity.selectedSide));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 17:
                {
                    // Same pattern as case 16 for PanActivity, but with one image. Request code 1
                    // means the crop screen saved pan_image.jpg under the returned directory path;
                    // any other code treats the intent's data as a picked URI.
                    PanActivity activity = (PanActivity) target;
                    ActivityResult result = (ActivityResult) o1;
                    try {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                if (data.getIntExtra("REQUEST_CODE", -1) == 1) {
                                    String imagePath = data.getStringExtra("pan_image_path");
                                    try {
                                        // The file name is fixed, so only the directory comes from
                                        // the pan_image_path extra.
                                        File file = new File(imagePath, "pan_image.jpg");
                                        bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // If decoding fails, panBitmap is set to null and updateViewState
                                    // still runs.
                                    activity.panBitmap = bitmap;
                                    activity.updateViewState();
                                } else {
                                    Uri uri = data.getData();
                                    Dialog dialog = activity.bottomSheetDialog;
                                    if (dialog != null && dialog.isShowing()) {
                                        activity.bottomSheetDialog.dismiss();
                                    }
                                    // The crop screen is launched with the isFromPanActivity flag;
                                    // there is no side extra because a PAN has one image.
                                    activity.imagePickerLauncher.launch(new Intent(activity, ChangeProfilePicActivity.class)
                                            .putExtra("uri", uri.toString()).putExtra("isFromPanActivity", true));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 18:
                {
                    // Handles results from the Aadhaar upload or OTP screens; result codes other
                    // than 2 and 3 do nothing.
                    VerifyAadharMainActivity activity = (VerifyAadharMainActivity) target;
                    ActivityResult result = (ActivityResult) o1;
                    int resultCode = result.getResultCode();
                    // 2 and 3 are the screen's private ongoingStatus and failedStatus: the upload screen returns 2, the
                    // OTP screen 3.
                    if (resultCode == 2) {
                        activity.showPendingStatus();
                        Dialog previousDialog = activity.bottomSheet;
                        if (previousDialog != null && previousDialog.isShowing()) {
                            activity.bottomSheet.dismiss();
                        }
                        // show the "submitted" bottom sheet
                        if (!(activity.bottomSheet = new BottomSheetDialog(activity,
                                in.telnetec.fantasy.R.style.BottomSheetDialog)).isShowing()) {
                            LayoutInflater inflater = LayoutInflater.from(activity);
                            activity.verifyHelper = DataBindingUtil.inflate(inflater,
                                    in.telnetec.fantasy.R.layout.submitted_successfully_bs_lay, null, false);
                            activity.bottomSheet.setContentView(activity.verifyHelper.getRoot());
                            // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully
                            // rather than peeking.
                            activity.bottomSheet.getBehavior().setState(3);
                            activity.bottomSheet.show();
                        }
                        // The texts and button are set after show(), on the binding that was just
                        // stored in verifyHelper.
                        BottomSheetBinding binding = activity.verifyHelper;
                        binding.bsDescTxt.setText("Aadhaar submitted successfully");
                        binding.localFieldCount.setText("We will process your request and let you know the status as soon as possible. Aadhaar verification takes at most one working day.");
                        GradientDrawable drawable = new GradientDrawable();
                        TypedValue typedValue = new TypedValue();
                        activity.getTheme().resolveAttribute(in.telnetec.fantasy.R.attr.ce_secondary_txt,
                                typedValue, true);
                        // The theme's secondary text colour is resolved from the attribute and
                        // given alpha 127 of 255, about half opacity, for the button background.
                        drawable.setColor(ColorUtils.setAlphaComponent(typedValue.data, 127));
                        drawable.setCornerRadius(activity.getResources()
                                .getDimensionPixelSize(in.telnetec.fantasy.R.dimen._27sdp));
                        binding.btn2.setBackground(drawable);
                        // Both views get click handlers from the same class, told apart only by
                        // their kind values 4 and 5.
                        binding.btn2.setOnClickListener(new VerifyAadharClickHandler(activity, 4));
                        binding.celebrationConfetti.setOnClickListener(new VerifyAadharClickHandler(activity, 5));
                    } else if (resultCode == 3) {
                        // A verified Aadhaar (the OTP screen) finishes this screen with result code
                        // 2 and the original intent: add money shows it verified.
                        activity.setResult(2, activity.getIntent());
                        activity.finish();
                    }
                    return;
                }
            case 20:
                {
                    // Reloads the wallet only when the launched screen returns result code 2;
                    // RESULT_OK and cancellation are ignored.
                    YourWalletActivity activity = (YourWalletActivity) target;
                    ActivityResult result = (ActivityResult) o1;
                    try {
                        if (result.getResultCode() == 2) {
                            activity.profileRepository.loadWallet(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 22:
                {
                    // Result of the camera or gallery intent opened from ChangeProfilePicActivity.
                    // A profile picture gets a square crop; when the screen was opened for Aadhaar
                    // or PAN, the crop is free-form.
                    ChangeProfilePicActivity activity = (ChangeProfilePicActivity) target;
                    ActivityResult result = (ActivityResult) o1;
                    CropImageView.CropMode squareMode = CropImageView.CropMode.SQUARE;
                    CropImageView.CropMode freeMode = CropImageView.CropMode.FREE;
                    try {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data == null) {
                                // no data: the picture was taken with the camera into cameraUri
                                activity.selectedImageUri = activity.cameraUri;
                                if (!activity.isFromAadhar && !activity.isFromPan) {
                                    activity.cropView.setCropMode(squareMode);
                                } else {
                                    activity.cropView.setCropMode(freeMode);
                                }
                                CropImageView cropImageView = activity.cropView;
                                Uri sourceUri = activity.selectedImageUri;
                                // When the image is loaded from cameraUri, PicUploadCallback
                                // receives the outcome, so the screen is updated there rather than
                                // in this branch.
                                PicUploadCallback callback = new PicUploadCallback(activity);
                                // The initial frame scale is set before the load task is submitted
                                // with the source URI and callback.
                                cropImageView.setInitialFrameScale(0.0F);
                                cropImageView.i0.submit(new LoadTask(cropImageView, sourceUri, callback));
                            } else {
                                // With intent data, a profile pick takes the bitmap from the
                                // "data" extra, while a document pick reads the full image from
                                // cameraUri through MediaStore; a failed read is printed and
                                // leaves the view's image unchanged.
                                if (!activity.isFromAadhar && !activity.isFromPan) {
                                    Bitmap picked = (Bitmap) data.getExtras().get("data");
                                    activity.cropView.setImageBitmap(picked);
                                } else {
                                    try {
                                        Bitmap picked = MediaStore.Images.Media.getBitmap(activity.getContentResolver(),
                                                activity.cameraUri);
                                        activity.cropView.setImageBitmap(picked);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Set in this branch whether or not the document bitmap was read.
                                activity.isImageLoaded = true;
                                if (!activity.isFromAadhar && !activity.isFromPan) {
                                    activity.cropView.setCropMode(squareMode);
                                } else {
                                    activity.cropView.setCropMode(freeMode);
                                }
                                // The placeholder hides and the rotate control appears once an image
                                // is set.
                                activity.findViewById(in.telnetec.fantasy.R.id.placeholder).setVisibility(View.GONE);
                                activity.findViewById(in.telnetec.fantasy.R.id.rotateView).setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            default:
                // Any other kind is the permission request, whose result is a Map from permission
                // name to grant state.
                SplashActivity.onPermissionsResult((SplashActivity) target, (Map) o1);
                return;
        }
    }

    /**
     * Consumer for several Firebase in-app messaging streams, chosen by kind; the default branch
     * only logs whether a campaign was already impressed.
     */
    @Override
    public void accept(Object o1) {
        switch (kind) {
            case 0:
                {
                    // A triggered message is shown only when a display is registered; otherwise it
                    // is dropped without error.
                    FirebaseInAppMessaging host = (FirebaseInAppMessaging) target;
                    TriggeredInAppMessage triggered = (TriggeredInAppMessage) o1;
                    FirebaseInAppMessagingDisplay display = host.display;
                    if (display != null) {
                        InAppMessage message = triggered.getInAppMessage();
                        String triggerEvent = triggered.getTriggeringEvent();
                        // The display callbacks are built from both the message and the event that
                        // triggered it.
                        display.displayMessage(message, host.callbacksFactory.generateDisplayCallback(message, triggerEvent));
                    }
                    return;
                }
            case 1:
                ((TaskCompletionSource<Object>) target).setResult(o1);
                return;
            case 2:
                {
                    AnalyticsEventsManager updater = (AnalyticsEventsManager) target;
                    FetchEligibleCampaignsResponse response = (FetchEligibleCampaignsResponse) o1;
                    // The set removes duplicate event names across campaigns. For example, two
                    // campaigns triggered by "purchase" and one by "level_up" give a set of size
                    // 2.
                    HashSet set = new HashSet<>();
                    Iterator<CampaignProto.ThickContent> iterator = response.getMessagesList().iterator();
                    while (iterator.hasNext()) {
                        for (CommonTypesProto.TriggeringCondition condition : iterator.next().getTriggeringConditionsList()) {
                            // Conditions without an event name, such as app-launch triggers, are
                            // skipped.
                            if (!TextUtils.isEmpty(condition.getEvent().getName())) {
                                set.add(condition.getEvent().getName());
                            }
                        }
                    }
                    // This only logs; the set registered below is the full set, whatever its size.
                    if (set.size() > 50) {
                        Logging.logi("Too many contextual triggers defined - limiting to 50");
                    }
                    Logging.logd("Updating contextual triggers for the following analytics events: " + set);
                    updater.handle.registerEventNames(set);
                    return;
                }
            case 3:
                {
                    TestDeviceHelper deviceState = (TestDeviceHelper) target;
                    FetchEligibleCampaignsResponse response = (FetchEligibleCampaignsResponse) o1;
                    // Once the device is marked as a test device, later fetches skip all of this.
                    if (!deviceState.testDevice) {
                        // fetchCount is incremented only while freshInstall is true, because &&
                        // short-circuits. Starting at 4, the next fetch makes it 5, which meets
                        // the threshold, so the flag is cleared in memory and in preferences.
                        if (deviceState.freshInstall && ++deviceState.fetchCount >= 5) {
                            deviceState.freshInstall = false;
                            deviceState.preferences.setBooleanPreference("fresh_install", false);
                        }
                        Iterator<CampaignProto.ThickContent> iterator = response.getMessagesList().iterator();
                        // Scans campaigns until the first test campaign; if none is found, the
                        // method returns without marking the device.
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }
                        } while (!iterator.next().getIsTestCampaign());
                        deviceState.testDevice = true;
                        deviceState.preferences.setBooleanPreference("test_device", true);
                        Logging.logi("Setting this device as a test device");
                    }
                    return;
                }
            default:
                {
                    CampaignProto.ThickContent campaign = (CampaignProto.ThickContent) target;
                    Boolean impressed = (Boolean) o1;
                    // The payload case picks the campaign-id source; per the log texts, 1 is a
                    // plain campaign and 2 an experiment, and any other case logs nothing.
                    if (PathUtil.same(campaign.getPayloadCase(), 1)) {
                        Logging.logi(String.format("Already impressed campaign %s ? : %s",
                                campaign.getVanillaPayload().getCampaignId(), impressed));
                    } else if (PathUtil.same(campaign.getPayloadCase(), 2)) {
                        Logging.logi(String.format("Already impressed experiment %s ? : %s",
                                campaign.getExperimentalPayload().getCampaignId(), impressed));
                    }
                    return;
                }
        }
    }

    /**
     * Maps the UPI response's status to a screen state, ignoring kind. "ACCEPTED" or "SUCCESS"
     * (any case) gives 5, "PENDING" gives 1, any other value gives 6, and a JSON failure gives 4.
     */
    @Override
    public void onResponse(Object o1) {
        AddUPIActivity activity = (AddUPIActivity) target;
        JSONObject object = (JSONObject) o1;
        try {
            String string;
            if (object.has("status")) {
                string = object.getString("status");
            } else {
                // With no status key, the empty string matches none of the known values, so it
                // maps to state 6.
                string = "";
            }
            if (!string.equalsIgnoreCase("ACCEPTED") && !string.equalsIgnoreCase("SUCCESS")) {
                if (string.equalsIgnoreCase("PENDING")) {
                    activity.updateStatus(1, "");
                } else {
                    activity.updateStatus(6, "");
                }
            } else {
                activity.updateStatus(5, "");
            }
        } catch (Exception e) {
            activity.updateStatus(4, "");
            e.printStackTrace();
        }
    }

    /**
     * Cached campaigns stay usable until their expiry time, or for one day after the cache file
     * was written when no expiry is set.
     */
    @Override
    public boolean test(Object o1) {
        // Decides from the fetched response whether cached campaigns are still usable; kind is
        // ignored.
        CampaignCacheClient cacheStore = (CampaignCacheClient) target;
        FetchEligibleCampaignsResponse fetchedCampaigns = (FetchEligibleCampaignsResponse) o1;
        long expirationTimestamp = fetchedCampaigns.getExpirationEpochTimestampMillis();
        long now = cacheStore.clock.now();
        boolean isConfigExpired;
        File fiamEligibleCampaignsCacheFile = new File(cacheStore.application
                .getApplicationContext().getFilesDir(),
                "fiam_eligible_campaigns_cache_file");
        // A non-zero server expiry takes precedence: with expiry 1000 and now 999 the result is
        // true, and at now 1000 it is false.
        if (expirationTimestamp != 0) {
            isConfigExpired = now < expirationTimestamp;
        } else if (!fiamEligibleCampaignsCacheFile.exists()) {
            // Zero expiry and no cache file on disk counts as usable.
            return true;
        } else {
            long cacheFileLastModifiedTime = fiamEligibleCampaignsCacheFile.lastModified();
            // With zero expiry, the window is one day from the file's last write: written at T,
            // the result is true at T+12h and false at T+25h.
            isConfigExpired = now < cacheFileLastModifiedTime + TimeUnit.DAYS.toMillis(
                    1);
        }
        return isConfigExpired;
    }

    /**
     * Volley error handler for several screens and repositories; each branch reports the error
     * through StaticHelper and shows a message.
     */
    @Override
    public void onErrorResponse(VolleyError e) {
        switch (kind) {
            case 13:
                {
                    // The loading spinner is hidden first, inside its own try, so a missing view
                    // cannot stop the error handling below.
                    RatingDialog dialog = (RatingDialog) target;
                    try {
                        dialog.findViewById(in.telnetec.fantasy.R.id.app_review_loading_button).setVisibility(View.GONE);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    StaticHelper.handleVolleyError(e, dialog.context);
                    String errorCode = StaticHelper.getErrorCode(e);
                    // Error code UAR001 counts as a finished review: it is passed to
                    // onReviewFinished as true, and no toast is shown for it.
                    dialog.onReviewFinished(errorCode.equals("UAR001"));
                    try {
                        if (!errorCode.equals("UAR001")) {
                            Toast.makeText(dialog.context, dialog.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    return;
                }
            case 19:
                {
                    PlayerSelectedByActivity activity = (PlayerSelectedByActivity) target;
                    StaticHelper.handleVolleyError(e, activity);
                    try {
                        StaticHelper.showError(activity, activity, StaticHelper.getErrorMessage(e));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    return;
                }
            case 24:
                {
                    GetAllUserContestRepository repository = (GetAllUserContestRepository) target;
                    StaticHelper.handleVolleyError(e, repository.activity);
                    // Publishes the error to observers of errorLiveData and clears is_requesting
                    // before any message is shown.
                    repository.errorLiveData.setValue(e);
                    repository.is_requesting = false;
                    try {
                        String message = StaticHelper.getErrorMessage(e);
                        StaticHelper.showError(repository.activity, repository.mainActivity, message);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    return;
                }
            default:
                {
                    GetAllUsersRepository usersRepository = (GetAllUsersRepository) target;
                    StaticHelper.handleVolleyError(e, usersRepository.context);
                    // isLoading is cleared before the message, so a failure inside showError still
                    // leaves the flag reset.
                    usersRepository.isLoading = false;
                    try {
                        String message = StaticHelper.getErrorMessage(e);
                        StaticHelper.showError(usersRepository.context, usersRepository.activity, message);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    return;
                }
        }
    }

    /**
     * Continuation on a Task. Kind 0 reports whether a Crashlytics report was enqueued; any other
     * kind counts down a latch and returns null.
     */
    @Override
    public Object then(Task task) {
        switch (kind) {
            case 0:
                {
                    SessionReportingCoordinator coordinator = (SessionReportingCoordinator) target;
                    // The returned Boolean is true only when the task succeeded and its finalized
                    // report was deleted; on failure the report stays on disk.
                    boolean successful = task.isSuccessful();
                    boolean sent = false;
                    if (successful) {
                        CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
                        String message = "Crashlytics report successfully enqueued to DataTransport: "
                                + report.getSessionId();
                        // Level 3 is Log.DEBUG, so the success line is logged only when debug
                        // logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", message, null);
                        }
                        // the report was handed over, so its files on disk are no longer needed
                        coordinator.reportPersistence.deleteFinalizedReport(report.getSessionId());
                        sent = true;
                    } else {
                        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                                task.getException());
                    }
                    return sent;
                }
            default:
                {
                    CountDownLatch latch = (CountDownLatch) target;
                    // Counting down the latch releases whichever thread is waiting on it once the
                    // task completes, whatever its outcome.
                    latch.countDown();
                    return null;
                }
        }
    }

    /**
     * Receives a deferred dependency once it becomes available and stores it in the target holder
     * chosen by kind.
     */
    @Override
    public void handle(Provider<Object> provider) {
        switch (kind) {
            // Stored in an atomic reference so other threads reading the holder see the connector
            // once it is set.
            case 2:
                ((AnalyticsConnectorHolder) target).reference.set((AnalyticsConnector) provider.get());
                return;
            case 3:
                ((CrashlyticsNativeComponentDeferredProxy) target).availableNativeComponent.set((CrashlyticsNativeComponent) provider.get());
                return;
            default:
                {
                    ProxyAnalyticsConnector holder = (ProxyAnalyticsConnector) target;
                    // A plain field write; unlike the two cases above, it is not made through a
                    // reference holder.
                    holder.instance = provider.get();
                    return;
                }
        }
    }

    /**
     * Wraps the raw bytes in a DataTransport event and sends it through the target transport; kind
     * is ignored.
     */
    public void dispatchBytes(byte[] bytes) {
        Transport<byte[]> transport = (Transport<byte[]>) target;
        Event<byte[]> event = Event.ofData(bytes);
        transport.send(event);
    }

    /** A shown message's impression, reported through its display callbacks. */
    @Override
    public void run() {
        ((FirebaseInAppMessagingDisplayCallbacks) target).impressionDetected();
    }

    /**
     * Ignores modelRequest, kind and target; the returned empty Maybe completes without a value.
     */
    @Override
    public Object apply(Object modelRequest) {
        // In-app messaging's campaign fetch: the stand-in has no campaign server and no fetch
        // client, so no campaigns come back and nothing reaches the success handlers.
        return io.reactivex.Maybe.empty();
    }

    /**
     * The emitter is not used; this only throws NullPointerException when no listener is set on
     * the target.
     */
    @Override
    public void subscribe(FlowableEmitter<Object> emitter) {
        Objects.requireNonNull(((ProgrammaticContextualTriggers) target).listener);
    }

    /**
     * Both branches return the same target, so every container request gets that one instance
     * whatever the kind.
     */
    @Override
    public Object create(ComponentContainer container) {
        switch (kind) {
            case 0:
                return target;
            default:
                return target;
        }
    }

    /**
     * Ignores its input and returns an already completed task holding target, so the chain
     * continues with that object.
     */
    @Override
    public Task<Object> then(Object o1) {
        return Tasks.forResult(target);
    }
}
