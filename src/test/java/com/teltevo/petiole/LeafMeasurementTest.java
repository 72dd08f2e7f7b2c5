/*
 * Tests the leaf measurement screen under Robolectric. Setup registers a fake 640x480 camera,
 * creates a plant, starts the measurement activity with that plant's guid and number and a zero
 * total, and reports the preview surface so the camera opens. Each measurement touches the custom
 * view, feeds one synthetic frame through the activity's own image listener and advances the main
 * looper. The tests check four things: the leaf panel and the area derived through a fixed
 * homography, leaves summed into the plant, a new plant replacing the old one, and the plant
 * details and calibration screens reached from here.
 */
package com.teltevo.petiole;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.media.ImageReader;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.teltevo.petiole.activity.CameraCalibrationActivity;
import com.teltevo.petiole.activity.CameraMeasurementActivity;
import com.teltevo.petiole.activity.PlantShowActivity;
import com.teltevo.petiole.camera.ImageListener;
import com.teltevo.petiole.services.PlantCalculator;
import com.teltevo.petiole.services.PlantCreator;
import com.teltevo.petiole.views.AutoFitCameraView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.*;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs 11 and 12: a synthetic 640x480 YUV frame (dark ellipse on a light ground) goes to the
 * activity's own CameraMeasurementListener; touches are given to CustomView in view pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class LeafMeasurementTest {

    /**
     * Kept so a test can pause, stop, restart and resume the same activity, as happens on coming
     * back from the details screen.
     */
    private ActivityController<CameraMeasurementActivity> controller;
    private CameraMeasurementActivity activity;
    /**
     * Guid of the plant created in setUp; totals and started intents are checked against it.
     */
    private String guid;

    @Before
    public void setUp() {
        // The camera service needs characteristics with a stream map offering 640x480 and a FULL
        // hardware level before the activity can open camera "0".
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(chars).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new android.util.Size(640, 480)).build());
        shadowOf(chars).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf((CameraManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CAMERA_SERVICE)).addCamera("0", chars);

        // As WelcomeActivity starts the screen.
        PlantCreator creator = new PlantCreator();
        creator.produce();
        guid = creator.plant_guid();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraMeasurementActivity.class)
                .putExtra("plant_guid", guid).putExtra("plant_number", creator.plant_number())
                .putExtra("plant_total_area", 0.0);
        controller = Robolectric.buildActivity(CameraMeasurementActivity.class, intent).setup();
        activity = controller.get();
        // The preview surface appears: the camera opens and sets the view's aspect ratio.
        AutoFitCameraView view = activity.findViewById(R.id.camera_view);
        // The listener is called directly, with a null texture and the view's size, since no real
        // surface appears under Robolectric.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(null, view.getWidth(), view.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        // measure() divides by these scales, so a zero scale would put every touch at infinity.
        assertTrue(activity.camera_scale_width > 0);
    }

    // Touches the rotated frame's point (x, y) and lets the camera deliver one frame.
    private void measure(int x, int y) {
        // Dividing by the scale turns frame pixels into view pixels: with a scale of 2, the point
        // (60, 600) is touched at (30, 300).
        activity.custom_view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, x / activity.camera_scale_width, y / activity.camera_scale_height, 0));
        // The Mat has 480 rows and 640 columns on a light ground, read as RGB by CameraFrames.
        Mat rgb = new Mat(480, 640, CvType.CV_8UC3, new Scalar(225, 230, 220));
        // Filled dark ellipse (thickness -1) centred at (400, 200) with half-axes 200 and 120.
        Imgproc.ellipse(rgb, new Point(400, 200), new Size(200, 120), 0, 0, 360, new Scalar(30, 90, 20), -1);
        // No-op close callback, since nothing here waits for the frame to be released.
        Image image = CameraFrames.image(rgb, () -> { });
        ImageReader reader = mock(ImageReader.class);
        when(reader.acquireLatestImage()).thenReturn(image);
        // The private listener is reached by reflection and handed a mocked reader, so the frame
        // is delivered without a real ImageReader.
        Object camera = ReflectionHelpers.getField(activity, "camera_manager");
        ((ImageListener) ReflectionHelpers.getField(camera, "image_available_listener")).onImageAvailable(reader);
        // Advances the main looper's clock by 500 ms so UI updates posted or delayed by the frame
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Measures the leaf once and adds it twice, so the plant holds two leaves of the same area;
     * returns that area as parsed from the shown text.
     */
    private double add_leaf_twice() {
        measure(279, 400);
        activity.findViewById(R.id.add_leaf_button).performClick();
        activity.findViewById(R.id.add_leaf_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Double.parseDouble(text(activity, R.id.area_text));
    }

    @Test
    public void touch_on_leaf_shows_its_area_and_touch_beside_it_shows_none() {
        View panel = activity.findViewById(R.id.leaf_info_layout);
        // The rotated point (60, 600) is frame point (600, 419), whose offsets from the centre of
        // the ellipse are 1.0 and 1.83 half-axes, so it lies outside the leaf.
        measure(60, 600);
        assertNull(activity.leaf_contour);
        assertNotEquals(View.VISIBLE, panel.getVisibility());

        // The leaf rotated 90° clockwise: frame (400, 200) becomes (479 - 200, 400).
        measure(279, 400);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertNotNull(activity.leaf_contour);
        MatOfPoint leaf = new MatOfPoint();
        // The expected outline in rotated coordinates swaps the half-axes to 120 and 200.
        Imgproc.ellipse2Poly(new Point(279, 400), new Size(120, 200), 0, 0, 360, 1, leaf);
        // Fixed 3x3 homography that the expected area is computed through.
        Mat h = new Mat(3, 3, CvType.CV_64F);
        h.put(0, 0, 0.061711579797455736, 0.018100357512371563, 934.1719680680902,
                -0.023689908247172833, 0.09691530591366176, 939.8978341991973,
                -0.00001994840344433608, 0.00001436730180670488, 0.9507967836828605);
        MatOfPoint2f real = new MatOfPoint2f();
        Core.perspectiveTransform(new MatOfPoint2f(leaf.toArray()), real, h);
        // The area of the mapped outline is divided by 100 to compare with the value shown in
        // area_text.
        double expected = Imgproc.contourArea(real) / 100;
        // A 2% tolerance absorbs the gap between the polygon approximation and the detected
        // contour.
        assertEquals(expected, Double.parseDouble(text(activity, R.id.area_text)), expected * 0.02);

        measure(60, 600);
        // GONE, not just invisible, once a touch misses the leaf.
        assertEquals(View.GONE, panel.getVisibility());
        assertNull(activity.leaf_contour);
    }

    @Test
    public void add_leaf_twice_sums_both_areas_into_the_plant() {
        double area = add_leaf_twice();
        assertTrue(area > 0);
        // The area is parsed from text shown with two decimals, so each of the two leaves can be
        // off by up to 0.005, which makes 0.01 in total.
        assertEquals(2 * area, PlantCalculator.leaves_total_area(guid), 0.011);
        assertEquals(PetioleApplication.REAL_FORMATTER.format(PlantCalculator.leaves_total_area(guid)),
                text(activity, R.id.total_area_text));
    }

    @Test
    public void new_plant_restarts_total_and_bumps_number_and_panel_follows_it() {
        double area = add_leaf_twice();
        assertEquals("Plant 1", text(activity, R.id.plant_title_text));
        // Starting a new plant resets the shown total and increments the plant number.
        activity.findViewById(R.id.new_plant_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.00", text(activity, R.id.total_area_text));
        assertEquals("Plant 2", text(activity, R.id.plant_title_text));

        activity.findViewById(R.id.plant_total_info_layout).performClick();
        // The details intent now carries the new plant's guid, which has no leaves yet.
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertNotEquals(guid, show.getStringExtra("plant_guid"));
        assertEquals(0.0, PlantCalculator.leaves_total_area(show.getStringExtra("plant_guid")), 0);

        // Back from the details: the screen keeps the new plant, and the next leaf lands on it.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Plant 2", text(activity, R.id.plant_title_text));
        // No new frame is fed, so the add uses the leaf already measured.
        activity.findViewById(R.id.add_leaf_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The new plant's total holds just that one leaf's area.
        assertEquals(area, PlantCalculator.leaves_total_area(show.getStringExtra("plant_guid")), 0.011);
        assertEquals(PetioleApplication.REAL_FORMATTER.format(area), text(activity, R.id.total_area_text));
    }

    @Test
    public void plant_panel_shows_details_whose_capture_button_reopens_measurement() {
        double area = add_leaf_twice();
        activity.findViewById(R.id.plant_total_info_layout).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlantShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(guid, show.getStringExtra("plant_guid"));

        // The details screen is built from the very intent the panel click started.
        PlantShowActivity details = Robolectric.buildActivity(PlantShowActivity.class, show).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String total = PetioleApplication.REAL_FORMATTER.format(PlantCalculator.leaves_total_area(guid));
        assertEquals("2 leaves", text(details, R.id.leaves_count_text));
        assertEquals(total, text(details, R.id.total_area_value_text));
        assertEquals("Plant 1", text(details, R.id.plant_title_text));

        ListAdapter leaves = null;
        // The leaves list lives in whichever fragment is a ListFragment; each item is a leaf's
        // formatted area.
        for (Fragment f : details.getSupportFragmentManager().getFragments())
            if (f instanceof ListFragment) leaves = ((ListFragment) f).getListAdapter();
        assertEquals(2, leaves.getCount());
        // Item 1 is the second leaf, whose area equals the first's.
        assertEquals(PetioleApplication.REAL_FORMATTER.format(area), leaves.getItem(1));

        // Back from the details: the screen still shows the plant's total.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(total, text(activity, R.id.total_area_text));

        details.findViewById(R.id.capture_data_button).performClick();
        Intent again = shadowOf(details).getNextStartedActivity();
        assertEquals(CameraMeasurementActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(guid, again.getStringExtra("plant_guid"));
        // The plant number travels as a long extra; 0 is the default when it is missing.
        assertEquals(1L, again.getLongExtra("plant_number", 0));
        assertEquals(PlantCalculator.leaves_total_area(guid), again.getDoubleExtra("plant_total_area", 0), 0);
    }

    @Test
    public void calibration_action_is_pointed_out_and_opens_calibration() {
        // The hint pointing at the calibration action is a TapTargetView added straight to the
        // decor view.
        boolean discovery = false;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            discovery |= decor.getChildAt(i) instanceof TapTargetView;
        assertTrue(discovery);
        shadowOf(activity).clickMenuItem(R.id.action_calibration);
        assertEquals(CameraCalibrationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
