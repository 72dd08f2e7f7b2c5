/*
 * Keeps two booleans: whether the camera homography has been computed, and whether the calibration
 * setup dialog has been shown. Each setter writes through an editor, and each getter reads the
 * same key back.
 */
package com.teltevo.petiole.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Flags kept across launches in the default SharedPreferences. Each flag reads false until set.
 */
public class SharedData {

    private static String HOMOGRAPHY_CALCULATED_KEY = "homography-calculated";
    private static String CALIBRATION_SETUP_DIALOG_KEY = "calibration-setup-dialog";

    public static void homography_calculated(Context context, boolean is_calculated) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putBoolean(HOMOGRAPHY_CALCULATED_KEY, is_calculated);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read straight after sees the new value.
        editor.apply();
    }

    public static boolean is_homography_calculated(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(HOMOGRAPHY_CALCULATED_KEY, false);
    }

    /**
     * Unlike the homography flag, this flag can only be set to true here.
     */
    public static void calibration_setup_dialog_showed(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putBoolean(CALIBRATION_SETUP_DIALOG_KEY, true);
        editor.apply();
    }

    public static boolean is_calibration_setup_dialog_showed(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(CALIBRATION_SETUP_DIALOG_KEY, false);
    }
}
