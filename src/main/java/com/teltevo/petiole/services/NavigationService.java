/*
 * Opens the welcome screen from whatever context is passed in, through one static helper.
 */
package com.teltevo.petiole.services;

import android.content.Context;
import android.content.Intent;

import com.teltevo.petiole.activity.WelcomeActivity;

public class NavigationService {

    public static void goWelcome(Context context) {
        context.startActivity(new Intent(context, WelcomeActivity.class));
    }
}
