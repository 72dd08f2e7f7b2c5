/*
 * Feeds a fragment pager three onboarding pages, each a BoardingFragment created from its
 * position, so newInstance decides each page's content from the index alone.
 */
package com.teltevo.petiole.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.teltevo.petiole.fragments.BoardingFragment;

public class BoardingPagerAdapter extends FragmentPagerAdapter {

    /**
     * The pager asks getItem only for positions 0 to 2, since getCount returns this.
     */
    private static final int PAGES_COUNT = 3;

    public BoardingPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int i) {
        return BoardingFragment.newInstance(i);
    }

    @Override
    public int getCount() {
        return PAGES_COUNT;
    }
}
