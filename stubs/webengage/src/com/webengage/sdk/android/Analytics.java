// Stand-in for WebEngage's analytics handle (not served here): it keeps the events and screens
// it is given, in order, in memory, and sends nothing.
package com.webengage.sdk.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Analytics {
    /** One tracked event: its name and a copy of its attributes. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> attributes;

        Event(String name, Map<String, ?> attributes) {
            this.name = name;
            this.attributes = attributes == null ? new HashMap<>() : new HashMap<>(attributes);
        }
    }

    private final List<Event> events = new ArrayList<>();
    private final List<String> screens = new ArrayList<>();

    Analytics() {
    }

    public synchronized void track(String eventName) {
        events.add(new Event(eventName, null));
    }

    public synchronized void track(String eventName, Map<String, ? extends Object> attributes) {
        events.add(new Event(eventName, attributes));
    }

    public synchronized void screenNavigated(String screenName) {
        screens.add(screenName);
    }

    public synchronized List<Event> events() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public synchronized List<String> screens() {
        return Collections.unmodifiableList(new ArrayList<>(screens));
    }
}
