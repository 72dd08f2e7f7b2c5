/*
 * Button that listens to its own clicks and opens GetStartedActivity from its context each time it
 * is pressed.
 */
package com.teltevo.petiole.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.teltevo.petiole.activity.GetStartedActivity;

public class SignUpButton extends AppCompatButton implements View.OnClickListener
{
    public SignUpButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(getContext(), GetStartedActivity.class);

        getContext().startActivity(intent);
    }
}
