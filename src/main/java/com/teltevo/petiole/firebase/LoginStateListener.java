/*
 * Reacts to Firebase auth state changes. Whenever a signed-in user is present, it opens
 * LoginSuccessActivity from the stored context. A change to no user, where getCurrentUser returns
 * null, does nothing.
 */
package com.teltevo.petiole.firebase;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.teltevo.petiole.activity.LoginSuccessActivity;

public class LoginStateListener implements FirebaseAuth.AuthStateListener {

    private Context context;

    public LoginStateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        if (firebaseAuth.getCurrentUser() != null) {
            Intent intent = new Intent(this.context, LoginSuccessActivity.class);
            this.context.startActivity(intent);
        }
    }

}
