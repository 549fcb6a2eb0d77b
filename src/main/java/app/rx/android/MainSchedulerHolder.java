package app.rx.android;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.exceptions.Exceptions;

public final class MainSchedulerHolder {

        /**
         * The main-looper scheduler is built when DefaultHolder is first loaded, which the static
         * block below triggers.
         */
        public static final class DefaultHolder {
            public static final HandlerBackedScheduler instance = new HandlerBackedScheduler(new Handler(
                    Looper.getMainLooper()));
        }

        /** A scheduler which executes actions on the Android main thread. */
        public static final HandlerBackedScheduler MAIN;

        static {
            final HandlerBackedScheduler mainThread;
            // Any failure, including a null instance, is passed to Exceptions.propagate and its result is thrown,
            // so class initialization fails.
            try {
                mainThread = DefaultHolder.instance;
                if (mainThread == null) {
                    throw new NullPointerException("Scheduler Callable returned null");
                }
            } catch (Throwable e) {
                throw Exceptions.propagate(e);
            }
            MAIN = mainThread;
        }

}
