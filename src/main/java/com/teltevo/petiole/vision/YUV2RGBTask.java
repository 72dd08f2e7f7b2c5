/*
 * Converts an I420 YUV frame to three-channel RGB, following the VisionTask order of set_input,
 * run, then get_output.
 */
package com.teltevo.petiole.vision;

import com.teltevo.petiole.interfaces.VisionTask;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class YUV2RGBTask implements VisionTask {
    private Mat input;
    private Mat output;

    /**
     * An I420 input of 720 rows by 640 columns holds a 480 by 640 image, because the chroma planes
     * add half the height again below the luma.
     */
    @Override
    public void run() {
        // Convert the YUV frame to RGB
        Imgproc.cvtColor(input, output, Imgproc.COLOR_YUV2RGB_I420);
    }

    @Override
    public void set_input(Mat input) {
        this.input = input;
        output = new Mat(input.rows(), input.cols(), CvType.CV_8UC3);
    }

    @Override
    public Mat get_output() {
        return output;
    }

}
