/*
 * Builds a fake camera Image from an RGB Mat. OpenCV converts the picture to I420 and its bytes
 * are copied into one array. The Y, U and V planes are views of that array with pixel stride 1.
 * Closing the image runs the given callback, so a test can learn when the consumer has finished
 * with the frame.
 */
package com.teltevo.petiole;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Frames as the camera hands them to an ImageReader: a YUV_420_888 Image whose three planes hold
 * an RGB picture as I420.
 */
public class CameraFrames {

    public static Image image(Mat rgb, Runnable on_close) {
        int width = rgb.cols(), height = rgb.rows(), luma = width * height;
        Mat yuv = new Mat();
        Imgproc.cvtColor(rgb, yuv, Imgproc.COLOR_RGB2YUV_I420);
        // I420 stores width*height luma bytes followed by two quarter-size chroma planes, so
        // 640x480 needs 307200 + 2 * 76800 = 460800 bytes.
        byte[] data = new byte[luma * 3 / 2];
        yuv.get(0, 0, data);
        // U starts right after the luma and V a quarter of the luma later: for 640x480 they start
        // at 307200 and 384000, each with a row stride of 320.
        Image.Plane[] planes = {plane(data, 0, luma, width),
                plane(data, luma, luma / 4, width / 2), plane(data, luma * 5 / 4, luma / 4, width / 2)};
        // The initializer sets Image's own validity flag.
        return new Image() {
            { mIsImageValid = true; }
            public int getFormat() { return ImageFormat.YUV_420_888; }
            public int getWidth() { return width; }
            public int getHeight() { return height; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Image.Plane[] getPlanes() { return planes; }
            public void close() { on_close.run(); }
        };
    }

    private static Image.Plane plane(byte[] data, int offset, int length, int row_stride) {
        return new Image.Plane() {
            public int getRowStride() { return row_stride; }
            public int getPixelStride() { return 1; }
            // Each call wraps and slices anew, so position 0 is the plane's first byte and readers
            // never share a position.
            public ByteBuffer getBuffer() { return ByteBuffer.wrap(data, offset, length).slice(); }
        };
    }
}
