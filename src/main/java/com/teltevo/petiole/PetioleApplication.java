package com.teltevo.petiole;

import android.app.Application;
import android.util.DisplayMetrics;

import com.teltevo.petiole.db.PetioleMigration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.text.DecimalFormat;

public class PetioleApplication extends Application {

    // Areas are shown with two decimals, e.g. 12.3456 becomes "12.35".
    public static final DecimalFormat REAL_FORMATTER = new DecimalFormat("0.00");

    private static final long SCHEMA_VERSION = 4;

    @Override
    public void onCreate() {
        super.onCreate();

        // A stored schema older than SCHEMA_VERSION is brought up to date by PetioleMigration.
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(SCHEMA_VERSION)
                .migration(new PetioleMigration())
                .build();
        Realm.setDefaultConfiguration(config);
    }

    /**
     * The display's long side over its short side, so it compares with width/height of the
     * camera's landscape output sizes in either orientation.
     */
    public double get_aspect_ratio() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int long_side = Math.max(metrics.widthPixels, metrics.heightPixels);
        int short_side = Math.min(metrics.widthPixels, metrics.heightPixels);
        return (double) long_side / short_side;
    }
}
