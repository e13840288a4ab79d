/*
 * Fare basis entry read from JSON, holding a fare basis code and a penalty, plus four
 * Realm-indexed fields used to look entries up. The string constants give those fields' names for
 * use where fields are referred to by name. The accessors only read and write their own fields.
 * There is no equals or hashCode, so plain instances compare by identity.
 */
package com.pelridor.smartagent.model;

import unnamed.FarebasisInterface;
import com.google.gson.annotations.SerializedName;
import io.realm.annotations.Index;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class Farebasis implements RealmModel, FarebasisInterface {

    /**
     * Each constant's value must match its field name exactly, so renaming one of those fields
     * also requires changing its constant.
     */
    public static final String FLIGHT_CLASS = "flightClass";
    public static final String SEQ_NUM = "seqNum";
    public static final String SEGMENT_ID = "segmentId";
    public static final String NOTIFICATION_ID = "notificationId";

    @SerializedName("farebasis")
    public String farebasis;

    @SerializedName("penalty")
    public String penalty;

    /**
     * The four indexed fields have no SerializedName. Realm keeps an index on each one to speed up
     * queries that filter on it.
     */
    @Index
    public String flightClass;
    @Index
    public String segmentId;
    /**
     * notificationId is a primitive long, so an unset value reads as 0 rather than null.
     */
    @Index
    public long notificationId;
    @Index
    public String seqNum;

    public Farebasis() {
        // Plain instances skip this call. Only a subclass that implements RealmObjectProxy reaches it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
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
