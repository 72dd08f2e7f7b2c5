/*
 * Feeds a tabbed fragment pager two pages for one plant: a general page built from the stored
 * plant identifier and a leaves page. getPageTitle gives each of the same positions its tab title.
 */
package com.teltevo.petiole.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.teltevo.petiole.fragments.PlantGeneralFragment;
import com.teltevo.petiole.fragments.PlantLeavesFragment;

public class PlantShowAdapter extends FragmentPagerAdapter {

    private static final int PAGES_COUNT = 2;
    /**
     * Read when getItem builds page 0, so set it through setPlant_guid before the pager first asks
     * for that page. A fragment that already exists keeps the value it was given.
     */
    private String plant_guid;

    public PlantShowAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setPlant_guid(String plant_guid) {
        this.plant_guid = plant_guid;
    }

    @Override
    public Fragment getItem(int i) {
        // Positions match getPageTitle: 0 is General and 1 is Leaves.
        switch (i) {
            case 0: return PlantGeneralFragment.newInstance(plant_guid);
            case 1: return PlantLeavesFragment.newInstance();
            default: return null;
        }
    }

    @Override
    public int getCount() {
        return PAGES_COUNT;
    }
    @Override
    public CharSequence getPageTitle(int i) {
        switch (i) {
            case 0: return "General";
            case 1: return "Leaves";
            default: return null;
        }
    }
}
