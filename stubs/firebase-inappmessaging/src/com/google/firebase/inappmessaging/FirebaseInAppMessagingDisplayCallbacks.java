// Stand-in for Firebase In-App Messaging's display callbacks (firebase-inappmessaging is not
// served here): what a message display reports back about the message it shows. Only the members
// the app's dispatcher calls; the SDK's implementation logs each report for its campaign.
package com.google.firebase.inappmessaging;

import com.google.android.gms.tasks.Task;

/**
 * The SDK's interface also has messageClicked, which this one lacks.
 */
public interface FirebaseInAppMessagingDisplayCallbacks {
    enum InAppMessagingDismissType { UNKNOWN_DISMISS_TYPE, AUTO, CLICK, SWIPE }

    enum InAppMessagingErrorReason { UNSPECIFIED_RENDER_ERROR, IMAGE_FETCH_ERROR, IMAGE_DISPLAY_ERROR, IMAGE_UNSUPPORTED_FORMAT }

    Task<Void> impressionDetected();

    Task<Void> messageDismissed(InAppMessagingDismissType dismissType);

    Task<Void> displayErrorEncountered(InAppMessagingErrorReason errorReason);
}
