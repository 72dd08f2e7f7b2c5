package com.teltevo.petiole.camera;

import android.content.Context;
import android.media.Image;
import android.media.ImageReader;

import com.teltevo.petiole.utils.ImageUtils;
import com.teltevo.petiole.views.AutoFitCameraView;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Wires the camera callback chain for calibration. The texture listener opens the device, the
 * device callback builds the session, and the session callback starts the repeating request.
 * Frames then arrive in SessionListener.
 */
public class CameraCalibrationSession {

    private PSessionCaptureCallback session_capture_callback;
    private PDeviceStateCallback device_state_callback;
    private PSessionStateCallback session_state_callback;
    private PetioleCamera camera;
    private SessionListener session_listener;
    private AutoFixTextureListener surface_texture_listener;
    private AutoFitCameraView camera_view;
    private Context context;
    private CameraFrame camera_frame;

    public CameraCalibrationSession(Context context, AutoFitCameraView textureView) {
        this.context = context;
        camera_view = textureView;

        // Holds the latest converted frame. update() hands out this same object.
        camera_frame = new CameraFrame(null); // Prepare to recieve frames as OpenCV Mats
        session_listener = new SessionListener();

        // Built in reverse of the order the callbacks fire, since each one needs the next at
        // construction.
        camera = new PetioleCamera(context, textureView, session_listener);
        session_capture_callback = new PSessionCaptureCallback(camera);
        session_state_callback = new PSessionStateCallback(camera, session_capture_callback);
        device_state_callback = new PDeviceStateCallback(camera, session_state_callback);
        surface_texture_listener = new AutoFixTextureListener(camera, device_state_callback);
    }

    /**
     * Runs on the camera background thread. It converts each YUV frame to a 3-channel RGB Mat and
     * stores it in camera_frame.
     */
    private class SessionListener extends ImageListener {

        private Image yuv_420_image;

        @Override
        public void onImageAvailable(ImageReader imageReader) {
            yuv_420_image = imageReader.acquireLatestImage();
            if (yuv_420_image == null) { return; }

            // Convert the yuv_420_image to a Mat
            Mat in_mat = ImageUtils.imageToMat(yuv_420_image);
            // Allocate a 3-channel Mat for the converted frame
            Mat out_mat = new Mat(in_mat.rows(), in_mat.cols(), CvType.CV_8UC3);
            // Convert from one color-space to another
            Imgproc.cvtColor(in_mat, out_mat, Imgproc.COLOR_YUV2RGB_I420);
            // Only this method sees the YUV Mat, so its native memory is freed here.
            in_mat.release();
            // Set the frame as the current camera frame
            camera_frame.setCurrent(out_mat);

            // Closing returns the buffer to the ImageReader, which holds at most three images at
            // once.
            yuv_420_image.close();
        }
    }

    /**
     * The device is closed before the thread stops, because camera callbacks are posted to that
     * thread's handler.
     */
    public void pause() {
        camera.close_camera();
        camera.stop_background_thread();
    }

    public void resume() {
        camera.start_background_thread();
        // When the screen is turned off and turned back on, the SurfaceTexture is already
        // available, and "onSurfaceTextureAvailable" will not be called. In that case, we can open
        // a camera and start preview from here (otherwise, we wait until the surface is ready in
        // the SurfaceTextureListener).
        if (camera_view.isAvailable()) {
            camera.open_camera(camera_view.getWidth(), camera_view.getHeight(), device_state_callback);
        } else {
            camera_view.setSurfaceTextureListener(surface_texture_listener);
        }
    }

    /**
     * Returns the same CameraFrame every time. Its contents change as frames arrive.
     */
    public CameraFrame update() {
        return camera_frame;
    }
}
