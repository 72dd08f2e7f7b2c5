/*
 * Welcome dialog shown until the user presses continue. A boolean under the key "welcome-dialog"
 * in the default shared preferences records that press, and both create and show check it first.
 */
package com.teltevo.petiole.views;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.teltevo.petiole.R;

public class WelcomeDialog extends Dialog
{
    /**
     * This field initialiser runs after super(context), so getContext already returns a context.
     */
    private SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());

    public WelcomeDialog(Context context)
    {
        super(context);
    }

    @Override
    public void show()
    {
        if(!showed_welcome_dialog())
            super.show();
    }

    @Override
    public void create()
    {
        // If the flag is set, no content is built and super.create is skipped, so show must also
        // check the flag.
        if(!showed_welcome_dialog())
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_welcome);

            Window window = this.getWindow();

            if (window != null)
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            Button continue_button = findViewById(R.id.continue_button);

            continue_button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("welcome-dialog", true);
                    // apply updates the in-memory preferences immediately and writes to disk in
                    // the background, so later checks see true at once.
                    editor.apply();

                    dismiss();
                }
            });
            super.create();
        }
    }

    private boolean showed_welcome_dialog()
    {
        return settings.getBoolean("welcome-dialog", false);
    }
}
