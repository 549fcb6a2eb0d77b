/*
 * Holds app-wide state for the whole process and ties native-supplied settings to network look-ups
 * and cached names. When the class loads, it loads the native library. Its native methods return
 * encoded text, which StaticHelper.decode turns into endpoint prefixes, the signing secret and
 * default image buckets. onCreate starts image loading, push messaging, analytics and install
 * attribution, clears image caches on a schedule and expires old topic subscriptions. The fetch
 * methods use Volley to fill the "teams", "series" and "player" preference files, and the name
 * getters read those files back. Settings getters keep values read from preferences in fields, and
 * many later methods are aliases of earlier ones.
 */
package in.telnetec.fantasy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.MutableLiveData;

import base.BaseApplication;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.NativeCodeSetup;
import com.facebook.imagepipeline.nativecode.NativeCodeInitializer;
import com.facebook.imagepipeline.systrace.FrescoSystrace;
import com.facebook.soloader.nativeloader.NativeLoader;
import com.facebook.soloader.nativeloader.SystemDelegate;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.webengage.sdk.android.WebEngageActivityLifeCycleCallbacks;
import com.webengage.sdk.android.WebEngageConfig;

import app.fantasy.FantasyDataCallback;
import app.fantasy.ResultCallback;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.SecretKey;

import org.json.JSONObject;

import app.prefs.PrefsHelper;

import teams.TeamResponseListener;

import text.StringFormatter;

import app.util.TextBuilder;

public class MyApplication extends BaseApplication {
    public long minimumAmountToAdd;
    public long maximumAmountToAdd;
    public long minimumAmountToWithdraw;
    public long numberOfTeams;
    /**
     * Field initializers run before the constructor body. This works only because the static block
     * has already bound a(). createAuthToken uses the resulting bytes as the HMAC signing key.
     */
    public final String jwtSecret = new String(StaticHelper.decode(a()), StandardCharsets.UTF_8).replaceAll("\n", "");
    public FirebaseAnalytics firebaseAnalytics;
    public String playerFaceBucket;
    public String teamJerseyBucket;
    public final String teamsUrlPrefix;
    public final String seriesUrlPrefix;
    public final String playersUrlPrefix;
    public String playerBucket;
    public String bucket;
    public final String baseUrl;
    public final String apiBaseUrl;
    public final String fallbackUrl;
    public final String databaseUrl;
    public String paymentGateway;

    public MyApplication() {
        // All three update endpoints share the same decoded prefix
        String commonPrefix = new String(StaticHelper.decode(b()), StandardCharsets.UTF_8).replaceAll("\n", "");
        // The fetch*Updates methods append a timestamp directly to each of these three prefixes,
        // so each decoded suffix must end exactly where that number belongs.
        teamsUrlPrefix = TextBuilder.begin(commonPrefix).append(new String(StaticHelper.decode(c()), StandardCharsets.UTF_8).replaceAll("\n", "")).toString();
        seriesUrlPrefix = TextBuilder.begin(commonPrefix).append(new String(StaticHelper.decode(d()), StandardCharsets.UTF_8).replaceAll("\n", "")).toString();
        playersUrlPrefix = TextBuilder.begin(commonPrefix).append(new String(StaticHelper.decode(e()), StandardCharsets.UTF_8).replaceAll("\n", "")).toString();
        // baseUrl, apiBaseUrl and databaseUrl all hold this one decoded value. fetchPlayerInfo,
        // fetchSeriesInfo and fetchTeamInfo build their paths under apiBaseUrl.
        baseUrl = new String(StaticHelper.decode(db()), StandardCharsets.UTF_8).replaceAll("\n", "");
        apiBaseUrl = baseUrl;
        fallbackUrl = new String(StaticHelper.decode(k()), StandardCharsets.UTF_8).replaceAll("\n", "");
        // db() is the realtime database: its REST paths (<db>/players/<id>/en.json ...) are read above
        databaseUrl = baseUrl;
    }

    /**
     * Reads the list from "extras" on every call, with an empty string as the default. Nothing is
     * cached here.
     */
    public final String getKycRestrictedList() {
        return PrefsHelper.getStringPref(MyApplication.this, "extras", "kyc_restricted_list", "");
    }

    public String aadharVerification;


    public String umpireBucket;

    /**
     * Unlike the other settings getters, this reads key location_check from the preference file
     * named "0", with default "1". The result is cached once it is non-empty.
     */
    public final String getLocationCheck() {
        if (locationCheck == null || locationCheck.equalsIgnoreCase("")) {
            locationCheck = PrefsHelper.getStringPref(MyApplication.this, "0", "location_check", "1");
        }
        return locationCheck;
    }

    public String locationCheck;
    /**
     * Reads "extras" again on each call while the field is null or empty. After that, the cached
     * value is returned.
     */
    public final String getAadharVerification() {
        if (aadharVerification == null || aadharVerification.equals("")) {
            aadharVerification = PrefsHelper.getStringPref(MyApplication.this, "extras", "aadhar_verification", "1");
        }

        return aadharVerification;
    }

