package com.teltevo.petiole.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.teltevo.petiole.R;
import com.teltevo.petiole.camera.CalibrationPattern;
import com.teltevo.petiole.camera.CameraCalibrationSession;
import com.teltevo.petiole.camera.CameraFrame;
import com.teltevo.petiole.services.MarkerDetectionOptimizer;
import com.teltevo.petiole.views.AutoFitCameraView;
import com.teltevo.petiole.views.CalibrateButton;
import com.teltevo.petiole.views.CalibrationSetupDialog;
import com.teltevo.petiole.views.DetectedCalibrationPatternView;
import com.teltevo.petiole.views.PlateDescriptionTextView;
import com.teltevo.petiole.views.PlateNumberTextView;

import org.opencv.android.OpenCVLoader;

/**
 * Live camera screen that recognises the calibration pad by its marker and calibrates on the
 * current frame when the button is pressed.
 */
public class CameraCalibrationActivity extends AppCompatActivity {

    /**
     * How often the latest frame is checked for a marker while the screen is resumed.
     */
    private static final long UPDATE_INTERVAL_MS = 100;

    // UI
    AutoFitCameraView camera_view;
    CalibrateButton calibrate_button;
    DetectedCalibrationPatternView detected_pattern_view;
    PlateNumberTextView plate_number_text;
    PlateDescriptionTextView plate_description_text;

    private CameraCalibrationSession session;
    private MarkerDetectionOptimizer marker_detection_optimizer = new MarkerDetectionOptimizer();
    private Handler update_handler = new Handler(Looper.getMainLooper());

    private final Runnable update_runnable = new Runnable() {
        @Override
        public void run() {
            update_frame();
            update_handler.postDelayed(this, UPDATE_INTERVAL_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loads the native OpenCV library before any OpenCV types are used.
        OpenCVLoader.initDebug();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_calibration);

        camera_view = findViewById(R.id.camera_view);
        calibrate_button = findViewById(R.id.calibrate_button);
        detected_pattern_view = findViewById(R.id.detected_pattern_view);
        plate_number_text = findViewById(R.id.plate_number_text);
        plate_description_text = findViewById(R.id.plate_description_text);

        session = new CameraCalibrationSession(this, camera_view);

        CalibrationSetupDialog.show_dialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        session.resume();
        update_handler.post(update_runnable);
    }

    @Override
    protected void onPause() {
        update_handler.removeCallbacks(update_runnable);
        session.pause();
        super.onPause();
    }

    /**
     * The marker seen most often over the last frames picks the pattern, so one misread frame
     * does not change the plate shown.
     */
    private void update_frame() {
        CameraFrame frame = session.update();
        if (frame.getCurrent() == null) { return; }

        marker_detection_optimizer.add(frame.getCalibrationPattern().getMarker_number());
        CalibrationPattern pattern = new CalibrationPattern(marker_detection_optimizer.possible_marker_number());

        detected_pattern_view.setPlateNumber(pattern.getId());
        detected_pattern_view.invalidate();
        plate_number_text.update_text(pattern.getId());
        plate_description_text.update_text(pattern.getId());
        calibrate_button.update(frame.getCurrent(), pattern);
    }
}
