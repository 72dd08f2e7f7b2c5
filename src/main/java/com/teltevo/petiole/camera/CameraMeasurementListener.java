/*
 * Runs the leaf vision pipeline on each camera frame once the user has touched points, and sends
 * the resulting contour and area back to the measurement activity. Each frame is taken as the
 * latest image and fed to the pipeline with the touch points and the most recent stored
 * homography. It is then closed.
 */
package com.teltevo.petiole.camera;

import android.content.Context;
import android.media.Image;
import android.media.ImageReader;

import com.teltevo.petiole.activity.CameraMeasurementActivity;
import com.teltevo.petiole.interfaces.VisionPipeline;
import com.teltevo.petiole.services.HomographyLocalCollection;
import com.teltevo.petiole.services.VisionPipelineFactory;

public class CameraMeasurementListener extends ImageListener {

    private Image image;
    private CameraMeasurementActivity activity;
    private VisionPipeline vision_pipeline;

    public CameraMeasurementListener(Context context) {
        vision_pipeline = VisionPipelineFactory.getVisionPipeline("LEAF");
        // The context is cast here, so this listener needs a CameraMeasurementActivity. That
        // activity's custom view touch points are read on every frame.
        activity = (CameraMeasurementActivity) context;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        image = imageReader.acquireLatestImage();
        if (image == null) { return; }
        if (vision_pipeline == null) { return; }
        // If there are no touch xys, quit while we're ahead
        if (activity.custom_view.circlePoints.isEmpty()) {
            image.close();
            return;
        }
        vision_pipeline.set_input(image);
        vision_pipeline.set_touch_points(activity.custom_view.circlePoints);
        vision_pipeline.set_homography(HomographyLocalCollection.last_record().getMat());
        vision_pipeline.run();
        activity.set_contour(vision_pipeline.get_contour());
        activity.set_contour_area(vision_pipeline.get_output());

        // The image is closed only after run and the result reads, because the pipeline was given
        // this image as its input.
        image.close();
    }
}
