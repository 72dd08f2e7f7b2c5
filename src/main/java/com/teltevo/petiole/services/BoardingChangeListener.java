/*
 * Page-change listener for a ViewPager whose three callbacks all have empty bodies, so attaching
 * it changes no behaviour.
 */
package com.teltevo.petiole.services;

import androidx.viewpager.widget.ViewPager;

public class BoardingChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
