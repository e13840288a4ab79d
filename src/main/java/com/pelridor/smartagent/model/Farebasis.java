package com.pelridor.smartagent.model;

import unnamed.FarebasisInterface;
import unnamed.GF;
import unnamed.Ph;
import unnamed.fA;
import unnamed.lA;

/**
 * Has no equals or hashCode, so two instances with identical values are still unequal.
 */
public class Farebasis implements fA, FarebasisInterface {

    /**
     * These constants must spell the field names below exactly. Renaming a field without updating
     * its constant breaks any lookup by these names.
     */
    public static final String FLIGHT_CLASS = "flightClass";
    public static final String SEQ_NUM = "seqNum";
    public static final String SEGMENT_ID = "segmentId";
    public static final String NOTIFICATION_ID = "notificationId";

    @GF("farebasis")
    public String farebasis;

    @GF("penalty")
    public String penalty;

    @Ph
    public String flightClass;
    @Ph
    public String segmentId;
    @Ph
    public long notificationId;
    @Ph
    public String seqNum;

    public Farebasis() {
        // Plain instances skip this call. Only a subclass that implements lA reaches it.
        if (this instanceof lA) {
            ((lA) this).b();
        }
    }

    @Override
    public String realmGet$farebasis() {
        return farebasis;
    }

    @Override
    public String realmGet$flightClass() {
        return flightClass;
    }

    @Override
    public long realmGet$notificationId() {
        return notificationId;
    }

    @Override
    public String realmGet$penalty() {
        return penalty;
    }

    @Override
    public String realmGet$segmentId() {
        return segmentId;
    }

    @Override
    public String realmGet$seqNum() {
        return seqNum;
    }

    @Override
    public void realmSet$farebasis(String farebasis) {
        this.farebasis = farebasis;
    }

    @Override
    public void realmSet$flightClass(String flightClass) {
        this.flightClass = flightClass;
    }

    @Override
    public void realmSet$notificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public void realmSet$penalty(String penalty) {
        this.penalty = penalty;
    }

    @Override
    public void realmSet$segmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    @Override
    public void realmSet$seqNum(String seqNum) {
        this.seqNum = seqNum;
    }
}
