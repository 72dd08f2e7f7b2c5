/*
 * Draws a set of contours on a copy of an input image and leaves the input untouched. set_input
 * must come first: it supplies the image, the contours and an optional hierarchy, and it creates a
 * fresh output.
 */
package com.teltevo.petiole.vision;

import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public class DrawContoursTask {
    private List<MatOfPoint> contours;
    private Mat hierarchy;
    private Mat output;
    private Mat input;
    public void run() {
        // Draw the contours onto a copy of the input
        input.copyTo(output);
        Point offset = new Point(0, 0);

        // Outlines every contour as a closed polygon. The drawContours pass runs only when a
        // hierarchy exists and redraws all contours (index -1) at thickness 2 in another colour,
        // limited to hierarchy level 1.
        Imgproc.polylines(output, contours, true, new Scalar(0, 255.0, 0));
        if(hierarchy != null) {
            Imgproc.drawContours(output, contours, -1, new Scalar(0, 0, 255.0), 2, Imgproc.LINE_8, hierarchy, 1, offset);
        }

    }

    public void set_input(Mat input, List<MatOfPoint> contours, Mat hierarchy) {
        this.input = input;
        output = new Mat();
        this.contours = contours;
        this.hierarchy = hierarchy;
    }

    public Mat get_output() {
        return output;
    }
}
