// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging is not served here).
// A push message: its data map and an optional notification title and body. No push service
// delivers one here.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return null;
    }

    public static class Notification {

        public String getTitle() {
            return null;
        }

        public String getBody() {
            return null;
        }
    }
}
