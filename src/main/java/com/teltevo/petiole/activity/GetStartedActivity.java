package com.teltevo.petiole.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.teltevo.petiole.R;
import com.teltevo.petiole.services.EmailTextWatcher;
import com.teltevo.petiole.services.UserEmailChecker;

/**
 * Activity for obtaining the users email
 */
public class GetStartedActivity extends AppCompatActivity {
    // ui
    EditText email_edit;
    /**
     * Both fields are set in onCreate, before onStart wires them together.
     */
    Button continue_button;

    private TextWatcher watcher;
    private UserEmailChecker email_checker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started);

        // initialize views
        email_edit = findViewById(R.id.email_edit);
        continue_button = findViewById(R.id.continue_button);

        // The watcher is handed the continue button so it can react as the email is typed; it is
        // created once here and attached in onStart.
        watcher = new EmailTextWatcher(continue_button);
        email_checker = new UserEmailChecker(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // setup action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) { // Show the Up button in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.blueberry)));
            getSupportActionBar().setTitle(R.string.empty_string);
        }

        // bind email edit text field; onStart runs again on return, so the watcher is taken off
        // first and attached once
        email_edit.removeTextChangedListener(watcher);
        email_edit.addTextChangedListener(watcher);
        continue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field at click time, so whatever text is current is what gets checked.
                email_checker.check(email_edit.getText().toString());
            }
        });

    }
}
