// Stand-in for a device maker's install-referrer service, which the attribution SDK links
// against and which is not served: this device has no such service.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
