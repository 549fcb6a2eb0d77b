// Stand-in for WebEngage's analytics (not served here): keeps the last screen and the tracked
// events in memory and sends nothing.
package com.webengage.sdk.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Analytics {
    private String screen;
    private final List<String> events = new ArrayList<>();

    public void screenNavigated(String screenName) {
        this.screen = screenName;
    }

    public void track(String eventName, Map<String, Object> attributes) {
        events.add(eventName + (attributes == null ? new HashMap<String, Object>() : attributes));
    }
}
