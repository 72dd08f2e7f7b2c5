package com.teltevo.petiole;

import org.opencv.core.Mat;
import org.opencv.objdetect.ArucoDetector;
import org.opencv.objdetect.Objdetect;

import java.util.ArrayList;
import java.util.List;

public class PetioleNative {

    private static final int FIRST_PAD_MARKER = 1;
    private static final int LAST_PAD_MARKER = 4;

    /**
     * Finds the ArUco markers (DICT_4X4_50) in the frame whose native address is given and returns
     * the first id that names a calibration pad, 1 to 4, or 0 when there is none.
     */
    public static int DetectMarkerNumber(long frame_address) {
        Mat frame = new BorrowedMat(frame_address);
        ArucoDetector detector = new ArucoDetector(
                Objdetect.getPredefinedDictionary(Objdetect.DICT_4X4_50));

        List<Mat> corners = new ArrayList<>();
        Mat ids = new Mat();
        detector.detectMarkers(frame, corners, ids);

        for (int i = 0; i < ids.rows(); i++) {
            int id = (int) ids.get(i, 0)[0];
            if (id >= FIRST_PAD_MARKER && id <= LAST_PAD_MARKER) {
                return id;
            }
        }
        return 0;
    }

    /**
     * A view of a Mat that its caller still owns, so it must not delete the native Mat when it is
     * collected.
     */
    private static class BorrowedMat extends Mat {

        BorrowedMat(long address) {
            super(address);
        }

        @Override
        protected void finalize() { }
    }
}
