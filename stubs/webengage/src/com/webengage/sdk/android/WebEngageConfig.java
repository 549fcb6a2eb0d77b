// Stand-in for WebEngage's SDK (a user-engagement/analytics service that is not served here):
// only the members the app calls. It keeps the key it is given and sends nothing.
package com.webengage.sdk.android;

public final class WebEngageConfig {
    private final String webEngageKey;

    private WebEngageConfig(String webEngageKey) {
        this.webEngageKey = webEngageKey;
    }

    public String getWebEngageKey() {
        return webEngageKey;
    }

    public static final class Builder {
        private String webEngageKey;

        public Builder setWebEngageKey(String key) {
            this.webEngageKey = key;
            return this;
        }

        public WebEngageConfig build() {
            return new WebEngageConfig(webEngageKey);
        }
    }
}
