/*
 * Static event-logging hooks that take a context and sometimes extra details. Every method body is
 * empty, so each call returns at once without recording anything.
 */
package com.teltevo.petiole.services;

import android.content.Context;

import com.teltevo.petiole.views.AutoFitCameraView;

public class FabricLogger {

    public static void signup_event(Context context) {
    }

    public static void calibration_email_event(Context context, String email) {
    }

    public static void capture_data_event(Context context) {
    }

    public static void privacy_policy_event(Context context, String where_clicked) {
    }

    public static void terms_of_service_event(Context context, String where_clicked) {
    }

    public static void how_works_event(Context context) {
    }

    public static void camera_measurement_pause_event(Context context, AutoFitCameraView camera_view) {
    }
}
