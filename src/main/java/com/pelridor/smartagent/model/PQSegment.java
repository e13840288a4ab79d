/*
 * Maps one flight segment from JSON into a Realm model: id, origin, dest and airline strings, plus
 * a nested PQFareConds. The class implements RealmModel instead of extending RealmObject. Its
 * accessors only read and write the public fields.
 */
package com.pelridor.smartagent.model;

import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;
import com.google.gson.annotations.SerializedName;
import unnamed.PQSegmentRealmInterface;

/**
 * Unlike the other models here, this class does not override equals or hashCode. Two segments with
 * identical fields therefore compare equal only when they are the same instance.
 */
public class PQSegment implements RealmModel, PQSegmentRealmInterface {

    @SerializedName("id")
    public String id;

    @SerializedName("origin")
    public String origin;

    @SerializedName("dest")
    public String dest;

    @SerializedName("airline")
    public String airline;

    @SerializedName("fare_conds")
    public PQFareConds fareConds;

    /**
     * Same proxy check as the other models: only Realm-created proxies receive an object context.
     */
    public PQSegment() {

        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

    }

    @Override
    public String realmGet$airline() {
        return airline;
    }

    @Override
    public void realmSet$airline(String airline) {
        this.airline = airline;
    }

    @Override
    public String realmGet$dest() {
        return dest;
    }

    @Override
    public void realmSet$dest(String dest) {
        this.dest = dest;
    }

    @Override
    public PQFareConds realmGet$fareConds() {
        return fareConds;
    }

    @Override
    public void realmSet$fareConds(PQFareConds fareConds) {
        this.fareConds = fareConds;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$origin() {
        return origin;
    }

    @Override
    public void realmSet$origin(String origin) {
        this.origin = origin;
    }

}
