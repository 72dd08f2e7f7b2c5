/*
 * Routes the user to camera calibration, going through a permission screen first when the camera
 * permission is missing. In that case check_setup_camera stores "setup_camera" in the shared
 * static next_activity before it opens the permission activity. start_next_activity later reads
 * that value to open calibration, so it needs next_activity to have been set by an earlier call.
 * request_permission asks for the camera permission with request code 0 and casts its context, so
 * it must be given an Activity.
 */
package com.teltevo.petiole.services;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.teltevo.petiole.activity.CameraCalibrationActivity;
import com.teltevo.petiole.activity.CameraPermissionActivity;

import java.util.ArrayList;
import java.util.List;

public class CameraPermissionService {

    private static List<String> permissions;
    static String next_activity;

    public static void request_permission(Context context) {

        ActivityCompat.requestPermissions((Activity) context, new String[] {Manifest.permission.CAMERA}, 0);
    }

    public static void check_setup_camera(Context context) {

        // Check if permission already granted or not

        if (!check_for_permissions(context).isEmpty()) {
            CameraPermissionService.next_activity = "setup_camera";
            context.startActivity(new Intent(context, CameraPermissionActivity.class));
        }else {
            context.startActivity(new Intent(context, CameraCalibrationActivity.class));
        }
    }

    public static void start_next_activity(Context context) {

        if(CameraPermissionService.next_activity.equals("setup_camera")) {
            context.startActivity(new Intent(context, CameraCalibrationActivity.class));
        }
    }

    /**
     * Rebuilds the shared permissions list on each call. Before Android M the list stays empty,
     * because permissions there are granted at install time.
     */
    private static List<String> check_for_permissions(Context context) {

        CameraPermissionService.permissions = new ArrayList<>();

        if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (context.checkSelfPermission(Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_GRANTED)) {

            CameraPermissionService.permissions.add(Manifest.permission.CAMERA);
        }

        return CameraPermissionService.permissions;
    }
}
