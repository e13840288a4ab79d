package com.pelridor.smartagent.api.response;

import unnamed.GF;

/**
 * The field names do not all match their annotation strings: scheduled carries "RESCHEDULE" and
 * cancelled carries "ADM".
 */
public class CountResponse {

    @GF("TICKETING_DUE")
    public int ticketDue;
    @GF("WAITLIST")
    public int waitList;
    @GF("RESCHEDULE")
    public int scheduled;
    @GF("ADM")
    public int cancelled;
    @GF("REPRICE")
    public int reprice;
    @GF("total")
    public int total;
}
