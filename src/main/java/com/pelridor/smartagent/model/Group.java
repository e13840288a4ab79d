/*
 * Groups, as compile-time String constants, the group names a notification can carry; the
 * annotation itself is dropped after compilation.
 */
package com.pelridor.smartagent.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Group {

    /**
     * Callers use the values, not the constant names, and the two can differ, as TICKET_DUE shows.
     */
    String ADM = "ADM";
    String REPRICE = "REPRICE";
    String TICKET_DUE = "TICKETING_DUE";
    String WAITLIST = "WAITLIST";
    String RESCHEDULED = "RESCHEDULE";
}
