package com.teltevo.petiole.camera;

import android.media.ImageReader;

/**
 * Listener that does nothing. Subclasses override onImageAvailable to consume frames.
 */
public class ImageListener implements ImageReader.OnImageAvailableListener {
    @Override
    public void onImageAvailable(ImageReader reader) {
        // This is intentionally left empty
    }
}
