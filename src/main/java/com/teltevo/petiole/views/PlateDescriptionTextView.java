/*
 * Text view showing a status message for the detected calibration plate number. It has dedicated
 * strings for plates 5, 7, 10 and 15.
 */
package com.teltevo.petiole.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.teltevo.petiole.R;

public class PlateDescriptionTextView extends AppCompatTextView
{
    public PlateDescriptionTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void update_text(int plate_number)
    {
        // 0 and any unknown number fall back to the not-available string. This method does not
        // clear animations.
        switch (plate_number)
        {
            case 0:
                setText(getContext().getString(R.string.na_calibration_plate_status));
                break;
            case 5:
                setText(getContext().getString(R.string.plate_5_status));
                break;
            case 7:
                setText(getContext().getString(R.string.plate_7_status));
                break;
            case 10:
                setText(getContext().getString(R.string.plate_10_status));
                break;
            case 15:
                setText(getContext().getString(R.string.plate_15_status));
                break;
            default:
                setText(getContext().getString(R.string.na_calibration_plate_status));
        }
    }
}
