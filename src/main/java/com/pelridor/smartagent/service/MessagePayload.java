/*
 * Immutable record of one incoming push message as built by the messaging service: message id,
 * numeric notification id, flattened string data map, optional alert text and sender details.
 * Fields are final, but the constructor stores the data map reference as given.
 */
package com.pelridor.smartagent.service;

import java.util.Map;

public class MessagePayload {
    public final String messageId;
    /**
     * Taken from notification_id in data messages, or from the message id hash for plain
     * notification messages.
     */
    public final long notificationId;
    public final Map<String, String> data;
    public final AlertContent alert;
    public final String from;
    public final long sentTime;

    public MessagePayload(String messageId,
                          long notificationId,
                          Map<String, String> data,
                          AlertContent alert,
                          String from,
                          long sentTime) {
        this.messageId = messageId;
        this.notificationId = notificationId;
        this.data = data;
        this.alert = alert;
        this.from = from;
        this.sentTime = sentTime;
    }

    public Map<String, String> getData() {
        return data;
    }

    public long getNotificationId() {
        return notificationId;
    }

    /**
     * Title, body and sound of the visible alert; the messaging service may pass null for any of
     * them.
     */
    public static class AlertContent {
        public final String title;
        public final String body;
        public final String sound;

        public AlertContent(String title, String body, String sound) {
            this.title = title;
            this.body = body;
            this.sound = sound;
        }
    }
}
