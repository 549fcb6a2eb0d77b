// Stand-in for the place Firebase Crashlytics keeps the analytics connector once it is available
// (firebase-crashlytics is not served here): the connector itself is firebase-measurement-connector's.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.concurrent.atomic.AtomicReference;

public final class AnalyticsConnectorHolder {
    public final AtomicReference<AnalyticsConnector> reference = new AtomicReference<>(null);
}
