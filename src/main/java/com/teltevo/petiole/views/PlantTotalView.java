/*
 * Clickable layout that opens PlantShowActivity for one plant. The guid set through setPlant_guid
 * is passed as the "plant_guid" extra.
 */
package com.teltevo.petiole.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltevo.petiole.activity.PlantShowActivity;

public class PlantTotalView extends ConstraintLayout implements View.OnClickListener
{
    private String plant_guid;

    public PlantTotalView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setOnClickListener(this);
    }

    public void setPlant_guid(String plant_guid)
    {
        this.plant_guid = plant_guid;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(getContext(), PlantShowActivity.class);
        // If setPlant_guid has not been called, this extra is null.
        intent.putExtra("plant_guid", plant_guid);

        getContext().startActivity(intent);
    }
}
