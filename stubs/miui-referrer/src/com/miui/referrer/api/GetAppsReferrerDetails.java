// Stand-in for a device maker's install-referrer service (not served): a device without it has
// no referrer to report, so every value is empty.
package com.miui.referrer.api;

public final class GetAppsReferrerDetails {
    public String getInstallReferrer() { return ""; }
    public String getInstallVersion() { return ""; }
    public long getInstallBeginTimestampSeconds() { return 0L; }
    public long getInstallBeginTimestampServerSeconds() { return 0L; }
    public long getReferrerClickTimestampSeconds() { return 0L; }
    public long getReferrerClickTimestampServerSeconds() { return 0L; }
}
