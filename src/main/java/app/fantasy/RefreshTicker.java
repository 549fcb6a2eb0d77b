/*
 * Process-wide one-second ticker. start schedules a Timer that, after a one-second delay and then
 * once a second, posts to a main-thread Handler, which pushes true into the tick LiveData.
 * Observers react to each delivery, since the value never changes. stop cancels the timer, clears
 * pending posts and drops both objects, so a later start builds them again.
 */
package app.fantasy;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public final class RefreshTicker {

    /**
     * Declared volatile so the double-checked lazy setup in getInstance gives other threads a
     * fully built instance.
     */
    public static volatile RefreshTicker instance;

    public androidx.lifecycle.MutableLiveData<Boolean> tick;

    public Handler handler;

    public Timer timer;


    public static RefreshTicker getInstance() {
        if (instance == null) {
            synchronized (RefreshTicker.class) {
                if (instance == null) {
                    instance = new RefreshTicker();
                }
            }
        }
        return instance;
    }

    public final void stop() {
        cancelTimer();
        timer = null;
        handler =  null;
    }

    public final androidx.lifecycle.MutableLiveData<Boolean> getTickLiveData() {
        if (tick == null) {
            tick = new androidx.lifecycle.MutableLiveData<>();
        }
        return tick;
    }

    public final void start() {
        // A cancelled Timer cannot schedule again, so each start cancels any previous timer and
        // creates a new one. Calling start twice therefore leaves only one ticker running.
        Timer previousTimer = timer;
        if (previousTimer != null) {
            previousTimer.cancel();
        }

        timer = new Timer();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // Posts a tick to the main thread once per second
        TimerTask tickTask = new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {

                    @Override
                    public final void run() {
                        getTickLiveData().postValue(true);
                    }
                });
            }
        };
        timer.scheduleAtFixedRate(tickTask, (long) 1000, (long) 1000);
    }

    public final void cancelTimer() {
        Timer currentTimer = timer;
        if (currentTimer != null) {
            currentTimer.cancel();
        }

        Handler handler = this.handler;
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, including
            // tick posts that have not run yet.
            handler.removeCallbacksAndMessages((Object) null);
        }

    }
}
