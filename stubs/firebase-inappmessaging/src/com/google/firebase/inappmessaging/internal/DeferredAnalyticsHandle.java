// Stand-in for Firebase In-App Messaging's deferred analytics handle (firebase-inappmessaging is
// not served here): the handle it gives out before the analytics connector is available. Event
// names asked for meanwhile wait in pendingEvents; once the connector arrives the real handle is
// kept in handle. CLOSED marks a handle given up before that.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.HashSet;
import java.util.Set;

public final class DeferredAnalyticsHandle {
    public static final AnalyticsConnector.AnalyticsConnectorHandle CLOSED = new AnalyticsConnector.AnalyticsConnectorHandle() {
        @Override
        public void unregister() {
        }

        @Override
        public void registerEventNames(Set<String> eventNames) {
        }

        @Override
        public void unregisterEventNames() {
        }
    };

    public volatile AnalyticsConnector.AnalyticsConnectorHandle handle;
    public Set<String> pendingEvents = new HashSet<>();
}
