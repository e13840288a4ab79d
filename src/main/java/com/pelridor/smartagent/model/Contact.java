/*
 * Contact details made of a name, a phone and an email, read from JSON by Gson and storable in
 * Realm. The accessors only read and write their own fields. equals and hashCode go through the
 * accessors, so two contacts match only when all three values match, with two nulls counting as
 * equal.
 */
package com.pelridor.smartagent.model;

import java.util.Objects;

import unnamed.ContactInterface;
import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class Contact implements RealmModel, ContactInterface {

    @SerializedName("name")
    public String name;

    @SerializedName("phone")
    public String phone;

    @SerializedName("email")
    public String email;

    public Contact() {
        // Plain instances skip this call. Only a subclass that implements RealmObjectProxy reaches it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public void realmSet$phone(String value) {
        phone = value;
    }

    @Override
    public void realmSet$email(String value) {
        email = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Contact contact = (Contact) o;
        // Exact class match first, then all three values. A difference in any one field, such as
        // the email, makes the contacts unequal.
        return Objects.equals(realmGet$name(), contact.realmGet$name()) && Objects.equals(realmGet$phone(), contact.realmGet$phone()) && Objects.equals(realmGet$email(), contact.realmGet$email());
    }

    @Override
    public int hashCode() {
        // Objects.hash over the same three accessor values that equals uses, with a null value
        // contributing 0.
        return Objects.hash(realmGet$name(), realmGet$phone(), realmGet$email());
    }
}
