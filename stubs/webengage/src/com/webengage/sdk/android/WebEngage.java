// Stand-in for WebEngage's SDK (not served here): one engine per process that remembers its
// config and the push registration id it is given, and sends nothing.
package com.webengage.sdk.android;

public final class WebEngage {
    private static final WebEngage INSTANCE = new WebEngage();
    private WebEngageConfig config;
    private String registrationId;
    private final Analytics analytics = new Analytics();

    public static WebEngage get() {
        return INSTANCE;
    }

    void engage(WebEngageConfig config) {
        this.config = config;
    }

    public void setRegistrationID(String registrationId) {
        this.registrationId = registrationId;
    }

    public Analytics analytics() {
        return analytics;
    }
}
