/*
 * Converts a camera Image into an OpenCV Mat through ImageUtils. set_input only stores the image,
 * and output stays null until run executes.
 */
package com.teltevo.petiole.vision;

import android.media.Image;

import com.teltevo.petiole.utils.ImageUtils;

import org.opencv.core.Mat;

public class ImageToMatTask {
    private Image image;
    private Mat output;
    public void run() {
        output = ImageUtils.imageToMat(image);
    }
    public void set_input(Image input) {
        image = input;
    }
    public Mat get_output() {
        return output;
    }

}
