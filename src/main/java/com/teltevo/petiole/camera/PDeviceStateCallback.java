package com.teltevo.petiole.camera;

import android.hardware.camera2.CameraDevice;

/**
 * Every path releases open_close_lock, which open_camera takes before openCamera, so a waiting
 * close_camera can proceed.
 */
public class PDeviceStateCallback extends CameraDevice.StateCallback {

    private PSessionStateCallback session_state_callback;
    private PetioleCamera camera;

    public PDeviceStateCallback(
            PetioleCamera camera, PSessionStateCallback session_state_callback
    ) {
        this.camera = camera;
        this.session_state_callback = session_state_callback;
    }

    @Override
    public void onOpened(CameraDevice cameraDevice) {
        // This method is called when the camera is opened.  We start camera preview here.
        // Set before the permit is released, so a waiting close_camera sees the device and closes
        // it, and before building the session, which returns early while device is null.
        camera.device = cameraDevice;
        camera.open_close_lock.release();
        camera.createCameraPreviewSession(session_state_callback);
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
        camera.open_close_lock.release();
        cameraDevice.close();
        camera.device = null;
    }

    @Override
    public void onError(CameraDevice cameraDevice, int error) {
        camera.open_close_lock.release();
        cameraDevice.close();
        camera.device = null;
        // An error finishes the owning activity.
        if (null != camera.context) {
            camera.context.finish();
        }
    }
}
