// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.api.utils;

import com.cashfree.pg.core.hidden.analytics.UserEvents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The SDK's event log; the stand-in keeps the events in memory and sends them nowhere. */
public final class AnalyticsUtil {
    private static final List<Map<String, String>> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private AnalyticsUtil() {
    }

    public static void addEvent(UserEvents event, Map<String, String> params) {
        Map<String, String> entry = new HashMap<>(params);
        entry.put("event", event.name());
        EVENTS.add(entry);
    }
}
