/*
 * Builds the start screen in onCreate: a pager of boarding pages linked to a dot indicator, a
 * drawer opened from the action bar's home button, a welcome dialog and three buttons. Each button
 * leads to a private handler. The walkthrough handler logs an event and opens the how-it-works
 * screen. The capture handler checks whether the camera is calibrated: if so, it stores a new
 * plant and starts measuring on it, and if not, it shows a dialog. The account handler opens the
 * profile or the login screen, depending on whether the user is logged in.
 */
package com.teltevo.petiole.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.teltevo.petiole.R;
import com.teltevo.petiole.adapters.BoardingPagerAdapter;
import com.teltevo.petiole.services.AuthService;
import com.teltevo.petiole.services.BoardingChangeListener;
import com.teltevo.petiole.services.FabricLogger;
import com.teltevo.petiole.services.PlantCreator;
import com.teltevo.petiole.services.SharedData;
import com.teltevo.petiole.views.CaptureDataDialog;
import com.teltevo.petiole.views.WelcomeDialog;

import me.relex.circleindicator.CircleIndicator;

/**
 * Start screen: boarding pages, the drawer, and the way into measuring, the walkthrough and the
 * account.
 */
public class WelcomeActivity extends AppCompatActivity {

    public ViewPager view_pager;
    public CircleIndicator indicator;
    private BoardingPagerAdapter boarding_pager_adapter;
    private ActionBarDrawerToggle drawer_toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Initialize Views
        view_pager = findViewById(R.id.container);
        indicator = findViewById(R.id.indicator);

        // The pages are fragments, so the adapter needs the activity's fragment manager to add and
        // keep them.
        boarding_pager_adapter = new BoardingPagerAdapter(getSupportFragmentManager());
        view_pager.setAdapter(boarding_pager_adapter);
        view_pager.addOnPageChangeListener(new BoardingChangeListener());
        // Must follow setAdapter, because the indicator reads its page count from the pager's
        // adapter.
        indicator.setViewPager(view_pager);

        // The action bar's home button opens the drawer.
        DrawerLayout drawer_layout = findViewById(R.id.drawer_layout);
        // The two strings are the descriptions announced when the drawer opens and closes.
        drawer_toggle = new ActionBarDrawerToggle(this, drawer_layout, R.string.drawer_open, R.string.drawer_close);
        drawer_layout.addDrawerListener(drawer_toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Sets the home icon to match the drawer's current open or closed state.
        drawer_toggle.syncState();

        // The dialog shows itself only until its continue button has been pressed once.
        WelcomeDialog welcome_dialog = new WelcomeDialog(this);
        welcome_dialog.create();
        welcome_dialog.show();

        findViewById(R.id.how_works_button).setOnClickListener(view -> how_works());
        findViewById(R.id.capture_data_button).setOnClickListener(view -> capture_data());
        findViewById(R.id.account_button).setOnClickListener(view -> account());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes a tap on the home button, opens or closes the drawer and returns true;
        // any other item goes on to the default handling.
        return drawer_toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    private void how_works() {
        FabricLogger.how_works_event(this);
        startActivity(new Intent(this, HowItWorksActivity.class));
    }

    /**
     * Measuring needs a calibrated camera: until then the capture dialog leads to getting started.
     */
    private void capture_data() {
        FabricLogger.capture_data_event(this);

        if (SharedData.is_homography_calculated(this)) {
            PlantCreator plant_creator = new PlantCreator();
            // Stores the plant in Realm before its guid and number are read; plant_guid fails if
            // produce has not run. With two plants already stored, the new one is the third, so
            // plant_number gives 3.
            plant_creator.produce();

            Intent intent = new Intent(this, CameraMeasurementActivity.class);
            // These key names must match what the camera activity reads; a new plant has no area.
            intent.putExtra("plant_guid", plant_creator.plant_guid());
            intent.putExtra("plant_number", plant_creator.plant_number());
            intent.putExtra("plant_total_area", 0.0);
            startActivity(intent);
        } else {
            // Shown when no calibration has been stored, instead of opening the camera.
            CaptureDataDialog capture_data_dialog = new CaptureDataDialog(this);
            capture_data_dialog.create();
            capture_data_dialog.show();
        }
    }

    private void account() {
        // Reads the stored login flag, which logout in UserAuthorizer sets to false.
        if (AuthService.isUserLoggedIn(this)) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else {
            startActivity(new Intent(this, GoogleLoginActivity.class));
        }
    }
}
