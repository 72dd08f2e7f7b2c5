/*
 * Starts the camera once the preview TextureView's surface exists. When the surface becomes
 * available, it opens the camera with the surface's size and hands over the device callback that
 * goes on to build the preview session. The other surface events are ignored.
 */
package com.teltevo.petiole.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public class AutoFixTextureListener implements TextureView.SurfaceTextureListener {

    private PetioleCamera camera;
    private PDeviceStateCallback device_state_callback;

    public AutoFixTextureListener(
            PetioleCamera camera, PDeviceStateCallback device_state_callback
    ) {
        this.camera = camera;
        this.device_state_callback = device_state_callback;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        camera.open_camera(width, height, device_state_callback);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true tells the TextureView it may release the SurfaceTexture itself after this
        // call.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
