// Stand-in for Firebase In-App Messaging's preferences helper (firebase-inappmessaging is not
// served here): flags kept in the SDK's own shared preferences.
package com.google.firebase.inappmessaging.internal;

import android.content.Context;

public final class SharedPreferencesUtils {
    private final Context context;

    public SharedPreferencesUtils(Context context) {
        this.context = context;
    }

    public void setBooleanPreference(String key, boolean value) {
        context.getSharedPreferences("com.google.firebase.inappmessaging", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
