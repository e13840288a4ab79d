/*
 * Stores one notification as a Realm model whose primary key is built from its list type and
 * notification id, so the same id can appear once per list. The id and list type setters rebuild
 * the key after storing their value; Gson fills fields directly and calls no setter, so
 * generateKey has to run after parsing before the key is set. Equality and hashing use only the id
 * and list type, the same pair the key encodes. The String constants give the field names as text
 * for code that refers to fields by name.
 */
package com.pelridor.smartagent.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import unnamed.NotificationRealmProxyInterface;
import io.realm.RealmModel;
import com.google.gson.annotations.SerializedName;

public class Notification implements RealmModel, Serializable, NotificationRealmProxyInterface {

    /**
     * Each constant's value is exactly the name of a field of this class, not its JSON key;
     * message, for instance, is read from title_message.
     */
    public static final String DELETED = "deleted";
    public static final String TYPE_STATUS = "typeStatus";
    public static final String ALERT_INDICATOR = "alertIndicator";
    public static final String SUMMARY = "pnrSummary";
    public static final String ID = "notificationId";
    public static final String TYPE = "type";
    public static final String MESSAGE = "message";
    public static final String TIME = "time";
    public static final String STATUS = "status";
    public static final String LIST_TYPE = "listType";
    public static final String SUBTYPE = "subtype";
    public static final String TITLE = "title";
    public static final String CONTACT_NAME = "contactName";
    /**
     * A boxed Long, so it can be null; generateKey then writes the text null into the key.
     */
    @SerializedName("notification_id")
    public Long notificationId;

    /**
     * Not read from JSON under any annotated key, so it stays null after parsing until set, and
     * generateKey then puts null before the slash.
     */
    @Index
    public String listType;
    @Index
    public boolean deleted;

    /**
     * Primary key, filled only by generateKey or setKey; a Notification parsed by Gson has it null
     * until one of them runs.
     */
    @PrimaryKey
    public String key;

    @SerializedName("type_status")
    public String typeStatus;

    /**
     * A primitive boolean, so a JSON payload without alert_indicator leaves it false.
     */
    @SerializedName("alert_indicator")
    public boolean alertIndicator;

    @SerializedName("pnr_summary")
    public String pnrSummary;

    @SerializedName("nav_to")
    public String navTo;

    @SerializedName("type")
    public String type;

    @SerializedName("title")
    public String title;

    @SerializedName("group")
    public String group;

    /**
     * The JSON key is title_message while title is read separately from title, so the two texts
     * are kept apart.
     */
    @SerializedName("title_message")
    public String message;

    @SerializedName("status")
    public String status;

    @SerializedName("subtype")
    public String subtype;

    @SerializedName("contact_name")
    public String contactName;

    @SerializedName("notification_time")
    public Date time;

    public Notification() {
        // managed proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Unlike the other model classes, this uses instanceof, so a subclass instance can equal a
        // plain Notification with the same id and list type.
        if (!(o instanceof Notification)) return false;
        Notification that = (Notification) o;
        // Status, title, time and the deleted flag play no part, so two copies of one notification
        // stay equal after either is marked deleted or updated.
        return
                Objects.equals(realmGet$notificationId(), that.realmGet$notificationId()) &&
                        Objects.equals(realmGet$listType(), that.realmGet$listType());
    }

    /**
     * Must cover exactly the fields equals uses, which generateKey also stores as the key.
     */
    @Override
    public int hashCode() {
        return Objects.hash(realmGet$notificationId(), realmGet$listType());
    }

    /**
     * Stores the id first and only then rebuilds the key, so the key reflects the new id;
     * reversing the two calls would leave the old id in the key.
     */
    public void setNotificationId(Long notificationId) {
        realmSet$notificationId(notificationId);
        generateKey();
    }

    /**
     * Same order as setNotificationId: the list type is stored before generateKey reads it back.
     */
    public void setListType(String listType) {
        realmSet$listType(listType);
        generateKey();
    }

    public String getKey() {
        return realmGet$key();
    }

    /**
     * Stores the given key as is, without comparing it to the current id and list type.
     */
    public void setKey(String key) {
        realmSet$key(key);
    }

    /**
     * The deleted flag is indexed and only flips here; this object stays in place when it is set.
     */
    public boolean isDeleted() {
        return realmGet$deleted();
    }

    public void setDeleted(boolean deleted) {
        realmSet$deleted(deleted);
    }

    /**
     * The key is refreshed only when this runs, which the id and list type setters do; edits through
     * realmSet$ leave the old key in place. Each id and list type pair has its own key.
     */
    public void generateKey() {
        // String concatenation joins list type and id with a slash: list type "inbox" and id 42
        // give "inbox/42", and a null id gives "inbox/null".
        realmSet$key(realmGet$listType() + "/" + realmGet$notificationId());
    }

    @Override
    public boolean realmGet$alertIndicator() {
        return alertIndicator;
    }

    @Override
    public String realmGet$contactName() {
        return contactName;
    }

    @Override
    public boolean realmGet$deleted() {
        return deleted;
    }

    @Override
    public String realmGet$group() {
        return group;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$listType() {
        return listType;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public String realmGet$navTo() {
        return navTo;
    }

    @Override
    public Long realmGet$notificationId() {
        return notificationId;
    }

    @Override
    public String realmGet$pnrSummary() {
        return pnrSummary;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$subtype() {
        return subtype;
    }

    @Override
    public Date realmGet$time() {
        return time;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$typeStatus() {
        return typeStatus;
    }

    @Override
    public void realmSet$alertIndicator(boolean alertIndicator) {
        this.alertIndicator = alertIndicator;
    }

    @Override
    public void realmSet$contactName(String contactName) {
        this.contactName = contactName;
    }

    @Override
    public void realmSet$deleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public void realmSet$group(String group) {
        this.group = group;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$listType(String listType) {
        this.listType = listType;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$navTo(String navTo) {
        this.navTo = navTo;
    }

    @Override
    public void realmSet$notificationId(Long notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public void realmSet$pnrSummary(String pnrSummary) {
        this.pnrSummary = pnrSummary;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$subtype(String subtype) {
        this.subtype = subtype;
    }

    @Override
    public void realmSet$time(Date time) {
        this.time = time;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$typeStatus(String typeStatus) {
        this.typeStatus = typeStatus;
    }

}
