/*
 * Dialog whose continue button opens GetStartedActivity. The context given to the constructor is
 * kept and used to start that activity.
 */
package com.teltevo.petiole.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.teltevo.petiole.R;
import com.teltevo.petiole.activity.GetStartedActivity;

public class CaptureDataDialog extends Dialog
{
    private Context context;

    public CaptureDataDialog(Context context)
    {
        super(context);

        this.context = context;
    }

    @Override
    public void create()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_capture_data);

        // The window is made full width and only as tall as its content. This call must follow
        // setContentView.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button continue_button = findViewById(R.id.continue_button);

        continue_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Starts the activity from the context kept at construction. The listener does not
                // dismiss the dialog.
                Intent intent = new Intent(context, GetStartedActivity.class);

                context.startActivity(intent);
            }
        });

        super.create();
    }
}
