// Stand-in for Firebase In-App Messaging's clock (firebase-inappmessaging is not served here).
package com.google.firebase.inappmessaging.internal.time;

public interface Clock {
    long now();
}
