package com.teltevo.petiole.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

/**
 * Reacts to capture results according to camera.mState. The STATE_ values must match
 * PetioleCamera's numbering, where STATE_PREVIEW is 0.
 */
public class PSessionCaptureCallback extends CameraCaptureSession.CaptureCallback {

    /**
     * Camera state: Showing camera preview.
     */
    private static final int STATE_PREVIEW = 0;

    /**
     * Camera state: Waiting for the focus to be locked.
     */
    private static final int STATE_WAITING_LOCK = 1;

    /**
     * Camera state: Waiting for the exposure to be precapture state.
     */
    private static final int STATE_WAITING_PRECAPTURE = 2;
    /**
     * Camera state: Waiting for the exposure state to be something other than precapture.
     */
    private static final int STATE_WAITING_NON_PRECAPTURE = 3;

    private PetioleCamera camera;

    public PSessionCaptureCallback(PetioleCamera camera) {
        this.camera = camera;
    }

    private void process(CaptureResult result) {
        // PetioleCamera starts mState at 0, so results fall into STATE_PREVIEW and nothing is
        // done.
        switch (camera.mState) {
            case STATE_PREVIEW: {
                // We have nothing to do when the camera preview is working normally.
                break;
            }
            case STATE_WAITING_LOCK: {
               break;
            }
            case STATE_WAITING_PRECAPTURE: {
               break;
            }
            case STATE_WAITING_NON_PRECAPTURE: {
            }
       }

    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session,
                                    CaptureRequest request,
                                    CaptureResult partialResult) {
        // Partial and total results both go through process, so any state step may see a partial
        // result.
        process(partialResult);
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session,
                                   CaptureRequest request,
                                   TotalCaptureResult result) {
        process(result);
    }

    private void runPrecaptureSequence() {
    }
}
