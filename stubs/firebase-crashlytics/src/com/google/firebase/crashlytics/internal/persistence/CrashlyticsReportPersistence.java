// Stand-in for Firebase Crashlytics' report persistence (firebase-crashlytics is not served here):
// the finalized reports kept on disk in three folders (regular, native, priority), each file named
// after its session.
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

public final class CrashlyticsReportPersistence {
    private final File reportsDir;
    private final File nativeReportsDir;
    private final File priorityReportsDir;

    public CrashlyticsReportPersistence(File reportsDir, File nativeReportsDir, File priorityReportsDir) {
        this.reportsDir = reportsDir;
        this.nativeReportsDir = nativeReportsDir;
        this.priorityReportsDir = priorityReportsDir;
    }

    /** Deletes every file of the session from the three report folders. */
    public void deleteFinalizedReport(String sessionId) {
        for (File dir : new File[]{reportsDir, nativeReportsDir, priorityReportsDir}) {
            File[] files = dir.listFiles((folder, name) -> name.startsWith(sessionId));
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }
}
