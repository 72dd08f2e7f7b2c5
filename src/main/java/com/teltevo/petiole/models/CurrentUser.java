/*
 * Wraps the Firebase user signed in when the object is built; email and name read that captured
 * user, while get_current_user captures afresh on each call.
 */
package com.teltevo.petiole.models;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class CurrentUser {

    private FirebaseUser user;

    public CurrentUser() {
        this.user = FirebaseAuth.getInstance().getCurrentUser();
    }

    public String email() {
        return this.user.getEmail();
    }

    public String name() {
        return this.user.getDisplayName();
    }

    public static CurrentUser get_current_user() {
        return new CurrentUser();
    }

}
