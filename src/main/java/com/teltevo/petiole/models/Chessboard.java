/*
 * Finds a chessboard pattern in an image and derives a homography between image pixels and board
 * coordinates. find_chessboard_corners must run first, because it fills image_squares_corners.
 * homography_mat pairs those corners with the precomputed real corners. homography_quality reads
 * the RANSAC inlier mask that homography_mat writes, so it only has meaning after that call.
 */
package com.teltevo.petiole.models;

import java.util.ArrayList;
import java.util.List;

import org.opencv.calib3d.Calib3d;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.core.TermCriteria;
import org.opencv.imgproc.Imgproc;

public class Chessboard {

    private final double RANSAC_REPROJ_THRESHOLD = 5.0;

    public static final int CB_12_6_10 = 1;
    public static final int CB_12_8_5 = 2;

    public boolean is_detected;

    public MatOfPoint2f image_squares_corners;
    public MatOfPoint2f real_squares_corners;
    private Mat inliers;

    private Size board_size;
    private int flags_corner;
    private TermCriteria term_criteria;
    private Size win_size;
    private Size zero_zone;

    public Chessboard(int size) {
        this.is_detected = false;
        this.image_squares_corners = new MatOfPoint2f();
        this.real_squares_corners = new MatOfPoint2f();

        // Each size gives inner corners across, inner corners down and the spacing: 12 by 6 at 10,
        // or 12 by 8 at 5.
        if(size == Chessboard.CB_12_6_10) {
            this.board_size = new Size(12, 6);
            this.real_squares_corners = this.calculate_real_square_corners(12, 6, 10);
        }

        else if(size == Chessboard.CB_12_8_5) {
            this.board_size = new Size(12, 8);
            this.real_squares_corners = this.calculate_real_square_corners(12, 8, 5);
        }

        this.flags_corner = Calib3d.CALIB_CB_ADAPTIVE_THRESH +
                            Calib3d.CALIB_CB_FAST_CHECK
        ;
        this.term_criteria = new TermCriteria(TermCriteria.EPS | TermCriteria.COUNT, 20, 0.03);
        this.win_size = new Size(15, 15);
        this.zero_zone = new Size(-1, -1);
        this.inliers = new Mat();




    }

    public void find_chessboard_corners(Mat image) {

        boolean was_found = Calib3d.findChessboardCorners(image, this.board_size, this.image_squares_corners, this.flags_corner);
        if(was_found) {
            // Refines to sub-pixel accuracy in a 15 by 15 half-window, stopping after 20
            // iterations or a move under 0.03.
            Imgproc.cornerSubPix(image, this.image_squares_corners, this.win_size, this.zero_zone, this.term_criteria);
            this.is_detected = true;
        }

    }

    public Mat homography_mat() {
        // RANSAC runs up to 2000 iterations at 0.995 confidence; inliers receives one 0 or 1 flag
        // per corner.
        Mat homography_mat =  Calib3d.findHomography(this.real_squares_corners, this.image_squares_corners, Calib3d.RANSAC, this.RANSAC_REPROJ_THRESHOLD, this.inliers, 2000, 0.995);
        // Inverting gives the image-to-board direction, so pixels map into board coordinates.
        return inverse_homography_mat(homography_mat);

    }

    /**
     * Inlier fraction from 0 to 1: 66 inliers out of 72 corners on the 12 by 6 board gives about
     * 0.917.
     */
    public double homography_quality() {
        return Core.sumElems(this.inliers).val[0] / this.squares_count();
    }

    public int squares_count(){
        // The inner corners of the board size: 72 for 12 by 6, 96 for 12 by 8.
        return (int) this.board_size.area();
    }

    private MatOfPoint2f calculate_real_square_corners(int x_size, int y_size, int square_size) {
        MatOfPoint2f square_corners = new MatOfPoint2f();
        List<Point> point_list = new ArrayList<Point>();

        for(int j = 0; j < y_size; j++) {
            for(int i = 0; i < x_size; i++) {
                // Filled row by row, x fastest, each offset by 1000: on the 12 by 6 board at 10,
                // i=11, j=5 gives (1110, 1050).
                point_list.add(new Point((i * square_size) + 1000, (j * square_size) + 1000));
            }
        }

        square_corners.fromList(point_list);
        return square_corners;

    }

    private Mat inverse_homography_mat(Mat src) {
        Mat result = new Mat();
        Core.invert(src, result);
        return result;
    }

}
