// Stand-in for WebEngage's SDK (not served here): one engine per process that remembers its
// config, the push registration id and the last push data it is given, and sends nothing.
package com.webengage.sdk.android;

import java.util.HashMap;
import java.util.Map;

public final class WebEngage {
    private static final WebEngage INSTANCE = new WebEngage();
    private WebEngageConfig config;
    private String registrationId;
    private Map<String, String> lastPush;
    private final Analytics analytics = new Analytics();
    private final User user = new User();

    public static WebEngage get() {
        return INSTANCE;
    }

    public Analytics analytics() {
        return analytics;
    }

    void engage(WebEngageConfig config) {
        this.config = config;
    }

    public User user() {
        return user;
    }

    public void setRegistrationID(String registrationId) {
        this.registrationId = registrationId;
    }

    /** Takes a push whose data says source=webengage (the real SDK renders it). */
    public void receive(Map<String, String> data) {
        this.lastPush = data == null ? null : new HashMap<>(data);
    }
}
