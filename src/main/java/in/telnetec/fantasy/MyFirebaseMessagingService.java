/*
 * Turns incoming FCM messages into system notifications. Messages whose data has source
 * "webengage" are handed to the WebEngage SDK, and AppsFlyer uninstall-tracking messages are
 * dropped. Any other message with a data map goes through several steps: an optional image is
 * downloaded, a tap target is chosen from the kyc, landing_url and screen keys, the body may be
 * rewritten from the saved team for the match, and the result is posted on one of two channels. A
 * message with no data is posted from its notification payload, and tapping it opens Home.
 * onNewToken passes a fresh token to WebEngage and AppsFlyer and, when a login uuid is stored,
 * builds a TokenUpdateRequest.
 */
package in.telnetec.fantasy;

import app.fantasy.TokenUpdateListener;
import app.fantasy.NoOpErrorListener;
import app.fantasy.TokenUpdateRequest;
import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;
import app.util.TextBuilder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.webengage.sdk.android.WebEngage;

import androidx.core.app.NotificationCompat;
import androidx.core.text.HtmlCompat;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.KYC.PanActivityKotlin;
import in.telnetec.fantasy.referralbonus.ReferralBonusActivity;

import com.android.volley.DefaultRetryPolicy;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Filled lazily by getApp(), so read it through getApp() rather than directly.
     */
    public MyApplication app;

    public final MyApplication getApp() {
        if (app == null) {
            app = (MyApplication) getApplication();
        }
        return app;
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        //webengage push notification
        Map<String, String> data_1 = remoteMessage.getData();
        // WebEngage pushes are rendered by the WebEngage SDK itself, so returning here keeps them
        // from also being posted by the code below.
        if (data_1 != null && data_1.containsKey("source") && "webengage".equals(data_1.getOrDefault("source", null))) {
            WebEngage.get().receive(data_1);
            return;
        }
        //Appsflyer uninstall notification
        if (remoteMessage.getData() != null && remoteMessage.getData().containsKey("af-uinstall-tracking")) {
            return;
        }

        //Firebase push notification
        Bitmap bitmap = null;
        // An empty data map skips to the notification-payload branch at the end of the method.
        if (remoteMessage.getData().size() > 0) {
            JSONObject data;
            data = new JSONObject(remoteMessage.getData());

            // If "image" is absent, getString throws and the URL stays empty. new URL("") then
            // throws in the next block, so bitmap stays null and the text-only style is used.
            String image_url = "";

            try {
                image_url = data.getString("image");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                URL url = new URL(image_url);
                // The connection is wrapped by Firebase Performance so the download is recorded as
                // a network trace. Any failure (bad URL, no network, undecodable stream) is caught
                // and leaves bitmap null.
                HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                bitmap = myBitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }

            //Adding desired activity
            Intent resultIntent = null;
            // Messages with a kyc key open Home when the value is "1" and the PAN screen for any
            // other value. Only the non-kyc branch attaches the notification_key and
            // notification_title extras.
            if (data.has("kyc")) {
                try {
                    // FCM data values are strings, so the comparison is against the string "1",
                    // not the number 1.
                    if (data.get("kyc").equals("1")) {
                        resultIntent = new Intent(getApplicationContext(), HomeActivity.class);
                    } else {
                        resultIntent = new Intent(getApplicationContext(), PanActivityKotlin.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If reading kyc fails, the tap falls back to Home.
                    resultIntent = new Intent(getApplicationContext(), HomeActivity.class);
                }
            } else {
                resultIntent = new Intent(getApplicationContext(), HomeActivity.class);// Intent for Home Activity
                try {
                    resultIntent.putExtra("notification_key", data.has("mfkey") ? data.getString("mfkey") : "");
                    resultIntent.putExtra("notification_title", data.has("title") ? data.getString("title") : "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            try {
                String landing_url = "";
                // A non-empty landing_url overrides the intent chosen above with a plain VIEW
                // intent for that URI, which drops any extras already set.
                if(data.has("landing_url")){
                    landing_url = data.getString("landing_url");
                }
                if(landing_url.equals(""))
                {
                    String uuid = "";
                    if(data.has("uuid")){
                        uuid = data.getString("uuid");
                    }
                    String loggedUuid = PrefsHelper.getStringPref(getApp(), "loginPrefs", "uuid", "");
                    // A ReferralBonus push is shown only when a user is logged in and the message
                    // uuid equals the stored login uuid. Otherwise the method returns and nothing
                    // is posted. Any other screen value keeps the intent chosen earlier.
                    if(data.has("screen") && data.getString("screen").equals("ReferralBonus"))
                    {
                        if(getApp().isLoggedIn() && !loggedUuid.equals("") && uuid.equals(loggedUuid))
                        {
                            resultIntent = new Intent(getApplicationContext(), ReferralBonusActivity.class);
                        }
                        else {
                            return;
                        }
                    }
                }
                else
                {
                    resultIntent = new Intent(Intent.ACTION_VIEW);
                    try{
                        resultIntent.setData(Uri.parse(landing_url));
                    } catch(Exception ex){}
                }
            }
            catch(Exception e){}

            // CLEAR_TOP plus SINGLE_TOP reuses an existing instance of the target activity instead
            // of stacking a new one on top of it.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Any exception from here to the end of this block is swallowed by the empty catch, so
            // the notification is silently not posted.
            try {
                String message = null;
                String title = null;
                boolean use_sound = false;

                if (data.has("body")) {
                    message = data.getString("body");
                }
                if (data.has("title")) {
                    title = data.getString("title");
                }
                if (data.has("sound")) {
                    // sound "1" selects the "Default1" channel and the custom lineups_sound; any
                    // other value or absence selects "Default".
                    use_sound = data.get("sound").equals("1");
                }

                NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                String lineUp1_key = null;
                if (data.has("mfkey")) {
                    lineUp1_key = data.getString("mfkey");
                }

                try {
                    // The delivery analytics event is logged only when both mfkey and title are
                    // present and non-empty.
                    if(!StaticHelper.isNullOrEmpty(lineUp1_key) && !StaticHelper.isNullOrEmpty(title)) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("match_key", lineUp1_key);
                        bundle2.putString("title", title);
                        bundle2.putString("value", "Match Key = " + lineUp1_key + ", Title = " + title);
                        getApp().logAnalyticsEvent("notification_delivered", bundle2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The body is rewritten from the team saved for the match key. The count starts
                // at 11 and drops once for every saved player whose pkey appears in the
                // slash-separated "lineups" list. For example, 9 listed players gives "replace 2".
                if (data.has("lineups")) {
                    String[] playersNotIn11 = data.getString("lineups").split("/");
                    int playersNotCount = 11;
                    // The match's entry lists its saved team ids ("/t1/t2"); the first team is checked.
                    String[] savedTeams = getApp().getExtrasPrefs().getString(lineUp1_key, "").replaceFirst("^/", "").split("/");
                    // When the match has no saved team, prefEntry is empty and the body becomes
                    // the invitation to create a team instead of the lineup message.
                    String prefEntry = getApp().getExtrasPrefs().getString(savedTeams[0], "");
                    if (prefEntry.equals("") && prefEntry.length() == 0) {
                        message = "Join and win big profits by creating your team";
                    } else {
                        JSONObject teamObject = new JSONObject(prefEntry);
                        try {
                            // If team_array is missing or a player lacks pkey, counting stops at
                            // that point and the count reached so far is used.
                            JSONArray array = teamObject.getJSONArray("team_array");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject pObj = array.getJSONObject(i);
                                if (Arrays.asList(playersNotIn11).contains(pObj.getString("pkey")))
                                    playersNotCount--;
                            }
                        } catch (Exception e) {
                        }
                        // Zero means all 11 saved players were listed, for example 11 matching
                        // pkeys give 11 - 11 = 0.
                        if (playersNotCount == 0) {
                            message = "Your playing XI looks good! Play contests and win big";
                        } else {
                            message = "Edit your team and replace " + playersNotCount + " unannounced players.";
                        }
                    }
                }
                // Channels are created on every message from Android O onward. Re-creating an
                // existing channel ID does not change its sound or importance, so changes to those
                // settings here only reach fresh installs.
                ArrayList<NotificationChannel> channel = new ArrayList<>();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    String Default = "Default";
                    CharSequence name_1 = "Sound And Vibration";

                    String description = "";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel = new NotificationChannel(Default, name_1, importance);
                    mChannel.setDescription(description);
                    mChannel.enableVibration(true);
                    channel.add(mChannel);

                    //Dynamic Sound
                    String Default1 = "Default1";
                    CharSequence name_2 = "Sound";
                    String description2 = "";
                    int importance2 = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel2 = new NotificationChannel(Default1, name_2, importance2);
                    mChannel2.setDescription(description2);
                    mChannel2.enableVibration(true);
                    AudioAttributes att = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();
                    // The "Default1" channel plays the bundled raw resource lineups_sound with
                    // notification usage instead of the system sound.
                    mChannel2.setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/" + "lineups_sound"), att);
                    channel.add(mChannel2);
                    if (manager != null) {
                        manager.createNotificationChannels(channel);
                    }
                }
                // The channel ID chosen here must match one created above; on Android O and later
                // a notification on a channel that does not exist is not shown.
                NotificationCompat.Builder notBuilder;
                if (use_sound) {
                    notBuilder = new NotificationCompat.Builder(getApplicationContext(), "Default1");
                } else {
                    notBuilder = new NotificationCompat.Builder(getApplicationContext(), "Default");
                }

                // Used only when title is null. It keeps the last four digits of the clock, so a
                // millisecond value ending in 12345 gives 2345.
                long time = System.currentTimeMillis() % 10000;

                // Because the ID comes from the title, a new message with the same title replaces
                // the earlier notification instead of adding another.
                int NOTIFICATION_ID = title != null ? title.hashCode() : (int) time;
                int FLAG_IMMUTABLE = 0;
                PendingIntent pendingIntent;
                // From M the request code is the notification ID, so with FLAG_UPDATE_CURRENT a new
                // message overwrites the extras only of a pending intent with the same ID. Below M,
                // FLAG_ONE_SHOT makes a tap work only once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FLAG_IMMUTABLE = PendingIntent.FLAG_IMMUTABLE;
                    pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
                }else
                {
                    pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);
                }

                // Below Android O there are no channels, so this URI set on the builder is what
                // decides the sound there. From O onward the channel's sound applies.
                Uri notificationSounduri;
                if (use_sound) {
                    notificationSounduri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + "lineups_sound");

                } else {
                    notificationSounduri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
                // Without a downloaded image the body is shown as expandable big text.
                if (bitmap == null) {
                    //If there is no image
                    notBuilder.setContentText(message);
                    notBuilder.setColor(Color.BLACK);
                    notBuilder.setContentTitle(title);
                    notBuilder.setPriority(Notification.PRIORITY_HIGH);
                    notBuilder.setAutoCancel(true);
                    notBuilder.setWhen(new Date().getTime());
                    notBuilder.setSound(notificationSounduri);
                    notBuilder.setContentIntent(pendingIntent);
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(message);
                    bigTextStyle.setBigContentTitle(title);
                    notBuilder.setStyle(bigTextStyle);
                } else {
                    //If there is image
                    notBuilder.setContentText(message);
                    // With an image, the picture fills the expanded view and the body becomes its
                    // summary text.
                    notBuilder.setLargeIcon(bitmap);
                    notBuilder.setColor(Color.BLACK);
                    notBuilder.setContentTitle(title);
                    notBuilder.setPriority(Notification.PRIORITY_HIGH);
                    notBuilder.setAutoCancel(true);
                    notBuilder.setWhen(new Date().getTime());
                    notBuilder.setSound(notificationSounduri);
                    notBuilder.setContentIntent(pendingIntent);
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.setSummaryText(message);
                    bigPictureStyle.setBigContentTitle(title);
                    bigPictureStyle.bigPicture(bitmap);
                    // Passing null as the big large icon hides the small thumbnail while expanded,
                    // so the picture is not shown twice.
                    bigPictureStyle.bigLargeIcon((Bitmap) null);
                    notBuilder.setStyle(bigPictureStyle);
                }

                notBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);

                try {
                    // Only kyc messages get an action button, and it fires the same pendingIntent
                    // as tapping the notification.
                    if (data.has("kyc")) {
                        boolean kycstatus;
                        kycstatus = data.getString("kyc").equals("1");
                        addActionButton(kycstatus, notBuilder, pendingIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A small icon must be set before notify, or posting the notification fails.
                notBuilder.setSmallIcon(R.drawable.ce_logo);

                if (manager != null) {
                    manager.notify(NOTIFICATION_ID, notBuilder.build());
                }
            } catch (Exception e) {
            }

        } else {
            try {
                // Pushes with no data show only a notification payload and a tap that always opens
                // Home.
                // getNotification() builds the payload from the data bundle when it carries one
                RemoteMessage.Notification notification = remoteMessage.getNotification();

                // Check if message contains a notification payload.
                if (notification == null) {
                    return;
                }

                // In this branch the tap target is always Home. No extras, landing URL or kyc
                // routing are applied.
                Intent mainIntent = new Intent(this, HomeActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    int FLAG_IMMUTABLE = PendingIntent.FLAG_IMMUTABLE;
                    // The request code is always 0, so each new payload-only notification replaces
                    // the previous pending intent. FLAG_ONE_SHOT lets it fire only once.
                    pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_ONE_SHOT | FLAG_IMMUTABLE);
                }else
                {
                    pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_ONE_SHOT);
                }

                NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String Default = "Default";
                    CharSequence name_1 = "Default";
                    String description = "consoleNotification";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel = new NotificationChannel(Default, name_1, importance);
                    mChannel.setDescription(description);
                    if (manager != null) {
                        manager.createNotificationChannel(mChannel);
                    }
                }
                notBuilder = new NotificationCompat.Builder(this, "Default");
                notBuilder.setContentText(notification.getBody());
                notBuilder.setContentTitle(notification.getTitle());
                notBuilder.setColor(Color.BLACK);
                notBuilder.setAutoCancel(true);
                notBuilder.setPriority(Notification.PRIORITY_HIGH);
                notBuilder.setWhen(new Date().getTime());
                notBuilder.setContentIntent(pendingIntent);
                notBuilder.setSmallIcon(R.drawable.ce_logo);
                if (manager != null) {
                    // The ID is the hash of the title text, so a null title hashes the string
                    // "null" and the same title replaces the earlier notification.
                    manager.notify(("" + notification.getTitle()).hashCode(), notBuilder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Both branches attach the same intent and icon. The label is "Upcoming Matches" when status
     * is true and "Try Again" otherwise, coloured through an HTML font tag parsed in legacy mode.
     */
    public final void addActionButton(boolean status, NotificationCompat.Builder notBuilder, PendingIntent intent) {
        // Add a action button according with KYC Uploaded or not
        if (status) {
            notBuilder.addAction(R.drawable.ic_open_in_new,
                    HtmlCompat.fromHtml(TextBuilder.begin("<font color=\"")
                            .append(Color.parseColor("#647D9F")).append("\">Upcoming Matches</font>").toString(), HtmlCompat.FROM_HTML_MODE_LEGACY),
                    intent);
        } else {
            notBuilder.addAction(R.drawable.ic_open_in_new,
                    HtmlCompat.fromHtml(TextBuilder.begin("<font color=\"")
                            .append(Color.parseColor("#647D9F")).append("\">Try Again</font>").toString(), HtmlCompat.FROM_HTML_MODE_LEGACY),
                    intent);
        }
    }

    /**
     * Delegates to the superclass without changes, as do onDeletedMessages and onLowMemory below.
     */
    @Override
    public final boolean handleIntentOnMainThread(Intent mainIntent) {
        return super.handleIntentOnMainThread(mainIntent);
    }

    @Override
    public final void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public final void onNewToken(String s) {
        // Every new token goes to WebEngage and to AppsFlyer's uninstall tracking whether or not a
        // user is logged in.
        super.onNewToken(s);
        WebEngage.get().setRegistrationID(s);
        // Despite the variable name, this reads the stored login uuid, and the token request is
        // built only when it is non-empty.
        String phone = PrefsHelper.getStringPref(getApplicationContext(), "loginPrefs", "uuid", "");
        if(!phone.isEmpty())
        {
            TokenUpdateRequest createRequest = new TokenUpdateRequest(this, new TokenUpdateListener(this,s), new NoOpErrorListener(), phone, s);
            // Volley retry policy: a 30000 ms timeout, at most one retry, and a backoff multiplier
            // of 1, so the retry uses the same timeout.
            DefaultRetryPolicy policy=new DefaultRetryPolicy(30000,1,1f);
            createRequest.setRetryPolicy(policy);
            DeepLinkManager.getInstance(getApplicationContext()).removeCachedRequest(createRequest);
        }
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), s);
    }
}
