/*
 * Entry screen for camera setup with two actions: one hands the camera check to
 * CameraPermissionService, and the other emails calibration material to the signed-in user's
 * address. The action bar is hidden as soon as the screen is created.
 */
package com.teltevo.petiole.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.teltevo.petiole.R;
import com.teltevo.petiole.services.AuthService;
import com.teltevo.petiole.services.CameraPermissionService;
import com.teltevo.petiole.services.MailGunEmailSender;

public class CameraSetupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_setup);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        Button get_calibration_action = findViewById(R.id.get_calibration_action);
        Button setup_camera_action = findViewById(R.id.setup_camera_action);

        setup_camera_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraPermissionService.check_setup_camera(CameraSetupActivity.this);
            }
        });

        get_calibration_action.setOnClickListener(view -> getCalibration());
    }

    /**
     * The recipient is the email AuthService has stored for this user; the sending itself is left
     * to MailGunEmailSender, which is given this activity as context.
     */
    private void getCalibration(){
        MailGunEmailSender emailSender = new MailGunEmailSender();
        String email = AuthService.userEmail(this);
        emailSender.send_calibration_pad_email(this, email);
    }
}
