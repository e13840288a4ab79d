/*
 * Gson target holding the messageText string of a share reply.
 */
package com.pelridor.smartagent.api.response;

import com.google.gson.annotations.SerializedName;

public class ShareResponse {

    @SerializedName("messageText")
    public String messageText;
}
