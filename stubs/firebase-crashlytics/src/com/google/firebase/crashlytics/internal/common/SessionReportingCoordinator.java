// Stand-in for Firebase Crashlytics' session reporting coordinator (firebase-crashlytics is not
// served here): only the report persistence that the app's dispatcher clears once a report is sent.
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

public final class SessionReportingCoordinator {
    public final CrashlyticsReportPersistence reportPersistence;

    public SessionReportingCoordinator(CrashlyticsReportPersistence reportPersistence) {
        this.reportPersistence = reportPersistence;
    }
}
