/*
 * Walks through up to eight screens of the app. Each round builds the activity from the current
 * intent, settles the looper 40 times, renders the window to a PNG, prints its texts and takes the
 * next intent the activity started. The walk ends when nothing was started, when an intent names
 * no component, or when the named class cannot be loaded. First it sets up the device state the
 * app expects from the system. It can also log in on the login screen using the code the backend
 * recorded.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;
import backend.LoginRoutes;

import com.facebook.internal.FacebookInitProvider;

import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.Match.ContestsRankingService;
import in.telnetec.fantasy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app under Robolectric with the stand-in backend, from the
 * launcher intent or from the activity that -Dstart.activity names (with -Dstart.extras
 * "key=value,key=value"), follows the activities the app starts, and for each screen writes a
 * PNG to target/start/ and prints its visible texts. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Stopped in finally, so a screen that throws still frees the backend.
        Backend backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the host's settings: an Indian network, location allowed
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("in");
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            // the host creates the providers that the libraries' manifests declare (Robolectric does not)
            Robolectric.setupContentProvider(FacebookInitProvider.class, "in.telnetec.fantasy.FacebookInitProvider");
            // the host binds the app's own ranking service, as the system would
            ContestsRankingService ranking = Robolectric.setupService(ContestsRankingService.class);
            // Makes bindService calls for ContestsRankingService receive this service instance's
            // binder.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ContestsRankingService.class), ranking.onBind(null));
            Intent intent = firstIntent(app);
            File out = new File("target/start");
            out.mkdirs();
            // Capped at eight screens, so activities that keep starting each other still end the
            // walk.
            for (int screen = 1; intent != null && screen <= 8; screen++) {
                // An intent without an explicit component cannot be built as an activity here, so
                // it is only printed.
                if (intent.getComponent() == null) {
                    System.out.println("START: the app sends " + intent);
                    break;
                }
                String name = intent.getComponent().getClassName();
                Class<? extends Activity> type;
                try {
                    type = Class.forName(name).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("START: the app starts " + name + ", which is not in the build yet");
                    break;
                }
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // let the screen's first calls to the backend answer before it is drawn
                for (int i = 0; i < 40; i++) {
                    // Forty rounds of 50 ms, about two seconds in all.
                    settle();
                }
                View root = activity.getWindow().getDecorView();
                File png = new File(out, screen + "-" + type.getSimpleName() + ".png");
                writePng(root, png);
                System.out.println("START: screen " + screen + ": " + name + " -> " + png);
                printTexts(root);
                // Only runs with a non-empty start.login property; without it, the walk stops at
                // login unless the screen started something by itself.
                if (activity instanceof LoginSignupActivity && !System.getProperty("start.login", "").isEmpty()) {
                    logIn((LoginSignupActivity) activity, System.getProperty("start.login"));
                }
                // Null when the screen started nothing, which ends the loop.
                intent = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            backend.stop();
        }
    }

    // -Dstart.login=<10-digit number>: the user types the number, ticks the age box, asks for the
    // code, reads it from the "SMS" (the backend), types it and goes on.
    private static void logIn(LoginSignupActivity login, String number) throws Exception {
        ((EditText) login.findViewById(R.id.mobile_number_edit_text)).setText(number);
        ((CheckBox) login.findViewById(R.id.checkbox_age)).setChecked(true);
        // The first tap asks the backend to send a code to the typed number.
        login.getInButtonCard.performClick();
        String code = null;
        // Polls up to 100 times, about five seconds, for the code the backend recorded for this
        // number.
        for (int i = 0; i < 100 && code == null; i++) {
            settle();
            code = LoginRoutes.sentOtp(Backend.state(), number);
        }
        System.out.println("START: login code " + code);
        // Without a code the screen is left untouched, and the walk continues from whatever it
        // started.
        if (code == null) {
            return;
        }
        settle();
        login.fillOtpBoxes(code);
        // The second tap submits the code. The wait below only peeks at the started intent, so the
        // walk loop can still take it.
        login.getInButtonCard.performClick();
        for (int i = 0; i < 100 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            settle();
        }
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent firstIntent(Application app) {
        // An empty property means the launcher intent of the app's own package.
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        Intent intent = new Intent().setClassName(app, name);
        // Split on commas, then each pair at its first '=', so a value may contain '=' but not a
        // comma. Pairs without '=', including the single empty one from an unset property, are
        // skipped.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                // For example page=3 becomes int 3, id=-7 becomes int -7, and name='12' stays the
                // string 12. Digits too large for an int make parseInt throw.
                if (kv[1].matches("-?\\d+")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                } else if (kv[1].matches("'.*'")) {
                    // a quoted value stays a string, digits too
                    intent.putExtra(kv[0], kv[1].substring(1, kv[1].length() - 1));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        return intent;
    }

    private static void writePng(View root, File png) throws Exception {
        // The same 720 by 1280 pixel frame is measured and laid out before drawing, so every
        // screenshot has one size.
        int width = 720;
        int height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Real pixels come out only because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped with their whole subtree, so only what a user could
        // see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("START:   \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
