// Stand-in for WebEngage's SDK (not served here): the event tracker of the one engine; it keeps
// the last screen and the events tracked in this process, and sends nothing.
package com.webengage.sdk.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Analytics {
    private final List<String> events = new ArrayList<>();
    private String screen;

    Analytics() {
    }

    public synchronized void track(String eventName, Map<String, ?> attributes) {
        events.add(eventName);
    }

    public synchronized void screenNavigated(String screenName) {
        this.screen = screenName;
    }

    public synchronized String getScreen() {
        return screen;
    }

    public synchronized List<String> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
