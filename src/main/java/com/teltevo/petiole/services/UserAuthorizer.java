package com.teltevo.petiole.services;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.teltevo.petiole.activity.LogOutSuccessActivity;

public class UserAuthorizer {

    private Context context;

    public UserAuthorizer(Context context) {
        this.context = context;
    }

    /**
     * Signs out of Firebase and clears the stored login flag before showing the log-out screen.
     */
    public void logout() {
        FirebaseAuth.getInstance().signOut();
        AuthService.isUserLoggedIn(context, false);

        context.startActivity(new Intent(context, LogOutSuccessActivity.class));
    }

    public static boolean is_logged() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }
}
