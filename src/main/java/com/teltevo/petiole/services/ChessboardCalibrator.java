package com.teltevo.petiole.services;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.teltevo.petiole.camera.CalibrationPattern;
import com.teltevo.petiole.models.Homography;

import org.opencv.calib3d.Calib3d;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Size;
import org.opencv.core.TermCriteria;
import org.opencv.imgproc.Imgproc;

/**
 * Finds a chessboard in one frame on a short-lived background thread, then stores and reports the
 * resulting homography.
 */
public class ChessboardCalibrator {

    private volatile boolean is_computing = false;

    /**
     * Maximum reprojection error, in pixels, for a corner to count as a RANSAC inlier.
     */
    private final double RANSAC_REPROJ_THRESHOLD = 5.0;

    private HandlerThread calibrator_thread;
    private Handler calibrator_handler;

    // member variables
    private Mat gray_frame = new Mat();
    private Mat homography_mat;
    private double homography_quality;
    private MatOfPoint2f chessboard_corners = new MatOfPoint2f();
    private boolean is_chessboard_corners_detected;
    /**
     * The fast check rejects frames without a board early, before the costly corner search.
     */
    private int flags_corner = Calib3d.CALIB_CB_ADAPTIVE_THRESH | Calib3d.CALIB_CB_FAST_CHECK;
    /**
     * cornerSubPix takes half sizes, so 15 gives a 31x31 search window. A zero zone of -1,-1
     * disables the dead zone.
     */
    private Size win_size = new Size(15, 15);
    private Size zero_zone = new Size(-1, -1);
    /**
     * Refinement stops after 20 iterations or once a corner moves less than 0.03.
     */
    private TermCriteria term_criteria = new TermCriteria(TermCriteria.COUNT | TermCriteria.EPS, 20, 0.03);
    private Mat inliers = new Mat();

    public void calibrate(final Context context, final Mat rgb_frame,
                          final CalibrationPattern calibration_pattern) {

        // A frame that arrives while another is still being processed is dropped, not queued.
        if (is_computing) return;

        is_computing = true;

        // Each accepted frame gets its own thread, and the posted task stops it at the end.
        start_background_thread();

        calibrator_handler.post(new Runnable() {

            @Override
            public void run() {

                // Convert RGB to grayscale
                Imgproc.cvtColor(rgb_frame, gray_frame, Imgproc.COLOR_RGB2GRAY);

                // Reset for every frame, so a failed search never reuses the previous frame's
                // corners.
                is_chessboard_corners_detected = false;

                // Find Chessboard corners in the frame
                if (Calib3d.findChessboardCorners(gray_frame, calibration_pattern.getBoardSize(),
                        chessboard_corners, flags_corner)) {

                    // Refine Chessboard corners coordinates to subpixel accuracy
                    Imgproc.cornerSubPix(gray_frame, chessboard_corners, win_size,
                            zero_zone, term_criteria);
                    is_chessboard_corners_detected = true;
                }

                // If chessboard corners were detected, then calculate homography matrix
                // and its quality.
                if (is_chessboard_corners_detected) {
                    // Calculate Homography Matrix
                    homography_mat = inverse_homography_mat(Calib3d.findHomography(calibration_pattern.getRealChessboardCorners(),
                            chessboard_corners, Calib3d.RANSAC,
                            RANSAC_REPROJ_THRESHOLD, inliers, 2000, 0.995));

                    // Calculate quality as the share of inlier corners
                    homography_quality = (Core.sumElems(inliers).val[0]) / 96.0;

                    // Quality above is the RANSAC inlier count over 96; for example, 48 inliers
                    // give 0.5. This flag is set before the local save and the Slack post.
                    SharedData.homography_calculated(context, true);


                    // Save Homography locally and notify developer on slack channel
                    Homography homography = new Homography();

                    homography.setMat(homography_mat);
                    homography.setQuality(homography_quality);

                    HomographyLocalSaver homography_local_saver = new HomographyLocalSaver();

                    homography_local_saver.set_homography(homography);
                    homography_local_saver.save();

                    // Save information on Slack channel
                    new SlackNotificator(context).calibrate_success(homography, calibration_pattern.getMarker_number());
                }

                // The thread is let go first, so the next frame's thread cannot be overwritten or
                // stopped by this task.
                stop_background_thread();

                is_computing = false;
            }
        });
    }

    /**
     * findHomography maps board corners to image corners, so this inverse maps image pixels to
     * board coordinates.
     */
    private Mat inverse_homography_mat(Mat H) {

        Mat inv_H = new Mat();

        Core.invert(H, inv_H);

        return inv_H;
    }

    private void start_background_thread() {
        calibrator_thread = new HandlerThread("ChessboardCalibratorBackground");
        calibrator_thread.start();
        calibrator_handler = new Handler(calibrator_thread.getLooper());
    }

    /**
     * Runs as the last step of the thread's own task, so it does not join: quitSafely ends the
     * looper, and with it the thread, once that task returns.
     */
    private void stop_background_thread() {
        calibrator_thread.quitSafely();
        calibrator_thread = null;
        calibrator_handler = null;
    }

    /**
     * The context is not used.
     */
    public ChessboardCalibrator(Context context) {}
}
