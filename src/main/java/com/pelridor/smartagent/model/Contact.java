package com.pelridor.smartagent.model;

import java.util.Objects;

import unnamed.ContactInterface;
import unnamed.GF;
import unnamed.fA;
import unnamed.lA;

/**
 * Contacts are equal when name, phone and email all match. Nulls count as equal to each other.
 */
public class Contact implements fA, ContactInterface {

    @GF("name")
    public String name;

    @GF("phone")
    public String phone;

    @GF("email")
    public String email;

    public Contact() {
        // Plain instances skip this call. Only a subclass that implements lA reaches it.
        if (this instanceof lA) {
            ((lA) this).b();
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
        // Values are read through the accessors, and the getClass check keeps a subclass instance
        // from matching a plain one.
        return Objects.equals(realmGet$name(), contact.realmGet$name()) && Objects.equals(realmGet$phone(), contact.realmGet$phone()) && Objects.equals(realmGet$email(), contact.realmGet$email());
    }

    @Override
    public int hashCode() {
        return Objects.hash(realmGet$name(), realmGet$phone(), realmGet$email());
    }
}
