/*
 * Application base whose only added work is initialising Firebase with the application context,
 * right after the platform's own onCreate.
 */
package base;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * The application base class that MyApplication extends. Firebase is set up before the app's
 * own onCreate uses it (it returns the existing instance when its provider ran first).
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
