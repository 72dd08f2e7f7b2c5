/*
 * Builds a CalibrationPattern from the marker number PetioleNative.DetectMarkerNumber reports for
 * the frame; current must be non-null first.
 */
package com.teltevo.petiole.camera

import com.teltevo.petiole.PetioleNative
import org.opencv.core.Mat

class CameraFrame(var current: Mat?) {

    fun getCalibrationPattern(): CalibrationPattern {
        val marker_number = PetioleNative.DetectMarkerNumber(this.current!!.nativeObjAddr)
        return CalibrationPattern(marker_number)
    }

}
