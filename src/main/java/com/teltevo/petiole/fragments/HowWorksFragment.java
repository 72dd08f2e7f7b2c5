/*
 * Builds one page of the how-it-works walkthrough. newInstance puts the page's section number into
 * the arguments bundle. onCreate reads it back, and onCreateView uses it to choose one of four
 * layouts and tags the inflated root with it.
 */
package com.teltevo.petiole.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.teltevo.petiole.R;

public class HowWorksFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private int section_number;

    /**
     * The number goes into the arguments and not into a field, because when the framework
     * recreates a fragment it restores its arguments.
     */
    public static HowWorksFragment newInstance(int section_number) {
        HowWorksFragment fragment = new HowWorksFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, section_number);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.section_number = this.getArguments().getInt(ARG_SECTION_NUMBER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout_id = R.layout.fragment_how_works_0;

        // Any value outside 0 to 3 keeps layout 0.
        switch(this.section_number) {
            case 0:
                layout_id = R.layout.fragment_how_works_0;
                break;
            case 1:
                layout_id = R.layout.fragment_how_works_1;
                break;
            case 2:
                layout_id = R.layout.fragment_how_works_2;
                break;
            case 3:
                layout_id = R.layout.fragment_how_works_3;
                break;

        }

        // Passing false leaves adding the view to the container to the fragment manager, which
        // would otherwise add it twice.
        View root_view = inflater.inflate(layout_id, container, false);
        // The tag is the boxed Integer section number, for example 2 for the third page.
        root_view.setTag(this.section_number);

        return root_view;
    }

}
