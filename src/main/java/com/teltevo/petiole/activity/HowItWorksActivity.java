/*
 * Shows the how-it-works pages in a swipeable pager with a dot indicator and no action bar. The
 * adapter supplies the pages through the support fragment manager, and a BoardingChangeListener
 * receives page changes.
 */
package com.teltevo.petiole.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.teltevo.petiole.R;
import com.teltevo.petiole.adapters.HowWorksPagerAdapter;
import com.teltevo.petiole.services.BoardingChangeListener;

import me.relex.circleindicator.CircleIndicator;

public class HowItWorksActivity extends AppCompatActivity {

    public ViewPager view_pager;
    public CircleIndicator indicator;
    private HowWorksPagerAdapter how_works_pager_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_it_works);

        // Initialize Views
        view_pager = findViewById(R.id.container);
        indicator = findViewById(R.id.indicator);

        // Bind Adapter to Pager
        how_works_pager_adapter = new HowWorksPagerAdapter(getSupportFragmentManager());
        view_pager.setAdapter(how_works_pager_adapter);
        view_pager.addOnPageChangeListener(new BoardingChangeListener());
        // The indicator is bound last, after the adapter is set, so it can read how many pages
        // there are.
        indicator.setViewPager(view_pager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
