package com.teltevo.petiole.services;

import android.content.Context;
import android.content.Intent;

import com.teltevo.petiole.activity.CameraSetupActivity;

/**
 * Keeps the address the user gave and moves on to camera setup, where the pad is mailed to it.
 */
public class UserEmailChecker {

    private Context context;

    public UserEmailChecker(Context context) {
        this.context = context;
    }

    public void check(String email) {
        AuthService.userEmail(context, email);
        context.startActivity(new Intent(context, CameraSetupActivity.class));
    }
}
