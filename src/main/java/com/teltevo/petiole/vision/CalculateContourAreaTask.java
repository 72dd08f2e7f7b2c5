/*
 * Maps the first contour of a list from image coordinates into a real-world plane through a 3x3
 * homography and reports its area divided by 100. Call set_input, then set_homography, then run,
 * and read the result with getOutput.
 */
package com.teltevo.petiole.vision;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.imgproc.Imgproc;

public class CalculateContourAreaTask {
    private MatOfPoint2f real_contour;
    private List<MatOfPoint> input;
    private Mat homography;
    private List<Point> contour_real_points;
    private double output;
    private MatOfPoint contour;
    private List<Point> contour_points;
    public void run() {
        if(input.isEmpty()) return;
        // Walks the points from last to first, so the mapped polygon is stored in reverse order;
        // contourArea is unsigned by default, so the area is the same either way.
        for(int k = contour_points.size(); k >= 1; --k) {
            Point pt = contour_points.get(k - 1);

            // Apply the homography to map the image point into real-world coordinates
            double l = 1 / (homography.get(2, 0)[0] * pt.x +
                    homography.get(2, 1)[0] * pt.y +
                    homography.get(2, 2)[0]);
            // l is the reciprocal of the projective weight; with an identity homography l is 1 and
            // (x, y) equals the image point, for example (3, 4) maps to (3, 4).
            double x = (homography.get(0, 0)[0] * pt.x +
                    homography.get(0, 1)[0] * pt.y +
                    homography.get(0, 2)[0]) * l;
            double y = (homography.get(1, 0)[0] * pt.x +
                    homography.get(1, 1)[0] * pt.y +
                    homography.get(1, 2)[0]) * l;
            contour_real_points.add(new Point(x,y));
        }
        real_contour.fromList(contour_real_points);
        double dArea = Imgproc.contourArea(real_contour);
        output = dArea / 100.0;
    }

    public void set_homography(Mat homography) {
        this.homography = homography;
    }

    /**
     * Must be called before each run, because run appends to the list created here. An empty list
     * skips the point lookup, and run then returns with output still 0.0.
     */
    public void set_input(List<MatOfPoint> input) {
        this.input = input;
        if (!this.input.isEmpty()) {
            contour = this.input.get(0);
            contour_points = contour.toList();
        }
        output = 0.0;
        real_contour = new MatOfPoint2f();
        contour_real_points = new ArrayList<>();
    }

    public double getOutput() {
        return output;
    }
}
