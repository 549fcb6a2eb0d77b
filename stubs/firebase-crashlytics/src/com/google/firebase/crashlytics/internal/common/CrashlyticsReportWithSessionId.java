// Stand-in for Firebase Crashlytics' report-with-session pair (firebase-crashlytics is not served
// here): a crash report handed to DataTransport, known by the session it belongs to.
package com.google.firebase.crashlytics.internal.common;

public final class CrashlyticsReportWithSessionId {
    private final String sessionId;

    public CrashlyticsReportWithSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
