package app.prefs;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * Helper class for creating a custom countdown timer whose counting completion doesn't require runnable object to countdown
 * <p>
 * </p>
 * To use it, you have to extends the class and override onTick & onFinish methods
 * which are called at countdown intervals(ms) and at last respectively.
 * </p>
 * To start the countdown timer, create an instance of the subclass and call method {@link #start()}
 */
public abstract class CountDownTimer2 {

    /**
     * Callback function, which will be called at the end of countdown
     * <br>
     * This will be called on the looper thread the timer was created on
     */
    public abstract void onFinish();

    /**
     * Callback function, which will be called at regular interval ({countdownInterval} ms), until
     * <i>countdownInterval</i> ms is left
     * <br>
     * This will be called on the looper thread the timer was created on
     *
     * @param msUntilFinished The remaining time(ms) for the countdown to finish
     */
    public abstract void onTick(long msUntilFinished);

    /**
     * Cancels the countdown
     */
    public synchronized final void cancel() {
        // The flag also stops a message that is already being handled; removeMessages drops the
        // queued ones.
        cancelled = true;
        handler.removeMessages(MSG);
    }

    /**
     * Starts the countdown from the beginning
     *
     * @return this timer
     */
    public synchronized final CountDownTimer2 start() {
        cancelled = false;
        // A zero or negative length calls onFinish at once, on the caller's thread, with no tick.
        // The no-arg constructor leaves Long.MIN_VALUE, so it always lands here.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime ignores wall-clock changes and keeps counting through deep sleep.
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        // Sent without delay, so the first onTick comes straight away with the full remaining
        // time.
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    private static final int MSG = 1;

    public long stopTimeMillis;
    /**
     * length of the countdown in milliseconds
     */
    public long millisInFuture = Long.MIN_VALUE;
    /**
     * time between ticks in milliseconds
     */
    public long countdownInterval = Long.MIN_VALUE;
    /**
     * true if countdown is terminated, otherwise false
     */
    public boolean cancelled = false;
    /**
     * instance of handler who will be handling the messages
     */
    public final CountDownHandler handler;

    /**
     * Length and interval both stay Long.MIN_VALUE until set.
     */
    public CountDownTimer2() {
        handler = new CountDownHandler(this);
    }

    /**
     * Creates a timer that ticks every second.
     *
     * @param msInFuture       The number of millis in the future from the call to {@link #start()}
     *                         until the countdown is done and {@link #onFinish()} is called.
     */
    public CountDownTimer2(long msInFuture) {
        millisInFuture = msInFuture;
        // Fixed at one tick per second.
        countdownInterval = 1000;
        handler = new CountDownHandler(this);
    }

    /**
     * Static handler implementation to dequeue and process countdown messages
     */
    public static final class CountDownHandler extends Handler {
        public final WeakReference<CountDownTimer2> timerRef;

        public CountDownHandler(CountDownTimer2 instance) {
            // A weak reference keeps queued messages from holding the timer. Once the timer is
            // collected, the next message ends the loop.
            timerRef = new WeakReference<>(instance);
        }

        @Override
        public final void handleMessage(Message msg) {

            CountDownTimer2 mTimer = timerRef.get();
            if (mTimer == null) {
                return;
            }

            // Locks against cancel() and start(), which hold the same monitor.
            synchronized (mTimer) {
                if (mTimer.cancelled) {
                    return;
                }
                // For example, a stop time of 10000 read at 7400 leaves 2600.
                final long millisLeft = mTimer.stopTimeMillis - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    mTimer.onFinish();
                } else if (millisLeft < mTimer.countdownInterval) { /// would cause to miss out onTick(x) for 'x' that are less than 'countdownInterval'
                    // The last partial interval waits without a tick, then the next message
                    // finishes.
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    mTimer.onTick(millisLeft);

                    // take into account user's onTick taking time to execute, subtracting that from the next countdownInterval
                    long delay = lastTickStart + mTimer.countdownInterval - SystemClock.elapsedRealtime(); // time taking for the next event
                    while (delay < 0) delay += mTimer.countdownInterval;

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }

        }
    }
}
