// Stand-in for Firebase In-App Messaging's log helper (firebase-inappmessaging is not served
// here): its messages go to logcat under the SDK's tag.
package com.google.firebase.inappmessaging.internal;

import android.util.Log;

public final class Logging {
    private static final String TAG = "FIAM.Headless";

    private Logging() {
    }

    public static void logi(String message) {
        Log.i(TAG, message);
    }

    public static void logd(String message) {
        Log.d(TAG, message);
    }
}
