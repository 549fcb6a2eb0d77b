// Stand-in for Firebase In-App Messaging's analytics events manager (firebase-inappmessaging is
// not served here): the connector handle through which it asks analytics for the events that
// trigger campaigns.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class AnalyticsEventsManager {
    public final AnalyticsConnector.AnalyticsConnectorHandle handle;

    public AnalyticsEventsManager(AnalyticsConnector.AnalyticsConnectorHandle handle) {
        this.handle = handle;
    }
}
