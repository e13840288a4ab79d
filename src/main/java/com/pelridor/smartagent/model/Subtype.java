/*
 * Four subtype string constants with SOURCE retention. The value of ACTIVATED is "AC_ACTIVATED",
 * not its name, so compare against the constant.
 */
package com.pelridor.smartagent.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Subtype {
    String ACTIVATED = "AC_ACTIVATED";
    String PENDING = "PENDING";
    String COMPLETE = "COMPLETE";
    String FAILED = "FAILED";
}
