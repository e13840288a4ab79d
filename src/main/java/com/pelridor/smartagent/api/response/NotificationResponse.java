package com.pelridor.smartagent.api.response;

import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.PNRData;
import com.pelridor.smartagent.model.Payload;

import unnamed.GF;

/**
 * Groups a Notification header with its Payload and PNRData in one object.
 */
public class NotificationResponse {

    @GF("header")
    public Notification header;
    @GF("payload")
    public Payload payload;
    @GF("data")
    public PNRData data;

}
