/*
 * Rotates a frame a quarter turn by transposing it and then mirroring it across the vertical axis.
 * Each set_input call gives run a new output Mat to write.
 */
package com.teltevo.petiole.vision;

import com.teltevo.petiole.interfaces.VisionTask;

import org.opencv.core.Core;
import org.opencv.core.Mat;

public class FlipTransformTask implements VisionTask {
    private Mat input;
    private Mat output;
    /**
     * The size changes with the transpose: a 4-row by 3-column input yields a 3-row by 4-column
     * output.
     */
    @Override
    public void run() {
        // Transpose and flip around the y-axis, rotating the image 90 degrees clockwise
        Core.flip(input.t(), output, 1);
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
