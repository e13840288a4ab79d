/*
 * Gson target wrapping a single Farebasis object read from the farebasis_penalty key.
 */
package com.pelridor.smartagent.api.response;

import com.pelridor.smartagent.model.Farebasis;

import com.google.gson.annotations.SerializedName;

public class FarebasisPenaltiesResponse {

    @SerializedName("farebasis_penalty")
    public Farebasis farebasisPenalties;
}
