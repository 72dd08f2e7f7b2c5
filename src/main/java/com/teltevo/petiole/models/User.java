package com.teltevo.petiole.models;

/**
 * Public getters and an empty constructor let this be written to the cloud field by field.
 */
public class User {

    private String uid;
    private String name;
    private String email;

    public User() { }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
