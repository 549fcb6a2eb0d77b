// Stand-in for Firebase Crashlytics' deferred native component (firebase-crashlytics is not served
// here): the native component, once available, is kept in availableNativeComponent.
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class CrashlyticsNativeComponentDeferredProxy {
    public final AtomicReference<CrashlyticsNativeComponent> availableNativeComponent = new AtomicReference<>(null);
}
