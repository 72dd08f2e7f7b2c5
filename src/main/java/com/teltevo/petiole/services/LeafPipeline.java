/*
 * Measures a leaf's area from a camera frame by chaining vision tasks in a fixed order: image to
 * Mat, YUV to RGB, flip, grayscale, threshold, contour search, contour filtering around the touch
 * point, and area calculation with the homography. Each task's output is the next task's input, so
 * the steps in run cannot be reordered. Callers set the input image, touch points and homography
 * before run. Afterwards they read the area through get_output and a contour through get_contour.
 */
package com.teltevo.petiole.services;

import android.media.Image;

import com.teltevo.petiole.interfaces.VisionPipeline;
import com.teltevo.petiole.vision.CalculateContourAreaTask;
import com.teltevo.petiole.vision.DrawContoursTask;
import com.teltevo.petiole.vision.FilterContoursTask;
import com.teltevo.petiole.vision.FindContoursTask;
import com.teltevo.petiole.vision.FlipTransformTask;
import com.teltevo.petiole.vision.ImageToMatTask;
import com.teltevo.petiole.vision.RGB2GrayTask;
import com.teltevo.petiole.vision.ThresholdTask;
import com.teltevo.petiole.vision.YUV2RGBTask;

import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;

public class LeafPipeline implements VisionPipeline {

    // input and output data
    private Image input;
    /**
     * Area from the area task after the last run; it is 0.0 before any run.
     */
    private double output;

    // auxiliary members
    private Point touch_point;
    private Mat homography;
    /**
     * Filtered contours from the last run; the field is null until run finishes, so get_contour
     * needs an earlier run.
     */
    private List<MatOfPoint> contours;

    // modules
    private ImageToMatTask image_to_mat = new ImageToMatTask();
    private YUV2RGBTask yuv_2_rgb = new YUV2RGBTask();
    private FlipTransformTask flip_transform = new FlipTransformTask();
    private RGB2GrayTask rgb_2_gray = new RGB2GrayTask();
    private ThresholdTask threshold = new ThresholdTask();
    private FindContoursTask find_contours = new FindContoursTask();
    private DrawContoursTask draw_contours = new DrawContoursTask();
    private FilterContoursTask filter_contours = new FilterContoursTask();
    private CalculateContourAreaTask calculate_contour_area = new CalculateContourAreaTask();

    @Override
    public void run() {

        // Convert Image to Mat
        image_to_mat.set_input(input);
        image_to_mat.run();

        // Convert YUV to RGB
        yuv_2_rgb.set_input(image_to_mat.get_output());
        yuv_2_rgb.run();

        // Flip image
        flip_transform.set_input(yuv_2_rgb.get_output());
        flip_transform.run();

        // Convert RGB to Gray
        rgb_2_gray.set_input(flip_transform.get_output());
        rgb_2_gray.run();

        // Threshold image
        threshold.set_input(rgb_2_gray.get_output());
        threshold.run();

        // Find contours
        find_contours.set_input(threshold.get_output());
        find_contours.run();

        // Filter contours
        filter_contours.set_input(find_contours.get_contours());
        // The touch point stays null if set_touch_points has only ever received an empty list.
        filter_contours.set_touch_point(touch_point);
        filter_contours.run();

        // Calculate Area of contour
        calculate_contour_area.set_input(filter_contours.get_output());
        calculate_contour_area.set_homography(homography);
        calculate_contour_area.run();

        // Save output
        this.output = calculate_contour_area.getOutput();
        // Keeps the filtered list so that get_contour can return its first entry.
        this.contours = filter_contours.get_output();
    }

    @Override
    public double get_output() {
        return output;
    }

    @Override
    public void set_input(Image input) {
        this.input = input;
    }

    @Override
    public void set_touch_points(List<android.graphics.Point> touch_points) {

        // An empty list leaves the earlier touch point in place. Otherwise only the first point is
        // used, converted from Android to OpenCV coordinates.
        if(!touch_points.isEmpty()) {
            this.touch_point = new Point(touch_points.get(0).x, touch_points.get(0).y);
        }
    }

    @Override
    public void set_homography(Mat homography) {
        this.homography = homography;
    }

    @Override
    public MatOfPoint get_contour() {

        // An empty filtered list gives null; otherwise the first contour is returned.
        if (contours.isEmpty()) return null;

        return contours.get(0);
    }
}
