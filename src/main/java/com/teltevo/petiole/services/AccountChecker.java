/*
 * Reports whether Firebase Auth has a signed-in user, returning false when getCurrentUser() yields
 * null.
 */
package com.teltevo.petiole.services;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;

public class AccountChecker {

    public static boolean check_login(Context context) {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }
}
