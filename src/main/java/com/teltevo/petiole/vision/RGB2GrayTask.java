/*
 * Converts a three-channel RGB frame to single-channel grayscale, following the VisionTask order
 * of set_input, run, then get_output.
 */
package com.teltevo.petiole.vision;

import com.teltevo.petiole.interfaces.VisionTask;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class RGB2GrayTask implements VisionTask {
    private Mat input;
    private Mat output;

    @Override
    public void run() {
        // Convert the image to grayscale
        Imgproc.cvtColor(input, output, Imgproc.COLOR_RGB2GRAY);
    }

    @Override
    public void set_input(Mat input) {
        this.input = input;
        // Preallocates an 8-bit single-channel Mat the size of the input, which is the shape
        // COLOR_RGB2GRAY produces from 8-bit input.
        output = new Mat(input.rows(), input.cols(), CvType.CV_8UC1);
    }

    @Override
    public Mat get_output() {
        return output;
    }
}
