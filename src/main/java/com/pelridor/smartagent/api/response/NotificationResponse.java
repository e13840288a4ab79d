/*
 * Gson target for a notification reply, split into a header Notification, a Payload and PNRData;
 * an absent key leaves its field null.
 */
package com.pelridor.smartagent.api.response;

import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.PNRData;
import com.pelridor.smartagent.model.Payload;

import com.google.gson.annotations.SerializedName;

public class NotificationResponse {

    @SerializedName("header")
    public Notification header;
    @SerializedName("payload")
    public Payload payload;
    @SerializedName("data")
    public PNRData data;

}
