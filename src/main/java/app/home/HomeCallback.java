/*
 * Callback shared by several asynchronous results on the home screen, with the int passed to the
 * constructor choosing a branch inside onActivityResult and onSuccess while onComplete ignores it.
 * As an activity-result callback, type 0 fills the showing login sheet's mobile field from a
 * returned credential and other types hand returned data to the sheet's autofillOtp. As a task
 * listener, onComplete copies remote config values into the application object and the "extras"
 * preferences, then sets the update flags and updateType before calling checkForAppUpdate. As a
 * success listener, onSuccess reacts to AppUpdateInfo by showing the update snackbar or starting
 * an update flow.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.MyApplication;

import app.prefs.PrefsHelper;

import java.util.Date;
import java.util.Objects;

import org.json.JSONObject;

/**
 * One class serves three callback interfaces, so an instance is created per purpose with a type;
 * only onActivityResult and onSuccess branch on that type.
 */
public final class HomeCallback implements OnCompleteListener, ActivityResultCallback, OnSuccessListener {
    public final int type;
    public final HomeActivity activity;

    public HomeCallback(HomeActivity homeActivity, int type) {
        this.type = type;
        this.activity = homeActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        String phoneNumber;
        // Type 0 handles a credential result carrying a phone number; any other type handles
        // result codes 25 and -1.
        switch (this.type) {
            case 0:
                HomeActivity homeActivity = this.activity;
                ActivityResult result = (ActivityResult) obj;
                int defaultInt = HomeActivity.DEFAULT_INT;
                Objects.requireNonNull(homeActivity);
                if (result != null) {
                    try {
                        // getData or the extra may be null; the resulting exception is caught
                        // below and printed, leaving the mobile field untouched.
                        phoneNumber = ((Credential) result.getData().getParcelableExtra("com.google.android.gms.credentials.Credential")).getId();
                        // replace removes every occurrence of +91, so only the digits around the
                        // prefix remain in the field.
                        if (phoneNumber.contains("+91")) {
                            phoneNumber = phoneNumber.replace("+91", "");
                        }
                        // The number is written only while the login sheet exists and is showing;
                        // otherwise the returned credential is dropped.
                        Dialog dialog = homeActivity.loginSheet;
                        if (dialog != null && dialog.isShowing()) {
                            homeActivity.loginSheet.mobileInput.setText(phoneNumber);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            default:
                HomeActivity hostActivity = this.activity;
                ActivityResult activityResult = (ActivityResult) obj;
                int unusedDefault = HomeActivity.DEFAULT_INT;
                Objects.requireNonNull(hostActivity);
                if (activityResult.getResultCode() == 25) {
                    String amountClaimed = activityResult.getData().hasExtra("amountClaimed") ? activityResult.getData().getStringExtra("amountClaimed") : "false";
                    amountClaimed.equals("true");
                    return;
                } else if (activityResult.getResultCode() == -1) {
                    try {
                        if (activityResult.getData() != null && hostActivity.loginSheet != null && hostActivity.loginSheet.isShowing()) {
                            hostActivity.loginSheet.autofillOtp(activityResult.getData());
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * The remote values are applied only when the task succeeded. Otherwise a failure is logged and
     * nothing stored changes. A blank value never overwrites a previously stored one.
     */
    @Override
    public final void onComplete(Task task) {
        HomeActivity homeActivity = this.activity;
        int defaultInt = HomeActivity.DEFAULT_INT;
        Objects.requireNonNull(homeActivity);
        if (task.isSuccessful()) {
            // Each value below is read from remoteConfig, copied to a field of the application
            // object where one exists, and persisted through PrefsHelper.
            MyApplication bucketApp = homeActivity.getApp();
            String bucket = homeActivity.remoteConfig.getString("bucket");
            Objects.requireNonNull(bucketApp);
            // The length check alone decides, since any string of length 5 or more is non-empty; a
            // four-character remote value is ignored and the stored bucket kept.
            if (!bucket.isEmpty() && bucket.length() >= 5) {
                bucketApp.bucket = bucket;
                PrefsHelper.putStringPref(bucketApp, "extras", "bucket", bucket);
            }
            MyApplication seriesBucketApp = homeActivity.getApp();
            String seriesBucket = homeActivity.remoteConfig.getString("series_bucket");
            Objects.requireNonNull(seriesBucketApp);
            // series_bucket is only persisted; unlike the neighbouring buckets no application
            // field is set.
            if (!seriesBucket.isEmpty() && seriesBucket.length() >= 5) {
                PrefsHelper.putStringPref(seriesBucketApp, "extras", "series_bucket", seriesBucket);
            }
            MyApplication playerBucketApp = homeActivity.getApp();
            String playerBucket = homeActivity.remoteConfig.getString("player_bucket");
            Objects.requireNonNull(playerBucketApp);
            if (!playerBucket.isEmpty() && playerBucket.length() >= 5) {
                playerBucketApp.playerBucket = playerBucket;
                PrefsHelper.putStringPref(playerBucketApp, "extras", "player_bucket", playerBucket);
            }
            MyApplication playerFaceApp = homeActivity.getApp();
            String playerFaceBucket = homeActivity.remoteConfig.getString("player_face_bucket");
            Objects.requireNonNull(playerFaceApp);
            // From here on any non-empty value is accepted, with no minimum length.
            if (!playerFaceBucket.isEmpty()) {
                playerFaceApp.playerFaceBucket = playerFaceBucket;
                // Stored under player_bucket_v3, a different key from the remote name;
                // team_jersey_bucket below likewise goes to team_jersey_bucket_v3.
                PrefsHelper.putStringPref(playerFaceApp, "extras", "player_bucket_v3", playerFaceBucket);
            }
            MyApplication jerseyApp = homeActivity.getApp();
            String teamJerseyBucket = homeActivity.remoteConfig.getString("team_jersey_bucket");
            Objects.requireNonNull(jerseyApp);
            if (!teamJerseyBucket.isEmpty()) {
                jerseyApp.teamJerseyBucket = teamJerseyBucket;
                PrefsHelper.putStringPref(jerseyApp, "extras", "team_jersey_bucket_v3", teamJerseyBucket);
            }
            MyApplication mappingsApp = homeActivity.getApp();
            String mappings = homeActivity.remoteConfig.getString("mappings");
            Objects.requireNonNull(mappingsApp);
            try {
                // mappings is read as a JSON object of table versions under keys t, s, p, u and v;
                // a missing key or invalid JSON throws out of the block, skipping the remaining
                // tables and the final editor.apply.
                if (!mappings.isEmpty()) {
                    SharedPreferences preferences = PrefsHelper.getPreferences(mappingsApp, "extras");
                    // Until mappingVersionSet is true, the whole string goes to
                    // saveMappingVersions instead of being compared.
                    if (!preferences.getBoolean("mappingVersionSet", false)) {
                        mappingsApp.saveMappingVersions(mappings);
                    } else {
                        // Clear each cached table whose remote version is newer than the stored one
                        SharedPreferences.Editor editor = PrefsHelper.getPreferences(mappingsApp, "extras").edit();
                        JSONObject versions = new JSONObject(mappings);
                        // A stored version defaults to 1, so a remote t of 3 with nothing stored
                        // clears the "teams" preferences and records 3, while an equal or lower
                        // remote version keeps the cache.
                        if (PrefsHelper.getPreferences(mappingsApp, "extras").getInt("teams_version", 1) < versions.getInt("t")) {
                            PrefsHelper.getPreferences(mappingsApp, "teams").edit().clear().apply();
                            editor.putInt("teams_version", versions.getInt("t"));
                        }
                        if (PrefsHelper.getPreferences(mappingsApp, "extras").getInt("series_version", 1) < versions.getInt("s")) {
                            PrefsHelper.getPreferences(mappingsApp, "series").edit().clear().apply();
                            editor.putInt("series_version", versions.getInt("s"));
                        }
                        if (PrefsHelper.getPreferences(mappingsApp, "extras").getInt("players_version", 1) < versions.getInt("p")) {
                            PrefsHelper.getPreferences(mappingsApp, "player").edit().clear().apply();
                            editor.putInt("players_version", versions.getInt("p"));
                        }
                        if (PrefsHelper.getPreferences(mappingsApp, "extras").getInt("umpires_version", 1) < versions.getInt("u")) {
                            PrefsHelper.getPreferences(mappingsApp, "umpire").edit().clear().apply();
                            editor.putInt("umpires_version", versions.getInt("u"));
                        }
                        if (PrefsHelper.getPreferences(mappingsApp, "extras").getInt("venues_version", 1) < versions.getInt("v")) {
                            PrefsHelper.getPreferences(mappingsApp, "venue").edit().clear().apply();
                            editor.putInt("venues_version", versions.getInt("v"));
                        }
                        // All version numbers are written in one batch after the checks, whereas
                        // each cache clear above was applied as soon as it ran.
                        editor.apply();
                    }
                }
            } catch (Exception e) {
                // malformed mappings are ignored
            }
            MyApplication kycApp = homeActivity.getApp();
            String kycBeforeAddMoney = homeActivity.remoteConfig.getString("kyc_before_add_money");
            Objects.requireNonNull(kycApp);
            // The value goes to the field kycBeforeAddMoney but to the preference key
            // add_money_before_kyc.
            if (!kycBeforeAddMoney.isEmpty()) {
                kycApp.kycBeforeAddMoney = kycBeforeAddMoney;
                PrefsHelper.putStringPref(kycApp, "extras", "add_money_before_kyc", kycBeforeAddMoney);
            }
            MyApplication kycListApp = homeActivity.getApp();
            String kycRestrictedList = homeActivity.remoteConfig.getString("kyc_restricted_list");
            Objects.requireNonNull(kycListApp);
            if (!kycRestrictedList.isEmpty()) {
                PrefsHelper.putStringPref(kycListApp, "extras", "kyc_restricted_list", kycRestrictedList);
            }
            MyApplication aadharApp = homeActivity.getApp();
            String aadharVerification = homeActivity.remoteConfig.getString("aadhar_verification");
            Objects.requireNonNull(aadharApp);
            if (!aadharVerification.isEmpty()) {
                aadharApp.aadharVerification = aadharVerification;
                PrefsHelper.putStringPref(aadharApp, "extras", "aadhar_verification", aadharVerification);
            }
            MyApplication ageApp = homeActivity.getApp();
            String ageCheck = homeActivity.remoteConfig.getString("age_check_play");
            Objects.requireNonNull(ageApp);
            if (!ageCheck.isEmpty()) {
                // Age and location checks are stored in the preferences file named "0" rather than
                // "extras"; only the location check also sets an application field.
                PrefsHelper.putStringPref(ageApp, "0", "age_check", ageCheck);
            }
            MyApplication locationApp = homeActivity.getApp();
            String locationCheck = homeActivity.remoteConfig.getString("location_check_play");
            Objects.requireNonNull(locationApp);
            if (!locationCheck.isEmpty()) {
                locationApp.locationCheck = locationCheck;
                PrefsHelper.putStringPref(locationApp, "0", "location_check", locationCheck);
            }
            MyApplication gatewayApp = homeActivity.getApp();
            String paymentGateway = homeActivity.remoteConfig.getString("payment_gateway");
            Objects.requireNonNull(gatewayApp);
            if (!paymentGateway.isEmpty()) {
                gatewayApp.paymentGateway = paymentGateway;
                PrefsHelper.putStringPref(gatewayApp, "extras", "payment_gateway", paymentGateway);
            }
            MyApplication iconApp = homeActivity.getApp();
            String appIcon = homeActivity.remoteConfig.getString("app_icon");
            Objects.requireNonNull(iconApp);
            if (!appIcon.isEmpty()) {
                iconApp.appIcon = appIcon;
                PrefsHelper.putStringPref(iconApp, "extras", "app_icon", appIcon);
            }
            // Both version codes are stored with no empty or zero check and feed the update
            // decision below.
            homeActivity.forceUpdateVersionCode = homeActivity.remoteConfig.getLong("forceUpdateVersionCode");
            homeActivity.getSharedPreferences("updates", Context.MODE_PRIVATE).edit().putLong("forceUpdateVersionCode", homeActivity.forceUpdateVersionCode).apply();
            homeActivity.targetVersionCode = homeActivity.remoteConfig.getLong("targetVersionCode");
            homeActivity.getSharedPreferences("updates", Context.MODE_PRIVATE).edit().putLong("targetVersionCode", homeActivity.targetVersionCode).apply();
            // Prefetch the splash image unless it is already in the memory cache
            String splashUrl = homeActivity.remoteConfig.getString("splash_url");
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            Uri uri = Uri.parse(splashUrl);
            Objects.requireNonNull(imagePipeline);
            boolean inMemoryCache;
            if (uri == null) {
                inMemoryCache = false;
            } else {
                inMemoryCache = imagePipeline.isInBitmapMemoryCache(uri);
            }
            if (!inMemoryCache) {
                // FULL_FETCH lets the request reach the network when no cache holds the image; the
                // data source is handed to DataSourceReleaser with the url, and
                // CallerThreadExecutor runs its callbacks on whichever thread completes the fetch.
                DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(uri).build(), homeActivity,
                        ImageRequest.RequestLevel.FULL_FETCH);
                DataSourceReleaser subscriber = new DataSourceReleaser(homeActivity, dataSource, splashUrl);
                dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
            }
            // Fallbacks when parsing fails: add between 3 and 100000, withdraw at least 100, and 0
            // teams, which the zero check below never stores.
            int minimumAmountToAdd = 3;
            int maximumAmountToAdd = 100000;
            int minimumAmountToWithdraw = 100;
            int numberOfTeams = 0;
            // The three amounts share one try, so parsing stops at the first bad value: if
            // maximum_amount_to_add is "abc", the minimum is already taken from remote while the
            // maximum and withdraw amounts keep 100000 and 100.
            try {
                minimumAmountToAdd = Integer.parseInt(homeActivity.remoteConfig.getString("minumum_amount_to_add"));
                maximumAmountToAdd = Integer.parseInt(homeActivity.remoteConfig.getString("maximum_amount_to_add"));
                minimumAmountToWithdraw = Integer.parseInt(homeActivity.remoteConfig.getString("minimum_amount_to_withdraw"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // num_teams has its own try, so a bad value here leaves the amounts already parsed.
            try {
                numberOfTeams = Integer.parseInt(homeActivity.remoteConfig.getString("num_teams"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyApplication minAddApp = homeActivity.getApp();
            long minAdd = minimumAmountToAdd;
            Objects.requireNonNull(minAddApp);
            // Zero never overwrites, whether it came from remote or a fallback; the int to long to
            // int round trip loses nothing because every value started as an int.
            if (minAdd != 0L) {
                minAddApp.minimumAmountToAdd = minAdd;
                PrefsHelper.putIntPref(minAddApp, "extras", "minumum_amount_to_add", (int) minAdd);
            }
            MyApplication maxAddApp = homeActivity.getApp();
            long maxAdd = maximumAmountToAdd;
            Objects.requireNonNull(maxAddApp);
            if (maxAdd != 0L) {
                maxAddApp.maximumAmountToAdd = maxAdd;
                PrefsHelper.putIntPref(maxAddApp, "extras", "maximum_amount_to_add", (int) maxAdd);
            }
            MyApplication withdrawApp = homeActivity.getApp();
            long minWithdraw = minimumAmountToWithdraw;
            Objects.requireNonNull(withdrawApp);
            if (minWithdraw != 0L) {
                withdrawApp.minimumAmountToWithdraw = minWithdraw;
                PrefsHelper.putIntPref(withdrawApp, "extras", "minumum_amount_to_withdraw", (int) minWithdraw);
            }
            MyApplication teamsApp = homeActivity.getApp();
            long teams = numberOfTeams;
            Objects.requireNonNull(teamsApp);
            if (teams != 0L) {
                teamsApp.numberOfTeams = teams;
                PrefsHelper.putIntPref(teamsApp, "extras", "number_of_teams", (int) teams);
            }
            // Forced update -> immediate (1), target update -> flexible (0), otherwise none
            long forceUpdateVersionCode = homeActivity.forceUpdateVersionCode;
            long currentVersionCode = homeActivity.versionCode;
            // For versionCode 40, a forced code of 42 selects the immediate path even when the
            // target is 41; forced 0 with target 41 selects the flexible path; both at or below 40
            // set noUpdateNeeded.
            if (forceUpdateVersionCode > currentVersionCode) {
                homeActivity.noUpdateNeeded = false;
                homeActivity.isSoftUpdate = false;
                homeActivity.updateType = 1;
            } else if (homeActivity.targetVersionCode > currentVersionCode) {
                homeActivity.noUpdateNeeded = false;
                homeActivity.isSoftUpdate = true;
                homeActivity.updateType = 0;
            } else {
                homeActivity.noUpdateNeeded = true;
                homeActivity.isSoftUpdate = false;
                homeActivity.updateType = 0;
            }
            // Runs after every successful fetch, including when no update is needed, once
            // updateType and both flags are set.
            homeActivity.checkForAppUpdate();
        } else {
            // On failure none of the above runs, so the version fields and updateType keep their
            // earlier values and checkForAppUpdate is not called.
            Log.e("Remote Config request", " Failed");
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // The default branch is written first but still applies to every type except 3.
        switch (this.type) {
            default:
                HomeActivity homeActivity = this.activity;
                AppUpdateInfo updateInfo = (AppUpdateInfo) obj;
                int defaultInt = HomeActivity.DEFAULT_INT;
                Objects.requireNonNull(homeActivity);
                // Install status 11 is the Play Core DOWNLOADED state, so a finished flexible
                // download shows the snackbar before any other check.
                if (updateInfo.installStatus() == 11) {
                    homeActivity.showUpdateSnackbar();
                    return;
                } else if (updateInfo.updateAvailability() == 3 && homeActivity.updateType == 1) {
                    try {
                        homeActivity.appUpdateManager.startUpdateFlowForResult(updateInfo, 1, homeActivity, homeActivity.secondaryRequestCode);
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                HomeActivity hostActivity = this.activity;
                AppUpdateInfo availableUpdate = (AppUpdateInfo) obj;
                int unusedDefault = HomeActivity.DEFAULT_INT;
                Objects.requireNonNull(hostActivity);
                // Availability 2 is UPDATE_AVAILABLE; any other value returns without touching
                // preferences.
                if (availableUpdate.updateAvailability() == 2) {
                    // secondaryRequestCode is used for type 1 and updateRequestCode for any other
                    // type.
                    int requestCode = hostActivity.updateRequestCode;
                    if (hostActivity.updateType == 1) {
                        requestCode = hostActivity.secondaryRequestCode;
                    }
                    try {
                        // The prompt time is recorded in milliseconds in the "updates" preferences
                        // before the flow starts, even when appUpdateManager turns out to be null.
                        hostActivity.getSharedPreferences("updates", Context.MODE_PRIVATE).edit().putLong("lastUpdateShow", new Date().getTime()).apply();
                        AppUpdateManager updateManager = hostActivity.appUpdateManager;
                        if (updateManager != null) {
                            // updateType selects the flow, 1 immediate or 0 flexible, as chosen in
                            // onComplete.
                            updateManager.startUpdateFlowForResult(availableUpdate, hostActivity.updateType, hostActivity, requestCode);
                            return;
                        }
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
