/*
 * Rounded rectangle that signals whether a calibration plate is recognised. setPlateNumber
 * switches the paint between red and green, and onDraw fills the whole view with that paint.
 */
package com.teltevo.petiole.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DetectedCalibrationPatternView extends View
{
    Paint paint;

    public DetectedCalibrationPatternView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setARGB(255, 228, 0,43);
    }

    /**
     * Numbers 5, 7, 10 and 15 set green and stop any running animation; 0 and all other values set
     * red. The view is not invalidated here, so the new colour appears on the next draw.
     */
    public void setPlateNumber(int plate_number)
    {
        switch (plate_number)
        {
            case 0:
                paint.setARGB(255, 228, 0,43);
                break;
            case 5:
                paint.setARGB(255, 0, 255,0);
                clearAnimation();
                break;
            case 7:
                paint.setARGB(255, 0, 255,0);
                clearAnimation();
                break;
            case 10:
                paint.setARGB(255, 0, 255,0);
                clearAnimation();
                break;
            case 15:
                paint.setARGB(255, 0, 255,0);
                clearAnimation();
                break;
            default:
                paint.setARGB(255, 228, 0,43);
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Covers the full view bounds with corner radii of 15 pixels.
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), 15, 15, paint);
    }
}
