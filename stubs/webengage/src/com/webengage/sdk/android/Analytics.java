// Stand-in for WebEngage's event tracker (not served here): it keeps the events and screens it is
// told about, in order, and sends nothing.
package com.webengage.sdk.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Analytics {
    private final List<String> events = new ArrayList<>();
    private final List<Map<String, Object>> attributes = new ArrayList<>();
    private final List<String> screens = new ArrayList<>();

    public synchronized void track(String eventName, Map<String, ? extends Object> eventAttributes) {
        events.add(eventName);
        attributes.add(eventAttributes == null ? Collections.emptyMap() : new HashMap<>(eventAttributes));
    }

    public synchronized void screenNavigated(String screenName) {
        screens.add(screenName);
    }
}
