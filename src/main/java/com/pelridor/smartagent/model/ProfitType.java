/*
 * Three period names, day, week and month, held as String constants.
 */
package com.pelridor.smartagent.model;

public @interface ProfitType {
    String DAY = "day";
    String WEEK = "week";
    String MONTH = "month";
}
