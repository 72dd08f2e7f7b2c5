package com.teltevo.petiole.camera;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;

import com.teltevo.petiole.views.AutoFitCameraView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Owns the camera2 device, session, ImageReader and background thread. Callbacks and frames run on
 * background_handler, so start_background_thread must come before open_camera. On pause,
 * close_camera must come before stop_background_thread.
 */
public class PetioleCamera {

    private HandlerThread background_thread;
    private ImageReader mImageReader;
    private Handler background_handler;
    private CameraManager manager;
    private AutoFitCameraView texture_view;
    public Activity context;
    private ImageListener image_available_listener;
    private String camera_id;
    private Size preview_size;
    public CameraDevice device;
    /**
     * A single permit, taken just before openCamera and released by PDeviceStateCallback once the
     * open succeeds or fails, or by open_camera when openCamera throws. close_camera waits for it,
     * so a device is never closed while still opening.
     */
    public Semaphore open_close_lock = new Semaphore(1);
    private CameraCaptureSession capture_session;
    private CaptureRequest.Builder preview_request_builder;

    /**
     * Read by PSessionCaptureCallback, which uses the same numbering for its states.
     */
    public int mState = STATE_PREVIEW;

    /**
     * Camera state: Showing camera preview.
     */
    private static final int STATE_PREVIEW = 0;

    public PetioleCamera(
            Context context, AutoFitCameraView textureView, ImageListener imageListener
    ) {
        // The context must be an Activity, or this cast throws. Device errors finish it.
        this.context = (Activity) context;
        this.texture_view = textureView;
        this.image_available_listener = imageListener;
    }

    /**
     * Needs preview_request_builder from createCameraPreviewSession and capture_session from
     * set_capture_session. The repeating request keeps frames flowing to both the preview and the
     * ImageReader surfaces.
     */
    public void config_repeating_request(PSessionCaptureCallback callback) {
        try {
            preview_request_builder
                    .set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            // Finally, we start displaying the camera preview.
            CaptureRequest previewRequest = preview_request_builder.build();
            capture_session.setRepeatingRequest(previewRequest, callback, background_handler);
        } catch (CameraAccessException e) {
            // FIXME: This needs to actually do something
        }
    }

    public void set_capture_session(CameraCaptureSession cameraCaptureSession) {
        capture_session = cameraCaptureSession;
    }

    /**
     * Opens the camera specified by {@link #camera_id}.
     */
    @SuppressWarnings("MissingPermission")
    public void open_camera(int width, int height, PDeviceStateCallback callback) {
        manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // setUpCameraOutputs reads manager, so manager is assigned first. That call also creates
        // mImageReader and preview_size, which the session needs later.
        setUpCameraOutputs(width, height);
        try {
            // Waits up to 2.5 s for the permit that the device callback later releases. Without
            // it the camera is not opened.
            if (!open_close_lock.tryAcquire(2500, TimeUnit.MILLISECONDS)) { return; }
            manager.openCamera(camera_id, callback, background_handler);
        } catch (CameraAccessException e) {
            // No callback will come, so the permit is handed back here.
            open_close_lock.release();
        } catch (InterruptedException e) {
            // FIXME: This needs to actually do something
        } catch (SecurityException e) {
            open_close_lock.release();
        }
    }

    /**
     * Starts a background thread and its {@link Handler}.
     */
    public void start_background_thread() {
        background_thread = new HandlerThread("CameraBackground");
        background_thread.start();
        background_handler = new Handler(background_thread.getLooper());
    }

    /**
     * Stops the background thread and its {@link Handler}.
     */
    public void stop_background_thread() {
        // quitSafely lets messages already queued run before the looper stops. join waits for the
        // thread to end, so no camera callback runs after this returns.
        background_thread.quitSafely();
        try {
            background_thread.join();
            background_thread = null;
            background_handler = null;
        } catch (InterruptedException e) {
            // FIXME: This needs to actually do something
        }
    }

    /**
     * Closes the current {@link CameraDevice}.
     */
    public void close_camera() {
        try {
            // Blocks until any open in progress has released the permit. finally hands it back so
            // the next open can take it.
            open_close_lock.acquire();
            // The session goes first, then the device, then the reader whose surface the session
            // targets.
            if (null != capture_session) {
                capture_session.close();
                capture_session = null;
            }
            if (null != device) {
                device.close();
                device = null;
            }
            if (null != mImageReader) {
                mImageReader.close();
                mImageReader = null;
            }
        } catch (InterruptedException e) {
            // FIXME: This needs to actually do something
        } finally {
            open_close_lock.release();
        }
    }

