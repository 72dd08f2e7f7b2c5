package com.teltevo.petiole.models;

public class UserCredentials {

    private String name;
    private String email;

    public UserCredentials(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return this.name;
    }

    public String getEmail() {
        return this.email;
    }

    // The name and the address on one line, e.g. "Ann Lee <ann@mail.example>".
    public String name_email() {
        return this.name + " <" + this.email + ">";
    }
}
