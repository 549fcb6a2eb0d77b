// Stand-in for Firebase In-App Messaging's display interface (firebase-inappmessaging is not served
// here): whatever shows a triggered message, with the callbacks it reports back through.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.InAppMessage;

public interface FirebaseInAppMessagingDisplay {
    void displayMessage(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks callbacks);
}
