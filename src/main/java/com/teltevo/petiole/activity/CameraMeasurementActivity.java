/*
 * Shows a camera preview for measuring leaves and keeps the most recent area it is given. The user
 * can add that area as a leaf of the current plant and see the plant's total. onCreate builds one
 * camera manager, which is shared by a chain of callbacks (device state wrapping session state
 * wrapping capture) and by a texture listener used when the preview surface is not ready. onResume
 * starts the camera's background thread before opening the camera, and onPause closes the camera
 * before stopping that thread. set_contour_area and set_contour store the latest area and outline
 * and push view changes onto the UI thread.
 */
package com.teltevo.petiole.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.teltevo.petiole.PetioleApplication;
import com.teltevo.petiole.R;
import com.teltevo.petiole.camera.AutoFixTextureListener;
import com.teltevo.petiole.camera.CameraMeasurementListener;
import com.teltevo.petiole.camera.PDeviceStateCallback;
import com.teltevo.petiole.camera.PSessionCaptureCallback;
import com.teltevo.petiole.camera.PSessionStateCallback;
import com.teltevo.petiole.camera.PetioleCamera;
import com.teltevo.petiole.models.Leaf;
import com.teltevo.petiole.services.FabricLogger;
import com.teltevo.petiole.services.LeafCreator;
import com.teltevo.petiole.services.PlantCalculator;
import com.teltevo.petiole.services.PlantCreator;
import com.teltevo.petiole.services.PlantLeavesCollection;
import com.teltevo.petiole.views.AutoFitCameraView;
import com.teltevo.petiole.views.CustomView;
import com.teltevo.petiole.views.PlantTotalView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.opencv.android.OpenCVLoader;
import org.opencv.core.MatOfPoint;

public class CameraMeasurementActivity extends AppCompatActivity {

    // UI
    public CustomView custom_view;
    AutoFitCameraView camera_view;
    TextView plant_title_text;
    TextView area_text;
    TextView total_area_text;
    public TextView touch_description_text;
    PlantTotalView plant_total_view;
    ConstraintLayout leaf_info_layout;

    // member vars
    private boolean leaf_info_layout_visible = false;

    private PetioleCamera camera_manager;
    private AutoFixTextureListener surface_texture_listener;
    private PDeviceStateCallback device_state_callback;
    private Toolbar main_toolbar;
    /**
     * Built once in onCreate and reused each time the calibration menu item is chosen.
     */
    private Intent calibration_intent;

    /**
     * Plant that new leaves are assigned to; set once from the launching extras, or replaced when
     * the new-plant button is pressed.
     */
    private String plant_guid;
    /**
     * Area last passed to set_contour_area; it stays 0 until the first call, and the add-leaf
     * button saves whatever value it holds.
     */
    private double leaf_area_sq_cm;
    /**
     * Total shown on screen, first taken from the launching extras and then recomputed from the
     * stored leaves each time a leaf is added.
     */
    private double total_area_sq_cm;

    public float camera_scale_width;
    public float camera_scale_height;
    /**
     * Null until a non-null contour arrives in set_contour; a null contour clears it.
     */
    public List<Point> leaf_contour;

    public Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loads OpenCV's bundled native libraries first, before any OpenCV type such as the
        // MatOfPoint in set_contour is used.
        OpenCVLoader.initDebug();
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call and
        // the fullscreen flag come first; the flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera_measurement);

        // Establish View references
        area_text = findViewById(R.id.area_text);
        total_area_text = findViewById(R.id.total_area_text);
        plant_title_text = findViewById(R.id.plant_title_text);
        leaf_info_layout = findViewById(R.id.leaf_info_layout);
        camera_view = findViewById(R.id.camera_view);
        plant_total_view = findViewById(R.id.plant_total_info_layout);
        custom_view = findViewById(R.id.custom_view);
        touch_description_text = findViewById(R.id.touch_description_text);

