/*
 * Realm-storable event record with a phone, a title, a text, a link, a numeric time and a read
 * flag. The first five are read from JSON by Gson under the keys shown. The accessors only read
 * and write their own fields. equals and hashCode cover all six fields, including readed, so
 * changing the read flag changes both the equality and the hash of an event.
 */
package com.pelridor.smartagent.model;

import java.util.Objects;

import unnamed.EventInterface;
import com.google.gson.annotations.SerializedName;
import io.realm.annotations.Index;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class Event implements RealmModel, EventInterface {

    @SerializedName("phone")
    public String phone;

    @SerializedName("title")
    public String title;

    @SerializedName("text")
    public String text;

    @SerializedName("link")
    public String link;

    /**
     * The time is stored as a primitive long, so a missing value reads as 0 rather than null.
     */
    @SerializedName("time")
    public long time;

    @Index
    public boolean readed;

    public Event() {
        // Plain instances skip this call. Only a subclass that implements RealmObjectProxy reaches it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public long realmGet$time() {
        return time;
    }

    @Override
    public boolean realmGet$readed() {
        return readed;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$link(String link) {
        this.link = link;
    }

    @Override
    public void realmSet$time(long time) {
        this.time = time;
    }

    @Override
    public void realmSet$readed(boolean readed) {
        this.readed = readed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Event event = (Event) o;
        // The two primitive fields are compared with == before the strings, and two null strings
        // count as equal.
        return realmGet$time() == event.realmGet$time() &&
                realmGet$readed() == event.realmGet$readed() &&
                Objects.equals(realmGet$phone(), event.realmGet$phone()) &&
                Objects.equals(realmGet$title(), event.realmGet$title()) &&
                Objects.equals(realmGet$text(), event.realmGet$text()) &&
                Objects.equals(realmGet$link(), event.realmGet$link());
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes time and readed and folds in all six values, matching the fields that
        // equals compares.
        return Objects.hash(realmGet$phone(), realmGet$title(), realmGet$text(), realmGet$link(), realmGet$time(), realmGet$readed());
    }
}
