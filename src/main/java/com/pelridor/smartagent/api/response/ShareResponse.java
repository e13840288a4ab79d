package com.pelridor.smartagent.api.response;

import unnamed.GF;

/**
 * Wraps a single message string under the "messageText" key.
 */
public class ShareResponse {

    @GF("messageText")
    public String messageText;
}
