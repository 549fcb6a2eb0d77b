// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package logging;

import android.util.Log;

/** The SDK's log: to logcat. */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
