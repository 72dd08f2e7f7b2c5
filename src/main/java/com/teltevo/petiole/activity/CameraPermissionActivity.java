/*
 * Asks for camera access: the button hands the request to CameraPermissionService, and when a
 * result arrives with request code 0 and the first permission granted, the service starts the next
 * screen.
 */
package com.teltevo.petiole.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.teltevo.petiole.R;
import com.teltevo.petiole.services.CameraPermissionService;

public class CameraPermissionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_enable);

        Button camera_allow_button = findViewById(R.id.camera_allow_button);
        camera_allow_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraPermissionService.request_permission(CameraPermissionActivity.this);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hide the action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with another request code, an empty grant array (as when the request is
        // interrupted) or a denial leave the user here, where the button can ask again.
        if (requestCode == 0) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CameraPermissionService.start_next_activity(this);
            }
        }
    }
}
