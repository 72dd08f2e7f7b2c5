/*
 * Shows the privacy policy, stored as an HTML string resource, in a scrollable text view under a
 * titled, colored action bar.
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

public class PrivacyPolicyActivity extends AppCompatActivity {

    TextView privacy_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        privacy_text = findViewById(R.id.privacy_text);
    }

    @Override
    protected void onStart() {
        super.onStart();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.privacy_title);
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.blueberry)));
        }

        // The text is rebuilt from the resource on every start; TextUtils.fromHtml turns the
        // markup into styled text, and ScrollingMovementMethod lets the TextView scroll on its own
        // without a surrounding scroll view.
        privacy_text.setText(TextUtils.fromHtml(getString(R.string.privacy_html)));
        privacy_text.setMovementMethod(new ScrollingMovementMethod());
    }
}
