/*
 * Button that runs a chessboard calibration on the most recent frame and detected pattern it was
 * given. A caller keeps it current by calling update with each new frame; a click then hands those
 * stored values to the calibrator.
 */
package com.teltevo.petiole.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.teltevo.petiole.camera.CalibrationPattern;
import com.teltevo.petiole.services.ChessboardCalibrator;

import org.opencv.core.Mat;

public class CalibrateButton extends AppCompatButton implements View.OnClickListener 
{
    private ChessboardCalibrator chessboard_calibrator;
    private Mat current_frame;
    private CalibrationPattern calibration_pattern;

    public CalibrateButton(Context context, AttributeSet attrs) 
    {
        super(context, attrs);

        chessboard_calibrator = new ChessboardCalibrator(context);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) 
    {
        // Uses the frame and pattern from the last update call; both are null if update has never
        // run.
        chessboard_calibrator.calibrate(this.getContext(), current_frame, calibration_pattern);
    }

    public void update(Mat rgb_frame, CalibrationPattern calibration_pattern) 
    {
        this.current_frame = rgb_frame;
        this.calibration_pattern = calibration_pattern;

        // Only pattern ids 5, 7, 10 and 15 enable the button; id 0 and any other id disable it. A
        // null pattern throws here before the switch.
        switch (calibration_pattern.getId()) 
        {
            case 0:
                setEnabled(false);
                break;
            case 5:
            case 7:
            case 10:
            case 15:
                setEnabled(true);
                break;
            default:
                setEnabled(false);
        }
    }
}
