package com.pelridor.smartagent.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only annotation whose string constants are inlined wherever used.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OpCode {
    String APPROVE = "A";
    String CANCEL = "C";
    String REPRICE = "RP";
    String CONTINUE_REPRICE = "CR";
    String STOP_REPRICE = "SR";
}
