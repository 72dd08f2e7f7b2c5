/*
 * Binarizes a grayscale frame, following the VisionTask order of set_input, run, then get_output.
 */
package com.teltevo.petiole.vision;

import com.teltevo.petiole.interfaces.VisionTask;

import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class ThresholdTask implements VisionTask {
    private Mat input;
    private Mat output;

    /**
     * With THRESH_OTSU the passed 0 is ignored and the threshold is computed from the histogram,
     * so the input must be 8-bit single-channel. THRESH_BINARY_INV sets pixels above the threshold
     * to 0 and the others to 255.
     */
    @Override
    public void run() {
        // Reduces the image to black and white
        Imgproc.threshold(input, output, 0, 255.0, Imgproc.THRESH_BINARY_INV | Imgproc.THRESH_OTSU);
    }

    @Override
    public void set_input(Mat input) {
        this.input = input;
        output = new Mat();
    }

    @Override
    public Mat get_output() {
        return output;
    }
}
