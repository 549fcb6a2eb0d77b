// Stand-in for Firebase In-App Messaging's common message types (firebase-inappmessaging is not
// served here): a campaign trigger and the analytics event it waits for.
package com.google.firebase.inappmessaging;

public final class CommonTypesProto {
    private CommonTypesProto() {
    }

    public static final class Event {
        private final String name;

        public Event(String name) {
            this.name = name;
        }

        public String getName() {
            // Null stays null here; a protobuf message's string getter gives an empty string
            // instead.
            return name;
        }
    }

    public static final class TriggeringCondition {
        private final Event event;

        public TriggeringCondition(Event event) {
            this.event = event;
        }

        public Event getEvent() {
            return event;
        }
    }
}
