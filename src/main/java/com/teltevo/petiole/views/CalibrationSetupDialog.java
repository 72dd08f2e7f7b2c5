/*
 * Shows a one-time calibration setup notice. show_dialog checks a stored flag through SharedData
 * and only builds and shows the dialog while that flag is unset; the continue button sets the flag
 * and closes the dialog.
 */
package com.teltevo.petiole.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.teltevo.petiole.R;
import com.teltevo.petiole.services.SharedData;

public class CalibrationSetupDialog extends Dialog
{
    /**
     * Calls create before show so the layout and the button listener are in place when the window
     * appears.
     */
    public static void show_dialog(Context context)
    {
        if(!SharedData.is_calibration_setup_dialog_showed(context))
        {
            CalibrationSetupDialog dialog = new CalibrationSetupDialog(context);

            dialog.create();
            dialog.show();
        }
    }

    public CalibrationSetupDialog(Context context)
    {
        super(context);
    }

    @Override
    public void show()
    {
        super.show();
    }

    /**
     * requestWindowFeature must come before setContentView, because Android rejects window
     * features once content has been added. The layout is applied after the content is set, and
     * the getWindow result is checked for null first.
     */
    @Override
    public void create()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_calibration_setup);

        Window window = this.getWindow();

        if(window != null)
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button continue_button = findViewById(R.id.continue_button);

        continue_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Recorded before dismissing, so show_dialog will not build the dialog again.
                SharedData.calibration_setup_dialog_showed(getContext());

                dismiss();
            }
        });

        super.create();
    }
}
