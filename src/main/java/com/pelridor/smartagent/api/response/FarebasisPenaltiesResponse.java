package com.pelridor.smartagent.api.response;

import com.pelridor.smartagent.model.Farebasis;

import unnamed.GF;

/**
 * Holds a single Farebasis, even though the field and key names are plural.
 */
public class FarebasisPenaltiesResponse {

    @GF("farebasis_penalty")
    public Farebasis farebasisPenalties;
}
