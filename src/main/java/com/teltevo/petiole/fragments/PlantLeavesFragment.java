/*
 * Reads Realm once, when the fragment is created, and turns the last stored plant's leaves into a
 * one-line-per-leaf list, formatting each area with the shared two-decimal formatter.
 */
package com.teltevo.petiole.fragments;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.fragment.app.ListFragment;

import com.teltevo.petiole.PetioleApplication;
import com.teltevo.petiole.models.Leaf;
import com.teltevo.petiole.models.Plant;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the leaf areas, in cm², of the most recently stored plant.
 */
public class PlantLeavesFragment extends ListFragment {

    public static PlantLeavesFragment newInstance() {
        return new PlantLeavesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<String> leaf_areas = new ArrayList<>();
        RealmResults<Plant> plants = Realm.getDefaultInstance().where(Plant.class).findAll();

        // With no plant stored the list stays empty.
        if (!plants.isEmpty()) {
            // Each leaf of plants.last() becomes one row, in the order getLeaves returns them, so
            // 3.14159 shows as 3.14.
            for (Leaf leaf : plants.last().getLeaves()) {
                leaf_areas.add(PetioleApplication.REAL_FORMATTER.format(leaf.getArea_sq_cm()));
            }
        }

        // The adapter is filled once here, so leaves added later appear only when the fragment is
        // created again.
        setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, leaf_areas));
    }
}
