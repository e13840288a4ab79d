package com.pelridor.smartagent.api.response;

import unnamed.GF;

/**
 * The field is named token, while its annotation string is "registration_token".
 */
public class TokenResponse {

    @GF("registration_token")
    public String token;
}
