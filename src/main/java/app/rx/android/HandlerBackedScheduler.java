package app.rx.android;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Scheduler that runs work on the thread of the given Handler's looper.
 */
public final class HandlerBackedScheduler extends Scheduler {
    public final Handler handler;

    /** Constructs a {@link HandlerBackedScheduler} instance from {@code handler}. */
    public HandlerBackedScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final Disposable scheduleDirect(Runnable run) {
        // The delay is always zero: toMillis(0) gives 0, so the task runs as soon as the looper
        // reaches it.
        TimeUnit unit = TimeUnit.NANOSECONDS;
        if (run == null) {
            throw new NullPointerException("run == null");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }

        HandlerTask scheduled = new HandlerTask(handler, run);
        handler.postDelayed(scheduled, unit.toMillis(0L));
        return scheduled;
    }

    @Override public final Scheduler.Worker createWorker() {
        return new HandlerTaskWorker(handler);
    }

    /**
     * Runs a task posted to the handler; disposing it removes it from the handler's queue.
     */
    public static final class HandlerTask implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;

        // Volatile because it may be written from another thread.
        public volatile boolean disposed;

        public HandlerTask(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        /**
         * Removing callbacks drops the task only if it has not started yet.
         */
        @Override public final void dispose() {
            disposed = true;
            handler.removeCallbacks(this);
        }

        @Override public final boolean isDisposed() {
            return disposed;
        }

        @Override public final void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }
    }

    /**
     * Worker whose tasks all carry it as message token, so disposing it cancels all of its pending
     * tasks at once.
     */
    public static final class HandlerTaskWorker extends Scheduler.Worker {
        public final Handler handler;

        // Volatile because it may be read and written from different threads.
        public volatile boolean disposed;

        public HandlerTaskWorker(Handler handler) {
            this.handler = handler;
        }

        @Override public final Disposable schedule(Runnable runnable, long delay, TimeUnit unit) {
            // Tasks are sent with the caller's delay, converted to milliseconds.
            if (runnable == null) {
                throw new NullPointerException("run == null");
            }
            if (unit == null) {
                throw new NullPointerException("unit == null");
            }

            // A disposed worker takes no new tasks and returns EmptyDisposable.INSTANCE.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            HandlerTask scheduled = new HandlerTask(handler, runnable);

            // Sending a Message rather than posting the runnable is what lets obj carry this
            // worker as the token.
            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            handler.sendMessageDelayed(message, unit.toMillis(delay));


            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override public final boolean isDisposed() {
            return disposed;
        }

        @Override public final void dispose() {
            disposed = true;
            // Removes only callbacks and messages tokened with this worker, leaving other users of
            // the shared handler alone.
            handler.removeCallbacksAndMessages(this /* token */);
        }

    }
}
