/*
 * Contract for a camera-image measurement: set the homography, input image and touch points, call
 * run, then read the number and contour.
 */
package com.teltevo.petiole.interfaces;

import android.graphics.Point;
import android.media.Image;

import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;

public interface VisionPipeline {
    void set_homography(Mat homography);
    void set_input(Image image);
    void set_touch_points(List<Point> points);
    void run();
    double get_output();
    MatOfPoint get_contour();
}
