/*
 * Drives the app from its launch intent through login and Home by sending touch events, and checks
 * at each step which activity was asked to start. open() builds and settles an activity from an
 * intent, and started() pops the next intent an activity fired and checks its target; only some of
 * those intents are opened in turn. touch() rejects a view that is hidden, has no size, lies
 * outside the window or is covered. It asks target() what a touch at the view's middle would
 * reach, then sends a down and an up there. card() finds a list item by the text it shows.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.LoginSteps.settle;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;
import backend.LoginRoutes;

import com.google.android.material.tabs.TabLayout;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;
import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;
import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.Payment.AddMoneyActivity;
import in.telnetec.fantasy.Payment.YourWalletActivity;
import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.R;

import java.net.URI;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The walk from the start on a phone of 360 by 740 dp, by touch: the login, Home's tabs and the
 * screens a touch on Home opens, and the first touches there. Each control is touched at its
 * middle, through its window, as a finger would; it must have a size, lie inside the window and
 * take the touch itself. It draws in the NATIVE graphics mode, so that text has its real size;
 * like the start, it runs in a JVM of its own (in.telnetec.fantasy.PhoneWalkTest starts it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneWalk {
    /**
     * The number typed at login; the OTP is later looked up for this same number.
     */
    private static final String NUMBER = "9876500001";
    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        // Only the port of the fantasy.backend address is used, and tearDown stops this Backend.
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
        app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("in");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void fromTheStartEachControlOnTheWayTakesAFingersTouch() throws Exception {
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        LoginSignupActivity login = (LoginSignupActivity) open(started(splash, LoginSignupActivity.class));
        touch(login.findViewById(R.id.mobile_number_edit_text));
        // The touch alone must give the field focus; the number is then set directly, not typed.
        assertTrue(login.findViewById(R.id.mobile_number_edit_text).hasFocus());
        ((EditText) login.findViewById(R.id.mobile_number_edit_text)).setText(NUMBER);
        touch(login.findViewById(R.id.checkbox_age));
        assertTrue(((CheckBox) login.findViewById(R.id.checkbox_age)).isChecked());
        touch(login.findViewById(R.id.get_in_button_parent));
        // Waits at most 200 settle rounds for screenState to reach 2; if it never does, the loop
        // just ends and the steps below run anyway.
        for (int i = 0; i < 200 && login.screenState != 2; i++) {
            settle();
        }
        // The OTP comes from LoginRoutes.sentOtp over Backend.state() and is filled into the boxes
        // without touches.
        login.fillOtpBoxes(LoginRoutes.sentOtp(Backend.state(), NUMBER));
        touch(login.findViewById(R.id.get_in_button_parent));
        HomeActivity home = (HomeActivity) open(started(login, HomeActivity.class));

        TabLayout tabs = home.findViewById(R.id.home_tabs);
        touch(tabs.getTabAt(1).view);
        assertEquals(1, tabs.getSelectedTabPosition());
        // Lets the pager's move to the new page play out before its list is searched.
        slide(tabs.getRootView());
        touch(card(home.findViewById(R.id.fragment_my_matches_recycler_view), "4th ODI"));
        // started removes the intent it reads, so each touch that opens a screen is checked before
        // the next one; otherwise a later check would find this older intent.
        assertEquals("m4", started(home, MatchActivity.class).getStringExtra("mf"));
        touch(tabs.getTabAt(0).view);
        slide(tabs.getRootView());
        touch(card(home.findViewById(R.id.home_upcoming_recycler), "Harbour Hawks"));
        ChooseContestActivity lobby = (ChooseContestActivity) open(started(home, ChooseContestActivity.class));
        touch(home.findViewById(R.id.activity_home_wallet_layout));
        YourWalletActivity wallet = (YourWalletActivity) open(started(home, YourWalletActivity.class));
        touch(home.findViewById(R.id.element_my_profile_image));
        started(home, MyProfileActivity.class);

        // the lobby: a contest card opens its details sheet, which closes again; Create Team opens the team screen
        touch(card(lobby.findViewById(R.id.contest_recycler), "₹10,000"));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        touch(sheet.findViewById(R.id.dialog_my_contest_details_close_button));
        // Five settle rounds let the close take effect before the sheet is checked.
        settle(5);
        assertTrue(!sheet.isShowing());
        touch(lobby.findViewById(R.id.activity_create_team_button));
        started(lobby, CreateTeamActivity.class);

        // the wallet: Add Money
        touch(wallet.findViewById(R.id.activity_your_wallet_add_money_layout));
        started(wallet, AddMoneyActivity.class);
    }

    /** The pager's slide to the chosen page plays out, frame by frame, as the screen draws it. */
    private static void slide(View root) {
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms advance the main looper by 960 ms in all, drawing the root after each
        // step.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(screen);
        }
    }

    private static Activity open(Intent intent) throws Exception {
        // The class is loaded by name from the intent's component, and setup() takes it through
        // create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle(40);
        return activity;
    }

    private static Intent started(Activity from, Class<? extends Activity> type) throws Exception {
        Intent next = null;
        // Tries up to 100 times and settles only when no intent is waiting; an intent without a
        // component is skipped and the next one is read at once.
        for (int i = 0; i < 100 && (next == null || next.getComponent() == null); i++) {
            next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                settle();
            }
        }
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The card of the list that shows this text. */
    private static View card(ViewGroup list, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                // A list item counts if it holds a match card or, failing that, a contest card
                // view.
                View card = list.getChildAt(c).findViewById(R.id.home_card_match);
                card = card != null ? card : list.getChildAt(c).findViewById(R.id.contest_single_item_lay);
                if (card != null && shows(card, text)) {
                    return card;
                }
            }
            // The list may still be filling, so it is searched again after each settle.
            settle();
        }
        throw new AssertionError("no card shows " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A finger's touch at the middle of the view: the view shows, has a size, lies inside its
     * window, and the touch there reaches it (or a control inside it), not a view laid over it.
     */
    private static void touch(View view) throws Exception {
        // Failure messages use the resource entry name, or the class name for a view without an
        // id.
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        View root = view.getRootView();
        assertTrue(name + " shows", view.isShown());
        int[] at = new int[2];
        // Window coordinates put the bounds in the root's frame, so the centre serves both
        // target() and the dispatched events.
        view.getLocationInWindow(at);
        Rect bounds = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        assertTrue(name + " has a size: " + bounds, view.getWidth() > 0 && view.getHeight() > 0);
        // For example, a view at 40,100 sized 200 by 96 has bounds 40,100,240,196 and is touched
        // at 140,148.
        assertTrue(name + " " + bounds + " lies inside the window " + root.getWidth() + "x" + root.getHeight(),
                bounds.left >= 0 && bounds.top >= 0 && bounds.right <= root.getWidth() && bounds.bottom <= root.getHeight());
        View target = target(root, bounds.centerX(), bounds.centerY());
        boolean reached = false;
        // Walks up from the view the touch would reach; the touch counts only if that view is the
        // given one or lies inside it.
        for (View v = target; v != null && !reached; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            reached = v == view;
        }
        assertTrue(name + " takes the touch, not " + (target == null ? "nothing" : target.getClass().getSimpleName()), reached);
        long now = SystemClock.uptimeMillis();
        // A down and an up at one point, 50 ms apart, pass through the root's normal dispatch, so
        // a parent can still intercept them.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), 0));
        settle(5);
    }

    /** The view that a touch at x, y goes to: the topmost shown view there that handles touches. */
    private static View target(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Only this view's own visibility is tested, because a hidden ancestor would already have
        // returned null; the right and bottom edges lie outside.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        // Children are tried from last to first, since later children draw over earlier ones.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View inner = target(((ViewGroup) view).getChildAt(i), x, y);
            if (inner != null) {
                return inner;
            }
        }
        // When no child takes the point, this view takes it only if it is clickable,
        // long-clickable or an EditText; otherwise its parent may.
        return view.isClickable() || view.isLongClickable() || view instanceof EditText ? view : null;
    }
}
