/*
 * Twelve type codes as String constants with SOURCE retention. Most values are short codes that
 * differ from their names, so compare parsed strings with these constants, not with the names.
 */
package com.pelridor.smartagent.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Type {
    String SYSTEM_ALERT = "SA";
    String RESCHEDULED = "SC";
    String CANCELLED = "C";
    String WAITLIST = "CW";
    String TICKET_DUE = "TD";
    String RECENT = "RC";
    String REPRICE = "RP";
    String ADM = "ADM";
    String HL = "HL";
    String SEARCH = "SEARCH";
    String ALERT = "ALERT";
    String SYS = "SYS";
}
