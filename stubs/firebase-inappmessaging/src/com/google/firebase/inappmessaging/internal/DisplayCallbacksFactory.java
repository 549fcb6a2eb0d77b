// Stand-in for Firebase In-App Messaging's display-callbacks factory (firebase-inappmessaging is
// not served here): gives the callbacks for one message shown for one triggering event.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.InAppMessage;

public interface DisplayCallbacksFactory {
    FirebaseInAppMessagingDisplayCallbacks generateDisplayCallback(InAppMessage inAppMessage, String triggeringEvent);
}
