package app.log;

import android.util.Log;

/**
 * The network layer's error log: each entry goes to the Android log under its tag.
 */
public final class ErrorLog {
    private static ErrorLog instance;

    public static synchronized ErrorLog getInstance() {
        if (instance == null) {
            instance = new ErrorLog();
        }
        return instance;
    }

    public void log(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
