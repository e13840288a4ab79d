package com.pelridor.smartagent.model;

/**
 * The signed-in agent as stored on the device.
 */
public class User {

    public final String name;

    public final String email;

    public final String phone;

    public User(String name, String email, String phone) {
        this.name = name;
        this.email = email;
        this.phone = phone;
    }
}