        // Setup Camera Manager
        camera_manager = new PetioleCamera(this, camera_view, new CameraMeasurementListener(this));
        // The callbacks are nested innermost first, and every layer receives the same
        // camera_manager, so they all act on one camera.
        device_state_callback = new PDeviceStateCallback(
                camera_manager,
                new PSessionStateCallback(
                        camera_manager,
                        new PSessionCaptureCallback(camera_manager)));
        // Used only when onResume finds the preview texture unavailable; it is given the camera
        // manager and the outer device callback.
        surface_texture_listener = new AutoFixTextureListener(camera_manager, device_state_callback);

        // set main toolbar
        main_toolbar = findViewById(R.id.area_measurement_toolbar);
        setSupportActionBar(main_toolbar);

        // calibration feature discover intent
        calibration_intent = new Intent(CameraMeasurementActivity.this, CameraCalibrationActivity.class);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Get the support action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) { // Show the Up button in the action bar.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The extras are read once, while the screen has no plant yet, so coming back keeps the
        // current plant and its total. Without extras, plant_guid stays null and the title and
        // total keep their layout defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && plant_guid == null) {
            plant_guid = bundle.getString("plant_guid");
            // getLong and getDouble return 0 for missing keys, so an absent plant number or total
            // shows as 0.
            long plant_number = bundle.getLong("plant_number");
            total_area_sq_cm = bundle.getDouble("plant_total_area");
            plant_total_view.setPlant_guid(plant_guid);

            update_total_leaf_area(total_area_sq_cm);
            update_plant_title(plant_number);
        }

        Button new_plant_button = findViewById(R.id.new_plant_button);
        // onStart runs again each time the screen returns, and setOnClickListener replaces the
        // previous listener, so the buttons never stack duplicate handlers.
        new_plant_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlantCreator plantCreator = new PlantCreator();
                // The guid and number are read from the creator only after produce has run, and
                // the shown total is then set to 0.
                plantCreator.produce();
                plant_guid = plantCreator.plant_guid();
                plant_total_view.setPlant_guid(plant_guid);
                update_plant_title(plantCreator.plant_number());
                update_total_leaf_area(0);
            }
        });

        Button add_leaf_button = findViewById(R.id.add_leaf_button);
        add_leaf_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeafCreator leafCreator = new LeafCreator();
                // The leaf is created from leaf_area_sq_cm, the latest value from
                // set_contour_area, so a press records the area currently on screen.
                Leaf new_leaf = leafCreator.create(leaf_area_sq_cm);
                PlantLeavesCollection.assign(plant_guid, new_leaf);

                // The total is recomputed from the plant's stored leaves rather than added to the
                // previous figure, so it reflects the collection after this assignment.
                total_area_sq_cm = PlantCalculator.leaves_total_area(plant_guid);
                update_total_leaf_area(total_area_sq_cm);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // The background thread is started on every resume because onPause stops it.
        camera_manager.start_background_thread();

        // If the preview texture already exists, the camera is opened at once at the view's
        // current size; otherwise surface_texture_listener is attached and opening the camera is
        // left to it.
        if (camera_view.isAvailable()) {
            camera_manager.open_camera(camera_view.getWidth(), camera_view.getHeight(), device_state_callback);
        } else {
            camera_view.setSurfaceTextureListener(surface_texture_listener);
        }
    }

    @Override
    protected void onPause() {
        // The pause event is logged before the camera is torn down.
        FabricLogger.camera_measurement_pause_event(this, camera_view);

        // The camera is closed before its background thread is stopped, and super.onPause runs
        // last.
        camera_manager.close_camera();
        camera_manager.stop_background_thread();

        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.camera_measurement, menu);
        // The toolbar builds the item's view only after this returns, so the discovery is posted.
        main_toolbar.post(new Runnable() {
            @Override
            public void run() {
                action_calibration_feature_discovery(main_toolbar);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the calibration item is handled here; every other item, including Up, falls through
        // to the superclass.
        if (item.getItemId() == R.id.action_calibration) {
            startActivity(calibration_intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a one-off highlight over the calibration menu item, controlled by the
     * calibration-feature-discovery preference. The flag is written only in onTargetClick and the
     * prompt is not cancelable, so it appears on each menu creation until the user taps the
     * target.
     */
    private void action_calibration_feature_discovery(Toolbar toolbar){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); // get preferences

        if(!prefs.getBoolean("calibration-feature-discovery", false)){
            // run your feature showcase logic
            TapTargetView.showFor(this,                 // `this` is an Activity
                    TapTarget.forToolbarMenuItem(
                            toolbar,          // Toolbar
                            R.id.action_calibration,       // Menu item id
                            getResources().getString(R.string.calibrate_camera_action),  // content title
                            getResources().getString(R.string.calibrate_camera_description))// content description
                            .outerCircleColor(R.color.blueberry)      // Specify a color for the outer circle
                            .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                            .targetCircleColor(R.color.light_leaf)   // Specify a color for the target circle
                            .titleTextSize(20)                  // Specify the size (in sp) of the title text
                            .descriptionTextSize(12)            // Specify the size (in sp) of the description text
                            .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                            .tintTarget(true)                   // Whether to tint the target view's color
                            .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                            .targetRadius(60),                  // Specify the target radius (in dp)
                    new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);

                            // lets store event so we only show this once
                            // get shared preferences editor
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                            // update shared preferences value
                            editor.putBoolean("calibration-feature-discovery", true);
                            // apply writes to disk in the background but updates the in-memory
                            // value at once, so a later check in this process already sees true.
                            editor.apply();
                            // take user directly to the calibration activity
                            Intent intent = new Intent(CameraMeasurementActivity.this, CameraCalibrationActivity.class);
                            startActivity(intent);
                        }
                    });
        }

    }

    /**
     * runOnUiThread runs the text change at once on the UI thread and posts it from any other
     * thread; REAL_FORMATTER turns the double into the shown text.
     */
    private void update_total_leaf_area(final double total_area){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                total_area_text.setText(PetioleApplication.REAL_FORMATTER.format(total_area));
            }
        });
    }

    /**
     * Sets the text directly on the calling thread, unlike the area updates; its callers here are
     * onStart and a click handler, both on the UI thread.
     */
    private void update_plant_title(final long plant_number){
        // convert number to plant number
        String plant_title = this.getResources().getString(R.string.plant_number, plant_number);
        plant_title_text.setText(plant_title);
    }


    public void set_contour_area(double contour_area){
        // The field is set on the calling thread while the text change is posted, so the add-leaf
        // button can read the new value even before the label updates.
        this.leaf_area_sq_cm = contour_area;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                area_text.setText(PetioleApplication.REAL_FORMATTER.format(contour_area));
            }
        });
    }

    // type casting opencv points to android points
    public void set_contour(MatOfPoint matOfPoint){
        // Each OpenCV point is truncated toward zero into an android Point, e.g. (12.7, 3.2)
        // becomes (12, 3); a fresh list is built on each call instead of editing the old one.
        if(matOfPoint != null) {
            this.leaf_contour = new ArrayList<>();
            for (org.opencv.core.Point p : matOfPoint.toArray()) {
                this.leaf_contour.add(new Point((int) p.x, (int) p.y));
            }
        } else {
            this.leaf_contour = null;
        }

        // postInvalidate may be called from any thread and asks custom_view to redraw.
        custom_view.postInvalidate();
        // leaf_info_layout_visible makes the panel animate only on changes: the first contour
        // after none fades it in over 250 ms, and the first null after a contour fades it to 0.2
        // alpha in 50 ms and then sets it GONE. The flag flips right away, before the posted
        // animation runs.
        if(matOfPoint != null && !leaf_info_layout_visible){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    leaf_info_layout.setVisibility(View.VISIBLE);
                    leaf_info_layout.animate()
                            .translationY(0)
                            .alpha(1.0f)
                            .setDuration(250)
                            .start();
                }
            });
            leaf_info_layout_visible = true;
        }
        if(matOfPoint == null && leaf_info_layout_visible){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    leaf_info_layout.animate()
                            .translationY(0)
                            .alpha(0.2f)
                            .setDuration(50)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    leaf_info_layout.setVisibility(View.GONE);
                                }
                            })
                            .start();
                }
            });

            leaf_info_layout_visible = false;
        }
    }
}
