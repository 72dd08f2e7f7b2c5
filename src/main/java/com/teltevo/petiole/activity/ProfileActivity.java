/*
 * Shows the user's profile screen with an Up button and a log-out button. The log-out work is left
 * entirely to a UserAuthorizer created with this activity.
 */
package com.teltevo.petiole.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.teltevo.petiole.R;
import com.teltevo.petiole.services.UserAuthorizer;

public class ProfileActivity extends AppCompatActivity {

    private UserAuthorizer user_authorizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        user_authorizer = new UserAuthorizer(this);

        Button log_out_button = findViewById(R.id.log_out_button);
        log_out_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logging out is handled entirely by UserAuthorizer; this activity neither clears
                // any state nor finishes itself.
                user_authorizer.logout();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Profile");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.blueberry)));
        }
    }
}
