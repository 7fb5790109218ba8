/*
 * Pager adapter whose page count comes from titles. Positions index both titles and pages
 * directly, so the two arrays must stay the same length. The fragment is created once per adapter,
 * when the field initializers run, and getItem returns that same instance on every call.
 */
package com.cylaro.ughealth.pay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylaro.ughealth.pay.fragment.CollectListFragment;

/**
 * Tabs of my collection; the only tab is the collected goods.
 */
public class CollectTabAdapter extends FragmentPagerAdapter {

    private String[] titles = {"商品"};
    private Fragment[] pages = {CollectListFragment.newInstance()};

    public CollectTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
