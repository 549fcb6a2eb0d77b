// Stand-in for Firebase In-App Messaging's programmatic triggers (firebase-inappmessaging is not
// served here): the listener that receives events the app triggers by hand.
package com.google.firebase.inappmessaging.internal;

public final class ProgrammaticContextualTriggers {
    public Object listener;
}
