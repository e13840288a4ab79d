/*
 * Four status codes as String constants. Because of SOURCE retention, the annotation itself is
 * dropped after compilation.
 */
package com.pelridor.smartagent.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Status {
    String NEW = "NEW";
    String READ = "READ";
    String EXISTS = "EXISTS";
    String DEL = "DEL";
}
