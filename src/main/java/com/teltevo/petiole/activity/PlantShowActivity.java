/*
 * Shows one plant's details in tabbed pages. The plant's guid arrives in the launching intent's
 * extras and is handed to the adapter in onCreate. onStart styles the toolbar, makes it the action
 * bar and attaches the adapter to the pager, and the tab layout then mirrors the pager's pages.
 */
package com.teltevo.petiole.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teltevo.petiole.R;
import com.teltevo.petiole.adapters.PlantShowAdapter;

public class PlantShowActivity extends AppCompatActivity {

    private PlantShowAdapter adapter;

    Toolbar toolbar;
    ViewPager view_pager;
    TabLayout tab_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_show);

        toolbar = findViewById(R.id.toolbar);
        view_pager = findViewById(R.id.container);
        tab_layout = findViewById(R.id.tabs);

        adapter = new PlantShowAdapter(getSupportFragmentManager());

        Bundle extras = getIntent().getExtras();
        // Without extras, the adapter is never given a guid.
        if(extras != null){
            adapter.setPlant_guid(extras.getString("plant_guid"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        toolbar.setBackground(new ColorDrawable(ContextCompat.getColor(this, R.color.leaf)));
        toolbar.setTitle("Plant Info");
        setSupportActionBar(toolbar);

        // The adapter must be on the pager before setupWithViewPager, which builds the tabs from
        // the adapter's pages.
        view_pager.setAdapter(adapter);
        tab_layout.setupWithViewPager(view_pager);
    }
}
