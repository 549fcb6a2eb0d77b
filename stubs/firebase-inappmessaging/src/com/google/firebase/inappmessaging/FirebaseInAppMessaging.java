// Stand-in for Firebase In-App Messaging's entry point (firebase-inappmessaging is not served
// here): the registered display, if any, and the factory of the callbacks each shown message gets.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.internal.DisplayCallbacksFactory;

public final class FirebaseInAppMessaging {
    public FirebaseInAppMessagingDisplay display;
    public final DisplayCallbacksFactory callbacksFactory;

    public FirebaseInAppMessaging(DisplayCallbacksFactory callbacksFactory) {
        this.callbacksFactory = callbacksFactory;
    }
}
