/*
 * Feeds a fragment pager four explanation pages, each a HowWorksFragment created from its
 * position, so newInstance decides each page's content from the index alone.
 */
package com.teltevo.petiole.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.teltevo.petiole.fragments.HowWorksFragment;

public class HowWorksPagerAdapter extends FragmentPagerAdapter {

    /**
     * The pager asks getItem only for positions 0 to 3, since getCount returns this.
     */
    private static final int PAGES_COUNT = 4;

    public HowWorksPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int i) {
        return HowWorksFragment.newInstance(i);
    }

    @Override
    public int getCount() {
        return PAGES_COUNT;
    }
}
