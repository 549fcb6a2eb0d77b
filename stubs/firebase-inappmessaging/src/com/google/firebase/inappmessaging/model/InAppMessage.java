// Stand-in for Firebase In-App Messaging's message model (firebase-inappmessaging is not served
// here): only the type, handed from a trigger to the display.
package com.google.firebase.inappmessaging.model;

public abstract class InAppMessage {
}
