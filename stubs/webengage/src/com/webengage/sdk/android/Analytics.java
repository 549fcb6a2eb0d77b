// Stand-in for WebEngage's analytics handle (not served here): keeps the screens and events the
// app reports, in order, and sends nothing.
package com.webengage.sdk.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Analytics {
    private final List<String> screens = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    public synchronized void screenNavigated(String screenName) {
        screens.add(screenName);
    }

    public synchronized void track(String eventName, Map<String, ? extends Object> attributes) {
        events.add(eventName);
    }

    public synchronized List<String> screens() {
        return new ArrayList<>(screens);
    }

    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }
}
