/*
 * Keeps the user's email and a logged-in flag in the app's default SharedPreferences, with a
 * getter and a setter overload for each key. When nothing has been written, reads fall back to a
 * fixed placeholder email and to false. Writes use apply(), which makes the new value visible to
 * the next read at once and writes it to disk asynchronously.
 */
package com.teltevo.petiole.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AuthService {

    private static String EMAIL_KEY = "userEmail";
    private static String IS_USER_LOGGED_IN_KEY = "isUserLoggedIn";

    public static String userEmail(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        return settings.getString(EMAIL_KEY, "user@mail.example");
    }

    public static void userEmail(Context context, String email) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(EMAIL_KEY, email);
        editor.apply();
    }

    public static boolean isUserLoggedIn(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        return settings.getBoolean(IS_USER_LOGGED_IN_KEY, false);
    }

    public static void isUserLoggedIn(Context context, boolean isUserLoggedIn) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(IS_USER_LOGGED_IN_KEY, isUserLoggedIn);
        editor.apply();
    }
}
