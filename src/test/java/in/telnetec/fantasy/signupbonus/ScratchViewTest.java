/*
 * Drives ScratchView with synthetic touch strokes after painting its scratchBitmap directly. Each
 * test then checks the revealed state, the listener's call count, revealAttempts and
 * scratchProgress. setUp lays the view out at 400 by 400 and installs a listener that counts
 * reveals. Each stroke ends with settle, which sleeps and idles the main looper so the measurement
 * running on another thread can post its result back.
 */
package in.telnetec.fantasy.signupbonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sign-up bonus card (J25): each stroke has the cover measured off the UI thread, and once
 * enough of it is clear the card counts as revealed and says so once. The cover's pixels are set
 * here (what the strokes would have cleared), since the tests' graphics mode draws no pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class ScratchViewTest {
    /**
     * Both the laid-out width and height, and the bound of the pixel loops in clearLeftOf.
     */
    private static final int SIZE = 400;
    private ScratchView view;
    private int reveals;

    @Before
    public void setUp() {
        view = new ScratchView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, SIZE, SIZE);
        view.setRevealListener(() -> reveals++);
    }

    /** A finger stroke from (x0, y) to (x1, y), then a pause that lets the reveal checks finish. */
    private void stroke(float x0, float x1, float y) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        // Moves in 20-pixel steps, so a stroke from 0 to 100 sends six moves, at 0, 20, 40, 60, 80
        // and 100.
        for (float x = x0; x <= x1; x += 20) {
            view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y, 0));
        settle();
    }

    private void settle() throws InterruptedException {
        // Twenty rounds of 10 ms, about 200 ms, for the checks on other threads to finish and post
        // back.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Makes the columns left of x clear and the rest opaque. */
    private void clearLeftOf(int x) {
        for (int px = 0; px < SIZE; px++) {
            for (int py = 0; py < SIZE; py++) {
                // Every pixel is set, so the clear fraction is exactly x over SIZE.
                view.scratchBitmap.setPixel(px, py, px < x ? Color.TRANSPARENT : Color.DKGRAY);
            }
        }
    }

    @Test
    public void aCoverLessThanThirtyEightPercentClearIsNotRevealed() throws Exception {
        // 100 of 400 columns are clear, a fraction of 0.25, which stays under the 38 percent the
        // test name gives.
        clearLeftOf(SIZE / 4);
        stroke(0, 100, 50);
        stroke(0, 100, 150);
        stroke(0, 100, 250);
        assertFalse(view.isRevealed());
        assertEquals(0, reveals);
        // No reveal attempt is counted while progress stays under the threshold.
        assertEquals(0, view.revealAttempts);
        assertEquals(0.25f, view.scratchProgress, 0.01f);
    }

    @Test
    public void aCoverHalfClearIsRevealedAndSaysSoOnce() throws Exception {
        clearLeftOf(SIZE / 2);
        stroke(0, SIZE, 100);
        assertTrue(view.isRevealed());
        assertEquals(1, reveals);
        // A second stroke over the half-clear cover must not call the listener again.
        stroke(0, SIZE, 300);
        assertEquals(1, reveals);
    }

    @Test
    public void withoutAListenerNoCheckRuns() throws Exception {
        view.setRevealListener(null);
        // The whole cover is clear, yet with no listener set neither a reveal nor an attempt
        // happens.
        clearLeftOf(SIZE);
        stroke(0, SIZE, 100);
        assertFalse(view.isRevealed());
        assertEquals(0, view.revealAttempts);
    }
}
