/*
 * Shows the terms screen. onCreate inflates the layout and keeps its text view. onStart runs each
 * time the screen comes back into view, and each time it sets the action bar title and colour
 * again and reloads the HTML terms string into that view, which can then scroll.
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
 * Shows the terms of service as scrollable, HTML-formatted text.
 */
public class TermOfServiceActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before onStart can run, so it is never null when the text is set.
     */
    TextView terms_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_of_service);

        terms_text = findViewById(R.id.terms_text);
    }

    @Override
    protected void onStart() {
        super.onStart();

        ActionBar actionBar = getSupportActionBar();
        // With a theme that has no action bar this is null, and only the title and colour are
        // skipped.
        if (actionBar != null) {
            actionBar.setTitle(R.string.terms_title);
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.blueberry)));
        }

        terms_text.setText(TextUtils.fromHtml(getString(R.string.terms_html)));
        // Without this the TextView would cut off terms longer than its height instead of
        // scrolling them.
        terms_text.setMovementMethod(new ScrollingMovementMethod());
    }
}
