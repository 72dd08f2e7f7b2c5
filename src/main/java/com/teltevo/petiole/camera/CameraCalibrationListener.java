/*
 * Drains camera frames without using them. Each available image is taken as the latest one and
 * closed at once, which frees the reader's buffers for new frames.
 */
package com.teltevo.petiole.camera;

import android.content.Context;
import android.media.Image;
import android.media.ImageReader;

public class CameraCalibrationListener extends ImageListener {

    private Image image;
    public CameraCalibrationListener(Context context) {}

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        image = imageReader.acquireLatestImage();
        if (image == null) { return; }
        image.close();
    }
}
