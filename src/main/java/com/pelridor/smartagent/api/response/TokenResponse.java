/*
 * Gson target carrying the string read from the registration_token key.
 */
package com.pelridor.smartagent.api.response;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {

    @SerializedName("registration_token")
    public String token;
}
