// Stand-in for Firebase In-App Messaging's test-device state (firebase-inappmessaging is not
// served here): whether this is a fresh install or a test device, and how many fetches it made.
package com.google.firebase.inappmessaging.internal;

public final class TestDeviceHelper {
    public final SharedPreferencesUtils preferences;
    public boolean testDevice;
    public boolean freshInstall;
    public int fetchCount;

    public TestDeviceHelper(SharedPreferencesUtils preferences, boolean testDevice, boolean freshInstall) {
        this.preferences = preferences;
        this.testDevice = testDevice;
        this.freshInstall = freshInstall;
    }
}
