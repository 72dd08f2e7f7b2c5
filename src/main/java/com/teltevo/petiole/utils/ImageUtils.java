package com.teltevo.petiole.utils;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Helpers for moving camera frames into OpenCV.
 */
public class ImageUtils 
{
    /**
     * Copies the planes of a YUV_420_888 image one after another into a single-channel Mat.
     *
     * @param image Source camera image.
     * @return A CV_8UC1 Mat of height * 3 / 2 rows holding the plane data.
     */
    public static Mat imageToMat(Image image) 
    {
        int width = image.getWidth();
        int height = image.getHeight();

        byte[] nv21;
        byte[] row;
        int rowStride, pixelStride;
        int count;
        int offset, rowWidth, rowHeight;

        Image.Plane[] planes = image.getPlanes();

        // YUV_420_888 counts 12 bits per pixel, so 640x480 needs 460800 bytes: 307200 for Y and
        // 76800 each for the two chroma planes.
        nv21 = new byte[image.getWidth()*image.getHeight()*ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888)/8];
        // Sized to the luma row stride, which is also what a chroma row read in the strided branch
        // fills.
        row = new byte[planes[0].getRowStride()];

        // Populate the nv21 array with raw values from the image
        for (int i = 0; i < planes.length; i++) 
        {
            ByteBuffer buffer = planes[i].getBuffer();
            rowStride = planes[i].getRowStride();
            pixelStride = planes[i].getPixelStride();

            // The offset in which row data starts in the buffer
            offset = i == 0 ? 0 : (width * height) + ((i - 1) * (width / 2) * (height / 2));
            rowWidth = i == 0 ? width : width / 2;
            rowHeight = i == 0 ? height : height / 2;

            for (int j = 0; j < rowHeight; j++) 
            {
                // 12 / 8 truncates to 1, so this branch is taken only when pixels are tightly
                // packed.
                if (pixelStride == ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888)/8) 
                {
                    // Copy whole row at once if there is no padding between pixels
                    count = rowWidth * (ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8);
                    buffer.get(nv21, offset, count);

                    // Skip padding at the end of a row if there is any
                    if (rowHeight - j != 1) 
                        buffer.position(buffer.position() + rowStride - count);
                    offset += count;
                } 
                else 
                {
                    // Take care of the last byte
                    if (rowHeight - j == 1)
                        buffer.get(row, 0, width - pixelStride + 1);
                    else
                        // Copy row at once if there is padding between rows
                        buffer.get(row, 0, rowStride);

                    // Extract bytes from each row using the pixelStride
                    for (int k = 0; k < rowWidth; k++) 
                    {
                        nv21[offset] = row[k * pixelStride];
                        offset++;
                    }
                }
            }
        }

        // One column per pixel and height * 3 / 2 rows: 640x480 gives 720 rows, exactly the 460800
        // bytes filled above.
        Mat mat = new Mat(image.getHeight() + image.getHeight() / 2, image.getWidth(), CvType.CV_8UC1);
        mat.put(0, 0, nv21);

        return mat;
    }
}
