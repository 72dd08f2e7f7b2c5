/*
 * Shows the about screen, whose layout text view is looked up once in onCreate and then reused.
 * Each onStart, which runs again whenever the screen becomes visible, reapplies the action bar
 * title and colour and reloads the HTML string into that view with scrolling turned on.
 */
package com.teltevo.petiole.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.teltevo.petiole.R;
import com.teltevo.petiole.utils.TextUtils;

/**
 * Shows the about text as scrollable, HTML-formatted text.
 */
public class AboutActivity extends AppCompatActivity {

    /**
     * Set in onCreate, which always runs before onStart, so onStart can use it without a null
     * check.
     */
    TextView about_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        about_text = findViewById(R.id.about_text);
    }

    @Override
    protected void onStart() {
        super.onStart();

        ActionBar actionBar = getSupportActionBar();
        // The action bar is null when the theme has none; then only the title and colour are
        // skipped, and the text is still shown.
        if (actionBar != null) {
            actionBar.setTitle(R.string.about_title);
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.blueberry)));
        }

        about_text.setText(TextUtils.fromHtml(getString(R.string.about_html)));
        // Lets the TextView scroll its own text when the text is taller than the view.
        about_text.setMovementMethod(new ScrollingMovementMethod());
    }
}
