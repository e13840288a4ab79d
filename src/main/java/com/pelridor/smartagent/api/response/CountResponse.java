/*
 * Holds per-category counts parsed by Gson, plus a total; keys map by annotation, so scheduled
 * reads RESCHEDULE and cancelled reads ADM.
 */
package com.pelridor.smartagent.api.response;

import com.google.gson.annotations.SerializedName;

public class CountResponse {

    @SerializedName("TICKETING_DUE")
    public int ticketDue;
    @SerializedName("WAITLIST")
    public int waitList;
    @SerializedName("RESCHEDULE")
    public int scheduled;
    @SerializedName("ADM")
    public int cancelled;
    @SerializedName("REPRICE")
    public int reprice;
    @SerializedName("total")
    public int total;
}
