/*
 * Describes a 12 by 8 chessboard target whose square size in millimetres is chosen by
 * marker_number, giving real corner positions and an integer id; numbers outside 1 to 4 fall back
 * to 5 mm squares and id 0.
 */
package com.teltevo.petiole.camera

import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Size

class CalibrationPattern(var marker_number: Int) {

    /**
     * Rebuilt on every read, so each access allocates a new MatOfPoint2f.
     */
    val realChessboardCorners: MatOfPoint2f
        get() = when (marker_number) {
            1 -> {
                calculateRealChessboardCorners(12, 8, 5.00)
            }
            2 -> {
                calculateRealChessboardCorners(12, 8, 7.50)
            }
            3 -> {
                calculateRealChessboardCorners(12, 8, 10.00)
            }
            4 -> {
                calculateRealChessboardCorners(12, 8, 15.00)
            }
            else -> {
                calculateRealChessboardCorners(12, 8, 5.00)
            }
        }

    val boardSize: Size
        get() = Size(12.0, 8.0)

    val id: Int
        get() = when (marker_number) {
            1 -> {
                // These ids follow the square sizes in whole millimetres, so marker 2 (7.5 mm)
                // yields 7.
                5
            }
            2 -> {
                7
            }
            3 -> {
                10
            }
            4 -> {
                15
            }
            else -> {
                0
            }
        }

    // Corner grid in millimetres, offset by 1000 on both axes
    private fun calculateRealChessboardCorners(x_num: Int, y_num: Int, size_mm: Double): MatOfPoint2f {
        val realcorners = MatOfPoint2f()
        val listcorners: MutableList<Point> = ArrayList()

        for (y in 0 until y_num) {
            for (x in 0 until x_num) {
                // Row-major with x fastest, 96 points; with 7.5 mm squares, point 13 (x 1, y 1) is
                // (1007.5, 1007.5).
                listcorners.add(Point(1000 + x * size_mm, 1000 + y * size_mm))
            }
        }
        realcorners.fromList(listcorners)
        return realcorners
    }

}
