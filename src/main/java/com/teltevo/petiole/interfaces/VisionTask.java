/*
 * One Mat-to-Mat processing step: set the input, run, then read the output.
 */
package com.teltevo.petiole.interfaces;

import org.opencv.core.Mat;

public interface VisionTask {
    void set_input(Mat input);
    void run();
    Mat get_output();
}
