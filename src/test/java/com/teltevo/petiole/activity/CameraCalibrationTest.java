/*
 * Tests the calibration flow. The setup screen mails the calibration pad through an HTTP form POST
 * and asks for camera permission. The calibration screen is fed synthetic chessboard frames
 * through its own ImageReader listener. A MockWebServer started before each test takes both the
 * mail call and the webhook call; its URLs sit in default shared preferences under the keys those
 * calls read. start() registers a fake 640x480 camera, grants CAMERA and reports a surface. feed()
 * delivers one frame and waits until it is closed. Two more tests check the 12x6 board's
 * homography quality and that camera failures leave the open/close lock free.
 */
package com.teltevo.petiole.activity;

import static android.Manifest.permission.CAMERA;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.media.ImageReader;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Size;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltevo.petiole.CameraFrames;
import com.teltevo.petiole.R;
import com.teltevo.petiole.camera.CameraCalibrationSession;
import com.teltevo.petiole.camera.PSessionStateCallback;
import com.teltevo.petiole.camera.PetioleCamera;
import com.teltevo.petiole.models.Chessboard;
import com.teltevo.petiole.models.HomographyLocal;
import com.teltevo.petiole.services.AuthService;
import com.teltevo.petiole.services.HomographyLocalCollection;
import com.teltevo.petiole.services.SharedData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.*;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.Objdetect;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CameraCalibrationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // commit() writes synchronously, so the URLs and key are stored before any activity
        // starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("mailgun_base_url", server.url("/v3/").toString())
                .putString("mailgun_api_key", "key-1")
                .putString("slack_webhook_url", server.url("/slack").toString()).commit();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getCalibrationMailsThePadToTheStoredAddress() throws Exception {
        // Stores the address the pad is mailed to.
        AuthService.userEmail(app, "grower@leaf.example");
        Robolectric.buildActivity(CameraSetupActivity.class).setup().get()
                .findViewById(R.id.get_calibration_action).performClick();

        // takeRequest returns null after 10 s with no request, and the next line then fails.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        // The path is the stored base /v3/ followed by the mail domain and messages.
        assertEquals("/v3/mg.mail.example/messages", request.getPath());
        // Basic auth with user "api" and the stored key.
        assertEquals(okhttp3.Credentials.basic("api", "key-1"), request.getHeader("Authorization"));
        // The body is form-encoded; prefixing a dummy URL lets HttpUrl decode its fields as query
        // parameters.
        HttpUrl form = HttpUrl.get("http://h/?" + request.getBody().readUtf8());
        assertEquals("grower@leaf.example", form.queryParameter("to"));
        assertEquals(app.getString(R.string.calibration_email_from), form.queryParameter("from"));
        assertEquals(app.getString(R.string.calibration_email_subject), form.queryParameter("subject"));
        assertEquals(app.getString(R.string.calibration_email_body), form.queryParameter("text"));
    }

    @Test
    public void setupCameraAsksForPermissionOnlyWithoutIt() {
        Activity setup = Robolectric.buildActivity(CameraSetupActivity.class).setup().get();
        // Without the permission the button leads to the permission screen; after the grant it
        // goes straight to calibration.
        setup.findViewById(R.id.setup_camera_action).performClick();
        assertEquals(CameraPermissionActivity.class.getName(),
                shadowOf(setup).getNextStartedActivity().getComponent().getClassName());

        shadowOf(app).grantPermissions(CAMERA);
        setup.findViewById(R.id.setup_camera_action).performClick();
        assertEquals(CameraCalibrationActivity.class.getName(),
                shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grantedPermissionOpensCalibrationDeniedStays() {
        Activity setup = Robolectric.buildActivity(CameraSetupActivity.class).setup().get();
        setup.findViewById(R.id.setup_camera_action).performClick();
        CameraPermissionActivity activity = Robolectric.buildActivity(CameraPermissionActivity.class,
                shadowOf(setup).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.camera_allow_button).performClick();
        // The request code is read so the results below answer the same request.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        assertArrayEquals(new String[] {CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Consuming that intent means the checks below see only what the results start.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog

        // A denial starts nothing, so the screen stays.
        activity.onRequestPermissionsResult(code, new String[] {CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(code, new String[] {CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(CameraCalibrationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void padFrameShowsPlate10AndCalibrates() throws Exception {
        CameraCalibrationActivity activity = start();
        feed(activity, true);
        assertPlate(activity, "10", R.string.plate_10_status, true);

        // Calibration runs off the main thread, so the test polls up to 20 s for a saved record
        // with a guid.
        activity.calibrate_button.performClick();
        long deadline = System.currentTimeMillis() + 20000;
        while (HomographyLocalCollection.last_record().getGuid() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        HomographyLocal saved = HomographyLocalCollection.last_record();
        assertNotNull(saved.getGuid());
        assertTrue(SharedData.is_homography_calculated(app));
        // Inner corners 11 squares apart in the frame lie 110 mm apart on a pad of 10 mm squares.
        MatOfPoint2f board = new MatOfPoint2f();
        // The two corners are 438 - 64 = 374 px apart, and 374 / 34 = 11 squares.
        Core.perspectiveTransform(new MatOfPoint2f(new Point(64, 94), new Point(438, 94)), board, saved.getMat());
        Point[] mm = board.toArray();
        // A tolerance of 1 mm.
        assertEquals(110, Math.hypot(mm[1].x - mm[0].x, mm[1].y - mm[0].y), 1);

        // The same server takes the webhook post; the field value "3" matches the id of the marker
        // drawn in the frame.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/slack", request.getPath());
        JsonObject json = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertTrue(json.get("text").getAsString().endsWith(" calibration success"));
        assertEquals("3", json.getAsJsonArray("attachments").get(0).getAsJsonObject()
                .getAsJsonArray("fields").get(1).getAsJsonObject().get("value").getAsString());

        // The calibrator's thread ends once its frame is done.
        deadline = System.currentTimeMillis() + 10000;
        // Polls up to 10 s for the calibrator's thread to end.
        while (calibratorThreadAlive() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertFalse(calibratorThreadAlive());
    }

    // With 7 rows of squares left, the pad has 12x6 inner corners, and RANSAC keeps all of them.
    @Test
    public void twelveBySixBoardQualityIsTheShareOfItsOwnCorners() {
        OpenCVLoader.initDebug();
        Mat gray = new Mat();
        Imgproc.cvtColor(frame(false), gray, Imgproc.COLOR_RGB2GRAY);
        // Square rows start at 60 + r * 34, so row 7 starts at 298; blanking from there leaves 7
        // rows of squares, giving 6 inner rows by 12 inner columns.
        gray.submat(298, 480, 0, 640).setTo(new Scalar(255));
        Chessboard chessboard = new Chessboard(Chessboard.CB_12_6_10);
        chessboard.find_chessboard_corners(gray);
        assertTrue(chessboard.is_detected);
        chessboard.homography_mat();
        assertEquals(1.0, chessboard.homography_quality(), 1e-9);
    }

    @Test
    public void cameraFailuresBuildNoSessionAndLeaveTheCameraClosable() throws Exception {
        CameraCalibrationActivity activity = start();
        // The private session and camera are reached by reflection.
        CameraCalibrationSession session = (CameraCalibrationSession) field(activity, "session");
        PetioleCamera camera = (PetioleCamera) field(session, "camera");

        // A device that cannot build a preview request gets no session.
        CameraDevice opened = camera.device;
        // The mocked device throws on createCaptureRequest, so the session is never requested.
        CameraDevice failing_device = mock(CameraDevice.class);
        when(failing_device.createCaptureRequest(anyInt())).thenThrow(new CameraAccessException(CameraAccessException.CAMERA_ERROR));
        camera.device = failing_device;
        camera.createCameraPreviewSession((PSessionStateCallback) field(session, "session_state_callback"));
        verify(failing_device, never()).createCaptureSession(anyList(), any(CameraCaptureSession.StateCallback.class), any(Handler.class));
        // The real device is put back so the pause and resume below act on it.
        camera.device = opened;

        // An open that throws hands the permit back, so the next pause can close.
        session.pause();
        // A spied camera manager throws CAMERA_DISABLED on open.
        CameraManager manager = spy(app.getSystemService(CameraManager.class));
        doThrow(new CameraAccessException(CameraAccessException.CAMERA_DISABLED)).when(manager)
                .openCamera(anyString(), any(CameraDevice.StateCallback.class), any(Handler.class));
        // The camera's context is swapped for a spy that hands out the throwing manager.
        camera.context = spy(activity);
        doReturn(manager).when(camera.context).getSystemService(Context.CAMERA_SERVICE);
        session.resume();
        // One free permit shows the failed open left the lock released.
        assertEquals(1, camera.open_close_lock.availablePermits());
        session.pause();
    }

    @Test
    public void padLeavingTheFrameShowsUnknownAndDisablesCalibration() throws Exception {
        CameraCalibrationActivity activity = start();
        feed(activity, true);
        assertPlate(activity, "10", R.string.plate_10_status, true);
        // Without the marker the plate reads "?" and calibration is disabled.
        feed(activity, false);
        assertPlate(activity, "?", R.string.na_calibration_plate_status, false);
    }

    private CameraCalibrationActivity start() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(640, 480)).build());
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
        shadowOf(app).grantPermissions(CAMERA);
        CameraCalibrationActivity activity = Robolectric.buildActivity(CameraCalibrationActivity.class).setup().get();
        // A texture is set on the view and passed to the listener at 640x480, standing for the
        // preview surface appearing.
        SurfaceTexture texture = new SurfaceTexture(0);
        activity.camera_view.setSurfaceTexture(texture);
        activity.camera_view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 640, 480);
        return activity;
    }

    // Hands a 640x480 frame to the listener the session registered on its ImageReader, on the
    // reader's executor, then lets the screen poll it ten times.
    private void feed(CameraCalibrationActivity activity, boolean marker) throws Exception {
        // Reaches through session, camera and reader to the registered listener and its executor.
        Object reader = field(field(field(activity, "session"), "camera"), "mImageReader");
        ImageReader.OnImageAvailableListener listener = (ImageReader.OnImageAvailableListener) field(reader, "mListener");
        // The latch opens when the listener closes the frame; the wait gives up after 10 s.
        CountDownLatch closed = new CountDownLatch(1);
        ImageReader camera = mock(ImageReader.class);
        when(camera.acquireLatestImage()).thenReturn(CameraFrames.image(frame(marker), closed::countDown));
        ((Executor) field(reader, "mListenerExecutor")).execute(() -> listener.onImageAvailable(camera));
        assertTrue(closed.await(10, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static void assertPlate(CameraCalibrationActivity activity, String number, int status, boolean enabled) {
        assertEquals(number, activity.plate_number_text.getText().toString());
        assertEquals(activity.getString(status), activity.plate_description_text.getText().toString());
        assertEquals(enabled, activity.calibrate_button.isEnabled());
    }

    private static boolean calibratorThreadAlive() {
        // The calibrator runs on a thread with this exact name.
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.getName().equals("ChessboardCalibratorBackground"));
    }

    private static Object field(Object object, String name) throws Exception {
        // getDeclaredField sees only fields declared by the object's own class, not by its
        // superclasses.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    // A pad of 13x9 squares of 34 px (12x8 inner corners, the first at 64,94) with ArUco marker 3
    // in the white margin.
    private static Mat frame(boolean marker) {
        // Starts from a white 640x480 gray image.
        Mat gray = new Mat(480, 640, CvType.CV_8UC1, new Scalar(255));
        for (int r = 0; r < 9; r++) {
            // Starting at r % 2 and stepping by 2 makes the squares alternate. Square (r, c)
            // covers rows 60 + r * 34 and columns 30 + c * 34, so square (0, 0) ends at (64, 94),
            // the first inner corner.
            for (int c = r % 2; c < 13; c += 2) {
                gray.submat(60 + r * 34, 94 + r * 34, 30 + c * 34, 64 + c * 34).setTo(new Scalar(0));
            }
        }
        if (marker) {
            // The marker is 120 px and fills rows 180-300 and columns 500-620, right of the board,
            // which ends at column 472. Being a submat, the region writes straight into gray.
            Objdetect.getPredefinedDictionary(Objdetect.DICT_4X4_50)
                    .generateImageMarker(3, 120, gray.submat(180, 300, 500, 620));
        }
        Mat rgb = new Mat();
        // Converted to three channels because CameraFrames reads its input as RGB.
        Imgproc.cvtColor(gray, rgb, Imgproc.COLOR_GRAY2RGB);
        return rgb;
    }
}