    /**
     * Creates a new {@link CameraCaptureSession} for camera preview.
     */
    public void createCameraPreviewSession(PSessionStateCallback callback) {
        // Returns without building a session if the device, surface, size or reader is not ready.
        if (device == null || !texture_view.isAvailable() || preview_size == null || mImageReader == null) {
            return;
        }
        try {
            // We configure the size of default buffer to be the size of camera preview we want.
            SurfaceTexture texture = texture_view.getSurfaceTexture();
            // The preview buffers match preview_size, the size the camera streams at.
            texture.setDefaultBufferSize(preview_size.getWidth(), preview_size.getHeight());
            // We set up a CaptureRequest.Builder with the output Surface.
            try {
                preview_request_builder = device.createCaptureRequest(
                        CameraDevice.TEMPLATE_PREVIEW
                );
            } catch (CameraAccessException e) {
                // Without a request for this device there is no session to build.
                return;
            }
            preview_request_builder.set(
                    CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO
            );
            preview_request_builder.set(
                    CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_AUTO
            );
            preview_request_builder.set(
                    CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON
            );

            List<Surface> surfaces = new ArrayList<>();

            // This is the output Surface we need to start preview.
            Surface surface = new Surface(texture);
            surfaces.add(surface);
            // Both surfaces are request targets, so every preview frame also reaches the
            // ImageReader listener. Each target must also be in the session's surface list.
            preview_request_builder.addTarget(surface);

            // Pass and image reader to the session as well
            Surface imageReaderSurface = mImageReader.getSurface();
            surfaces.add(imageReaderSurface);
            preview_request_builder.addTarget(imageReaderSurface);

            // Here, we create a CameraCaptureSession for camera preview.
            device.createCaptureSession(surfaces, callback, background_handler);
        } catch (CameraAccessException e) {
            // FIXME: This needs to actually do something
        }
    }

    /**
     * Sets up member variables related to camera.
     *
     * @param width  The width of available size for camera preview
     * @param height The height of available size for camera preview
     */
    private void setUpCameraOutputs(int width, int height) {
        try {
            camera_id = "0"; // Always use camera "0"
            CameraCharacteristics characteristics =
                    manager.getCameraCharacteristics(camera_id);
            StreamConfigurationMap map = characteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) { return; }
            // We use the MediaRecorder class, as well as the aspect ratio of the
            // phone to decide what size to tell the image stream to use
            Size media_rec_high = CameraUtil.chooseOutputSize(
                    this.context, map.getOutputSizes(MediaRecorder.class)
            );
            // The smallest SurfaceTexture size with media_rec_high's aspect ratio and a height of
            // at least 540, or the first size if none qualifies.
            preview_size   = CameraUtil.chooseOptimalSize(
                    map.getOutputSizes(SurfaceTexture.class), media_rec_high
            );
            try {
                characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL).intValue();
            } catch (NullPointerException e) {
                // FIXME: This needs to actually do something
            }

            // The ImageReader holds at most three images at a time, so each listener must close
            // every image it acquires.
            int maxImages = 3;

            // Frames arrive in YUV_420_888 at preview size. SessionListener converts them as I420.
            mImageReader = ImageReader.newInstance(
                    preview_size.getWidth(), preview_size.getHeight(), ImageFormat.YUV_420_888,
                    maxImages
            );
            // The listener runs on background_handler, so the thread must already be started.
            mImageReader.setOnImageAvailableListener(
                    image_available_listener, background_handler
            );
            // Scale to fit the TextureView of the CameraView
            int orientation = context.getResources().getConfiguration().orientation;
            // Output sizes are width × height in landscape. In portrait a 1280×720 preview sets
            // the view ratio to 720:1280.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                texture_view.setAspectRatio(preview_size.getWidth(), preview_size.getHeight());
            } else { // Configuration.ORIENTATION_PORTRAIT
                texture_view.setAspectRatio(preview_size.getHeight(), preview_size.getWidth());
            }
        } catch (CameraAccessException e) {
            // FIXME: This needs to actually do something
        }
    }
}
