/*
 * Shows a plant's leaf count and total leaf area, and starts a camera measurement for that plant.
 * newInstance looks the plant up by guid through Realm and keeps it in a field. onCreateView fills
 * the text views from that plant. It also wires the capture button to launch
 * CameraMeasurementActivity with the plant's guid, current total area and number as extras.
 */
package com.teltevo.petiole.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teltevo.petiole.PetioleApplication;
import com.teltevo.petiole.R;
import com.teltevo.petiole.activity.CameraMeasurementActivity;
import com.teltevo.petiole.models.Plant;
import com.teltevo.petiole.services.PlantCollection;

public class PlantGeneralFragment extends Fragment {

    private Plant plant;

    TextView plant_title_text;
    TextView leaves_count_text;
    TextView total_area_value_text;

    public static PlantGeneralFragment newInstance(String guid) {
        PlantGeneralFragment fragment = new PlantGeneralFragment();
        // The plant is held only in a field, not in the arguments, so a system-recreated fragment
        // has none; find_by_guid also gives null for an unknown guid.
        fragment.setPlant(Plant.find_by_guid(guid));
        return fragment;
    }

    public void setPlant(Plant plant) {
        this.plant = plant;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plant_general, container, false);

        //findViews
        plant_title_text = view.findViewById(R.id.plant_title_text);
        leaves_count_text = view.findViewById(R.id.leaves_count_text);
        total_area_value_text = view.findViewById(R.id.total_area_value_text);

        //setContent
        if(this.plant != null) {
            leaves_count_text.setText(getResources().getString(R.string.leaves_count, this.plant.leaves_count()));
            total_area_value_text.setText(PetioleApplication.REAL_FORMATTER.format(this.plant.leaves_total_area_sq_cm()));
        }
        // The title number comes from PlantCollection.last_number(), not from the plant, and is
        // set even when plant is null.
        plant_title_text.setText(getResources().getString(R.string.plant_number, PlantCollection.last_number()));

        //setEvents
        Button capture_data_button = view.findViewById(R.id.capture_data_button);
        capture_data_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(plant != null) {
                    Intent intent = new Intent(getContext(), CameraMeasurementActivity.class);
                    intent.putExtra("plant_guid", plant.getGuid());
                    intent.putExtra("plant_total_area", plant.leaves_total_area_sq_cm());
                    intent.putExtra("plant_number", PlantCollection.last_number());
                    startActivity(intent);
                }
            }
        });

        return view;
    }

}
