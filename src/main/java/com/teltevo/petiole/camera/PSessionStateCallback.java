/*
 * Reacts to the preview capture session being set up. Once the session is configured, it is stored
 * on the camera, and the repeating preview request starts, with its results going to the capture
 * callback this object was built with.
 */
package com.teltevo.petiole.camera;

import android.hardware.camera2.CameraCaptureSession;

public class PSessionStateCallback extends CameraCaptureSession.StateCallback {

    private PetioleCamera camera;
    private PSessionCaptureCallback session_capture_callback;

    public PSessionStateCallback(
            PetioleCamera camera, PSessionCaptureCallback session_capture_callback
    ) {
        this.camera = camera;
        this.session_capture_callback = session_capture_callback;
    }

    @Override
    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
        // The camera is already closed
        if (null == camera.device) { return; }
        // When the session is ready, we start displaying the preview.
        camera.set_capture_session(cameraCaptureSession);
        // This must follow set_capture_session, because the repeating request is sent through the
        // stored session.
        camera.config_repeating_request(session_capture_callback);
    }

    @Override
    public void onConfigureFailed(
            CameraCaptureSession cameraCaptureSession) {}
}
