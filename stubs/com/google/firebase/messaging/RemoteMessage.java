// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging is not served here).
// A push message as the push service's intent extras carry it: the data pairs, and a notification
// payload under the gcm.n. keys when gcm.n.e is "1".
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            if (!key.startsWith("gcm.") && !key.startsWith("google.") && !key.equals("from")) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        notification = "1".equals(extras.getString("gcm.n.e"))
                ? new Notification(extras.getString("gcm.n.title"), extras.getString("gcm.n.body")) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
