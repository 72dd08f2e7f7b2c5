/*
 * Text view that shows the detected calibration plate number as text.
 */
package com.teltevo.petiole.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PlateNumberTextView extends AppCompatTextView
{
    public PlateNumberTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void update_text(int plate_number)
    {
        // Known plates 5, 7, 10 and 15 show their number and stop any running animation; 0 and any
        // other value show "?".
        switch (plate_number)
        {
            case 0:
                setText("?");
                break;
            case 5:
                setText("5");
                clearAnimation();
                break;
            case 7:
                setText("7");
                clearAnimation();
                break;
            case 10:
                setText("10");
                clearAnimation();
                break;
            case 15:
                setText("15");
                clearAnimation();
                break;
            default:
                setText("?");
                break;
        }
    }
}
