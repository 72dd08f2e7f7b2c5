package com.teltevo.petiole.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.teltevo.petiole.R;

/**
 * Confirmation screen after login: the log-out screen with its own message, leading back to the
 * welcome screen.
 */
public class LoginSuccessActivity extends LogOutSuccessActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView message_text = findViewById(R.id.message_text);
        message_text.setText(R.string.login_message);
    }
}
