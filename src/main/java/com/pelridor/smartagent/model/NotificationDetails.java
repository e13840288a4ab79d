/*
 * Ties one notification id to its payload and its PNRData, with the primitive id as the Realm
 * primary key. Gson fills payload and data from the keys payload and data. The class defines no
 * equals or hashCode, so two instances are equal only when they are the same object.
 */
package com.pelridor.smartagent.model;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import unnamed.NotificationDetailsRealmProxyInterface;
import io.realm.RealmModel;
import com.google.gson.annotations.SerializedName;

public class NotificationDetails implements RealmModel, NotificationDetailsRealmProxyInterface {


    /**
     * Its value is the name of the primary-key field below, given as text.
     */
    public static final String NOTIFICATION_ID = "notificationId";
    @SerializedName("payload")
    public Payload payload;

    @SerializedName("data")
    public PNRData data;
    /**
     * A primitive long, so it is 0 until set, and two unset instances would share that key.
     */
    @PrimaryKey
    public long notificationId;


    public NotificationDetails() {
        // managed proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public PNRData realmGet$data() {
        return data;
    }

    @Override
    public long realmGet$notificationId() {
        return notificationId;
    }

    @Override
    public Payload realmGet$payload() {
        return payload;
    }

    @Override
    public void realmSet$data(PNRData data) {
        this.data = data;
    }

    @Override
    public void realmSet$notificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public void realmSet$payload(Payload payload) {
        this.payload = payload;
    }

}
