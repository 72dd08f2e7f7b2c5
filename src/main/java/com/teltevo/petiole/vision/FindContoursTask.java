/*
 * Extracts the outer contours of a binary frame along with their hierarchy. set_input must come
 * before run, because it allocates the new list and Mat that run fills.
 */
package com.teltevo.petiole.vision;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.imgproc.Imgproc;

public class FindContoursTask {
    private List<MatOfPoint> contours;
    private Mat hierarchy;
    private Mat input;
    /**
     * RETR_EXTERNAL keeps only outermost contours, and CHAIN_APPROX_SIMPLE reduces straight runs
     * to their endpoints.
     */
    public void run() {
        // Find all contours on the current frame
        Imgproc.findContours(input, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
    }

    public void set_input(Mat input) {
        this.input = input;
        contours = new ArrayList<>();
        hierarchy = new Mat();
    }

    public List<MatOfPoint> get_contours() {
        return contours;
    }
    public Mat get_hierarchy() {
        return hierarchy;
    }
}
