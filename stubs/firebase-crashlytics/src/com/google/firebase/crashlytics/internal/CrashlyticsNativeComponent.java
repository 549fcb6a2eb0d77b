// Stand-in for Firebase Crashlytics' native crash component (firebase-crashlytics is not served
// here): only its type, which the app's dispatcher keeps once the component is available.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsNativeComponent {
}
