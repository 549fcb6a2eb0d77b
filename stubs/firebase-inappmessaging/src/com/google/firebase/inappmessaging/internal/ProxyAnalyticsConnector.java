// Stand-in for Firebase In-App Messaging's analytics connector proxy (firebase-inappmessaging is
// not served here): the connector, once available, is kept in instance.
package com.google.firebase.inappmessaging.internal;

public final class ProxyAnalyticsConnector {
    public volatile Object instance;
}