    public String playerImageBucket;
    public String aadharBackImage;
    /**
     * Key under which the "teams", "series" and "player" files keep the last download time that
     * fetch*Updates appends to its URL.
     */
    public String timestampKey = "timestamp";
    public long lastStartTime = 0L;

    /**
     * Appended as-is whenever no stored timestamp exists or the stored one is 0.
     */
    public long defaultTimestamp = 1588237577;

    public boolean dataLoaded = false;
    public String appsFlyerKey = "YOUR_APPSFLYER_DEV_KEY";
    /**
     * The five names declared just below all refer to this one map object, so a write through any
     * of them is seen through all of them.
     */
    public HashMap<String, HashMap<String, String>> cachedMappings = new HashMap<>();
    // Other names callers use for the same map: match key -> team id -> "T<n>"
    public final HashMap<String, HashMap<String, String>> teamNumbers = cachedMappings, teamNames = cachedMappings, userTeamNames = cachedMappings, selectedPlayerTags = cachedMappings;
    public int joinedTeamsCount = 0;
    public boolean showFreeContestUnlocked = false;
    public boolean playedLastMatchClosed = false;
    // KYC form values kept while the user moves between the KYC screens
    public String userUuid = "", userEmail = "", userPhone = "", userName = "";
    public String panName = "", panBasicInfo = "", panDob = "", aadharName = "";
    public String cachedLabel = "";
    public String kycBeforeAddMoney;


    /**
     * Opens the "extras" file once and then returns the same instance.
     */
    public final SharedPreferences getExtrasPrefs() {
        if (extrasPrefs != null) {
            return extrasPrefs;
        }
        extrasPrefs = getSharedPreferences("extras",
                Context.MODE_PRIVATE);
        return extrasPrefs;
    }

    public boolean isRefreshing = false;
    public SharedPreferences extrasPrefs;
    public SharedPreferences themePreferences;
    /**
     * These sets have no initializer, so they start out null.
     */
    public HashSet failedRequestIds;
    public HashSet pendingSeriesIds;
    public HashSet<String> pendingPlayerIds;

    public MutableLiveData<Boolean> connectivityLiveData;
    public HashSet pendingTeamIds;
    /**
     * a() through l() are implemented in native-lib. Each result goes through StaticHelper.decode
     * and has its newlines removed before use. b() gives the shared prefix; c(), d() and e() give
     * the team, series and player suffixes; db() gives the base URL; k() gives fallbackUrl; h(),
     * j() and l() give the default buckets.
     */
    public native String a();

    /**
     * The default is "0". The value is cached once it is non-empty.
     */
    public final String getAppIcon() {
        if (appIcon == null || appIcon.equals("")) {
            appIcon = PrefsHelper.getStringPref(MyApplication.this, "extras", "app_icon", "0");
        }
        return appIcon;
    }

    public String appIcon;

    public native String b();

    public native String c();

    public native String d();

    public native String e();

    public native String db();

    public native String j();

    public native String k();

    public native String h();

    public native String l();

    /**
     * The default is "1". Like the other string getters here, it keeps re-reading while the field
     * is empty.
     */
    public final String getAddMoneyBeforeKyc() {
        if (kycBeforeAddMoney == null || kycBeforeAddMoney.equals("")) {
            kycBeforeAddMoney = PrefsHelper.getStringPref(MyApplication.this, "extras", "add_money_before_kyc", "1");
        }
        return kycBeforeAddMoney;
    }

    /**
     * A field value of 0 means "not loaded yet", so a stored 0 is read again on every call. The
     * key must match the stored spelling "minumum_amount_to_add" exactly. The int default of 3 is
     * widened to long.
     */
    public final long getMinimumAmountToAdd() {
        if (minimumAmountToAdd == 0) {
            minimumAmountToAdd = PrefsHelper.getIntPref(MyApplication.this, "extras", "minumum_amount_to_add", 3);
        }

        return minimumAmountToAdd;
    }
    public String lastSeriesKey = "";

    public String aadharNumber = "";

    public String lastPlayerKey = "";

    /**
     * The same lazy pattern is used, with a default of 100000.
     */
    public final long getMaximumAmountToAdd() {
        if (maximumAmountToAdd == 0) {
            maximumAmountToAdd = PrefsHelper.getIntPref(MyApplication.this, "extras", "maximum_amount_to_add", 100000);
        }

        return maximumAmountToAdd;
    }

    public String aadharFrontImage = "";

    /**
     * The default is 100, and the key keeps the spelling "minumum_amount_to_withdraw".
     */
    public final long getMinimumAmountToWithdraw() {
        if (minimumAmountToWithdraw == 0) {
            minimumAmountToWithdraw = PrefsHelper.getIntPref(MyApplication.this, "extras", "minumum_amount_to_withdraw", 100);
        }

        return minimumAmountToWithdraw;
    }

