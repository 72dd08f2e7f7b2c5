// Stand-in for OpenCV Android SDK's org.opencv.android.OpenCVLoader (not served here): loads OpenCV's natives via org.openpnp:opencv.
package org.opencv.android;

public class OpenCVLoader {

    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (RuntimeException | LinkageError e) {
            return false;
        }
    }
}
