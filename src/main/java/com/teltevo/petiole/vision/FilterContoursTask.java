package com.teltevo.petiole.vision;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.imgproc.Imgproc;

/**
 * Keeps at most one contour, the one that contains the touch point.
 */
public class FilterContoursTask {
    private List<MatOfPoint> input;
    private Point touch_point;
    private List<MatOfPoint> output;
    public void run() {
        // Find the contour that contains the touched point
        for (int i = input.size(); i >= 1; --i) {
            MatOfPoint contour = input.get(i - 1);
            // Without a touch point, output stays empty.
            if (touch_point == null) {
                break;
            }
            // If the contour is too small then we pretty much disregard it
            if (Imgproc.contourArea(contour) < 20) continue;
            // See if the touched point is contained in the leaf contour
            double dist = Imgproc.pointPolygonTest(new MatOfPoint2f(contour.toArray()), touch_point, false);
            // With measureDist false the result is +1 inside, 0 on the edge and -1 outside, so a
            // touch on the edge does not match.
            if (dist > 0) {
                // add the point to our filtered list
                output.add(contour);
                // jump out of the loop - we found the contour
                // it should be worth noting that there should
                //      only be one contour, so no need to search further
                break;
            }
        }
    }

    public void set_input(List<MatOfPoint> input) {
        this.input = input;
        output = new ArrayList<>();
    }

    public void set_touch_point(Point p) {
        // A null touch point is ignored and the previous point is kept.
        if (p != null) this.touch_point = p;
    }

    public List<MatOfPoint> get_output() {
        return output;
    }

}