    /**
     * The default is 5. It goes through the same zero-means-unloaded check.
     */
    public final long getNumberOfTeams() {
        if (numberOfTeams == 0) {
            numberOfTeams = PrefsHelper.getIntPref(MyApplication.this, "extras", "number_of_teams", 5);
        }

        return numberOfTeams;
    }

    public int retryCount = 0;

    public boolean hasNetwork = false;

    public static final int zeroValue;
    public boolean isSyncing = false;
    public String pendingSeriesId = "";

    public String pendingTeamId = "";

    public String pendingPlayerId = "";

    public String lastVenueKey = "";

    public String lastUmpireKey = "";

    public String pendingVenueId = "";

    public String pendingUmpireId = "";

    public String lastInfoText = "";

    static {
        zeroValue = 0;
        System.loadLibrary("native-lib");
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public boolean hasSubscribed = false;

    @Override
    public final void onCreate() {
        super.onCreate();
        // The WebEngage callbacks are registered during Application.onCreate, before any activity
        // starts, so they also see the first activity.
        WebEngageConfig webengageConfig = new WebEngageConfig.Builder().setWebEngageKey("YOUR_WEBENGAGE_LICENSE_CODE").build();
        registerActivityLifecycleCallbacks(new WebEngageActivityLifeCycleCallbacks(this, webengageConfig));
        FrescoSystrace.isTracing();
        // This only logs a warning, and initialization goes ahead anyway.
        if (Fresco.hasBeenInitialized()) {
            FLog.w(Fresco.class, "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        }
        NativeCodeSetup.setUseNativeCode(true);
        boolean hasBeenInitialized;
        synchronized (NativeLoader.class) {
            hasBeenInitialized = NativeLoader.isInitialized();
        }

        // The native loader is set up only once. The reflective call invokes
        // NativeCodeInitializer.init(Context). If that fails, for example because the method is
        // missing or init itself throws (wrapped in InvocationTargetException), it falls back to a
        // SystemDelegate loader.
        if (!hasBeenInitialized) {
            FrescoSystrace.isTracing();

            try {
                // Keeps the ClassNotFoundException handler valid for the compiler
                if (false) throw new ClassNotFoundException();
                Class<NativeCodeInitializer> initializerClass = NativeCodeInitializer.class;
                Method method = initializerClass.getMethod("init", new Class[]{Context.class});
                method.invoke((Object) null, this);
            } catch (ClassNotFoundException classNotFoundException) {
                NativeLoader.init(new SystemDelegate());
            } catch (IllegalAccessException illegalAccessException) {
                NativeLoader.init(new SystemDelegate());
            } catch (InvocationTargetException invocationTargetException) {
                NativeLoader.init(new SystemDelegate());
            } catch (NoSuchMethodException noSuchMethodException) {
                NativeLoader.init(new SystemDelegate());
            } finally {
                FrescoSystrace.isTracing();
            }
        }

        Context context = this.getApplicationContext();
        // Fresco is initialized while holding the ImagePipelineFactory lock, so no other thread
        // can build the factory at the same time.
        synchronized (ImagePipelineFactory.class) {
            FrescoSystrace.isTracing();
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
            // Fresco.initialize, which R8 inlined here: the pipeline, then the controller-builder
            // supplier that SimpleDraweeView and Fresco.newDraweeControllerBuilder() use.
            Fresco.initialize(context, builder.build());
            FrescoSystrace.isTracing();
        }

        FrescoSystrace.isTracing();
        FrescoSystrace.isTracing();
        FrescoSystrace.isTracing();
        long startTime = PrefsHelper.getLongPref(MyApplication.this, "extras", "fresco_cache_clear_time");

        try {
            // Clear the image caches at most every six hours
            if (System.currentTimeMillis() - startTime > 21600000) {
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                imagePipeline.clearMemoryCaches();
                imagePipeline.clearDiskCaches();
                PrefsHelper.putLongPref(MyApplication.this, "fresco_cache_clear_time", System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This must exist before the receiver below is registered, because the receiver posts to
        // it.
        this.connectivityLiveData = new MutableLiveData<>();
        // The token arrives asynchronously. RegistrationTokenListener hands it to WebEngage.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new RegistrationTokenListener());
        MyApplication.NetworkChangeReceiver receiver = this.new NetworkChangeReceiver();
        // The receiver is registered at run time, so it lives as long as the process.
        this.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        this.lastStartTime = System.currentTimeMillis();
        SharedPreferences notificationsPrefs = PrefsHelper.getPreferences(MyApplication.this, "notifications");
        Map notifiationsPrefsMap = notificationsPrefs.getAll();
        Iterator iterator = notifiationsPrefsMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry prefItem = (Map.Entry) iterator.next();

            try {
                // Expected keys look like "<id>_unsubscribeTime". "abc_unsubscribeTime" splits to
                // ["abc", "unsubscribeTime"]. A key with no underscore throws at keys[1]; the
                // catch handles it for that entry only, and the loop continues. An id that itself
                // contains "_" leaves some other word in keys[1], so that entry is skipped.
                String[] keys = ((String) prefItem.getKey()).split("_");
                if (keys[1].equals("unsubscribeTime")) {
                    long unsubscribeTime = Long.parseLong("" + prefItem.getValue());
                    // Once the stored epoch millis have passed, this removes the timer, removes
                    // "<id>_total_entry_amount" from "extras" and drops the "<id>_team_created"
                    // topic.
                    if ((new Date()).getTime() >= unsubscribeTime) {
                        notificationsPrefs.edit().remove(keys[0] + "_unsubscribeTime").apply();
                        PrefsHelper.getPreferences(MyApplication.this, "extras").edit().remove(keys[0] + "_total_entry_amount").apply();
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(keys[0] + "_team_created");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Install attribution starts with no conversion listener, so conversion data is not
        // handled here.
        AppsFlyerLib.getInstance().init(this.appsFlyerKey, (AppsFlyerConversionListener) null, this);
    }

    /**
     * Returns "" for null, the text "null" or an empty id, and "NA" when the id is not in
     * "player". Otherwise it returns the name fetchPlayerInfo stored, with quotes already removed.
     */
    public final String getPlayerName(String playerId) {
        if (playerId != null && !playerId.equals("null") && !playerId.isEmpty()) {
            return PrefsHelper.getPreferences(this.getApplicationContext(), "player").contains(playerId) ? PrefsHelper.getStringPref(this.getApplicationContext(), "player", playerId, "NA") : "NA";
        } else {
            return "";
        }
    }

    /**
     * Requests everything changed since the last stored time. For example, with nothing stored in
     * "teams", the URL is teamsUrlPrefix + "1588237577". FantasyDataCallback handles both success
     * and failure, told apart by modes 1 and 2.
     */
    public final void fetchTeamUpdates(final RequestQueue requestQueue, final HashSet<String> teamsToLoad, final ResultCallback callback) {
        String url = this.teamsUrlPrefix;
        long lastViewedTeamsTime = PrefsHelper.getPreferences(this.getApplicationContext(), "teams").contains(this.timestampKey) ? PrefsHelper.getLongPref(this.getApplicationContext(), "teams", this.timestampKey) : 0L;
        url = url + ((lastViewedTeamsTime == 0L) ? this.defaultTimestamp : lastViewedTeamsTime);

        JsonArrayRequest teamsRequest = new JsonArrayRequest(url, new FantasyDataCallback(this, teamsToLoad, requestQueue, callback, 1), new FantasyDataCallback(this, teamsToLoad, requestQueue, callback, 2)) {
            @Override
            public final Map<String, String> getHeaders() {
                Map parameters = TextBuilder.headersWith("Content-Type", "application/json; charset=UTF-8");
                parameters.put("authorization", MyApplication.this.createAuthToken());
                return parameters;
            }
        };
        // With no queue, nothing is sent and the caller gets onNoResult instead.
        if (requestQueue != null) {
            requestQueue.add(teamsRequest);
        } else {
            new Exception("Request Queue can't be null");
            callback.onNoResult();
        }

    }

    /**
     * Same scheme as fetchTeamUpdates, with success handled in mode 0. On failure, it issues one
     * fetchSeriesInfo per id still in the set, and each of those shares the same set and callback.
     */
    public final void fetchSeriesUpdates(final RequestQueue requestQueue, final HashSet<String> seriesToLoad, final ResultCallback callback) {
        String url = this.seriesUrlPrefix;
        long lastSeriesDownloadTime = PrefsHelper.getPreferences(this.getApplicationContext(), "series").contains(this.timestampKey) ? PrefsHelper.getLongPref(this.getApplicationContext(), "series", this.timestampKey) : 0L;
        url = url + ((lastSeriesDownloadTime == 0L) ? this.defaultTimestamp : lastSeriesDownloadTime);
        JsonArrayRequest seriesRequest = new JsonArrayRequest(url, new FantasyDataCallback(this, seriesToLoad, requestQueue, callback, 0), new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                // Fall back to loading each series on its own
                Iterator<String> iterator = seriesToLoad.iterator();
                while (iterator.hasNext()) {
                    String seriesId = iterator.next();
                    MyApplication.this.fetchSeriesInfo(requestQueue, seriesToLoad, seriesId, callback);
                }

            }
        }) {
            @Override
            public final Map<String, String> getHeaders() {
                Map parameters = TextBuilder.headersWith("Content-Type", "application/json; charset=UTF-8");
                parameters.put("authorization", MyApplication.this.createAuthToken());
                return parameters;
            }
        };
        if (requestQueue != null) {
            requestQueue.add(seriesRequest);
        } else {
            new Exception("Request Queue can't be null");
            callback.onNoResult();
        }

    }

    /**
     * The player version of the same scheme, with success in mode 3 and failure in mode 4.
     */
    public final void fetchPlayerUpdates(final RequestQueue requestQueue, final HashSet<String> playersToLoad, final ResultCallback callback) {
        String url = this.playersUrlPrefix;
        long lastViewedPlayersTime = PrefsHelper.getPreferences(this.getApplicationContext(), "player").contains(this.timestampKey) ? PrefsHelper.getLongPref(this.getApplicationContext(), "player", this.timestampKey) : 0L;
        url = url + ((lastViewedPlayersTime == 0L) ? this.defaultTimestamp : lastViewedPlayersTime);
        JsonArrayRequest playersRequest = new JsonArrayRequest(url, new FantasyDataCallback(this, playersToLoad, requestQueue, callback, 3), new FantasyDataCallback(this, playersToLoad, requestQueue, callback, 4)) {
            @Override
            public final Map<String, String> getHeaders() {
                Map parameters = TextBuilder.headersWith("Content-Type", "application/json; charset=UTF-8");
                parameters.put("authorization", MyApplication.this.createAuthToken());
                return parameters;
            }
        };
        if (requestQueue != null) {
            requestQueue.add(playersRequest);
        } else {
            new Exception("Request Queue can't be null");
            callback.onNoResult();
        }

    }

    public final void fetchPlayerInfo(RequestQueue requestQueue, final HashSet<String> playersToLoad, final String playerId, final ResultCallback callback) {
        // Method 0 is GET. The URL is apiBaseUrl + "/players/<id>/en.json".
        String playerInfoUrl = StringFormatter.join(new StringBuilder(), this.apiBaseUrl, "/players/", playerId, "/en.json");
        StringRequest playerRequest = new StringRequest(0, playerInfoUrl, new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                String string = (String) response;
                // A body containing "null" anywhere is ignored. That id then stays in the set, so
                // onSetReceived is not reached through this response. For example, a body "\"A
                // B\"" is stored as A B.
                if (string != null && !string.contains("null")) {
                    PrefsHelper.putStringPref(MyApplication.this.getApplicationContext(), "player", playerId, string.replace("\"", ""));
                    playersToLoad.remove(playerId);
                    // All requests in one batch share the set. Each success removes its id, and
                    // only the response that empties the set reports to the callback.
                    if (playersToLoad.isEmpty()) {
                        callback.onSetReceived(playersToLoad);
                    }
                }

            }
        }, new PlayerErrorListener(callback));
        if (requestQueue != null) {
            requestQueue.add(playerRequest);
        } else {
            new Exception("Request Queue can't be null");
            callback.onNoResult();
        }

    }

    public final void fetchSeriesInfo(RequestQueue requestQueue, final HashSet<String> seriesToLoad, final String seriesId, final ResultCallback callback) {
        String seriesInfoUrl = StringFormatter.join(new StringBuilder(), this.apiBaseUrl, "/series_fantasy/", seriesId, ".json");
        JsonObjectRequest seriesRequest = new JsonObjectRequest(seriesInfoUrl, null, new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                if (jsonObject != null) {
                    try {
                        // Key <id> holds field "n" and key <id>_short holds field "sn". Either
                        // becomes "NA" when the field is absent. If a write throws, the id is not
                        // removed, so the batch never empties.
                        PrefsHelper.putStringPref(MyApplication.this.getApplicationContext(), "series", seriesId, jsonObject.has("n") ? jsonObject.getString("n").replace("\"", "") : "NA");
                        PrefsHelper.putStringPref(MyApplication.this.getApplicationContext(), "series", seriesId + "_short", jsonObject.has("sn") ? jsonObject.getString("sn").replace("\"", "") : "NA");
                        seriesToLoad.remove(seriesId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (seriesToLoad.isEmpty()) {
                        callback.onSetReceived(seriesToLoad);
                    }
                }

            }
        }, new SeriesErrorListener(callback));
        if (requestQueue != null) {
            requestQueue.add(seriesRequest);
        } else {
            new Exception("Request Queue can't be null");
            callback.onNoResult();
        }

    }

    public final void fetchTeamInfo(RequestQueue requestQueue, final HashSet<String> teamsToLoad, final String teamId, final ResultCallback callback) {
        // A null or empty id sends nothing and never calls the callback. TeamResponseListener
        // handles the reply.
        if (teamId != null && !teamId.isEmpty()) {
            String teamInfoUrl = StringFormatter.join(new StringBuilder(), this.apiBaseUrl, "/teams_fantasy/", teamId, ".json");
            JsonObjectRequest teamRequest = new JsonObjectRequest(teamInfoUrl, null, new TeamResponseListener(this, teamId, teamsToLoad, callback), new TeamErrorListener(callback));
            if (requestQueue != null) {
                requestQueue.add(teamRequest);
            } else {
                new Exception("Request Queue can't be null");
                callback.onNoResult();
            }
        }

    }

    /**
     * Returns bucket + "Teams/" + id + ".png", so the bucket must end with "/". The bucket comes
     * from "extras" key "bucket", with decoded h() as the default, and is cached in the field.
     */
    public final String getTeamLogoUrl(String teamId) {
        if (teamId != null && !teamId.equals("")) {
            StringBuilder teamLogoUrl = new StringBuilder();
            if (this.bucket == null || this.bucket.equals("")) {
                this.bucket = PrefsHelper.getStringPref(MyApplication.this, "extras", "bucket", (new String(StaticHelper.decode(this.h()), Charset.forName("UTF-8"))).replaceAll("\n", ""));
            }

            return StringFormatter.join(teamLogoUrl, this.bucket, "Teams/", teamId, ".png");
        } else {
            return "";
        }
    }

    /**
     * Reads the same "bucket" key but falls back to decoded l(). It caches in its own field,
     * re-reading only while that field is null. The id is not checked.
     */
    public final String getPlayerImageUrl(String playerId) {
        StringBuilder playerImageUrl = new StringBuilder();
        if (this.playerImageBucket == null) {
            this.playerImageBucket = PrefsHelper.getStringPref(this.getApplicationContext(), "extras", "bucket", (new String(StaticHelper.decode(this.l()), StandardCharsets.UTF_8)).replaceAll("\n", ""));
        }

        return StringFormatter.join(playerImageUrl, this.playerImageBucket, "Players/", playerId, ".png");
    }


    /**
     * Uses key "player_bucket" with decoded j() as the default, and builds playerBucket +
     * "playerSvg/" + id + ".svg". An empty id gives "".
     */
    public final String getPlayerSvgUrl(String playerId) {
        if (playerId != null && !playerId.equals("")) {
            StringBuilder playerSvgUrl = new StringBuilder();
            if (this.playerBucket == null || this.playerBucket.equals("")) {
                this.playerBucket = PrefsHelper.getStringPref(MyApplication.this, "extras", "player_bucket", (new String(StaticHelper.decode(this.j()), Charset.forName("UTF-8"))).replaceAll("\n", ""));
            }

            return StringFormatter.join(playerSvgUrl, this.playerBucket, "playerSvg/", playerId, ".svg");
        } else {
            return "";
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Logged in only when all three hold together in "loginPrefs": a non-empty uuid, a non-empty
     * token and a true isLoggedIn flag.
     */
    public final boolean isLoggedIn() {
        boolean uuidEmpty = PrefsHelper.getStringPref(MyApplication.this, "loginPrefs", "uuid", "").equals("");
        boolean hasToken = !PrefsHelper.getStringPref(MyApplication.this, "loginPrefs", "token", "").equals("");
        boolean loggedIn = PrefsHelper.getBooleanPref(MyApplication.this, "loginPrefs", "isLoggedIn");
        return !uuidEmpty && hasToken && loggedIn;
    }

    /**
     * The analytics instance is created on first use. Any exception is printed and never reaches
     * the caller.
     */
    public final void logAnalyticsEvent(String eventName, Bundle bundle) {
        try {
            if (this.firebaseAnalytics == null) {
                this.firebaseAnalytics = FirebaseAnalytics.getInstance((Context) this);
            }
            this.firebaseAnalytics.logEvent(eventName, bundle);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void saveMappingVersions(String mp) {
        try {
            SharedPreferences.Editor prefsEditor = PrefsHelper.getPreferences(this, "extras").edit();
            // getInt throws if any of t, s, p, u or v is missing or not a number. That happens
            // before apply, so nothing is written and mappingVersionSet stays as it was. For
            // example, {"t":3,"s":1,"p":7,"u":2,"v":4} stores five versions.
            JSONObject mJson = new JSONObject(mp);
            prefsEditor.putInt("teams_version", mJson.getInt("t"));
            prefsEditor.putInt("series_version", mJson.getInt("s"));
            prefsEditor.putInt("players_version", mJson.getInt("p"));
            prefsEditor.putInt("umpires_version", mJson.getInt("u"));
            prefsEditor.putInt("venues_version", mJson.getInt("v"));
            prefsEditor.putBoolean("mappingVersionSet", true);
            prefsEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "themes" file holds 0 for light, 1 for dark and 2 for follow the system, with 0 as the
     * default.
     */
    public final int getThemeMode() {
        if (this.themePreferences == null) {
            this.themePreferences = this.getSharedPreferences("themes", 0);
        }

        return this.themePreferences.getInt("currentTheme", 0);
    }

    public final void applyTheme(Context context, Window window) {
        int themeMode = getThemeMode();
        if (themeMode == 2) {
            // Follow the system night mode
            if ((context.getResources().getConfiguration().uiMode & 48) == 32) {
                themeMode = 1;
            } else {
                themeMode = 0;
            }
        }

        // Context.setTheme only affects views inflated afterwards, so callers must run this before
        // setting their content view.
        if (themeMode == 0) {
            context.setTheme(R.style.LightTheme);
        } else {
            context.setTheme(R.style.DarkTheme);
        }

        // On Marshmallow and later, the light theme replaces all decor flags with the
        // light-status-bar flag, so status icons are drawn dark. The dark theme writes back the
        // flags already present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = window.getDecorView().getSystemUiVisibility();
            if (themeMode == 0) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(flags);
            }
        }

    }

    /**
     * Only ever posts TRUE, and only when StaticHelper.hasNetwork reports a connection. Losing the
     * network posts nothing. postValue may be called from any thread.
     */
    public final class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (StaticHelper.hasNetwork(MyApplication.this)) {
                MyApplication.this.connectivityLiveData.postValue(Boolean.TRUE);
            }

        }
    }

    public final String getTeamColour(String teamId) {

        // "#486680" is returned for a null or empty id, a missing "<id>_colour" key, a failed
        // read, or a stored part that is empty or "0".
        if (teamId != null && !teamId.isEmpty()) {
            String teamColour = "#486680";
            lookup:
            {
                if (!PrefsHelper.getPreferences(this.getApplicationContext(), "teams").contains(teamId + "_colour")) {
                    break lookup;
                }

                try {
                    teamColour = PrefsHelper.getStringPref(this.getApplicationContext(), "teams", teamId + "_colour", "0-" + teamColour);
                } catch (Exception e) {
                    break lookup;
                }

                if (teamColour == null) {
                    break lookup;
                }

                // Stored as "<flag>-<colour>"
                try {
                    // For example, "1-#FF0000" becomes "#FF0000". The second split then throws,
                    // the catch keeps "#FF0000", and that is returned. "1-0" gives "0", so the
                    // default is returned. A value with no "-" throws at once and is returned
                    // whole.
                    teamColour = teamColour.split("-")[1];
                    if (!teamColour.split("-")[1].equals("0")) {
                        teamColour = teamColour.split("-")[1];
                    }
                } catch (Exception ignored) {
                }
            }

            return teamColour != null && !teamColour.isEmpty() && !teamColour.equals("0") ? teamColour : "#486680";
        } else {
            return "#486680";
        }
    }

    /**
     * The "not available" check trims the id first, but the "<id>_name" lookup uses the id
     * untrimmed.
     */
    public final String getTeamName(String teamId) {
        if (teamId != null && !teamId.equals("null") && !teamId.isEmpty()) {

            if (teamId.trim().equals("not available")) {
                return "TBC";
            }
            if (!PrefsHelper.getPreferences(this.getApplicationContext(), "teams").contains(teamId + "_name")) {
                return "NA";
            } else {
                return PrefsHelper.getStringPref(this.getApplicationContext(), "teams", teamId + "_name", "NA");
            }
        } else {
            return "";
        }
    }

    /**
     * Same rules as getTeamName, but it reads "<id>_short".
     */
    public final String getTeamShortName(String teamId) {
        if (teamId != null && !teamId.equals("null") && !teamId.isEmpty()) {
            if (teamId.trim().equals("not available")) {
                return "TBC";
            } else {
                return !PrefsHelper.getPreferences(this.getApplicationContext(), "teams").contains(teamId + "_short") ? "NA" : PrefsHelper.getStringPref(this.getApplicationContext(), "teams", teamId + "_short", "NA");
            }
        } else {
            return "";
        }
    }

    public final String getSeriesName(String seriesId) {


        if (seriesId != null && !seriesId.equals("null") && !seriesId.isEmpty()) {
            if (!PrefsHelper.getPreferences(this.getApplicationContext(), "series").contains(seriesId)) {
                return "NA";
            } else {
                // Quotes are stripped again on read, so a value stored with quotes still displays
                // without them.
                return PrefsHelper.getStringPref(this.getApplicationContext(), "series", seriesId, "NA").replace("\"", "");
            }
        } else {
            return "";
        }
    }

    public final String getPlayerInitials(String playerId) {
        if (playerId != null && !playerId.equals("null") && !playerId.isEmpty()) {
            if (!PrefsHelper.getPreferences(this.getApplicationContext(), "player").contains(playerId)) {
                return "NA";
            } else {
                try {
                    String[] name = PrefsHelper.getStringPref(this.getApplicationContext(), "player", playerId, "NA").split(" ");
                    String short_name = "";

                    // Initials of the leading names followed by the last name
                    for(int i = 0; i < name.length; ++i) {
                        if (i == name.length - 1) {
                            short_name = short_name + " " + name[i];
                        } else {
                            short_name = short_name + name[i].charAt(0);
                        }
                    }

                    return short_name;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "NA";
                }
            }
        } else {
            return "";
        }
    }

    public final String createAuthToken() {
        long nowMillis = System.currentTimeMillis();
        // getBytes uses the platform default charset. Keys.hmacShaKeyFor rejects keys shorter than
        // 256 bits (32 bytes) by throwing.
        byte[] apiKeySecretBytes = (this.jwtSecret).getBytes();
        SecretKey signingKey = Keys.hmacShaKeyFor(apiKeySecretBytes);
        JwtBuilder builder = Jwts.builder().signWith(signingKey, SignatureAlgorithm.HS256);
        // The token carries only an expiry claim, set 100000 ms (100 s) after creation, and is
        // signed with HS256. A new token is built on every call.
        Date exp = new Date(nowMillis + (long) 100000);
        builder.setExpiration(exp);
        String compactedJWT = builder.compact();
        return compactedJWT;
    }

    /**
     * Thin aliases follow. Each simply forwards, so it shares the target's defaults, caching and
     * empty-input results.
     */
    public final String getTeamFullName(String teamId) {
        return getTeamName(teamId);
    }

    public final String getTeamFlag(String teamId) {
        return getTeamLogoUrl(teamId);
    }

    // The saved teams (match key -> "/t1/t2", team id -> team JSON) live in "extras"
    public final SharedPreferences getTeamPrefs() {
        return getExtrasPrefs();
    }

    public final SharedPreferences getTeamsPrefs() {
        return getExtrasPrefs();
    }

    public final SharedPreferences getSharedPrefs() {
        return getExtrasPrefs();
    }

    public final void logEvent(String eventName, Bundle bundle) {
        logAnalyticsEvent(eventName, bundle);
    }

    public final void logFirebaseEvent(String eventName, Bundle bundle) {
        logAnalyticsEvent(eventName, bundle);
    }

    public final void setupWindow(Context context, Window window) {
        applyTheme(context, window);
    }

    public final void applyWindowStyle(Context context, Window window) {
        applyTheme(context, window);
    }

    /**
     * Uses the same cached field and default of 3 as getMinimumAmountToAdd.
     */
    public final long getMinDepositValue() {
        return getMinimumAmountToAdd();
    }

    public final long getMaxDepositValue() {
        return getMaximumAmountToAdd();
    }

    public final long getMinimumWithdrawAmount() {
        return getMinimumAmountToWithdraw();
    }

    public final long getMaxTeamsLimit() {
        return getNumberOfTeams();
    }

    // The phone lists and the "80" mode are the KYC list and flag (see KYCActivity.isExemptUser)
    public final String getTestUserPhones() {
        return getKycRestrictedList();
    }

    public final String getAadhaarRequiredPhones() {
        return getKycRestrictedList();
    }

    public final String getUserRole() {
        return getAddMoneyBeforeKyc();
    }

    public final String getKycMode() {
        return getAddMoneyBeforeKyc();
    }

    public final String getKycFlag() {
        return getAadharVerification();
    }

    public final String getAadhaarVerificationFlag() {
        return getAadharVerification();
    }

    // No default is known for the v3 face and jersey buckets: without a stored one the path is
    // appended to fallbackUrl directly
    public final String getDecryptionKey() {
        return "";
    }

    /**
     * Returns exactly what isLoggedIn returns; no cache is checked.
     */
    public final boolean hasCachedData() {
        return isLoggedIn();
    }

    /**
     * These aliases start the timestamp-based bulk fetch with the caller's set, queue and callback
     * unchanged.
     */
    public final void fetchPlayerNames(RequestQueue requestQueue, HashSet<String> playersToLoad, ResultCallback callback) {
        fetchPlayerUpdates(requestQueue, playersToLoad, callback);
    }

    public final void loadPlayerNames(RequestQueue requestQueue, HashSet<String> playersToLoad, ResultCallback callback) {
        fetchPlayerUpdates(requestQueue, playersToLoad, callback);
    }

    public final void fetchTeamNames(RequestQueue requestQueue, HashSet<String> teamsToLoad, ResultCallback callback) {
        fetchTeamUpdates(requestQueue, teamsToLoad, callback);
    }

    // Look-ups whose results every caller drops
    public final String getPlayerShortName(String playerId) {
        return getPlayerInitials(playerId);
    }

    /**
     * All six return the player SVG URL, which is "" for a null or empty id.
     */
    public final String getPlayerInfo(String playerId) {
        return getPlayerSvgUrl(playerId);
    }

    public final String getPlayerImage(String playerId) {
        return getPlayerSvgUrl(playerId);
    }

    public final String getPlayerCountry(String playerId) {
        return getPlayerSvgUrl(playerId);
    }

    public final String lookupPlayer(String playerId) {
        return getPlayerSvgUrl(playerId);
    }

    public final String fetchPlayer(String playerId) {
        return getPlayerSvgUrl(playerId);
    }

    public final String addPlayerKey(String playerId) {
        return getPlayerSvgUrl(playerId);
    }

    /**
     * Returns "TBC", "NA" or "" under the same rules as getTeamShortName.
     */
    public final String getTeamCode(String teamId) {
        return getTeamShortName(teamId);
    }

    /**
     * All three return the team logo URL, which is "" for a null or empty id.
     */
    public final String lookupTeam(String teamId) {
        return getTeamLogoUrl(teamId);
    }

    public final String fetchTeam(String teamId) {
        return getTeamLogoUrl(teamId);
    }

    public final String addTeamKey(String teamId) {
        return getTeamLogoUrl(teamId);
    }
}
