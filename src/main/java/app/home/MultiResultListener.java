package app.home;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Home's callbacks that only record an outcome: the notification permission answer (the app
 * works either way) and a failed in-app update check (the check runs again on the next resume).
 */
public final class MultiResultListener implements ActivityResultCallback<Boolean>, OnFailureListener {
    public static final MultiResultListener booleanListener = new MultiResultListener("notification permission");
    public static final MultiResultListener firstListener = new MultiResultListener("update check");
    public static final MultiResultListener secondListener = new MultiResultListener("update resume check");

    public final String what;

    public MultiResultListener(String what) {
        this.what = what;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        Log.d("HomeActivity", what + " granted: " + granted);
    }

    @Override
    public void onFailure(Exception e) {
        Log.w("HomeActivity", what + " failed", e);
    }
}
