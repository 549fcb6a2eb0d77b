/*
 * Tests MyFirebaseMessagingService by calling onMessageReceived with built data messages. It then
 * inspects what Robolectric's notification manager recorded: the text, the channel and the intent
 * each notification's PendingIntent carries. A local backend runs for each test, and the service
 * is logged in first, because referral pushes are compared with the saved uuid and a new token is
 * sent to the backend. deliver finds a notification by its title, so the tests give their pushes
 * distinct titles.
 */
package in.telnetec.fantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.prefs.PrefsHelper;

import backend.Backend;

import com.google.firebase.messaging.RemoteMessage;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.KYC.PanActivityKotlin;
import in.telnetec.fantasy.referralbonus.ReferralBonusActivity;

import java.net.URI;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.LoginSteps;

/** J26 push: the host delivers a message; the notification it posts opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private Backend backend;
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        // create() runs the service's onCreate; the service then also serves as the Context for
        // prefs and system services.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // logged in as the login flow saves it
        LoginSteps.loggedIn(service, Backend.state().user.getString("uuid"), "t-1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Every notification recorded by the shadow notification manager.
     */
    private List<Notification> posted() {
        return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Delivers a data message (title first) and gives the notification posted under its title. */
    private Notification deliver(String... pairs) {
        // The sender string only addresses the builder; the data pairs carry what the service
        // reads.
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < pairs.length; i += 2) {
            message.addData(pairs[i], pairs[i + 1]);
        }
        service.onMessageReceived(message.build());
        for (Notification n : posted()) {
            // pairs[1] is the title's value because callers pass the title pair first.
            // String.valueOf turns a missing title into "null" instead of throwing.
            if (pairs[1].equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        // Returns null when no posted notification has that title, which the other user's referral
        // check relies on.
        return null;
    }

    private static Intent opens(Notification notification) {
        // The Intent saved inside the notification's PendingIntent, that is, what a tap would
        // open.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aMatchPushOpensHomeOnItsMatch() {
        // mfkey names the match the push is about.
        Notification n = deliver("title", "Lineups are out", "body", "Check your team", "mfkey", "m1");
        assertEquals(1, posted().size());
        assertEquals("Check your team", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Without a sound flag, the push goes to the "Default" channel.
        assertEquals("Default", n.getChannelId());
        Intent intent = opens(n);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // The match key and the title reach HomeActivity as extras.
        assertEquals("m1", intent.getStringExtra("notification_key"));
        assertEquals("Lineups are out", intent.getStringExtra("notification_title"));
    }

    /** A second match push leaves the first notification opening its own match. */
    @Test
    public void twoMatchPushesEachOpenTheirOwnMatch() {
        deliver("title", "Lineups are out", "body", "Check your team", "mfkey", "m1");
        Notification second = deliver("title", "Toss done", "body", "Check your team", "mfkey", "m2");
        // The first notification is looked up again after the second is posted, so the checks see
        // its intent as it stands now.
        Notification first = null;
        for (Notification n : posted()) {
            if ("Lineups are out".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                first = n;
            }
        }
        assertEquals("m1", opens(first).getStringExtra("notification_key"));
        assertEquals("Lineups are out", opens(first).getStringExtra("notification_title"));
        assertEquals("m2", opens(second).getStringExtra("notification_key"));
    }

    @Test
    public void eachKindOfPushOpensItsScreen() {
        // kyc "0" opens the PAN screen.
        assertEquals(PanActivityKotlin.class.getName(), opens(deliver("title", "KYC failed", "kyc", "0")).getComponent().getClassName());
        // A landing_url opens as a plain ACTION_VIEW with that address as its data.
        Intent view = opens(deliver("title", "Offer", "landing_url", "https://app.example/home/profile/add-money"));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://app.example/home/profile/add-money", view.getDataString());
        // The uuid saved at login, so this referral push is addressed to the logged-in user.
        String uuid = PrefsHelper.getStringPref(service, "loginPrefs", "uuid", "");
        Notification referral = deliver("title", "Bonus", "screen", "ReferralBonus", "uuid", uuid, "sound", "1");
        assertEquals(ReferralBonusActivity.class.getName(), opens(referral).getComponent().getClassName());
        // sound "1" moves the notification to the "Default1" channel.
        assertEquals("Default1", referral.getChannelId());
        // another user's referral push shows nothing
        assertNull(deliver("title", "Not yours", "screen", "ReferralBonus", "uuid", "someone-else"));
        // a lineups push without a saved team asks for one
        Notification lineups = deliver("title", "Lineups", "mfkey", "m2", "lineups", "p101/p102");
        assertEquals("Join and win big profits by creating your team", lineups.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // with a saved team (as a saved team is kept), the players missing from the lineups count
        StringBuilder team = new StringBuilder("{\"team_array\":[");
        // Builds team_array with 11 players, p101 to p111, separated by commas with none before
        // the first.
        for (int p = 101; p <= 111; p++) {
            team.append(p == 101 ? "" : ",").append("{\"pkey\":\"p").append(p).append("\"}");
        }
        // In the extras prefs, key m3 maps to "/tm9" and key tm9 maps to the team JSON. apply()
        // updates the in-memory prefs at once, so the service sees them on the next push.
        service.getSharedPreferences("extras", 0).edit().putString("m3", "/tm9").putString("tm9", team + "]}").apply();
        // The lineups name nine players, p101 to p109, so p110 and p111 of the saved eleven are
        // missing: 2.
        Notification replace = deliver("title", "Lineups m3", "mfkey", "m3", "lineups", "p101/p102/p103/p104/p105/p106/p107/p108/p109");
        assertEquals("Edit your team and replace 2 unannounced players.", replace.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aNewTokenReachesTheBackend() throws Exception {
        service.onNewToken("push-token-42");
        // Polls up to 100 x 50 ms, idling the main looper, until the backend's user has a
        // push_token.
        for (int i = 0; i < 100 && !Backend.state().user.has("push_token"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("push-token-42", Backend.state().user.getString("push_token"));
    }
}
