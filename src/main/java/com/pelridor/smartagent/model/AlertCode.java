/*
 * String constants for alert codes, held in an annotation type that declares no elements.
 */
package com.pelridor.smartagent.model;

public @interface AlertCode {
    String TIME_LIMIT = "TIME_LIMIT";
    String NO_SEAT = "NO_SEAT";
    String NO_REFUND = "NO_REFUND";
    String LAST_BUY = "LAST_BUY";
    String BAG_CHANGED = "BAG_CHANGED";
}
